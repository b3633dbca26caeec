/*
 * A Robolectric test of CountDownButtonHelper. Starting it disables the button and marks it
 * running, and the text then shows the seconds left. Once the count has run out, the button is
 * enabled again with its original text and the helper reports stopped.
 */
package tv.evvonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.Button;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tv.evvonia.widget.CountDownButtonHelper;

/** The get-code button of the phone login: disabled while it counts down, then back to its text. */
@RunWith(RobolectricTestRunner.class)
public class CountDownButtonHelperTest {

    @Test
    public void countsDownThenEnablesAgain() {
        Application app = RuntimeEnvironment.getApplication();
        Button button = new Button(app);
        button.setText("获取验证码");
        CountDownButtonHelper helper = new CountDownButtonHelper(button, "获取验证码", 60, 1);
        helper.start();
        assertFalse(button.isEnabled());
        assertFalse(helper.getIsStop());
        // After 5.1 s on the paused main looper the text reads 55s; the extra 100 ms keeps the
        // fifth tick from falling just outside the idled span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals("55s", button.getText().toString());
        assertFalse(button.isEnabled());
        // Another 60 s passes well beyond the end of the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(button.isEnabled());
        assertTrue(helper.getIsStop());
        assertEquals("获取验证码", button.getText().toString());
    }
}
