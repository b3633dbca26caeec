/* Stand-in for the NBS (Tingyun) APM agent (com.networkbench): an opaque trace holder. Plain stand-in. */
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
