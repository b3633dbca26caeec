/*
 * Receives the Weibo SDK authorization result for an activity. On a valid token it stores the
 * token and then passes the user id, the token and the expiry in seconds to a LoginHelper. That
 * helper is built at construction with the given LoginView. Invalid tokens, cancellation and SDK
 * errors only show a toast.
 */
package tv.evvonia.open;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import tv.evvonia.R;
import tv.evvonia.control.UserControl;
import tv.evvonia.live.persenter.LoginHelper;
import tv.evvonia.live.view.LoginView;

public class AuthListener implements WeiboAuthListener {
    private Activity mActivity;
    private Oauth2AccessToken mAccessToken;
    private LoginHelper loginHelper;

    public AuthListener(Activity activity, LoginView loginView) {
        mActivity = activity;
        // One LoginHelper is made per listener, so every successful callback goes through the same
        // helper and view.
        loginHelper = new LoginHelper(mActivity, loginView);
    }

    @Override
    public void onComplete(Bundle values) {
        // 从 Bundle 中解析 Token
        mAccessToken = Oauth2AccessToken.parseAccessToken(values);
        mAccessToken.getPhoneNum();
        if (mAccessToken.isSessionValid()) {
            // 保存 Token 到 SharedPreferences
            AccessTokenKeeper.writeAccessToken(mActivity, mAccessToken);
            new UserControl(mActivity);
            // The division truncates, so an expiry of 90500 becomes 90 before it is sent as a
            // string.
            long time = mAccessToken.getExpiresTime() / 1000;
            loginHelper.onWeiBoLogin(mAccessToken.getUid(), mAccessToken.getToken(), Long.toString(time), mActivity, mActivity.getString(R.string.tip_login));
            Toast.makeText(mActivity, R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT).show();
        } else {
            // 授权失败，显示返回的 Code（如果有）
            String code = values.getString("code");
            String message = mActivity.getString(R.string.weibosdk_demo_toast_auth_failed);
            // The code is appended only when present and non-empty; a missing code leaves the
            // plain failure message.
            if (!TextUtils.isEmpty(code)) {
                message = message + "\nObtained the code: " + code;
            }
            Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCancel() {
        Toast.makeText(mActivity, R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWeiboException(WeiboException e) {
        // A null exception message is shown as the text null, because string concatenation renders
        // it that way.
        Toast.makeText(mActivity, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
