/*
 * Resolves the app's launcher activity, starts it under Robolectric, then keeps starting every
 * explicit intent the started activities send, settling the main looper after each start. Once
 * nothing is pending, the last started activity that is not finishing is taken as the screen. Its
 * view tree is printed with ids, bounds and texts, then drawn into a bitmap that is written as
 * PNG. start must run under the Robolectric runner, because the shadows it queries exist only
 * there.
 */
package tv.evvonia.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of starting the app (run by {@link Launcher}, not by Surefire): resolves the
 * launcher activity, starts it, follows the activities it starts, then prints the screen on top
 * (its view tree with texts) and writes it as a PNG (system property launch.screenshot).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        // Makes the intent explicit so that its component names the class to load below; with
        // several launcher activities, only the first match is started.
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);

        List<Activity> started = new ArrayList<>();
        List<Intent> pending = new ArrayList<>();
        pending.add(main);
        while (!pending.isEmpty()) {
            Intent intent = pending.remove(0);
            // Every queued intent carries a component, because intents without one are never
            // queued; asSubclass throws if the class does not extend Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("start " + cls.getName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            started.add(activity);
            settle();
            // All started activities are walked each round, but getNextStartedActivity consumes
            // what it returns, so each intent is queued only once.
            for (Activity each : started) {
                // most recent first: each one is put before the ones it started earlier
                int at = pending.size();
                for (Intent next; (next = shadowOf(each).getNextStartedActivity()) != null; ) {
                    // An intent without a component names no class to load, so it is only logged.
                    if (next.getComponent() != null) {
                        pending.add(at, next);
                    } else {
                        System.out.println("not followed: " + next);
                    }
                }
            }
        }
        // The last activity in start order that is not finishing wins, so a screen that finishes
        // right after starting the next one is passed over.
        Activity top = null;
        for (Activity each : started) {
            if (!each.isFinishing()) {
                top = each;
            }
        }
        System.out.println("screen: " + top.getClass().getName());
        View decor = top.getWindow().getDecorView();
        print(decor, "");

        // With the xhdpi qualifier one dp is two pixels, so a decor filling the 360dp width gives
        // a 720-pixel-wide bitmap; NATIVE graphics mode makes draw put real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        String png = System.getProperty("launch.screenshot", "screenshot.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    /** Runs the main looper until nothing has arrived for a second (replies of the server, images). */
    private static void settle() throws InterruptedException {
        // quietSince moves forward whenever the looper has work, so the loop ends after one second
        // of empty queue or at the 15 s deadline; tasks arriving every 500 ms would keep it
        // running the full 15 s.
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 15000;
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < 1000) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                quietSince = System.currentTimeMillis();
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The pause gives background threads time to post their results to the main looper
            // before the next check.
            Thread.sleep(50);
        }
    }

    /**
     * Prints one line per view, indented two spaces per level of depth: class, id name, on-screen
     * bounds and any non-empty text.
     */
    private static void print(View view, String indent) {
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // An id with no resource entry, such as one made at runtime, makes the lookup
                // throw, so the raw number is printed instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        line.append(' ').append(r.toShortString());
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        // A view that is not VISIBLE is marked and its children are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            System.out.println(line.append(" (hidden)"));
            return;
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
