package tv.evvonia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import tv.evvonia.bean.UserInfoBean;

class SearchActivity$2 implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchActivity$2(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        Intent intent = new Intent(this.activity, PerHomepageActivity.class);
        // Position i maps to mUserList entry i - 1, so position 0 has no user entry. The uid and
        // nickname go to the profile screen.
        intent.putExtra("uid", ((UserInfoBean) this.activity.mUserList.get(i - 1)).getUid());
        intent.putExtra("user_nickname", ((UserInfoBean) this.activity.mUserList.get(i - 1)).getNickname());
        this.activity.startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }
}
