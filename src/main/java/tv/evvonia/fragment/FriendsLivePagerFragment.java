/*
 * Shows the live rooms of followed users in a pull-to-refresh list, with a header row of up to six
 * followed users' avatars and an empty-state view when no lives are listed. Requests go out
 * through RoomControl and RelControl, and their answers come back as ResponseEvent objects to
 * onEvent, which rebuilds the header, the list and the empty view. Touch and scroll movement posts
 * toolbar show and hide events on the default EventBus. Joining a live takes two steps: a
 * JoinLiveEvent stores the chosen LiveBean and asks to enter the room, and a room_enter response
 * starts LiveActivity with that bean's fields.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import tv.evvonia.R;
import tv.evvonia.activity.FollowingActivity;
import tv.evvonia.adapter.FollowingHeaderAdapter;
import tv.evvonia.bean.LiveBean;
import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.busevent.IndexListSlideEvent;
import tv.evvonia.busevent.JoinLiveEvent;
import tv.evvonia.busevent.MainBottomIsVisibleEvent;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.control.RelControl;
import tv.evvonia.control.RoomControl;
import tv.evvonia.live.LiveActivity;
import tv.evvonia.response.LiveListDataResponse;
import tv.evvonia.response.UserListDataResponse;
import tv.evvonia.view.LiveListAdapter;
import tv.evvonia.view.NullContentView;

/**
 * 关注界面
 */
public class FriendsLivePagerFragment extends BaseFragment {
    private static final String TAG = "FriendsLivePagerFragment";
    /**
     * Each follow-list answer replaces this list; only its first six entries are drawn.
     */
    private ArrayList<UserInfoBean> mUserList = new ArrayList<>();
    private NullContentView nullContentView;
    /**
     * Y of the previous touch event, compared with the current one to tell the direction of a
     * move.
     */
    private float lastY = 0;
    /**
     * Makes the very first touch event seed lastY, even if that event is not ACTION_DOWN.
     */
    private boolean isFirstClick = true;
    private PullToRefreshListView mListViewLiveList;
    private View footer;
    /**
     * The header carries the avatar row and opens FollowingActivity on click; it is in the list
     * only while the follow list is non-empty.
     */
    private View header;
    private FollowingHeaderAdapter followingHeaderAdapter;
    private RoomControl roomControl;
    private RelControl relControl;
    /**
     * True while the last list item is on screen; it stops touch moves from hiding or showing the
     * toolbars.
     */
    private boolean isLast = false;

    private LiveListAdapter mLiveVideoInfoAdapter = null;
    /**
     * The list last given to the adapter; the follow-list branch reads it to decide whether the
     * empty view shows.
     */
    private ArrayList<LiveBean> mLiveList = new ArrayList<LiveBean>();
    private LiveBean mLiveBean;

    private boolean isFirst = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        roomControl = new RoomControl(mActivity, this);
        relControl = new RelControl(mActivity, this);
        followingHeaderAdapter = new FollowingHeaderAdapter(mActivity);
        // Both controls get this fragment, and onEvent accepts only events whose target has this
        // class's simple name.
        View view = inflater.inflate(R.layout.live_activity, container, false);

        mListViewLiveList = (PullToRefreshListView) view.findViewById(R.id.list_view_live_list);
        footer = mActivity.getLayoutInflater().inflate(R.layout.follow_null_layout, null, false);
        header = mActivity.getLayoutInflater().inflate(R.layout.following_live_header, null, false);
        // The empty view is shown as a list header rather than a separate view, so it scrolls with
        // the list.
        nullContentView = new NullContentView(mActivity);
        nullContentView.setLogoId(R.drawable.no_people_in_blue);
        nullContentView.setText(getString(R.string.content_no_people));


        mLiveVideoInfoAdapter = new LiveListAdapter(mActivity.getBaseContext(), this);
        mListViewLiveList.setAdapter(mLiveVideoInfoAdapter);


