/*
 * Supplies rows for a list of followed users, showing a circular avatar, the nickname and the live
 * count. Tapping a row opens PerHomepageActivity with the user's uid and nickname. When
 * isShowFollow is true, a private-message button also opens a one-to-one chat through
 * ChatActivity.navToChatforResult. setList and setIsShowFollow only store their values, so the
 * list view must be refreshed to apply them.
 */
package tv.evvonia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.TIMConversationType;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import tv.evvonia.R;
import tv.evvonia.activity.PerHomepageActivity;
import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.im.activity.ChatActivity;

public class FollowingAdapter extends BaseAdapter {
    private List<UserInfoBean> list;
    private Context mContext;
    /**
     * Defaults to true, so the message button shows until a caller turns it off.
     */
    private boolean isShowFollow = true;

    public FollowingAdapter(Context _context) {
        this.mContext = _context;

    }

    public void setList(List<UserInfoBean> _list) {
        this.list = _list;
    }

    public void setIsShowFollow(boolean isShow) {
        this.isShowFollow = isShow;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_following,parent,false);
            holder = new ViewHolder();
            holder.headerImageView = (ImageView) convertView.findViewById(R.id.header_img);
            holder.userNameView = (TextView) convertView.findViewById(R.id.user_name);
            holder.liveNumView = (TextView) convertView.findViewById(R.id.live_num);
            holder.privateLetterView = (ImageButton) convertView.findViewById(R.id.private_letter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the visibility because a recycled row may still carry the state of its
        // previous bind.
        if (!isShowFollow){
            holder.privateLetterView.setVisibility(View.GONE);
        }else{
            holder.privateLetterView.setVisibility(View.VISIBLE);
            holder.privateLetterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the user's uid, the C2C conversation type and the head image, all
                    // read at click time from the current list.
                    ChatActivity.navToChatforResult(mContext,list.get(position).getUid(), TIMConversationType.C2C,1,list.get(position).getHeadimage());
                }
            });
        }
        // The listener is set on the whole row on every bind, replacing the one left there by a
        // previous position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext,PerHomepageActivity.class);
                intent.putExtra("uid", list.get(position).getUid());
                intent.putExtra("user_nickname",list.get(position).getNickname());
                mContext.startActivity(intent);
            }

        });

        UserInfoBean bean = list.get(position);
        // Avatars load round and memory cached, and fall back to header_def_img on failure.
        ImageOptions imageOptions = new ImageOptions.Builder()
        		.setFailureDrawableId(R.drawable.header_def_img)
        		.setUseMemCache(true).setCircular(true)
                .setIgnoreGif(false)
                .build();     
        x.image().bind(holder.headerImageView, bean.getHeadimage(),imageOptions);
        holder.userNameView.setText(bean.getNickname());
        // The count is followed by the fixed suffix 个直播, so 5 gives "5个直播".
        holder.liveNumView.setText(bean.getLive_count() + "个直播");

        return convertView;
    }

    static class ViewHolder {
        ImageView headerImageView;
        TextView userNameView;
        TextView liveNumView;
        ImageButton privateLetterView;
    }
}
