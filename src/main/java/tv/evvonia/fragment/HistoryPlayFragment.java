/*
 * Shows a paged list of one user's recorded broadcasts, whose uid comes from the fragment
 * arguments. RoomControl requests pages by cursor: "0" asks for the first page, and a pull-up
 * sends the id of the last loaded item. Responses come back through onEvent, and the isFirst flag
 * decides whether the page replaces the list or is appended to it. Tapping a row opens
 * VideoPlayActivity only when the video is ready; otherwise a toast is shown.
 */
package tv.evvonia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import tv.evvonia.R;
import tv.evvonia.activity.VideoPlayActivity;
import tv.evvonia.adapter.DemandLiveListAdapter;
import tv.evvonia.bean.LiveBean;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.control.RoomControl;
import tv.evvonia.response.LiveListResponse;

public class HistoryPlayFragment extends BaseFragment {
    private PullToRefreshListView mListViewLiveList;
    private DemandLiveListAdapter mLiveVideoInfoAdapter = null;
    private ArrayList<LiveBean> mLiveList = new ArrayList<LiveBean>();
    private String uid;
    private static final String TAG = "HistoryPlayFragment";
    private RoomControl roomControl;
    private LiveBean mLiveBean;
    /**
     * When true, the next response replaces mLiveList; when false, it is appended. A pull-down
     * sets it to true, and a pull-up on a non-empty list sets it to false.
     */
    private boolean isFirst = true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        uid = getArguments().getString("uid");
        roomControl=new RoomControl(mActivity,this);
        View view = inflater.inflate(R.layout.demand_list, container, false);
        mListViewLiveList = (PullToRefreshListView) view.findViewById(R.id.demand_list);
        // This first request is sent before the adapter is attached. The result arrives later
        // through onEvent, which by then can use the adapter.
        roomControl.getLiveVodUser(uid, "0");
        mLiveVideoInfoAdapter = new DemandLiveListAdapter(mActivity.getBaseContext());
        mListViewLiveList.setAdapter(mLiveVideoInfoAdapter);
        mListViewLiveList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isFirst = true;
                roomControl.getLiveVodUser(uid, "0");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 列表为空时从头加载
                if (mLiveList == null || mLiveList.isEmpty()) {
                    roomControl.getLiveVodUser(uid, "0");
                    return;
                }
                isFirst = false;
                // The cursor is the id of the last loaded item. For example, if the last item's id
                // is "57", this calls getLiveVodUser(uid, "57"), and the response is appended
                // because isFirst was just set to false.
                LiveBean liveBean=mLiveList.get(mLiveList.size()-1);
                roomControl.getLiveVodUser(uid, liveBean.getId());
            }
        });
        mListViewLiveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The pull-to-refresh list counts its refresh header as row 0, so the tapped row
                // at position N maps to mLiveList index N-1. Only readiness values "1" and "2"
                // open the player.
                switch (mLiveList.get(position-1).getVideo_is_ready()){
                    case "1":
                    case "2":
                        startActivity(new Intent(mActivity, VideoPlayActivity.class).putExtra("live_id",mLiveList.get(position-1).getId()));
                        break;
                    default:
                        Toast.makeText(mActivity,"小酱正在努力转码中,请稍后再试！",Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
        return view;
    }


    @Override
    public void onEvent(ResponseEvent event) {
        // Responses are broadcast to every fragment, so this one only handles events whose
        // target's simple class name equals TAG. Renaming the class without changing TAG would
        // silently drop every response.
        if (!event.getTarget().getClass().getSimpleName().equals(TAG)) {
            return;
        }
        switch (event.getType()) {
            case "live_vod_user":
                LiveListResponse response = (LiveListResponse) event.getContent();
                if (response.getData() != null) {
                    // The first page replaces the list; a pull-up page is appended to it.
                    if (isFirst) {
                        // The response's list becomes mLiveList itself, so later appends mutate
                        // the same object that the adapter was given.
                        mLiveList = response.getData();
                    } else {
                        mLiveList.addAll(response.getData());
                    }
                    mLiveVideoInfoAdapter.setList(mLiveList);
                    mLiveVideoInfoAdapter.notifyDataSetChanged();
                }
                // This runs even when the data is null, so the refresh indicator always stops.
                mListViewLiveList.onRefreshComplete();
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
