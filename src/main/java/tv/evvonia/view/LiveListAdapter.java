/*
 * Adapts live entries to live_item rows. Each row shows the cover, host avatar, name, title,
 * location and a viewer count, plus an embedded ProductListView filled from productMap by live id.
 * The host header opens the host's home page. The cover area either posts a JoinLiveEvent carrying
 * target for a running live or opens playback for any other status. setMap must be called before
 * the list is drawn; setList may change the data at any time.
 */
package tv.evvonia.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.application.XpaiApplication;
import tv.evvonia.R;
import tv.evvonia.activity.PerHomepageActivity;
import tv.evvonia.activity.VideoPlayActivity;
import tv.evvonia.bean.LiveBean;
import tv.evvonia.bean.ProductBean;
import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.busevent.JoinLiveEvent;
import tv.evvonia.im.widgets.CircleImageView;
import tv.evvonia.widget.LiveCoverImageView;

public class LiveListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty so getCount works before setList; setList may also pass null, which getCount
     * and getItem treat as empty.
     */
    private List<LiveBean> list = new ArrayList<LiveBean>();
    /**
     * Products per live id; getView looks every row up in it, so it must be set first.
     */
    private Map<String, ArrayList<ProductBean>> productMap;
    /**
     * Object passed on to each row's product view and to JoinLiveEvent, letting listeners tell
     * which screen raised the event.
     */
    private Object target;

    public LiveListAdapter(Context context, Object target) {
        this.context = context;
        this.target = target;
    }

    public void setList(List<LiveBean> _list) {
        list = _list;
    }

    public void setMap(Map<String, ArrayList<ProductBean>> _map) {
        productMap = _map;
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LiveBean liveBean = (LiveBean) this.getItem(position);
        // Null when the live has no products; the product area is then hidden.
        final ArrayList<ProductBean> productItem = productMap.get(liveBean.getId());
        ViewHolder holder;
        // A ProductListView is created and added only when a row is first inflated; recycled rows
        // reuse it with new data.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.live_item, null);
            holder = new ViewHolder();
            holder.headTop = (RelativeLayout) convertView.findViewById(R.id.head_top);
            holder.imageViewCoverImage = (LiveCoverImageView) convertView.findViewById(R.id.image_view_live_cover_image);
            holder.imageButtonUserLogo = (CircleImageView) convertView.findViewById(R.id.image_btn_user_logo);
            holder.textViewUserName = (TextView) convertView.findViewById(R.id.text_view_user_name);
            holder.textViewLivePraise = (TextView) convertView.findViewById(R.id.text_view_live_praise);
            holder.textViewLiveLocation = (TextView) convertView.findViewById(R.id.text_view_live_location);
            holder.textViewLiveTitle = (TextView) convertView.findViewById(R.id.live_title);
            holder.textViewLiveStatus = (TextView) convertView.findViewById(R.id.live_status);
            holder.productListLayout = (LinearLayout) convertView.findViewById(R.id.product_list);
            holder.productListView = new ProductListView(context, 0);
            holder.productListLayout.addView(holder.productListView);
            holder.frameLayout = (RelativeLayout) convertView.findViewById(R.id.framelayout);
            holder.productLayout = (FrameLayout) convertView.findViewById(R.id.product_layout);

            holder.productListView.setTarget(this.target);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Listeners are rebound on every call because a recycled row now shows a different live.
        holder.headTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                PerHomepageActivity.jumpPerHomePageActivity(context,liveBean.getNickname());
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        holder.productListView.setLiveBean(liveBean);
        holder.productListView.setList(productItem);
        if (productItem != null && productItem.size() > 0) {
            holder.productLayout.setVisibility(View.VISIBLE);
        } else {
            holder.productLayout.setVisibility(View.GONE);
        }


        holder.textViewLiveTitle.setText(liveBean.getSubject());
        // Status "1" means the live is running, so a tap joins it. Any other status opens playback
        // of the recorded live by its id.
        if (liveBean.getStatus().equals("1")) {
            holder.textViewLiveStatus.setText("正在直播");
            holder.frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The owner check compares against the logged-in uid; owners get a toast
                    // instead of joining.
                    if (liveBean.getOwner_id().equals(UserInfoBean.getInstance().getUid())) {
                        Toast.makeText(context, "小酱提醒，您不能进入自己的直播间哦！", Toast.LENGTH_SHORT).show();
                    } else {
                        JoinLiveEvent mJoinLiveEvent = new JoinLiveEvent();
                        mJoinLiveEvent.setTarget(target);
                        mJoinLiveEvent.setmLiveBean(liveBean);
                        EventBus.getDefault().post(mJoinLiveEvent);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            holder.textViewLiveStatus.setText("观看回放");
            holder.frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    VideoPlayActivity.jumpVideoPlayActivity(context, liveBean.getId());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }


        // Both images load through Picasso with the application context, showing default drawables
        // while loading and on error.
        Picasso.with(XpaiApplication.getInstance())
                .load(liveBean.getCoverimage())
                .placeholder(R.drawable.defaultpic)
                .error(R.drawable.defaultpic)
                .into(holder.imageViewCoverImage);
        Picasso.with(XpaiApplication.getInstance())
                .load(liveBean.getHeadimage())
                .placeholder(R.drawable.header_def_img)
                .error(R.drawable.header_def_img)
                .into(holder.imageButtonUserLogo);
        holder.textViewUserName.setText(liveBean.getNickname());
        // A case-insensitive "online" status shows current viewers; any other status shows the
        // total count.
        if (liveBean.getStatus().equalsIgnoreCase("online")) {
            holder.textViewLivePraise.setText(liveBean.getViewernum());
        } else {
            holder.textViewLivePraise.setText(liveBean.getTotalnum());
        }
        holder.textViewLiveLocation.setText(liveBean.getLocation());
        return convertView;
    }

    static class ViewHolder {
        public RelativeLayout headTop;
        public LiveCoverImageView imageViewCoverImage;
        public CircleImageView imageButtonUserLogo;
        public TextView textViewUserName;
        public TextView textViewLivePraise;
        public TextView textViewLiveLocation;
        public TextView textViewLiveTitle;
        public TextView textViewLiveStatus;
        public LinearLayout productListLayout;
        public ProductListView productListView;
        public RelativeLayout frameLayout;
        public FrameLayout productLayout;
    }
}
