package tv.evvonia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import tv.evvonia.R;
import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.fragment.HistoryPlayFragment;
import tv.evvonia.fragment.OpenShopPagerFragment;

/**
 * One list of the personal center, by the extra "homepage_label": "history" (the own replays) or
 * "open_shop" (phone and shop application status).
 */
public class MyListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list);
        Fragment fragment;
        if ("history".equals(getIntent().getStringExtra("homepage_label"))) {
            Bundle args = new Bundle();
            args.putString("uid", UserInfoBean.getInstance().getUid());
            fragment = new HistoryPlayFragment();
            fragment.setArguments(args);
        } else {
            fragment = new OpenShopPagerFragment();
        }
        getSupportFragmentManager().beginTransaction().add(R.id.my_list_content, fragment).commit();
    }
}
