package tv.evvonia.config;

/**
 * Codes the client gives itself. HTTP_ERROR[0] is a request that got no answer (no network).
 */
public class ErrorCodeUtil {
    public static final String[] HTTP_ERROR = {"100"};
}
