package tv.evvonia.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ModifyInfoActivity$1 implements View.OnClickListener {
    final ModifyInfoActivity activity;

    ModifyInfoActivity$1(ModifyInfoActivity modifyInfoActivity) {
        this.activity = modifyInfoActivity;
    }

    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // An empty nickname shows a toast and skips modifyNickName. The exit trace is repeated so
        // every return closes it.
        if (TextUtils.isEmpty(this.activity.nickname.getText().toString())) {
            Toast.makeText(this.activity, "不能为空", 0).show();
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        this.activity.modifyNickName(this.activity.nickname.getText().toString());
        NBSEventTraceEngine.onClickEventExit();
    }
}
