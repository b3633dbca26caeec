package tv.evvonia.activity;

import android.widget.RadioGroup;

import tv.evvonia.R;

class PlaySettingActivity$1 implements RadioGroup.OnCheckedChangeListener {
    final PlaySettingActivity activity;
    final String network;
    final String wifi;

    PlaySettingActivity$1(PlaySettingActivity playSettingActivity, String str, String str2) {
        this.activity = playSettingActivity;
        this.network = str;
        this.wifi = str2;
    }

    /**
     * Saves the chosen option under "network_setting" using the strings given at construction, and
     * commit() writes synchronously. Other ids leave the preference unchanged.
     */
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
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
