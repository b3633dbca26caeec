/*
 * Shows the logged-in user's avatar, nickname, gender and location, and sends their edits to the
 * server. The taps in onCreate start the requests through UserControl, and each reply comes back
 * as a ResponseEvent to onEvent, which updates the shared UserInfoBean and redraws through
 * showUser. An avatar is first written to a cache file by onActivityResult and then uploaded.
 * Logging out goes through LoginHelper, which reports back through the LogoutView callbacks.
 */
package tv.evvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import tv.evvonia.R;
import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.busevent.ChangeHeadEvent;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.control.IMControl;
import tv.evvonia.control.UserControl;
import tv.evvonia.live.persenter.LoginHelper;
import tv.evvonia.live.view.LogoutView;
import tv.evvonia.response.UserDataResponse;
import tv.evvonia.view.selectPicture.SelectPicDialog;

/**
 * 个人资料: the own avatar (camera or album, uploaded), nickname, gender and location, the play
 * settings and logging out. Without a logged-in user it opens the login instead.
 */
public class UserInfoActivity extends BaseActivity implements LogoutView {
    private ImageView headerImg;
    private TextView nickname;
    private TextView gender;
    private TextView location;
    /**
     * Carries out the profile and avatar requests; this activity is passed in as the receiver of
     * the replies.
     */
    private UserControl userControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before setContentView, so the view fields stay null on this path; onResume
        // checks for that.
        if (TextUtils.isEmpty(UserInfoBean.getInstance().getUid())) {
            startActivity(new Intent(this, LoginPhoneActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_user_info);
        userControl = new UserControl(this);
        headerImg = (ImageView) findViewById(R.id.header_img);
        nickname = (TextView) findViewById(R.id.nickname);
        gender = (TextView) findViewById(R.id.gender);
        location = (TextView) findViewById(R.id.location);
        headerImg.setOnClickListener(v -> new SelectPicDialog(this).show());
        findViewById(R.id.nickname_rel).setOnClickListener(v -> startActivity(new Intent(this, ModifyInfoActivity.class)));
        // The position of the chosen item is sent as the gender code, and the current location is
        // sent again unchanged.
        findViewById(R.id.gender_rel).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setItems(R.array.user_gender_choices, (d, which) ->
                        userControl.modifyProfile(which, UserInfoBean.getInstance().getLocation(), this))
                .show());
        findViewById(R.id.location_rel).setOnClickListener(v -> {
            EditText input = new EditText(this);
            input.setText(UserInfoBean.getInstance().getLocation());
            // On OK, the current gender code is parsed from the bean and sent back together with
            // the edited location text.
            new AlertDialog.Builder(this).setTitle(R.string.user_location).setView(input)
                    .setPositiveButton(android.R.string.ok, (d, which) -> userControl.modifyProfile(
                            Integer.parseInt(UserInfoBean.getInstance().getGender()), input.getText().toString(), this))
                    .show();
        });
        findViewById(R.id.play_setting_rel).setOnClickListener(v -> startActivity(new Intent(this, PlaySettingActivity.class)));
        findViewById(R.id.logout).setOnClickListener(v -> new LoginHelper(this, this).imLogout());
        showUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null only when onCreate went to the login screen; on other resumes this picks up a
        // nickname changed in ModifyInfoActivity.
        if (nickname != null) {
            nickname.setText(UserInfoBean.getInstance().getNickname());
        }
    }

    private void showUser() {
        UserInfoBean user = UserInfoBean.getInstance();
        // An empty head image URL becomes null, so the default drawable shows. NO_CACHE fetches a
        // new avatar rather than a cached copy.
        Picasso.with(this).load(TextUtils.isEmpty(user.getHeadimage()) ? null : user.getHeadimage())
                .placeholder(R.drawable.header_def_img)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .error(R.drawable.header_def_img)
                .into(headerImg);
        nickname.setText(user.getNickname());
        String[] genders = getResources().getStringArray(R.array.user_genders);
        int g = Integer.parseInt(user.getGender());
        // A gender code outside the array falls back to the last entry. For example, code 7 with
        // three entries shows genders[2].
        gender.setText(g >= 0 && g < genders.length ? genders[g] : genders[genders.length - 1]);
        location.setText(user.getLocation());
    }

    /** The picture the camera or the album brought (SelectPicDialog) is uploaded as the avatar. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Always the same file in the external cache, so each new picture replaces the last one.
        File head = new File(getExternalCacheDir(), "head.jpg");
        // Try-with-resources closes the file before the upload below starts. Any failure to get or
        // write the picture shows a toast and skips the upload.
        try (OutputStream out = new FileOutputStream(head)) {
            out.write(SelectPicDialog.getPicture(this, requestCode, data));
        } catch (Exception e) {
            Toast.makeText(this, R.string.user_head_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        userControl.modifyHeadImage(head, this);
    }

    @Override
    public void onEvent(ResponseEvent event) {
        // Only replies to this screen's own UserDataResponse requests are handled.
        if (event.getTarget() != this || !(event.getContent() instanceof UserDataResponse)) {
            return;
        }
        UserInfoBean answer = ((UserDataResponse) event.getContent()).getData();
        UserInfoBean user = UserInfoBean.getInstance();
        switch (event.getType()) {
            case "user_headimage":
                user.setHeadimage(answer.getHeadimage());
                // Only the avatar change is written to the cache here. It is also pushed to the IM
                // profile, and ChangeHeadEvent tells other screens to reload.
                user.writeToCache(user);
                new IMControl(this).setFaceUrl(answer.getHeadimage());
                EventBus.getDefault().post(new ChangeHeadEvent());
                break;
            case "user_profile":
                user.setGender(answer.getGender());
                user.setLocation(answer.getLocation());
                break;
            default:
                // Other reply types return without redrawing.
                return;
        }
        showUser();
    }

    @Override
    public void logoutSucc() {
        finish();
    }

    @Override
    public void logoutFail() {
    }
}
