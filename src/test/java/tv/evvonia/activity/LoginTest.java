/*
 * Tests phone login by setting LoginPhoneActivity's fields directly and reading the SMS code that
 * the fake server recorded. The login and loggedIn helpers are static, so PersonalCenterTest
 * reuses them to get a logged-in app. After a login the test checks every place the user ends up:
 * the "userInfo" preferences, the TIM login user, the JPush alias and the nickname on the main
 * screen. Logging out and being forced offline must clear these again. Each test starts its own
 * ServerRule.
 */
package tv.evvonia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import com.tencent.TIMManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.cookie.DbCookieStore;

import apiserver.User;
import tv.evvonia.R;
import tv.evvonia.ServerRule;
import tv.evvonia.bean.UserInfoBean;

/** Phone login with an SMS code, its buttons, log out and forced offline. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * PersonalCenterTest creates a server user with this number in advance, so that logging in
     * finds that user.
     */
    static final String PHONE = "13800138000";

    @Rule public ServerRule api = new ServerRule();

    /** Asks a code on the login screen and logs in with it (or with a wrong one); returns the screen. */
    static LoginPhoneActivity login(ServerRule api, boolean rightCode) {
        LoginPhoneActivity login = Robolectric.setupActivity(LoginPhoneActivity.class);
        login.phoneView.setText(PHONE);
        login.getCodeBtn.performClick();
        // The get-code button becomes disabled once the request is sent and the countdown runs;
        // only then does smsCodes hold the code.
        ServerRule.await(() -> !login.getCodeBtn.isEnabled());
        String code = api.server.state.smsCodes.get(PHONE).code;
        // A wrong code is built by putting "x" in front of the real one, e.g. "123456" becomes
        // "x123456", so it can never match.
        login.codeView.setText(rightCode ? code : "x" + code);
        login.loginView.performClick();
        return login;
    }

    /** Logs in through the login screen as the app does and returns the server's user. */
    static User loggedIn(ServerRule api) {
        LoginPhoneActivity login = login(api, true);
        ServerRule.await(login::isFinishing);
        // Finds the server user by mobile number; get throws if the login created no such user.
        return api.server.state.users.values().stream().filter(u -> PHONE.equals(u.mobile)).findFirst().get();
    }

    @Test
    public void smsCodeThenLoginCachesTheUserLogsInImAndShowsTheNickname() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // without a user, the personal center's avatar leads to the login
        main.findViewById(R.id.header_img).performClick();
        // create alone is enough for the profile screen to send a user with no login on to the
        // login screen.
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(main).getNextStartedActivity()).create().get();
        assertEquals(LoginPhoneActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        User user = loggedIn(api);
        Context app = RuntimeEnvironment.getApplication();
        // The uid is cached in the "userInfo" preferences; mode 0 is MODE_PRIVATE.
        assertEquals(user.uid, app.getSharedPreferences("userInfo", 0).getString("uid", ""));
        assertEquals(user.uid, TIMManager.getInstance().getLoginUser());
        // Only the alias's ending is checked: an underscore followed by the uid.
        assertTrue(JPushInterface.getAlias().endsWith("_" + user.uid));
        // The main screen was created before the login and must show the nickname afterwards.
        assertEquals(user.nickname, ((TextView) main.findViewById(R.id.nikceName)).getText().toString());
    }

    @Test
    public void wrongCodeFailsOnTheScreen() {
        login(api, false);
        // The login reply comes asynchronously, so the test waits for a toast before checking that
        // no uid was stored.
        ServerRule.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_fail), ShadowToast.getTextOfLatestToast());
        assertEquals("", UserInfoBean.getInstance().getUid());
    }

    @Test
    public void buttonsNeedPhoneAndCodeAndWaitForTheCountdown() {
        LoginPhoneActivity login = Robolectric.setupActivity(LoginPhoneActivity.class);
        // With both fields empty neither button is enabled.
        assertFalse(login.getCodeBtn.isEnabled() || login.loginView.isEnabled());
        login.phoneView.setText(PHONE);
        assertTrue(login.getCodeBtn.isEnabled());
        assertFalse(login.loginView.isEnabled());
        login.codeView.setText("123456");
        assertTrue(login.loginView.isEnabled());
        // A running countdown keeps the get-code button off even with a valid number, while login
        // needs only a phone number and a code.
        login.countDown.start();
        login.phoneView.setText("");
        assertFalse(login.getCodeBtn.isEnabled() || login.loginView.isEnabled());
        login.phoneView.setText(PHONE);
        assertFalse(login.getCodeBtn.isEnabled());
        assertTrue(login.loginView.isEnabled());
    }

    @Test
    public void logoutClearsTheUserAndTheCookies() {
        loggedIn(api);
        assertFalse(DbCookieStore.INSTANCE.getCookies().isEmpty());
        UserInfoActivity info = Robolectric.setupActivity(UserInfoActivity.class);
        info.findViewById(R.id.logout).performClick();
        // Runs the work that the logout posted to the main looper before checking its effects.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(info.isFinishing());
        assertEquals("", UserInfoBean.getInstance().getUid());
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).getString("uid", ""));
        // The cookie store must be empty, so later requests carry no session.
        assertTrue(DbCookieStore.INSTANCE.getCookies().isEmpty());
        assertEquals("", TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void forcedOfflineLogsOutAndReturnsToLogin() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        loggedIn(api);
        // The server forcing this user offline must finish the main screen and open the login
        // screen.
        TIMManager.getInstance().forceOffline();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertEquals("", UserInfoBean.getInstance().getUid());
        Intent next = shadowOf(main.getApplication()).getNextStartedActivity(); // the latest, on top of the main screen
        assertEquals(LoginPhoneActivity.class.getName(), next.getComponent().getClassName());
    }
}
