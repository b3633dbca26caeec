/*
 * A Robolectric test that the push alias follows the signed-in user. LoginHelper's IM login with
 * uid 42 sets the alias to live_42 once the main looper runs, and stopAVSDK clears it to the empty
 * string.
 */
package tv.evvonia.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import cn.jpush.android.api.JPushInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.live.persenter.LoginHelper;
import tv.evvonia.live.view.LoginView;
import tv.evvonia.live.view.LogoutView;

/** The push alias follows the logged-in user: live_<uid> (a release build) after the IM login, none after logout. */
@RunWith(RobolectricTestRunner.class)
public class JPushAliasTest {

    @Test
    public void loginSetsTheUidsAliasAndLogoutClearsIt() {
        Application app = RuntimeEnvironment.getApplication();
        UserInfoBean user = new UserInfoBean();
        user.setUid("42");
        user.setSignature("sig");
        UserInfoBean.setMySelfUserinfo(user);

        new LoginHelper(app, new LoginView() {
            public void loginSucc() {
            }

            public void loginFail() {
            }
        }).imLogin("42", "sig");
        // The alias is set from a callback, so the looper must run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("live_42", JPushInterface.getAlias());

        new LoginHelper(app, new LogoutView() {
            public void logoutSucc() {
            }

            public void logoutFail() {
            }
        }).stopAVSDK();
        // Stopping the AV SDK clears the alias at once, with no looper run.
        assertEquals("", JPushInterface.getAlias());
    }
}
