package tv.evvonia.activity;

import android.os.Bundle;

import tv.evvonia.R;

/**
 * 精选: the code gives this entry no content source (no request, no list), so it shows the empty state.
 */
public class OptimisedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimised);
    }
}
