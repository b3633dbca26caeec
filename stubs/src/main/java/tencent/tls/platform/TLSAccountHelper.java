/* Stand-in for the Tencent TLS account SDK (tencent.tls.platform): plain stand-in, the type only (the app never creates one). */
package tencent.tls.platform;

public class TLSAccountHelper {
}
