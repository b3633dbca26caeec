// Stand-in for JW Player's PlayerWebView (the JW Player Android SDK's web view that renders the player's
// controls from JavaScript): a plain stand-in with no page, keeping the controls' visibility and the scripts
// it was asked to run.
package com.longtailvideo.jwplayer.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerWebView {
    public boolean controlsVisible = true;
    /** Every script run in the page, in order. */
    public final List<String> scripts = new CopyOnWriteArrayList<String>();

    public void setControlsVisible(boolean visible) {
        controlsVisible = visible;
    }

    /** Asks the page to read the player's state again; there is no page here. */
    public void refreshState() {
    }

    public void runJavascript(String js) {
        scripts.add(js);
    }
}
