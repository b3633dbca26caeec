// Stands in for xUtils 3 (the HttpManager reached through org.xutils.x.http()): sends a RequestParams
// over HttpURLConnection on a background thread and answers the callback on the main thread.
// The Java system property api.base (e.g. http://127.0.0.1:8080), when set, sends each request to
// that origin instead, keeping its path and query.
package org.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.xutils.common.Callback;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each GET or POST on a daemon pool thread and answers the callback on the main looper, but
 * only with a String body, unlike xUtils, whose callbacks can take other result types.
 */
public final class HttpManager {

    public static final HttpManager INSTANCE = new HttpManager();

    private static final String TAG = "x.http";

    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, TAG);
        t.setDaemon(true);
        return t;
    });

    private HttpManager() {
    }

    public Callback.Cancelable get(RequestParams params, Callback.CommonCallback<String> callback) {
        return send("GET", params, callback);
    }

    public Callback.Cancelable post(RequestParams params, Callback.CommonCallback<String> callback) {
        return send("POST", params, callback);
    }

    private Callback.Cancelable send(String method, RequestParams params, Callback.CommonCallback<String> callback) {
        Request request = new Request(method, params, callback);
        executor.execute(request);
        return request;
    }

    private static final class Request implements Runnable, Callback.Cancelable {
        private final String method;
        private final RequestParams params;
        private final Callback.CommonCallback<String> callback;
        private final Handler main = new Handler(Looper.getMainLooper());
        private volatile boolean cancelled;

        Request(String method, RequestParams params, Callback.CommonCallback<String> callback) {
            this.method = method;
            this.params = params;
            this.callback = callback;
        }

        @Override
        public void cancel() {
            // Only sets a flag: the connection still runs to its end, and answer then reports
            // onCancelled in place of the result, whereas cancelling in xUtils stops the running
            // task.
            cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void run() {
            String body = null;
            Throwable error = null;
            try {
                body = execute();
            } catch (Throwable e) {
                error = e;
            }
            final String result = body;
            final Throwable failure = error;
            main.post(() -> answer(result, failure));
        }

        private void answer(String result, Throwable failure) {
            try {
                if (cancelled) {
                    callback.onCancelled(new Callback.CancelledException("cancelled"));
                } else if (failure != null) {
                    callback.onError(failure, false);
                } else {
                    try {
                        callback.onSuccess(result);
                    } catch (Throwable e) {
                        callback.onError(e, true);
                    }
                }
            } finally {
                callback.onFinished();
            }
        }

        private String execute() throws Exception {
            List<String[]> fields = fieldParams(params);
            List<RequestParams.BodyParam> files = new ArrayList<>();
            for (RequestParams.BodyParam p : params.getBodyParams()) {
                if (p.value instanceof String || p.value == null) {
                    if (p.value != null) {
                        fields.add(new String[]{p.name, (String) p.value});
                    }
                } else {
                    files.add(p);
                }
            }
            String url = url(params);
            byte[] body = null;
            String contentType = null;
            if ("GET".equals(method)) {
                String query = urlEncoded(fields);
                if (!query.isEmpty()) {
                    url += (url.contains("?") ? "&" : "?") + query;
                }
            } else if (params.isMultipart() || !files.isEmpty()) {
                String boundary = "----xutils" + UUID.randomUUID().toString().replace("-", "");
                contentType = "multipart/form-data; boundary=" + boundary;
                body = multipart(boundary, fields, files);
            } else {
                contentType = "application/x-www-form-urlencoded;charset=UTF-8";
                body = urlEncoded(fields).getBytes(StandardCharsets.UTF_8);
            }
            if (x.isDebug()) {
                Log.d(TAG, method + " " + url);
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                conn.setRequestMethod(method);
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setInstanceFollowRedirects(true);
                for (RequestParams.Header h : params.getHeaders()) {
                    conn.setRequestProperty(h.key, h.value);
                }
                if (body != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", contentType);
                    conn.setFixedLengthStreamingMode(body.length);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body);
                    }
                }
                int code = conn.getResponseCode();
                keepCookies(conn);
                if (code < 200 || code > 299) {
                    // A status outside 200 to 299 reaches onError as a plain IOException here;
                    // xUtils reports it as its HttpException, which carries the status code and
                    // the response body.
                    throw new IOException("HTTP " + code + " " + conn.getResponseMessage() + ": " + url);
                }
                try (InputStream in = conn.getInputStream()) {
                    return new String(readAll(in), StandardCharsets.UTF_8);
                }
            } finally {
                conn.disconnect();
            }
        }
    }

    /** The URL given, or a params class's @HttpRequest host joined to path with one slash; moved to api.base when set. */
    static String url(RequestParams params) {
        HttpRequest a = params.getClass().getAnnotation(HttpRequest.class);
        if (a == null && params.getUri() == null) {
            throw new IllegalArgumentException("no @HttpRequest on " + params.getClass().getName());
        }
        String url = a == null ? params.getUri()
                : a.path().isEmpty() ? a.host() : a.host().replaceAll("/+$", "") + "/" + a.path().replaceAll("^/+", "");
        String base = System.getProperty("api.base");
        if (base != null && !base.isEmpty()) {
            URI u = URI.create(url);
            url = base.replaceAll("/+$", "") + (u.getRawPath() == null ? "" : u.getRawPath())
                    + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
        }
        return url;
    }

    /** Every field declared on the params class and its superclasses below RequestParams, by name; nulls, static and transient ones left out. */
    static List<String[]> fieldParams(RequestParams params) throws IllegalAccessException {
        List<String[]> out = new ArrayList<>();
        for (Class<?> c = params.getClass(); c != RequestParams.class && c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                Object v = f.get(params);
                if (v != null) {
                    out.add(new String[]{f.getName(), String.valueOf(v)});
                }
            }
        }
        return out;
    }

    private static String urlEncoded(List<String[]> fields) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (String[] kv : fields) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(kv[0], "UTF-8")).append('=').append(URLEncoder.encode(kv[1], "UTF-8"));
        }
        return sb.toString();
    }

    private static byte[] multipart(String boundary, List<String[]> fields, List<RequestParams.BodyParam> files)
            throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String[] kv : fields) {
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + kv[0] + "\"\r\n"
                    + "Content-Type: text/plain; charset=UTF-8\r\n\r\n" + kv[1] + "\r\n");
        }
        for (RequestParams.BodyParam p : files) {
            byte[] data = p.value instanceof File ? Files.readAllBytes(((File) p.value).toPath()) : (byte[]) p.value;
            String fileName = p.fileName != null ? p.fileName
                    : p.value instanceof File ? ((File) p.value).getName() : p.name;
            String type = p.contentType != null ? p.contentType : "application/octet-stream";
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.name
                    + "\"; filename=\"" + fileName + "\"\r\nContent-Type: " + type + "\r\n\r\n");
            out.write(data);
            write(out, "\r\n");
        }
        write(out, "--" + boundary + "--\r\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.write(b, 0, b.length);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void keepCookies(HttpURLConnection conn) {
        for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase("Set-Cookie")) {
                for (String header : e.getValue()) {
                    for (HttpCookie cookie : HttpCookie.parse(header)) {
                        DbCookieStore.INSTANCE.add(cookie);
                    }
                }
            }
        }
    }
}
