package tv.evvonia.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import org.xutils.x;

import tv.application.XpaiApplication;
import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.busevent.ResponseEvent;

/**
 * Base of the app's fragments: the view comes from the class's @ContentView (null without one), its
 * @ViewInject fields and @Event methods bound; the fragment receives EventBus events until it is
 * destroyed.
 */
public class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected UserInfoBean myUserInfoBean;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        myUserInfoBean = XpaiApplication.getInstance().getMyUserInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same instance may be created again after a replace(), so it registers only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return x.view().inject(this, inflater, container);
    }

    /**
     * Replies of the controls go to every subscriber; a fragment overrides this and handles those
     * whose target it is.
     */
    public void onEvent(ResponseEvent event) {
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
