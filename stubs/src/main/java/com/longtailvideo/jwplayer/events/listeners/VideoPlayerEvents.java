// Stand-in for JW Player's VideoPlayerEvents (the JW Player Android SDK's player listener types).
package com.longtailvideo.jwplayer.events.listeners;

import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

public interface VideoPlayerEvents {

    interface OnPlaylistItemListener {
        void onPlaylistItem(int index, PlaylistItem item);
    }

    /** Playback position and duration, in milliseconds, while the player plays and after a seek. */
    interface OnTimeListener {
        void onTime(long position, long duration);
    }
}
