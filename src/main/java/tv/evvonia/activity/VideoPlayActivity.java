package tv.evvonia.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.Toast;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.ArrayList;

import tv.evvonia.R;
import tv.evvonia.bean.LiveVodInfoBean;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.control.RoomControl;
import tv.evvonia.response.LiveVodInfoDataResponse;

/**
 * Plays the replay of an ended live (extra "live_id", or "liveId" from a link) in the JW Player
 * view. The seek bar counts milliseconds: SeekBarDragListener seeks the player when a drag ends,
 * and the player's time moves the bar while no drag is going on.
 */
public class VideoPlayActivity extends BaseActivity {
    int currentProgress;
    boolean isChanging;
    JWPlayerView jwPlayerView;
    private SeekBar seekBar;

    public static void jumpVideoPlayActivity(Context context, String liveId) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("live_id", liveId);
        // The callers pass a base context, not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        jwPlayerView = (JWPlayerView) findViewById(R.id.jw_player_view);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBarDragListener(this));
        jwPlayerView.addOnTimeListener((position, duration) -> {
            if (duration > 0) {
                seekBar.setMax((int) duration);
            }
            if (!isChanging) {
                seekBar.setProgress((int) position);
            }
        });

        String liveId = getIntent().getStringExtra("live_id");
        if (liveId == null) {
            liveId = getIntent().getStringExtra("liveId");
        }
        new RoomControl(this, this).getLiveVodInfo(liveId);
    }

    @Override
    public void onEvent(ResponseEvent event) {
        if (event.getTarget() != this || !"live_vod_info".equals(event.getType())) {
            return;
        }
        ArrayList<LiveVodInfoBean> vods = ((LiveVodInfoDataResponse) event.getContent()).getData();
        // No file yet: the replay is still being transcoded (video_is_ready "0").
        if (vods == null || vods.isEmpty()) {
            Toast.makeText(this, R.string.replay_transcoding, Toast.LENGTH_LONG).show();
            return;
        }
        // 播放设置 (PlaySettingActivity): WIFI plays only on Wi-Fi.
        NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (PlaySettingActivity.WIFI.equals(getSharedPreferences("network_setting", MODE_PRIVATE)
                .getString("network_setting", PlaySettingActivity.NETWORK))
                && (network == null || network.getType() != ConnectivityManager.TYPE_WIFI)) {
            Toast.makeText(this, R.string.replay_wifi_only, Toast.LENGTH_LONG).show();
            return;
        }
        LiveVodInfoBean vod = vods.get(0);
        PlaylistItem item = new PlaylistItem(vod.getUrl());
        if (vod.getDuration() != null) {
            // seconds; the player learns it only from the media otherwise
            item.setDuration(Long.parseLong(vod.getDuration()) * 1000);
        }
        jwPlayerView.load(item);
        jwPlayerView.play();
    }

    /** Back at the front: the replay goes on from where onPause held it. */
    @Override
    protected void onResume() {
        super.onResume();
        jwPlayerView.play();
    }

    @Override
    protected void onPause() {
        jwPlayerView.pause();
        super.onPause();
    }

    static class SeekBarDragListener implements SeekBar.OnSeekBarChangeListener {
        final VideoPlayActivity activity;

        SeekBarDragListener(VideoPlayActivity videoPlayActivity) {
            this.activity = videoPlayActivity;
        }

        /**
         * Only user drags update currentProgress, so code-driven progress changes never alter the
         * position sought when the touch ends.
         */
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if(fromUser) {
                this.activity.currentProgress = seekBar.getProgress();
            }

        }

        public void onStartTrackingTouch(SeekBar seekBar) {
            this.activity.isChanging = true;
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            this.activity.jwPlayerView.seek(this.activity.currentProgress);
            this.activity.isChanging = false;
        }
    }
}
