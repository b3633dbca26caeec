// Stands in for xUtils 3 (org.xutils.http.cookie.DbCookieStore): the cookie jar that x.http() fills
// from Set-Cookie answers, kept in memory for the life of the process.
package org.xutils.http.cookie;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

public enum DbCookieStore {
    INSTANCE;

    private final List<HttpCookie> cookies = new ArrayList<>();

    /** Keeps the cookie in place of one of the same name; an expired one just removes it. */
    public synchronized void add(HttpCookie cookie) {
        cookies.removeIf(c -> c.getName().equals(cookie.getName()));
        if (!cookie.hasExpired()) {
            cookies.add(cookie);
        }
    }

    public synchronized List<HttpCookie> getCookies() {
        cookies.removeIf(HttpCookie::hasExpired);
        return new ArrayList<>(cookies);
    }

    public synchronized boolean removeAll() {
        boolean had = !cookies.isEmpty();
        cookies.clear();
        return had;
    }
}
