// Stands in for xUtils 3 (org.xutils.x): the entry point of the library, a working replacement
// with only the members the app calls.
package org.xutils;

import android.app.Application;

import org.xutils.http.HttpManager;

public final class x {

    private x() {
    }

    public static Application app() {
        return Ext.app;
    }

    public static boolean isDebug() {
        return Ext.debug;
    }

    public static HttpManager http() {
        return HttpManager.INSTANCE;
    }

    private static final ViewInjector VIEW_INJECTOR = new ViewInjector();
    private static final ImageManager IMAGE_MANAGER = new ImageManager();

    public static ViewInjector view() {
        return VIEW_INJECTOR;
    }

    public static ImageManager image() {
        return IMAGE_MANAGER;
    }

    public static class Ext {
        private static Application app;
        private static boolean debug;

        public static void init(Application app) {
            Ext.app = app;
        }

        /** When on, each request's method and URL go to the log. */
        public static void setDebug(boolean debug) {
            Ext.debug = debug;
        }
    }
}
