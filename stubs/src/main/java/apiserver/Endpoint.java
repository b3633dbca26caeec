// Stand-in for the app's backend API, which cannot be had: one endpoint of the API server stand-in.
package apiserver;

/**
 * Answers one path. The returned object becomes "data" of {"code":"200","data":...} (null: no data),
 * or is sent as it is when it is an {@link ApiServer.Raw}; a refusal throws {@link ApiError}.
 */
@FunctionalInterface
public interface Endpoint {
    Object handle(Request req);
}
