/*
 * Runs the home list of live rooms, with an optional advertisement slideshow header and a
 * placeholder header shown when no rooms come back. RoomControl and ConfigControl fetch the live
 * list and the ads; their replies arrive through onEvent, which rebuilds the adapter data and the
 * headers. Touch and scroll callbacks post paired show/hide events over EventBus so other screens
 * can toggle their toolbar and bottom bar. Joining a room takes two steps: a JoinLiveEvent stores
 * the chosen LiveBean and asks to enter, and the later "room_enter" reply launches LiveActivity
 * from that stored bean.
 */
package tv.evvonia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import tv.evvonia.R;
import tv.evvonia.adapter.AdAdapter;
import tv.evvonia.bean.AdBean;
import tv.evvonia.bean.LiveBean;
import tv.evvonia.busevent.IndexListSlideEvent;
import tv.evvonia.busevent.JoinLiveEvent;
import tv.evvonia.busevent.MainBottomIsVisibleEvent;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.control.ConfigControl;
import tv.evvonia.control.RoomControl;
import tv.evvonia.live.LiveActivity;
import tv.evvonia.response.AdDataResponse;
import tv.evvonia.response.LiveListDataResponse;
import tv.evvonia.view.LiveListAdapter;
import tv.evvonia.view.NullContentView;
import tv.evvonia.view.SlideShowView;

public class MainPagerFragment extends BaseFragment {
    private PullToRefreshListView mListViewLiveList;
    private NullContentView nullContentView;
    private SlideShowView slideshowView;
    private LiveListAdapter mLiveVideoInfoAdapter = null;
    private AdAdapter adAdapter;
    private ArrayList<LiveBean> mLiveList = new ArrayList<LiveBean>();
    private ArrayList<AdBean> mAdList=new ArrayList<AdBean>();
    private RoomControl roomControl;
    private ConfigControl configControl;
    private View header;
    private static final String TAG = "MainPagerFragment";

    private boolean isFirst = true;

    private int mLastMotionY;
    private int mListViewFirstItem = 0;
    private int mScreenY = 0;
    /**
     * This is the Y position of the previous touch event. Each move is compared with it to tell an
     * upward drag from a downward one.
     */
    private float lastY = 0;

    /**
     * This ensures lastY is seeded from the very first touch event, so the first move is not
     * compared against 0.
     */
    private boolean isFirstClick = true;
    /**
     * This is true while the last row is on screen. In that state, touch-driven hide/show is
     * skipped, and onScroll keeps the bars shown.
     */
    private boolean isLast=false;

