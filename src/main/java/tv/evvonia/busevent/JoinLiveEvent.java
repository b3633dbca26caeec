/*
 * Holds one LiveBean reference, stored by the setter and returned unchanged by the getter.
 */
package tv.evvonia.busevent;

import tv.evvonia.bean.LiveBean;

/*
进入直播间时发出的广播
 */
public class JoinLiveEvent extends BaseEvent {
    /**
     * Null until setmLiveBean is called.
     */
    private LiveBean mLiveBean;

    public LiveBean getmLiveBean() {
        return mLiveBean;
    }

    public void setmLiveBean(LiveBean mLiveBean) {
        this.mLiveBean = mLiveBean;
    }
}
