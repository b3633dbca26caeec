// Stands in for xUtils 3 (org.xutils.http.RequestParams): a request built from a params class, or from
// a URL. Its URL comes from the class's @HttpRequest (or the given URL); every field declared below RequestParams is a
// parameter under its own name (see HttpManager).
package org.xutils.http;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<Header> headers = new ArrayList<>();
    private final List<BodyParam> bodyParams = new ArrayList<>();
    private boolean multipart;
    private String uri;

    public RequestParams() {
    }

    public RequestParams(String uri) {
        this.uri = uri;
    }

    String getUri() {
        return uri;
    }

    public static class Header {
        public final String key;
        public final String value;

        public Header(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /** One added parameter: a String, or a byte[] or File sent as a file part. */
    static class BodyParam {
        final String name;
        final Object value;
        final String contentType;
        final String fileName;

        BodyParam(String name, Object value, String contentType, String fileName) {
            this.name = name;
            this.value = value;
            this.contentType = contentType;
            this.fileName = fileName;
        }
    }

    /** Sets the header, in place of any earlier value of the same name. */
    public void setHeader(String name, String value) {
        headers.removeIf(h -> h.key.equalsIgnoreCase(name));
        headers.add(new Header(name, value));
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public void setMultipart(boolean multipart) {
        this.multipart = multipart;
    }

    public boolean isMultipart() {
        return multipart;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BodyParam(name, value, null, null));
    }

    /** value is a byte[] or a File, sent as a file part of a multipart body. */
    public void addBodyParameter(String name, Object value, String contentType, String fileName) {
        bodyParams.add(new BodyParam(name, value, contentType, fileName));
    }

    List<BodyParam> getBodyParams() {
        return bodyParams;
    }
}
