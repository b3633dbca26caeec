// Stand-in for JW Player's PlaylistItem (the JW Player Android SDK's playlist entry): a media file, its
// duration when known and its ad breaks.
package com.longtailvideo.jwplayer.media.playlists;

import com.longtailvideo.jwplayer.media.ads.AdBreak;

import java.util.List;

public class PlaylistItem {
    private final String file;
    private long duration = -1;
    private List<AdBreak> adSchedule;

    public PlaylistItem(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }

    /** In milliseconds, -1 while unknown. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public List<AdBreak> getAdSchedule() {
        return adSchedule;
    }

    public void setAdSchedule(List<AdBreak> adSchedule) {
        this.adSchedule = adSchedule;
    }
}
