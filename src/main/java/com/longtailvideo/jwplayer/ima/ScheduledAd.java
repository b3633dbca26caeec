package com.longtailvideo.jwplayer.ima;

import com.longtailvideo.jwplayer.media.ads.AdBreak;
import com.longtailvideo.jwplayer.media.ads.AdvertisingException;

import java.util.Locale;

/**
 * An ad break placed on the content timeline. Once resolved, offset is in milliseconds: -1 marks a
 * pre-roll and -2 a post-roll.
 */
public class ScheduledAd implements Comparable<ScheduledAd> {
  final AdBreak adBreak;
  float offset;

  public ScheduledAd(AdBreak adBreak) {
    this.adBreak = adBreak;
  }

  /**
   * Reads the break's offset: "pre", "post", a percentage of the duration ("50%"), "hh:mm:ss" or
   * "mm:ss", or seconds ("30", "12.5").
   *
   * @param duration the content duration in milliseconds; only a percentage needs it
   * @throws AdvertisingException If the offset cannot be read.
   */
  final void resolveOffset(long duration) {
    String value = adBreak.getOffset().trim().toLowerCase(Locale.US);
    try {
      if (value.equals("pre")) {
        offset = -1;
      } else if (value.equals("post")) {
        offset = -2;
      } else if (value.endsWith("%")) {
        offset = duration * Float.parseFloat(value.substring(0, value.length() - 1)) / 100;
      } else {
        float seconds = 0;
        for (String part : value.split(":")) {
          seconds = seconds * 60 + Float.parseFloat(part);
        }
        offset = seconds * 1000;
      }
    } catch (NumberFormatException e) {
      throw new AdvertisingException("Invalid ad offset: " + adBreak.getOffset());
    }
  }

  /**
   * Pre-rolls first, then by offset, post-rolls last.
   */
  @Override
  public int compareTo(ScheduledAd other) {
    return Float.compare(timelinePosition(), other.timelinePosition());
  }

  private float timelinePosition() {
    return offset == -2 ? Float.POSITIVE_INFINITY : offset;
  }
}
