/*
 * Adds both fragments to the same container once, then switches between them by hiding one and
 * showing the other. Each fragment therefore keeps its views and state while it is not shown. The
 * tabs' selected states mirror which fragment is visible. The bottom bar's visibility follows
 * MainBottomIsVisibleEvent from the event bus.
 */
package tv.evvonia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import tv.evvonia.R;
import tv.evvonia.busevent.MainBottomIsVisibleEvent;
import tv.evvonia.fragment.PersonalCenterFragment;
import tv.evvonia.fragment.ProgramListFragment;

/**
 * The main screen: the live lists (ProgramListFragment) and the personal center, switched by the
 * bottom bar, which the lists hide while the user scrolls on and show again.
 */
public class MainActivity extends BaseActivity {
    private ProgramListFragment programListFragment;
    private PersonalCenterFragment personalCenterFragment;
    private View bottomBar;
    private View homeTab;
    private View meTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bottomBar = findViewById(R.id.main_bottom);
        homeTab = findViewById(R.id.main_tab_home);
        meTab = findViewById(R.id.main_tab_me);
        programListFragment = new ProgramListFragment();
        personalCenterFragment = new PersonalCenterFragment();
        // Both fragments sit in main_content together; without the showTab call below, both would
        // be shown on top of each other.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, programListFragment)
                .add(R.id.main_content, personalCenterFragment)
                .commit();
        homeTab.setOnClickListener(v -> showTab(true));
        meTab.setOnClickListener(v -> showTab(false));
        showTab(true);
    }

    private void showTab(boolean home) {
        homeTab.setSelected(home);
        meTab.setSelected(!home);
        Fragment shown = home ? programListFragment : personalCenterFragment;
        Fragment hidden = home ? personalCenterFragment : programListFragment;
        // Hide and show go into one transaction, so the visible fragment changes in a single
        // commit.
        getSupportFragmentManager().beginTransaction().hide(hidden).show(shown).commit();
    }

    public void onEvent(MainBottomIsVisibleEvent event) {
        // Only the "action_index_toolbar_hiden" type hides the bar; any other type shows it.
        bottomBar.setVisibility("action_index_toolbar_hiden".equals(event.getType()) ? View.GONE : View.VISIBLE);
    }
}
