/*
 * Supplies rows for a list of live broadcasts, each showing a subject, a rounded cover image, a
 * status label and the start date. The label comes from the bean's string fields. Status "1" shows
 * live now; otherwise video_is_ready "0" shows transcoding, and any other value shows the recorded
 * length computed from the begin and end timestamps. setList swaps the backing list, and rows
 * reuse cached views through ViewHolder.
 */
package tv.evvonia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import tv.evvonia.R;
import tv.evvonia.bean.LiveBean;
import tv.evvonia.utils.Util;

public class DemandLiveListAdapter extends BaseAdapter {
    private Context context;
    private List<LiveBean> list = new ArrayList<LiveBean>();

    public DemandLiveListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Holds the caller's list by reference without notifying observers, so the caller refreshes
     * the view after swapping.
     */
    public void setList(List<LiveBean> _list) {
        this.list = _list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveBean liveBean = (LiveBean) getItem(position);
        DemandLiveListAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new DemandLiveListAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.demand_item, null);
            holder.subject = (TextView) convertView.findViewById(R.id.subject);
            holder.label = (TextView) convertView.findViewById(R.id.label);
            holder.createTime = (TextView) convertView.findViewById(R.id.create_time);
            holder.coverimage = (ImageView) convertView.findViewById(R.id.coverimage);
            convertView.setTag(holder);
        } else {
            holder = (DemandLiveListAdapter.ViewHolder) convertView.getTag();
        }
        holder.subject.setText(liveBean.getSubject());
        // The image options are rebuilt on every bind: 2dp corner radius, cropped, memory cached,
        // GIFs allowed, and defaultpic on load failure.
        ImageOptions imageOptions = new ImageOptions.Builder().setRadius(DensityUtil.dip2px(2)).setCrop(true)
                .setFailureDrawableId(R.drawable.defaultpic).setUseMemCache(true).setIgnoreGif(false).build();
        x.image().bind(holder.coverimage, liveBean.getCoverimage(), imageOptions);
        if (liveBean.getStatus().equals("1")) {
            holder.label.setText("正在直播");
        } else {
            switch (liveBean.getVideo_is_ready()) {
                case "0":
                    holder.label.setText("正在转码");
                    break;
                default:
                    // show the duration of the recorded live
                    int beginTs = Integer.parseInt(liveBean.getBegin_ts());
                    int endTs = Integer.parseInt(liveBean.getEnd_ts());
                    // The timestamps are whole seconds parsed as int, so begin 1000 and end 4600
                    // pass 3600 seconds to Util.secToTime.
                    holder.label.setText(Util.secToTime(endTs - beginTs));
                    break;
            }
        }

        // The date shown comes from begin_ts in seconds, so every row needs a numeric begin_ts,
        // whether live or recorded.
        holder.createTime.setText(Util.getDateBySecond(Integer.parseInt(liveBean.getBegin_ts())));

        return convertView;
    }

    static class ViewHolder {
        public ImageView coverimage;
        public TextView subject;
        public TextView label;
        public TextView createTime;
    }
}
