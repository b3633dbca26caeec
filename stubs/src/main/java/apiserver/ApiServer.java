// Stand-in for the app's backend API, which cannot be had: a small working replacement that serves the
// endpoints the app calls from in-memory state (see ../shared/DESIGN.md "The API server stand-in").
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The API server. Requests come with the app's paths under the host's prefix ("/v1/user/info",
 * "/report"); endpoints are registered by the app's path ("user/info"). Answers are
 * {"code":"200","data":...}, or {"code":...,"msg":...} on a refused request.
 */
public class ApiServer {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final State state = new State();
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService workers;

    /** A reply sent as it is, not wrapped in {"code","data"} (pages, data files). */
    public static class Raw {
        public final String contentType;
        public final byte[] body;

        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** Starts a server on 127.0.0.1:port (0: a free port), with every endpoint group registered. */
    public static ApiServer start(int port) {
        ApiServer api = new ApiServer();
        ConfigApi.register(api);
        UserApi.register(api);
        AddressApi.register(api);
        RelApi.register(api);
        LiveApi.register(api);
        ProductApi.register(api);
        OrderApi.register(api);
        PacketApi.register(api);
        ShareApi.register(api);
        HelpApi.register(api);
        ImageApi.register(api);
        try {
            api.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        api.workers = Executors.newFixedThreadPool(4);
        api.server.setExecutor(api.workers);
        api.server.createContext("/", api::serve);
        api.server.start();
        return api;
    }

    /** Adds or replaces the endpoint of an app path ("user/info", "/live/open", "report"; "img/*": any last part). */
    public void register(String path, Endpoint endpoint) {
        endpoints.put(normalize(path), endpoint);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        workers.shutdownNow();
    }

    /** "/v1//live/open" → "live/open", "/report" → "report". */
    static String normalize(String path) {
        path = path.replaceAll("/+", "/");
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.startsWith("v1/") ? path.substring(3) : path;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            int status = 200;
            Object reply;
            try {
                Request req = new Request(exchange, state);
                Endpoint endpoint = endpoints.get(req.path);
                int slash = req.path.lastIndexOf('/');
                if (endpoint == null && slash > 0) {
                    endpoint = endpoints.get(req.path.substring(0, slash) + "/*"); // an id at the end: "img/<id>"
                }
                if (endpoint == null) {
                    status = 404;
                    reply = answer("404", "unknown path " + exchange.getRequestURI().getPath(), null);
                } else {
                    Object data;
                    synchronized (state) {
                        data = endpoint.handle(req);
                    }
                    reply = data instanceof Raw ? data : answer("200", null, data);
                }
            } catch (ApiError e) {
                reply = answer(e.code, e.getMessage(), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                reply = answer("500", String.valueOf(e), null);
            }
            String type = reply instanceof Raw ? ((Raw) reply).contentType : "application/json; charset=utf-8";
            byte[] body = reply instanceof Raw ? ((Raw) reply).body : GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private static Map<String, Object> answer(String code, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    public static void main(String[] args) throws Exception {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server on " + api.base());
        Thread.currentThread().join();
    }
}
