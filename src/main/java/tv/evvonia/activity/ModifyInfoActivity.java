package tv.evvonia.activity;

import android.os.Bundle;
import android.widget.EditText;

import tv.evvonia.R;
import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.control.IMControl;
import tv.evvonia.control.UserControl;

/**
 * 修改昵称: the save button (ModifyInfoActivity$1) sends the new nickname; once the server takes it,
 * the cached user and the IM profile carry it and the screen closes.
 */
public class ModifyInfoActivity extends BaseActivity {
    EditText nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_info);
        nickname = (EditText) findViewById(R.id.nickname);
        nickname.setText(UserInfoBean.getInstance().getNickname());
        findViewById(R.id.save).setOnClickListener(new ModifyInfoActivity$1(this));
    }

    void modifyNickName(String name) {
        new UserControl(this).modifyNickName(name, this);
    }

    @Override
    public void onEvent(ResponseEvent event) {
        if (event.getTarget() == this && "user_nickname".equals(event.getType())) {
            UserInfoBean user = UserInfoBean.getInstance();
            user.setNickname(nickname.getText().toString());
            user.writeToCache(user);
            new IMControl(this).setNickName(user.getNickname());
            finish();
        }
    }
}
