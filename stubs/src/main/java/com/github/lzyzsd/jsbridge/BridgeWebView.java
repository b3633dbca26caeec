/*
 * Stand-in for JsBridge (com.github.lzyzsd.jsbridge): a WebView whose page calls native handlers by name.
 * A working replacement of the handler registry and the dispatch of the page's bridge messages; the page's
 * side (its script) is played by whoever calls dispatchPageMessage.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeHandler defaultHandler;

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** The handler for the page's messages that name no registered handler. */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /**
     * Delivers a bridge message from the page (the page's callHandler(handlerName, data, callback)) to the
     * handler registered under that name, or to the default handler when none is. Returns the data the
     * handler answered through its CallBackFunction before it returned (the last answer if several), or
     * null when it answered nothing or no handler took the message.
     */
    public String dispatchPageMessage(String handlerName, String data) {
        BridgeHandler handler = handlerName == null ? null : handlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler == null) {
            return null;
        }
        final List<String> answers = new ArrayList<>();
        handler.handler(data, answers::add);
        return answers.isEmpty() ? null : answers.get(answers.size() - 1);
    }
}
