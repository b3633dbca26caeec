/*
 * Prefills the field with the cached nickname, refuses an empty one on save, and sends it through
 * UserControl. The reply comes back as a "user_nickname" ResponseEvent for this screen. Only then
 * are the local copies updated, so a refused change leaves the cached user and the IM nickname as
 * they were.
 */
package tv.evvonia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import tv.evvonia.R;
import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.control.IMControl;
import tv.evvonia.control.UserControl;

/**
 * 修改昵称: the save button (SaveNicknameListener) sends the new nickname; once the server takes it,
 * the cached user and the IM profile carry it and the screen closes.
 */
public class ModifyInfoActivity extends BaseActivity {
    EditText nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_info);
        nickname = (EditText) findViewById(R.id.nickname);
        // Read from the UserInfoBean singleton, the same object onEvent later updates and writes
        // to cache.
        nickname.setText(UserInfoBean.getInstance().getNickname());
        findViewById(R.id.save).setOnClickListener(new SaveNicknameListener(this));
    }

    void modifyNickName(String name) {
        new UserControl(this).modifyNickName(name, this);
    }

    @Override
    public void onEvent(ResponseEvent event) {
        if (event.getTarget() == this && "user_nickname".equals(event.getType())) {
            UserInfoBean user = UserInfoBean.getInstance();
            // The name is read from the field when the reply arrives, not taken from the value
            // that was passed to modifyNickName.
            user.setNickname(nickname.getText().toString());
            user.writeToCache(user);
            new IMControl(this).setNickName(user.getNickname());
            finish();
        }
    }

    static class SaveNicknameListener implements View.OnClickListener {
        final ModifyInfoActivity activity;

        SaveNicknameListener(ModifyInfoActivity modifyInfoActivity) {
            this.activity = modifyInfoActivity;
        }

        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // An empty field shows a toast and sends nothing; the exit call is repeated before
            // this early return so every enter is matched by an exit.
            if (TextUtils.isEmpty(this.activity.nickname.getText().toString())) {
                Toast.makeText(this.activity, "不能为空", Toast.LENGTH_SHORT).show();
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            this.activity.modifyNickName(this.activity.nickname.getText().toString());
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
