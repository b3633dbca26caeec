/*
 * List adapter for a chat message stream. It reads ChatItem entries from the caller's list, and
 * getItemViewType sorts each one as a red packet, a sent text or a received text. getView builds
 * or recycles a row for that type. Sent and received texts share one row layout: the sender name
 * comes first, coloured, then the message text. Red packet rows show only the item's name. View
 * holders stored as row tags let recycled rows skip repeated findViewById lookups.
 */
package tv.evvonia.tencent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tv.application.XpaiApplication;
import tv.evvonia.R;
import tv.evvonia.bean.ChatItem;
import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.tencent.control.MemberInfo;
import tv.evvonia.utils.MessageUtil;
import tv.evvonia.utils.StringUtils;

public class ChatMsgListAdapter extends BaseAdapter {

    private static String TAG = ChatMsgListAdapter.class.getSimpleName();

    /**
     * These three values are the only ones getItemViewType returns, and getView switches on them.
     */
    public static final int TYPE_TEXT_SEND = 0;//文本发送
    public static final int TYPE_TEXT_RECV = 1;//文本接收
    public static final int TYPE_RED_PACKET = 2;

    /**
     * ListView needs every type index to fall below this count; the returned types 0 to 2 do.
     */
    private static final int ITEMCOUNT = 9;// 消息类型的总数

    /**
     * Kept as the caller's own list rather than a copy, so changes the caller makes show up after
     * notifyDataSetChanged.
     */
    private List<ChatItem> listMessage = null;
    private LayoutInflater inflater;
    private Context context;
    private UserInfoBean myselfInfo;
    private MemberInfo host;
    /**
     * Overwritten on each getView call and used only within that call, so it holds no state
     * between rows.
     */
    private ViewHolder holder;
    private LinearLayout layout;
    private RedPacketViewHolder redPacketViewHolder;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    private Timer mTimer;
    private TimerTask mTimerTask;

    private XpaiApplication mXpaiApplication;

    public ChatMsgListAdapter(Context context, List<ChatItem> objects, UserInfoBean myself) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The reference is stored without a null check, and getCount would fail on a null list.
        listMessage = objects;
        myselfInfo = myself;
        host = new MemberInfo();
    }

    @Override
    public int getCount() {
        return listMessage.size();
    }

    @Override
    public Object getItem(int position) {
        return listMessage.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        ChatItem entity = listMessage.get(position);
        // The red packet check comes first, so a red packet the user sent still gets the red
        // packet row, not the sent-text row.
        if (entity.getType().equals(MessageUtil.SPChatMsgTypeRedPacket)) {
            return TYPE_RED_PACKET;
        } else if (entity.getIsSelf()) {
            return TYPE_TEXT_SEND;
        }
        return TYPE_TEXT_RECV;
    }

    @Override
    public int getViewTypeCount() {
        return ITEMCOUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatItem entity = listMessage.get(position);

        // ListView only hands back a convertView made for the same view type, so the tag cast in
        // each branch matches the holder stored there.
        switch (getItemViewType(position)) {
            case TYPE_TEXT_SEND:
            case TYPE_TEXT_RECV:
                if (convertView == null) {
                    holder = new ViewHolder();
                    // Sent and received messages both inflate chat_item_left, so they look the
                    // same; the type split only keeps the two holder kinds apart.
                    layout = (LinearLayout) inflater.inflate(
                            R.layout.chat_item_left, null);
                    holder.text = (TextView) layout.findViewById(R.id.tv_chatcontent);
                    holder.sendName = (TextView) layout.findViewById(R.id.tv_chat_send_name);
                    layout.setTag(holder);
                    convertView = layout;
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // With name "Ann" and content "hi" this builds "Ann  hi". The span below then
                // colours characters 0 to 3, which is just "Ann", in #00cdd4.
                String text = entity.getName() + "  " + entity.getTextContent();

                holder.text.setText(StringUtils.getClickableSpan(text, 0, entity.getName().length(), "#00cdd4"));
                break;
            case TYPE_RED_PACKET:
                if (convertView == null) {
                    redPacketViewHolder = new RedPacketViewHolder();
                    layout = (LinearLayout) inflater.inflate(
                            R.layout.chat_item_red_packet, null);
                    redPacketViewHolder.text = (TextView) layout.findViewById(R.id.redPacketText);
                    layout.setTag(redPacketViewHolder);
                    convertView = layout;
                } else {
                    redPacketViewHolder = (RedPacketViewHolder) convertView.getTag();
                }

                // A red packet row shows the item's name, not any text content.
                redPacketViewHolder.text.setText(entity.getName());
                break;
            default:
                break;
        }
        return convertView;
    }


    /**
     * Tag for red packet rows; it holds only the label view.
     */
    class RedPacketViewHolder {
        public TextView text;
    }

    /**
     * Tag for text rows; it holds the message view and the sender name view.
     */
    class ViewHolder {
        public TextView text;
        public TextView sendName;
    }

}
