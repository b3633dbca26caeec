/*
 * Keeps one string, NETWORK or WIFI, under the key "network_setting" in the preferences file of
 * the same name, and restores the radio selection from it on open. VideoPlayActivity reads the
 * same key and constants. The listener writes on every change with a synchronous commit.
 */
package tv.evvonia.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioGroup;

import tv.evvonia.R;

/**
 * 播放设置: play on the mobile network too, or only on Wi-Fi; the choice is kept under
 * "network_setting" (NetworkSettingSaver) and checked again when the screen opens.
 */
public class PlaySettingActivity extends BaseActivity {
    /**
     * The two stored values. A missing value reads as NETWORK because it is the getString default,
     * and any value other than WIFI checks the mobile-network button.
     */
    static final String NETWORK = "network";
    static final String WIFI = "wifi";
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_setting);
        sp = getSharedPreferences("network_setting", MODE_PRIVATE);
        RadioGroup group = (RadioGroup) findViewById(R.id.network_group);
        // The saved choice is checked before the listener is attached, so restoring it does not
        // write the setting back.
        group.check(WIFI.equals(sp.getString("network_setting", NETWORK)) ? R.id.phone_wifi : R.id.phone_net);
        group.setOnCheckedChangeListener(new NetworkSettingSaver(this, NETWORK, WIFI));
    }

    static class NetworkSettingSaver implements RadioGroup.OnCheckedChangeListener {
        final PlaySettingActivity activity;
        final String network;
        final String wifi;

        NetworkSettingSaver(PlaySettingActivity playSettingActivity, String network, String wifi) {
            this.activity = playSettingActivity;
            this.network = network;
            this.wifi = wifi;
        }

        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            switch (checkedId) {
                case R.id.phone_net:
                    this.activity.sp.edit().putString("network_setting", this.network).commit();
                    return;
                case R.id.phone_wifi:
                    this.activity.sp.edit().putString("network_setting", this.wifi).commit();
                    return;
                default:
                    return;
            }
        }
    }
}
