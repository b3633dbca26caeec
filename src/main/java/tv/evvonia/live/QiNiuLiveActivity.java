/*
 * Subclasses the base live screen with empty room entry, exit and setup hooks.
 */
package tv.evvonia.live;

public class QiNiuLiveActivity extends BaseLiveActivity {

    @Override
    void enterRoom() {

    }

    @Override
    void exitRoom() {

    }

    @Override
    void initLive() {

    }

}
