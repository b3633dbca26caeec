// Stand-in for JW Player's PlayerCore (the JW Player Android SDK's player core, the host of the IMA plug-in):
// the plug-in only holds on to it.
package com.longtailvideo.jwplayer.core;

public class PlayerCore {
}
