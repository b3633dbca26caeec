// Stand-in for JW Player's EventDispatcher (the JW Player Android SDK's player event bus): keeps the listeners
// the IMA plug-in registers and hands each event to them.
package com.longtailvideo.jwplayer.core.events;

import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventDispatcher {
    private final List<VideoPlayerEvents.OnPlaylistItemListener> playlistItemListeners =
            new CopyOnWriteArrayList<VideoPlayerEvents.OnPlaylistItemListener>();
    private final List<AdvertisingEvents.OnAdCompleteListener> adCompleteListeners =
            new CopyOnWriteArrayList<AdvertisingEvents.OnAdCompleteListener>();
    private final List<AdvertisingEvents.OnAdErrorListener> adErrorListeners =
            new CopyOnWriteArrayList<AdvertisingEvents.OnAdErrorListener>();

    public void addOnPlaylistItemListener(VideoPlayerEvents.OnPlaylistItemListener listener) {
        playlistItemListeners.add(listener);
    }

    public void addOnAdCompleteListener(AdvertisingEvents.OnAdCompleteListener listener) {
        adCompleteListeners.add(listener);
    }

    public void addOnAdErrorListener(AdvertisingEvents.OnAdErrorListener listener) {
        adErrorListeners.add(listener);
    }

    /** The player moved to the item at index. */
    public void firePlaylistItem(int index, PlaylistItem item) {
        for (VideoPlayerEvents.OnPlaylistItemListener listener : playlistItemListeners) {
            listener.onPlaylistItem(index, item);
        }
    }

    public void fireAdComplete(String tag) {
        for (AdvertisingEvents.OnAdCompleteListener listener : adCompleteListeners) {
            listener.onAdComplete(tag);
        }
    }

    public void fireAdError(String tag, String message) {
        for (AdvertisingEvents.OnAdErrorListener listener : adErrorListeners) {
            listener.onAdError(tag, message);
        }
    }
}
