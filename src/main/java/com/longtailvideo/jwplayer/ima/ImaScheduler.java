package com.longtailvideo.jwplayer.ima;

import android.util.Log;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.longtailvideo.jwplayer.core.events.EventDispatcher;
import com.longtailvideo.jwplayer.core.playback.PlaybackClock;
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.media.ads.AdBreak;
import com.longtailvideo.jwplayer.media.ads.AdSource;
import com.longtailvideo.jwplayer.media.ads.Advertising;
import com.longtailvideo.jwplayer.media.ads.AdvertisingBase;
import com.longtailvideo.jwplayer.media.ads.AdvertisingException;
import com.longtailvideo.jwplayer.media.ads.VMAPAdvertising;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The scheduler for Google IMA ads. Controls the IMA workflow, scheduling and retrieving ads.
 */
public final class ImaScheduler implements AdvertisingEvents.OnAdCompleteListener, AdvertisingEvents.OnAdErrorListener,
    VideoPlayerEvents.OnPlaylistItemListener {
  AdvertisingBase advertising;
  public boolean vmapMode = false;
  public boolean adTagLoaded = false;
  public boolean hasAds = false;
  public boolean cuesSent = false;
  private boolean adErrored = false;
  public boolean paused = false;
  public AdController controller;
  /**
   * Volatile because SchedulerThread polls this flag while the ad listeners clear it.
   */
  volatile boolean adPlaying = false;
  int playlistIndex = -1;
  public SchedulerThread scheduler;
  AdBridge adPlayer;
  PlaybackClock clock;
  ContentProgressProvider contentProgress;

  /**
   * Offsets are in milliseconds. -1 marks a pre-roll and -2 a post-roll, as sendCues maps them to
   * 0 and to the content duration.
   */
  public ConcurrentLinkedQueue<ScheduledAd> pendingAds = new ConcurrentLinkedQueue<ScheduledAd>();
  public ArrayList<ScheduledAd> progressAds = new ArrayList<ScheduledAd>();
  ScheduledAd currentAd;
  List<PlaylistItem> playlist;

  /**
   * Instantiates a new ad scheduler.
   *
   * @param controller the ad controller
   * @param bridge the ad bridge
   * @param clock the current playback clock instance
   * @param events the dispatcher this scheduler registers its listeners with
   */
  public ImaScheduler(AdController controller, AdBridge bridge, PlaybackClock clock, EventDispatcher events) {
    this.controller = controller;
    adPlayer = bridge;
    this.clock = clock;
    contentProgress = adPlayer.progressProvider;
    events.addOnPlaylistItemListener(this);
    events.addOnAdCompleteListener(this);
    events.addOnAdErrorListener(this);
  }

  /**
   * Polls content progress and fires queued ads by position. It stops when the queue empties or
   * when it is interrupted.
   */
  public final class SchedulerThread extends Thread {
    private SchedulerThread() {}

    public SchedulerThread(byte ignored) {
      this();
    }

    @Override
    public final void run() {
      try {
        // Polls the content progress and plays the next ad once its offset is reached.
        while (!pendingAds.isEmpty()) {
          if (!adPlaying) {
            VideoProgressUpdate update = contentProgress.getContentProgress();
            // Progress reads as not ready while an ad is active or no content player exists, so
            // nothing fires then.
            if (update != VideoProgressUpdate.VIDEO_TIME_NOT_READY) {
              ScheduledAd nextAd = pendingAds.peek();
              // Post-rolls never fire from this loop. The time is cut to whole seconds before
              // scaling: 12.7 s gives 12000, so an ad at 12500 waits until 13 s. A pre-roll (-1)
              // fires on the first ready update.
              if (nextAd != null && (nextAd.offset != -2)
                  && (long) update.getCurrentTime() * 1000L >= nextAd.offset) {
                playNextAd();
              }
            }
          }
          // The 500 ms interval bounds how late a mid-roll starts. An interrupt during this sleep
          // ends the thread.
          Thread.sleep(500);
        }
      } catch (InterruptedException e) {
        Log.e("ImaScheduler", "AdScheduler interrupted!");
      }
    }
  }

  /**
   * Starts the next VAST or VMAP ad.
   *
   * @throws AdvertisingException If this is a VAST & VMAP advertising mix.
   */
  final void startNextAd() {
    // Clears the error latch so that playNextAd is no longer blocked.
    adErrored = false;
    controller.prepareRequest();
    if (!vmapMode) {
      ScheduledAd ad = pendingAds.peek();
      if (ad != null) {
        // Only the head of the queue is requested, and it stays queued. Only the first tag of its
        // break is used.
        controller.requestAds(ad.adBreak.getAd().getTag().get(0));
        adTagLoaded = true;
      }
    } else {
      // In VMAP mode the whole item comes from one tag, so a VAST config here throws.
      if (advertising instanceof Advertising) {
        throw new AdvertisingException("You are not supposed to mix VAST & VMAP advertisements!");
      } else if (advertising != null && advertising instanceof VMAPAdvertising) {
        controller.requestAds(((VMAPAdvertising) advertising).getTag());
        adTagLoaded = true;
      }
    }
  }

  /**
   * Transforms offsets from scheduled ads to cues list, and sends it to the plugin client for
   * rendering.
   */
  public final void sendCues() {
    List<Float> cues = new ArrayList<Float>();
    for (ScheduledAd adItem : pendingAds) {
      if (adItem.offset == -1) {
        cues.add(0f);
      } else if (adItem.offset == -2) {
        // The post-roll cue sits at the end of the content. The duration is divided like the
        // offsets, e.g. 600000 gives 600.0.
        cues.add((float) clock.getDuration() / 1000);
      } else {
        // Milliseconds to seconds: 30000 becomes 30.0.
        cues.add(adItem.offset / 1000);
      }
    }
    adPlayer.sendCues(cues);
    cuesSent = true;
  }

  /**
   * Refresh the schedule
   */
  public final void refreshSchedule() {
    // Percentage offsets can only be resolved once the content duration is known, which is why
    // they wait until here.
    for (ScheduledAd pauseAd : progressAds) {
      pauseAd.resolveOffset(clock.getDuration());
    }
    ArrayList<ScheduledAd> sortedNormal = sortAds(new ArrayList<ScheduledAd>(pendingAds));
    ArrayList<ScheduledAd> sortedPauseAds = sortAds(progressAds);
    pendingAds = mergeAds(sortedNormal, sortedPauseAds);
    // Clearing keeps a second refresh from queueing the same ads twice.
    progressAds.clear();
    // A request starts only when none is outstanding; onAdComplete and onAdError clear
    // adTagLoaded.
    if (!adTagLoaded) {
      try {
        startNextAd();
      } catch (AdvertisingException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Sort ads.
   *
   * @param ads the ads
   * @return the array list
   */
  private static ArrayList<ScheduledAd> sortAds(List<ScheduledAd> ads) {
    // Insertion sort by offset. An ad goes before the first entry with an equal or larger offset,
    // so equal offsets come out in reverse input order. Post-rolls are appended without
    // comparison.
    ArrayList<ScheduledAd> sorted = new ArrayList<ScheduledAd>();
    for (ScheduledAd ad : ads) {
      if (!sorted.isEmpty()) {
        if (ad.offset == -2) {
          sorted.add(ad);
          continue;
        }
        boolean inserted = false;
        for (int i = 0; i < sorted.size(); i++) {
          if (ad.offset <= sorted.get(i).offset) {
            sorted.add(i, ad);
            inserted = true;
            break;
          }
        }
        if (!inserted) {
          sorted.add(ad);
        }
        continue;
      }
      sorted.add(ad);
    }
    return sorted;
  }

  /**
   * Merges the position ads and the pause ads into a single queue.
   *
   * @param positionAds the position ads
   * @param pauseAds the pause ads
   * @return The concurrent linked queue.
   */
  private static ConcurrentLinkedQueue<ScheduledAd> mergeAds(List<ScheduledAd> positionAds,
      List<ScheduledAd> pauseAds) {
    ConcurrentLinkedQueue<ScheduledAd> merged = new ConcurrentLinkedQueue<ScheduledAd>();
    int p = 0;
    int l = 0;
    // Every pass adds exactly one ad, so the loop runs once per input ad.
    for (int i = 0; i < positionAds.size() + pauseAds.size(); i++) {
      if (p < positionAds.size() && l < pauseAds.size()) {
        ScheduledAd position = positionAds.get(p);
        ScheduledAd pause = pauseAds.get(l);

        // PrerollAds should always be played first
        if (position.offset == -1 || pause.offset == -2) {
          merged.add(position);
          p++;
          continue;
        } else if (position.offset >= 0 && position.offset <= pause.offset) {
          merged.add(position);
          p++;
          continue;
        } else if (pause.offset == -1 || position.offset == -2) {
          merged.add(pause);
          l++;
          continue;
        } else {
          if (pause.offset >= 0 && position.offset > pause.offset) {
            merged.add(pause);
            l++;
            continue;
          }
        }
      } else if (p < positionAds.size()) {
        merged.add(positionAds.get(p));
        p++;
      } else if (l < pauseAds.size()) {
        merged.add(pauseAds.get(l));
        l++;
      }
    }
    return merged;
  }

  /**
   * Plays the next scheduled ad unless an ad is already playing or the last one failed.
   */
  public final synchronized void playNextAd() {
    // Synchronized because SchedulerThread also calls this method.
    if (adPlaying || adErrored) {
      return;
    }
    ScheduledAd nextAd = pendingAds.peek();

    // Equal offsets mean the next ad shares the current break, so the bridge is kept from going
    // idle between them.
    if (currentAd != null && nextAd != null && currentAd.offset == nextAd.offset) {
      adPlayer.idle = false;
    } else {
      adPlayer.idle = true;
    }
    adPlaying = true;
    // The head ad leaves the queue only when ads are started here.
    if (!controller.adsStarted) {
      controller.startAds();
      currentAd = pendingAds.poll();
    }
  }

  /**
   * On playlist item.
   *
   * @param index the index
   * @param item the item
   * @see com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents.OnPlaylistItemListener#onPlaylistItem(int,
   * com.longtailvideo.jwplayer.media.playlists.PlaylistItem)
   */
  @Override
  public final void onPlaylistItem(int index, PlaylistItem item) {
    playlistIndex = index;
    // The old schedule is dropped on every item change, even when the new item has no ads.
    pendingAds.clear();
    if ((playlist != null && (playlist.get(playlistIndex).getAdSchedule() != null && playlist
        .get(playlistIndex).getAdSchedule().size() > 0))
        || (advertising != null && advertising.getClient() == AdSource.IMA)) {
      // hasAds is never cleared in this method, so an item without ads keeps the previous value.
      hasAds = true;
      cuesSent = false;
      currentAd = null;
      adPlayer.reset();
      // A running poll thread belongs to the old schedule and is stopped.
      if (scheduler != null) {
        scheduler.interrupt();
        scheduler = null;
      }
    }
    try {
      if (hasAds && pendingAds.isEmpty()) {
        if (!vmapMode) {
          List<ScheduledAd> newSchedule = new ArrayList<ScheduledAd>();
          if (playlist != null) {
            List<AdBreak> adBreaks = playlist.get(playlistIndex).getAdSchedule();

            // If there are no ads in this playlist item, use the
            // schedule of the advertising config (if present)
            if (adBreaks == null && advertising instanceof Advertising
                || adBreaks != null && adBreaks.size() == 0 && advertising instanceof Advertising) {
              adBreaks = ((Advertising) advertising).getSchedule();
            }
            if (adBreaks != null) {
              for (AdBreak ad : adBreaks) {
                ScheduledAd scheduledAd = new ScheduledAd(ad);
                // Percentage offsets need the duration, which is not known yet. refreshSchedule
                // resolves and merges them later.
                if (scheduledAd.adBreak.getOffset().contains("%")) {
                  progressAds.add(scheduledAd);
                } else {
                  scheduledAd.resolveOffset(clock.getDuration());
                  newSchedule.add(scheduledAd);
                }
              }
            }
          }
          // ScheduledAd's own ordering decides the queue order.
          Collections.sort(newSchedule);
          pendingAds = new ConcurrentLinkedQueue<ScheduledAd>(newSchedule);
          startNextAd();
        } else {
          startNextAd();
        }
      }
    } catch (AdvertisingException e) {
      e.printStackTrace();
    }
  }

  /**
   * Checks for post roll ads.
   *
   * @return true, if successful
   */
  public final boolean hasPostRoll() {
    if (hasAds && !pendingAds.isEmpty()) {
      for (ScheduledAd sched : pendingAds) {
        if (sched.offset == -2) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Reset.
   */
  protected final void reset() {
    advertising = null;
    playlist = null;
    if (scheduler != null) {
      scheduler.interrupt();
    }
    scheduler = null;
    hasAds = false;
    cuesSent = false;
    adTagLoaded = false;
    adPlaying = false;
    paused = false;
    pendingAds.clear();
  }

  /**
   * On ad complete.
   *
   * @param adTag the ad tag
   * @see com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents.OnAdCompleteListener#onAdComplete(java.lang.String)
   */
  @Override
  public final void onAdComplete(String adTag) {
    // Clearing both flags lets the poll thread and refreshSchedule move on to the next ad.
    adPlaying = false;
    adTagLoaded = false;
  }

  /**
   * On ad error.
   *
   * @param adTag the ad tag
   * @param message the message
   * @see com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents.OnAdErrorListener#onAdError(java.lang.String,
   * java.lang.String)
   */
  @Override
  public final void onAdError(String adTag, String message) {
    adPlaying = false;
    adTagLoaded = false;
    adErrored = true;
    // The failed ad is dropped before the next request, unless it failed while playing: playNextAd
    // took it off the queue already. startNextAd can throw AdvertisingException here, and it is
    // not caught.
    if (!controller.adsStarted) {
      pendingAds.poll();
    }
    startNextAd();
  }
}
