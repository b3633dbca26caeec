// Stand-in for the app's backend API, which cannot be had: one request as the API server stand-in reads it.
package apiserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The parameters of a request (query string, then a form or multipart body), its file parts, its
 * cookies and its session user.
 */
public class Request {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=(?:\"([^\"]+)\"|([^;\\s]+))");
    private static final Pattern NAME = Pattern.compile("(?<![\\w])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    public final String method;
    /** the app's path, without the host's prefix (/v1) and with no double slashes, e.g. "live/open" */
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    /** multipart file parts: name → bytes */
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> cookies = new HashMap<>();
    public final HttpExchange exchange;
    private final State state;

    Request(HttpExchange exchange, State state) throws IOException {
        this.exchange = exchange;
        this.state = state;
        method = exchange.getRequestMethod();
        path = ApiServer.normalize(exchange.getRequestURI().getPath());
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Matcher m = BOUNDARY.matcher(type);
            if (m.find()) {
                parseMultipart(body, m.group(1) != null ? m.group(1) : m.group(2));
            }
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
        List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
        if (cookieHeaders != null) {
            for (String header : cookieHeaders) {
                for (String pair : header.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    /** The parameter, refused with "400" when missing or empty. */
    public String require(String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw ApiError.badRequest("缺少参数 " + name);
        }
        return value;
    }

    /** The parameter, a whole number of zero or more (as plain digits), refused with "400" otherwise. */
    public String requireNumber(String name) {
        String value = require(name);
        if (!value.matches("\\d{1,18}")) {
            throw ApiError.badRequest(name + " 不是数字");
        }
        return String.valueOf(Long.parseLong(value));
    }

    /** The user of the sid cookie, or null. */
    public User user() {
        String sid = cookies.get("sid");
        String uid = sid == null ? null : state.sessions.get(sid);
        return uid == null ? null : state.users.get(uid);
    }

    /** The user of the sid cookie, refused with "401" when there is none. */
    public User requireUser() {
        User user = user();
        if (user == null) {
            throw new ApiError("401", "请先登录");
        }
        return user;
    }

    /** The origin the client reached this server at, e.g. "http://127.0.0.1:8080". */
    public String origin() {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
    }

    /** Keeps an uploaded image and answers the URL it is served at (/img/<id> on this server). */
    public String keepImage(byte[] jpeg) {
        String id = state.newId();
        state.images.put(id, jpeg);
        return origin() + "/img/" + id;
    }

    public void setCookie(String name, String value) {
        exchange.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; Path=/");
    }

    private void parseForm(String text) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2; // past the delimiter and its CRLF (or the closing "--")
            int next = indexOf(body, delimiter, start);
            int head = indexOf(body, headEnd, start);
            if (next < 0 || head < 0 || head > next) {
                return;
            }
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, head + headEnd.length, next - 2); // less the CRLF before the delimiter
            Matcher name = NAME.matcher(headers);
            if (name.find()) {
                if (FILENAME.matcher(headers).find()) {
                    files.put(name.group(1), content);
                } else {
                    params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
