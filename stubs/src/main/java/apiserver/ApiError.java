// Stand-in for the app's backend API, which cannot be had: a refused request of the API server stand-in.
package apiserver;

/** Thrown by an endpoint to answer {"code":code,"msg":msg} instead of "200". */
public class ApiError extends RuntimeException {
    public final String code;

    public ApiError(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public static ApiError badRequest(String msg) {
        return new ApiError("400", msg);
    }
}