    public MainPagerFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.live_activity, container, false);
        header=mActivity.getLayoutInflater().inflate(R.layout.index_header_ab,null,false);
        roomControl=new RoomControl(mActivity,this);
        configControl=new ConfigControl(mActivity,this);
        nullContentView=new NullContentView(mActivity);
        nullContentView.setText(getString(R.string.content_no_video));
        nullContentView.setLogoId(R.drawable.no_video_in_blue);
        mListViewLiveList = (PullToRefreshListView) view.findViewById(R.id.list_view_live_list);
        mLiveVideoInfoAdapter = new LiveListAdapter(mActivity.getBaseContext(),this);
        mListViewLiveList.setAdapter(mLiveVideoInfoAdapter);
        mListViewLiveList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down reloads both the room list and the ads, so the slideshow header is
                // rebuilt too.
                roomControl.getLiveTop();
                configControl.getAd();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up fetches the same list again. The "room_live_list" handler replaces the
                // list rather than appending to it.
                roomControl.getLiveTop();
            }
        });
        mListViewLiveList.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first event ever seen seeds lastY. After that, lastY is updated at the
                // end of each move.
                if (isFirstClick) {
                    lastY = event.getY();
                    isFirstClick = false;
                }
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        float moveY = event.getY();
                        Log.e("moveY_START", moveY + "");
                        if(!isLast) {
                            // Moves of 3 pixels or less count as jitter and are ignored. For
                            // example, with lastY 500 and moveY 490 the difference is -10, which
                            // calls up() to hide the bars; with moveY 505 the difference is 5,
                            // which calls down().
                            if (moveY - lastY < -3) {
                                up();
                            } else if (moveY - lastY > 3) {
                                down();
                            }
                        }
                        lastY = moveY;
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the ListView still scrolls and
                // handles clicks normally.
                return false;
            }

        });
        mListViewLiveList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The end is reached when the visible rows cover the last item. For example,
                // firstVisibleItem 5 plus 6 visible rows equals a total of 11, so down() is posted
                // on every scroll callback at the end, and isLast blocks the touch handler from
                // hiding the bars again.
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    down();
                    isLast=true;
                }else
                    isLast = false;
            }
        });

        roomControl.getLiveTop();
        configControl.getAd();
        return view;
    }
    /**
     * Posts the same hide type on two event classes, one for the list's toolbar listener and one
     * for the main bottom bar.
     */
    public void up(){
        IndexListSlideEvent event = new IndexListSlideEvent();
        MainBottomIsVisibleEvent mainEvent = new MainBottomIsVisibleEvent();
        event.setType("action_index_toolbar_hiden");
        mainEvent.setType("action_index_toolbar_hiden");
        EventBus.getDefault().post(event);
        EventBus.getDefault().post(mainEvent);
    }
    /**
     * The mirror of up(): it posts the show type on both event classes.
     */
    public void down(){
        IndexListSlideEvent event = new IndexListSlideEvent();
        MainBottomIsVisibleEvent mainEvent = new MainBottomIsVisibleEvent();
        event.setType("action_index_toolbar_show");
        mainEvent.setType("action_index_toolbar_show");
        EventBus.getDefault().post(event);
        EventBus.getDefault().post(mainEvent);
    }

    @Override
    public void onEvent(ResponseEvent event) {
        if (!event.getTarget().getClass().getSimpleName().equals(TAG)) {
            return;
        }
        switch (event.getType()) {
            case "room_live_list":
                // The placeholder is removed first so it is not left above freshly loaded rows. It
                // may be added back below if the list is empty.
                mListViewLiveList.getRefreshableView().removeHeaderView(nullContentView);
                LiveListDataResponse response = (LiveListDataResponse) event.getContent();
                // The whole list is replaced by the response's lives, and the products map is
                // passed to the adapter alongside it.
                mLiveList=response.getData().getLives();
                mLiveVideoInfoAdapter.setList(mLiveList);
                mLiveVideoInfoAdapter.setMap(response.getData().getProducts());
                mLiveVideoInfoAdapter.notifyDataSetChanged();
                mListViewLiveList.onRefreshComplete();
                if (mLiveList != null && mLiveList.size() > 0) {
                    mListViewLiveList.getRefreshableView().removeHeaderView(nullContentView);
                }else {
                    // Removing before adding keeps at most one placeholder header, even when
                    // several empty responses arrive in a row.
                    mListViewLiveList.getRefreshableView().removeHeaderView(nullContentView);
                    mListViewLiveList.getRefreshableView().addHeaderView(nullContentView);
                }
                break;
            case "room_enter":
                // The room fields are read from the bean saved by the JoinLiveEvent handler. This
                // case therefore depends on that handler having run first; the extra "type" is
                // always 2.
                startActivity(new Intent(mActivity, LiveActivity.class)
                        .putExtra("roomnum", LiveBean.getNowLiveBean().getRoomnum())
                        .putExtra("type", 2)
                        .putExtra("selfIdentifier", LiveBean.getNowLiveBean().getOwner_id())
                        .putExtra("groupid", LiveBean.getNowLiveBean().getGroupid())
                        .putExtra("live_id", LiveBean.getNowLiveBean().getId())
                        .putExtra("praisenum", LiveBean.getNowLiveBean().getTotalnum())
                );
                break;
            case "ad_list":
                // Both headers are taken off so that they can be re-added in a fixed order: the ad
                // header first, then the placeholder if the list is empty. Without this, each
                // refresh would stack another header.
                mListViewLiveList.getRefreshableView().removeHeaderView(header);
                mListViewLiveList.getRefreshableView().removeHeaderView(nullContentView);
                AdDataResponse adResponse = (AdDataResponse) event.getContent();
                if(adResponse!=null) {
                    mAdList = adResponse.getData();
                    if(mAdList!=null&&mAdList.size()>0) {
                        slideshowView = (SlideShowView) header.findViewById(R.id.grid_view);
                        // The ad header is added only when the ad list is non-empty, and it is
                        // added as a selectable header. The slideshow is then filled with the ads
                        // and laid out against the activity.
                        mListViewLiveList.getRefreshableView().addHeaderView(header, null, true);
                        slideshowView.initData(mAdList);
                        slideshowView.initUI(mActivity);
                        mLiveVideoInfoAdapter.notifyDataSetChanged();
                    }
                    if (mLiveList != null && mLiveList.size() > 0) {
                        mListViewLiveList.getRefreshableView().removeHeaderView(nullContentView);
                    }else {
                        mListViewLiveList.getRefreshableView().removeHeaderView(nullContentView);
                        mListViewLiveList.getRefreshableView().addHeaderView(nullContentView);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the chosen room as the current LiveBean before requesting entry, because the
     * "room_enter" response reads its details from there.
     */
    public void onEvent(JoinLiveEvent event) {
        if (!event.getTarget().getClass().getSimpleName().equals(TAG)) {
            return;
        }
        LiveBean.setNowLiveBean(event.getmLiveBean());
        roomControl.enterRoom(event.getmLiveBean().getId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