        // Pull-down reloads both the follow list and the lives; pull-up reloads only the lives. In
        // both cases the indicator stops when the live-list answer arrives, because only that
        // branch calls onRefreshComplete.
        mListViewLiveList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                relControl.getFollowing();
                roomControl.getLiveFriends();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                roomControl.getLiveFriends();
            }
        });
        mListViewLiveList.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN reseeds lastY, so a new gesture is measured from where the finger
                // lands, not from where the last gesture ended.
                if (isFirstClick || event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastY = event.getY();
                    isFirstClick = false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        final float moveY = event.getY();
                        Log.e("moveY_START", moveY + "");

                        if (!isLast) {
                            // Only moves larger than 3 px between two events count: finger moving
                            // up hides the toolbars, moving down shows them. lastY is seeded where
                            // each gesture starts.
                            if (moveY - lastY < -3) {
                                up();
                            } else if (moveY - lastY > 3) {
                                down();
                            }
                        }

                        // lastY is updated on every move, so each comparison covers only the
                        // distance since the previous event: 100 to 95 is -5 and hides, while 100
                        // to 98 is -2 and does nothing.
                        lastY = moveY;
                        break;
                }
                // Returns false so the list still scrolls and pull-to-refresh still sees the
                // touches.
                return false;
            }
        });
        mListViewLiveList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // When the last item is visible, for example positions 8 to 11 of 12 (8 + 4 >=
                // 12), the toolbars are shown and isLast blocks hiding until the list scrolls
                // back.
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    down();
                    isLast = true;
                } else {
                    isLast = false;
                }
            }
        });

        // First load on creation; the answers fill the header and the list through onEvent.
        roomControl.getLiveFriends();
        relControl.getFollowing();


        return view;
    }

    /**
     * Posts the hide type on both event classes, so subscribers of either one receive it.
     */
    public void up() {

        IndexListSlideEvent indexListSlideEvent = new IndexListSlideEvent();
        MainBottomIsVisibleEvent mainEvent = new MainBottomIsVisibleEvent();
        indexListSlideEvent.setType("action_index_toolbar_hiden");
        mainEvent.setType("action_index_toolbar_hiden");
        EventBus.getDefault().post(indexListSlideEvent);
        EventBus.getDefault().post(mainEvent);

    }

    /**
     * Same as up, but with the show type.
     */
    public void down() {

        IndexListSlideEvent indexListSlideEvent = new IndexListSlideEvent();
        MainBottomIsVisibleEvent mainEvent = new MainBottomIsVisibleEvent();
        indexListSlideEvent.setType("action_index_toolbar_show");
        mainEvent.setType("action_index_toolbar_show");
        EventBus.getDefault().post(indexListSlideEvent);
        EventBus.getDefault().post(mainEvent);
    }

    @Override
    public void onEvent(ResponseEvent event) {
        // Compares class simple names, so events aimed at another screen are ignored.
        if (event.getTarget().getClass().getSimpleName().equals(TAG)) {
            switch (event.getType()) {
                case "rel_follow_list":
                    // Both headers are removed first so an answer never leaves a stale or doubled
                    // header; each is added back below only when needed.
                    mListViewLiveList.getRefreshableView().removeHeaderView(header);
                    mListViewLiveList.getRefreshableView().removeHeaderView(nullContentView);
                    UserListDataResponse userResponse = (UserListDataResponse) event.getContent();
                    mUserList = userResponse.getData();
                    if (null != mUserList && mUserList.size() > 0) {
                        int mUserListNum;

                        // Caps the avatar row at six; with 9 users only indices 0 to 5 are drawn.
                        if (mUserList.size() > 6) {
                            mUserListNum = 6;
                        } else {
                            mUserListNum = mUserList.size();
                        }

                        RelativeLayout headerImgListView = (RelativeLayout) header.findViewById(R.id.header_img_list);
                        // The avatars of an earlier answer go; this answer's take their place.
                        headerImgListView.removeAllViews();

                        // Runs from the highest index down, with rightMargin i*70 on 100 px views,
                        // so each avatar overlaps the next by 30 px. With six users the margins go
                        // 350, 280, and so on down to 0, and user 0 is added last, at the right
                        // edge, where it is drawn on top.
                        for (int i = mUserListNum - 1; i >= 0; i--) {
                            ImageView imageView = new ImageView(mActivity);
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(100, 100);

                            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            lp.addRule(RelativeLayout.CENTER_VERTICAL);
                            lp.rightMargin = i * 70;
                            imageView.setLayoutParams(lp);

                            ImageOptions imageOptions = new ImageOptions.Builder()
                                    .setFailureDrawableId(R.drawable.header_def_img)
                                    .setUseMemCache(true).setCircular(true)
                                    .setIgnoreGif(false).build();

                            imageView.setPadding(3, 3, 3, 3);
                            imageView.setBackgroundResource(R.drawable.dot_border_background);

                            x.image().bind(imageView, mUserList.get(i).getHeadimage(), imageOptions);

                            headerImgListView.addView(imageView);

                        }
                        // A click anywhere on the header opens the full following list.
                        header.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                startActivity(new Intent(mActivity, FollowingActivity.class));
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                        mListViewLiveList.getRefreshableView().addHeaderView(header);
                    }


                    // The empty view's height is the list's height minus the header's, both taken
                    // from the last layout pass, so it fills the space below the header.
                    if (null == mLiveList || mLiveList.size() == 0) {
                        mListViewLiveList.getRefreshableView().removeHeaderView(nullContentView);
                        nullContentView.setMinimumHeight(mListViewLiveList.getMeasuredHeight() - header.getMeasuredHeight());
                        mListViewLiveList.getRefreshableView().addHeaderView(nullContentView);
                    } else {
                        mListViewLiveList.getRefreshableView().removeHeaderView(nullContentView);
                    }
                    break;
                case "room_live_list":
                    mListViewLiveList.getRefreshableView().removeHeaderView(nullContentView);
                    LiveListDataResponse response = (LiveListDataResponse) event.getContent();
                    // A new result replaces the adapter's list and product map and ends the
                    // refresh indicator; with no lives the empty state shows.
                    mLiveList = response.getData().getLives();
                    mLiveVideoInfoAdapter.setList(mLiveList);
                    mLiveVideoInfoAdapter.setMap(response.getData().getProducts());
                    mLiveVideoInfoAdapter.notifyDataSetChanged();
                    mListViewLiveList.onRefreshComplete();

                    if (null != mLiveList && mLiveList.size() > 0) {
                        mListViewLiveList.getRefreshableView().removeHeaderView(nullContentView);

                    } else {
                        mListViewLiveList.getRefreshableView().removeHeaderView(nullContentView);
                        nullContentView.setMinimumHeight(mListViewLiveList.getMeasuredHeight() - header.getMeasuredHeight());
                        mListViewLiveList.getRefreshableView().addHeaderView(nullContentView);
                    }
                    // Drops the footer whenever the list has any footer.
                    if (mListViewLiveList.getRefreshableView().getFooterViewsCount() > 0) {
                        mListViewLiveList.getRefreshableView().removeFooterView(footer);
                    }

                    break;
                case "room_enter":
                    // Reads the bean stored by the JoinLiveEvent handler; type is passed as 2.
                    startActivity(new Intent(mActivity, LiveActivity.class)
                            .putExtra("roomnum", LiveBean.getNowLiveBean().getRoomnum())
                            .putExtra("type", 2)
                            .putExtra("selfIdentifier", LiveBean.getNowLiveBean().getOwner_id())
                            .putExtra("groupid", LiveBean.getNowLiveBean().getGroupid())
                            .putExtra("live_id", LiveBean.getNowLiveBean().getId())
                            .putExtra("praisenum", LiveBean.getNowLiveBean().getTotalnum()));
                    break;
            }
        }
    }

    public void onEvent(JoinLiveEvent event) {
        if (event.getTarget().getClass().getSimpleName().equals(TAG)) {
            // The bean is stored before enterRoom, so the room_enter branch finds it when the
            // answer comes.
            LiveBean.setNowLiveBean(event.getmLiveBean());
            roomControl.enterRoom(event.getmLiveBean().getId());
        }
    }

    @Override
    public void onDestroy() {
        // Only the base class's teardown runs here.
        super.onDestroy();
    }

}
