/*
 * Connects the IMA SDK's ad player and content progress interfaces to the app's native player and
 * its WebView. The VideoAdPlayer built in the constructor creates a MediaPlayer through PlayerHost
 * for each ad URL and registers this object as that player's listener, so ready, ended and error
 * states reach every IMA callback while adActive is set. adActive also picks which progress source
 * reports real time: the ad while it is set, the content while it is clear. resumeContent ends an
 * ad break by releasing the ad player and restarting content, while sendAdEvent and sendCues push
 * ad data to the page as JavaScript.
 */
package com.longtailvideo.jwplayer.ima;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.exoplayer.util.PlayerControl;
import com.longtailvideo.jwplayer.core.PlayerCore;
import com.longtailvideo.jwplayer.core.PlayerWebView;
import com.longtailvideo.jwplayer.player.MediaPlayer;
import com.longtailvideo.jwplayer.player.PlayerHost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdBridge implements MediaPlayer.PlayerEventListener {
	PlayerCore host;
	private String adUrl;
	PlayerWebView webView;
	/**
	 * Set by loadAd and playAd and cleared by resumeContent and reset; it gates the callback
	 * notifications and decides which progress provider returns VIDEO_TIME_NOT_READY.
	 */
	public boolean adActive = false;
	private AdController config;
	PlayerHost playerHost;
	VideoAdPlayer adPlayer;
	ContentProgressProvider progressProvider;
	/**
	 * Taken from the player that loadAd creates, so playAd relies on loadAd having run first.
	 */
	private PlayerControl playerControl;
	/**
	 * False while the next ad belongs to the same ad break as the current one.
	 */
	boolean idle = true;
	MediaPlayer videoPlayer;
	/**
	 * Filled and emptied by the SDK through addCallback and removeCallback; every state listener
	 * below iterates it.
	 */
	public final List<VideoAdPlayer.VideoAdPlayerCallback> callbacks = new ArrayList<VideoAdPlayer.VideoAdPlayerCallback>(1);
	boolean useAdTag = true;
	/**
	 * -1 means no position is known. loadAd passes it as the start position, so after pauseAd
	 * saves a position, resumeAd recreates the ad player at that point; sendAdEvent also reports
	 * it.
	 */
	private long lastPosition = -1;
	private long lastDuration = -1;
	/**
	 * Together with seekPosition, used by resumeContent to recreate the content player after an ad
	 * break.
	 */
	String currentTag;
	long seekPosition;

	/**
	 * Instantiates a new AdBridge instance.
	 *
	 * @param controller the ad controller
	 * @param p player to take control of
	 * @param wv the WebView used for HTML5 mode
	 * @param core the player core
	 */
	public AdBridge(AdController controller, PlayerHost p, PlayerWebView wv,
	    PlayerCore core) {
		this.config = controller;
		this.webView = wv;
		this.host = core;
		this.playerHost = p;
		this.adActive = false;
		seekPosition = -1;
		this.adPlayer = new VideoAdPlayer() {

			/*
			 * (non-Javadoc)
			 * @see
			 * com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer#playAd
			 * ()
			 */
			@Override
			public final void playAd() {
				adActive = true;
				webView.setControlsVisible(false);
				playerControl.start();
			}

			/*
			 * (non-Javadoc)
			 * @see
			 * com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer#loadAd
			 * (java.lang.String)
			 */
			@Override
			public final void loadAd(String url) {
				adActive = true;
				adUrl = url;
				if (playerHost.currentPlayer != null) {
					// Any existing player, content or a previous ad, is released before the ad
					// player takes its place.
					playerHost.releasePlayer(true);
				}
				videoPlayer = playerHost.createPlayer(adUrl, false, lastPosition,
				    false);
				videoPlayer.addPlayerEventListener(AdBridge.this);
				playerControl = videoPlayer.playerControl;
			}

			/*
			 * (non-Javadoc)
			 * @see
			 * com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer#stopAd
			 * ()
			 */
			@Override
			public final void stopAd() {
				webView.setControlsVisible(true);
				playerHost.releasePlayer(true);
				videoPlayer = null;
				lastPosition = -1;
				lastDuration = -1;
			}

			/*
			 * (non-Javadoc)
			 * @see
			 * com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer#
			 * pauseAd()
			 */
			@Override
			public final void pauseAd() {
				// Only acts once ads have started; the position is saved before the player is
				// released, because the release discards it.
				if (videoPlayer != null && config.adsStarted) {
					lastPosition = videoPlayer
					    .getCurrentPosition();
					playerHost.releasePlayer(false);
				}
			}

			/*
			 * (non-Javadoc)
			 * @see
			 * com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer#
			 * resumeAd()
			 */
			@Override
			public final void resumeAd() {
				// Rebuilds the ad player from the stored URL and lastPosition, then starts it.
				loadAd(adUrl);
				playAd();
			}

			/*
			 * (non-Javadoc)
			 * @see
			 * com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer#
			 * addCallback
			 * (com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
			 * .VideoAdPlayerCallback)
			 */
			@Override
			public final void addCallback(VideoAdPlayerCallback callback) {
				callbacks.add(callback);
			}

			/*
			 * (non-Javadoc)
			 * @see
			 * com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer#
			 * removeCallback
			 * (com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
			 * .VideoAdPlayerCallback)
			 */
			@Override
			public final void removeCallback(VideoAdPlayerCallback callback) {
				callbacks.remove(callback);
			}

			/*
			 * (non-Javadoc)
			 * @see
			 * com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer#
			 * getAdProgress()
			 */
			@Override
			public final VideoProgressUpdate getAdProgress() {
				VideoProgressUpdate update;
				// Duration -1 means the player does not know its length yet. Each real reading is
				// also cached in lastPosition and lastDuration for sendAdEvent.
				if (adActive == false || videoPlayer == null
				    || videoPlayer.getDuration() == -1) {
					update = VideoProgressUpdate.VIDEO_TIME_NOT_READY;
				} else {
					lastPosition = videoPlayer.getCurrentPosition();
					lastDuration = videoPlayer.getDuration();
					update = new VideoProgressUpdate(
					    videoPlayer.getCurrentPosition(),
					    videoPlayer.getDuration());
				}
				return update;
			}
		};
		this.progressProvider = new ContentProgressProvider() {

			/*
			 * (non-Javadoc)
			 * @see
			 * com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
			 * #getContentProgress()
			 */
			@Override
			public final VideoProgressUpdate getContentProgress() {
				VideoProgressUpdate update;
				MediaPlayer player = playerHost.currentPlayer;
				// Returns not ready throughout an ad, so anything polling content progress sees no
				// movement until resumeContent clears adActive.
				if (adActive == true || player == null
				    || player.getDuration() == -1) {
					update = VideoProgressUpdate.VIDEO_TIME_NOT_READY;
				} else {
					update = new VideoProgressUpdate(
					    player.getCurrentPosition(),
					    player.getDuration());
				}
				return update;
			}
		};
	}

	public final void resumeContent() {
		// Content progress reads as not ready while adActive is set, so it is cleared first.
		adActive = false;
		this.webView.setControlsVisible(true);
		// The ad player is released only if it is still the current player, so a content player
		// already created is left alone.
		if (videoPlayer != null && playerHost.currentPlayer == videoPlayer) {
			playerHost.releasePlayer(true);
		}
		this.webView.refreshState();
		// With a stored tag, content is rebuilt from currentTag at seekPosition; otherwise the
		// existing player is simply restarted. reset clears useAdTag, so after it the else branch
		// runs.
		if (currentTag != null && useAdTag) {
			if (playerHost.currentPlayer != null) {
				playerHost.releasePlayer(true);
			}
			playerHost.createPlayer(currentTag, true, seekPosition, true);
		} else {
			MediaPlayer player = playerHost.currentPlayer;
			if (player != null) {
				player.playerControl.start();
			}
		}
	}

	/**
	 * Creates a JSON payload for advertising events.
	 *
	 * @return the JSONObject payload
	 * @throws JSONException the JSON exception
	 */
	final JSONObject createBaseJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("client", "googima");
		json.put("tag", this.config.adTag);
		return json;
	}

	/**
	 * Sends an advertising event.
	 *
	 * @param event the event
	 * @param currentAd the ad the event belongs to
	 */
	protected final void sendAdEvent(String event, Ad currentAd) {
		assert currentAd != null : " currentAd is null!";
		try {
			JSONObject payload = createBaseJson();
			payload.put("creativetype", "video");
			payload.put("linear", currentAd.isLinear() ? "linear" : "non-linear");
			String position = "";
			// Pod index 0 gives "pre", -1 gives "post", and any other index, for example 2, gives
			// "mid".
			switch (currentAd.getAdPodInfo().getPodIndex()) {
			case 0:
				position = "pre";
				break;
			case(-1):
				position = "post";
				break;
			default:
				position = "mid";
				break;
			}
			payload.put("adposition", position);
			payload.put("position", this.lastPosition);
			payload.put("duration", this.lastDuration);
			payload.put("sequence", currentAd.getAdPodInfo()
			    .getAdPosition());
			payload.put("podCount", currentAd.getAdPodInfo()
			    .getTotalAds());
			payload.put("adsystem", "");
			// The event string is inserted into the script as is, so the caller supplies any
			// quoting it needs.
			String js = "playerInstance.trigger(" + event + ", "
			    + payload.toString() + ");";
			webView.runJavascript(js);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends an the Ad Cuepoints to the webview for rendering
	 *
	 * @param cues the cue point list
	 */
	protected final void sendCues(List<Float> cues) {
		int length = cues.size();
		try {
			// An empty list sends nothing to the page.
			if (length != 0) {
				JSONArray payload = new JSONArray();
				for (int i = 0; i < cues.size(); i++) {
					JSONObject cue = new JSONObject();
					// Offsets are rounded to whole seconds, so 29.6 becomes 30.
					cue.put("begin", Math.round(cues.get(i)));
					cue.put("text", "Advertisement");
					payload.put(cue);
				}
				String js = "playerInstance.setCues(" + payload.toString()
				    + ");";
				webView.runJavascript(js);
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Resets the players state for usage between playlist items
	 */
	public final void reset() {
		// currentTag and seekPosition are kept, but with useAdTag cleared resumeContent will not
		// use them.
		adActive = false;
		useAdTag = false;
		idle = true;
		adUrl = null;
		lastPosition = -1;
		lastDuration = -1;
	}

	@Override
	public final void onPlayerStateChanged(boolean playWhenReady, int state) {
		// Any other state is ignored. Each report of the ready state during an ad notifies every
		// callback with onPlay again and refreshes the page state.
		switch (state) {
		case 5: // ended
			if (adActive == true) {
				for (VideoAdPlayer.VideoAdPlayerCallback callback : 
						callbacks) {
					callback.onEnded();
				}
			}
			break;
		case 4: // ready
			if (adActive == true) {
				for (VideoAdPlayer.VideoAdPlayerCallback callback : 
						callbacks) {
					callback.onPlay();
				}
				webView.refreshState();
			}
			break;
	}		
	}

	@Override
	public final void onVideoSizeChanged(int width, int height) {/*unused*/}

	@Override
	public final void onPlayerError(Exception error) {
		// Errors are always printed, but the callbacks hear of them only while an ad is active.
		error.printStackTrace();
		if (adActive == true) {
			for (VideoAdPlayer.VideoAdPlayerCallback callback : 
					callbacks) {
				callback.onError();
			}
		}
	}
}
