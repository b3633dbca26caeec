package tv.evvonia.scheme;

import android.app.Activity;
import android.os.Bundle;

/**
 * Receives the app's own "xpaitv" links (from other apps, and from SchemeUtil.jump for ad taps)
 * and hands them to SchemeService. It shows nothing.
 */
public class SchemeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SchemeService.getInstance().process(getIntent().getDataString());
        finish();
    }
}
