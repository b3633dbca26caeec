package com.longtailvideo.jwplayer.ima;

import android.content.Context;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.longtailvideo.jwplayer.core.PlayerCore;
import com.longtailvideo.jwplayer.core.PlayerWebView;
import com.longtailvideo.jwplayer.core.events.EventDispatcher;
import com.longtailvideo.jwplayer.core.playback.PlaybackClock;
import com.longtailvideo.jwplayer.media.ads.AdvertisingBase;
import com.longtailvideo.jwplayer.media.ads.VMAPAdvertising;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;
import com.longtailvideo.jwplayer.player.PlayerHost;

import java.util.List;

/**
 * The IMA controller of the plug-in. It asks IMA for the ads of a tag, starts them when the
 * scheduler says so, and reports their end or failure through the player's events, which the
 * scheduler listens to.
 */
public class AdController implements AdsLoader.AdsLoadedListener, AdErrorEvent.AdErrorListener,
    AdEvent.AdEventListener {
  /**
   * True once the ads of the current request were started; prepareRequest clears it.
   */
  volatile boolean adsStarted = false;
  /**
   * The tag of the current request.
   */
  String adTag;
  public final AdBridge bridge;
  public final ImaScheduler scheduler;
  private final EventDispatcher events;
  private final ImaSdkFactory sdk = ImaSdkFactory.getInstance();
  private final AdsLoader adsLoader;
  private AdsManager adsManager;

  /**
   * Builds the plug-in on the host's player.
   *
   * @param context the context IMA runs in
   * @param core the player core
   * @param playerHost the host's native player, which plays the ads too
   * @param webView the player's controls
   * @param clock the content clock
   * @param events the player's events
   */
  public AdController(Context context, PlayerCore core, PlayerHost playerHost, PlayerWebView webView,
      PlaybackClock clock, EventDispatcher events) {
    this.events = events;
    bridge = new AdBridge(this, playerHost, webView, core);
    scheduler = new ImaScheduler(this, bridge, clock, events);
    adsLoader = sdk.createAdsLoader(context);
    adsLoader.addAdsLoadedListener(this);
    adsLoader.addAdErrorListener(this);
  }

  /**
   * Hands the scheduler a new playlist and advertising config (either may be null); the schedule
   * is built on the next playlist item event.
   */
  public final void setPlaylist(List<PlaylistItem> playlist, AdvertisingBase advertising) {
    scheduler.reset();
    scheduler.playlist = playlist;
    scheduler.advertising = advertising;
    scheduler.vmapMode = advertising instanceof VMAPAdvertising;
  }

  /**
   * Drops the ads of the previous request.
   */
  final synchronized void prepareRequest() {
    if (adsManager != null) {
      adsManager.destroy();
      adsManager = null;
    }
    adsStarted = false;
  }

  /**
   * Asks IMA for the ads of a tag, to be played on the bridge.
   */
  final void requestAds(String tag) {
    adTag = tag;
    AdDisplayContainer container = sdk.createAdDisplayContainer();
    container.setPlayer(bridge.adPlayer);
    AdsRequest request = sdk.createAdsRequest();
    request.setAdTagUrl(tag);
    request.setAdDisplayContainer(container);
    request.setContentProgressProvider(bridge.progressProvider);
    adsLoader.requestAds(request);
  }

  /**
   * Starts the loaded ads, or starts them as soon as they load.
   */
  final synchronized void startAds() {
    adsStarted = true;
    if (adsManager != null) {
      adsManager.start();
    }
  }

  @Override
  public final synchronized void onAdsManagerLoaded(AdsManagerLoadedEvent event) {
    adsManager = event.getAdsManager();
    adsManager.addAdErrorListener(this);
    adsManager.addAdEventListener(this);
    if (adsStarted) {
      adsManager.start();
    }
  }

  @Override
  public final void onAdEvent(AdEvent event) {
    switch (event.getType()) {
      case STARTED:
        bridge.sendAdEvent("'adImpression'", event.getAd());
        break;
      case COMPLETED:
        bridge.sendAdEvent("'adComplete'", event.getAd());
        break;
      case CONTENT_RESUME_REQUESTED:
        resumeContent();
        break;
      case ALL_ADS_COMPLETED:
        events.fireAdComplete(adTag);
        break;
    }
  }

  /**
   * A tag without ads, or an ad that failed while playing: the content goes on if an ad had taken
   * its place, and the scheduler moves on to the next ad.
   */
  @Override
  public final void onAdError(AdErrorEvent event) {
    if (adsStarted) {
      resumeContent();
    }
    events.fireAdError(adTag, event.getError().getMessage());
  }

  private void resumeContent() {
    bridge.resumeContent();
  }
}
