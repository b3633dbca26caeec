package tv.evvonia.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioGroup;

import tv.evvonia.R;

/**
 * 播放设置: play on the mobile network too, or only on Wi-Fi; the choice is kept under
 * "network_setting" (PlaySettingActivity$1) and checked again when the screen opens.
 */
public class PlaySettingActivity extends BaseActivity {
    static final String NETWORK = "network";
    static final String WIFI = "wifi";
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_setting);
        sp = getSharedPreferences("network_setting", MODE_PRIVATE);
        RadioGroup group = (RadioGroup) findViewById(R.id.network_group);
        group.check(WIFI.equals(sp.getString("network_setting", NETWORK)) ? R.id.phone_wifi : R.id.phone_net);
        group.setOnCheckedChangeListener(new PlaySettingActivity$1(this, NETWORK, WIFI));
    }
}
