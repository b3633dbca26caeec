/*
 * Enables the two buttons only when their fields allow it. Get-code needs a phone number and a
 * stopped countdown, login needs both phone and code, and the two TextWatchers recompute this
 * after every edit. A "login_phone_sms" reply for this screen starts the countdown, and an
 * HttpErrorEvent for it shows the failure toast. The Weibo handler is kept in a field so
 * onActivityResult can hand it the authorization screen's result.
 */
package tv.evvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import tv.evvonia.R;
import tv.evvonia.busevent.HttpErrorEvent;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.control.PhoneSmsControl;
import tv.evvonia.live.persenter.LoginHelper;
import tv.evvonia.live.view.LoginView;
import tv.evvonia.open.AuthListener;
import tv.evvonia.widget.CountDownButtonHelper;

/**
 * 手机号登录: the SMS code is asked with PhoneSmsControl, the login runs through LoginHelper (user,
 * user info, IM, AV, push alias) and ends in loginSucc / loginFail. Weibo sign-in hands its answer
 * to AuthListener, which logs in through the same helper.
 */
public class LoginPhoneActivity extends BaseActivity implements LoginView {
    EditText phoneView;
    EditText codeView;
    Button getCodeBtn;
    Button loginView;
    CountDownButtonHelper countDown;
    private LoginHelper loginHelper;
    private SsoHandler ssoHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        phoneView = (EditText) findViewById(R.id.phone);
        codeView = (EditText) findViewById(R.id.code);
        getCodeBtn = (Button) findViewById(R.id.get_code);
        loginView = (Button) findViewById(R.id.login);
        // While this countdown runs, the watchers leave the get-code button alone; its getIsStop
        // is what they check before enabling it.
        countDown = new CountDownButtonHelper(getCodeBtn, getString(R.string.login_get_code), 60, 1);
        loginHelper = new LoginHelper(this, this);
        // Both buttons start disabled because both fields start empty; the watchers enable them as
        // text is typed.
        getCodeBtn.setEnabled(false);
        loginView.setEnabled(false);
        phoneView.addTextChangedListener(new PhoneWatcher(this));
        codeView.addTextChangedListener(new CodeWatcher(this));
        // The click only sends the request. The countdown starts on the reply in onEvent, not
        // here, so a refused request never locks the button.
        getCodeBtn.setOnClickListener(v -> new PhoneSmsControl(this).getSms(phoneView.getText().toString(), null));
        loginView.setOnClickListener(v -> loginHelper.xpaiLogin(phoneView.getText().toString(),
                codeView.getText().toString(), this));
        findViewById(R.id.login_weibo).setOnClickListener(v -> {
            // A new SsoHandler is built on each tap, and the field keeps the latest so
            // onActivityResult reaches it.
            ssoHandler = new SsoHandler(this, new AuthInfo(this, "SINA_APP_KEY_PLACEHOLDER",
                    "https://api.weibo.com/oauth2/default.html", "all"));
            ssoHandler.authorize(new AuthListener(this, this));
        });
    }

    @Override
    public void onEvent(ResponseEvent event) {
        // Other reply types, and SMS replies for other screens, are ignored.
        if (event.getTarget() == this && "login_phone_sms".equals(event.getType())) {
            countDown.start();
        }
    }

    /** A refused SMS request, or a refused login that LoginHelper hands back to this screen. */
    public void onEvent(HttpErrorEvent event) {
        if (event.getTarget() == this) {
            loginFail();
        }
    }

    @Override
    public void loginSucc() {
        finish();
    }

    @Override
    public void loginFail() {
        Toast.makeText(this, R.string.login_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The field stays null until the Weibo button has been tapped, so other results pass
        // through untouched.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so the screen is still registered on EventBus while the
        // helper is shut down.
        loginHelper.onDestory();
        super.onDestroy();
    }

    static class PhoneWatcher implements TextWatcher {
        final LoginPhoneActivity activity;

        PhoneWatcher(LoginPhoneActivity loginPhoneActivity) {
            this.activity = loginPhoneActivity;
        }

        public void afterTextChanged(Editable editable) {
            // An empty phone disables both buttons, whatever the code field or countdown hold, and
            // nothing else runs.
            if (this.activity.phoneView.getText().toString().equals("")) {
                this.activity.getCodeBtn.setEnabled(false);
                this.activity.loginView.setEnabled(false);
                return;
            }
            // Get-code is re-enabled only when the countdown is stopped, so typing during it
            // cannot unlock the button early.
            if (this.activity.countDown.getIsStop()) {
                this.activity.getCodeBtn.setEnabled(true);
            }
            // Login needs both fields, and the phone is known to be non-empty at this point.
            if (!this.activity.codeView.getText().toString().equals("")) {
                this.activity.loginView.setEnabled(true);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    static class CodeWatcher implements TextWatcher {
        final LoginPhoneActivity activity;

        CodeWatcher(LoginPhoneActivity loginPhoneActivity) {
            this.activity = loginPhoneActivity;
        }

        /**
         * Mirrors the phone watcher for the code field. An empty code disables only login. Get-code
         * follows the countdown state, and needs a phone as in the phone watcher.
         */
        public void afterTextChanged(Editable editable) {
            if (this.activity.codeView.getText().toString().equals("")) {
                this.activity.loginView.setEnabled(false);
                return;
            }
            if (this.activity.countDown.getIsStop() && !this.activity.phoneView.getText().toString().equals("")) {
                this.activity.getCodeBtn.setEnabled(true);
            }
            // With a code typed and the phone empty, neither button is enabled here; the phone
            // watcher enables login once a number is entered.
            if (!this.activity.phoneView.getText().toString().equals("")) {
                this.activity.loginView.setEnabled(true);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
