/*
 * Fills a ListView with one row for each red-packet grab. Rows are recycled through a ViewHolder
 * kept in the row's tag. Each amount is held in fen as a string and is shown converted to yuan
 * with a 元 suffix.
 */
package tv.evvonia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tv.evvonia.R;
import tv.evvonia.bean.UserPacketBean;
import tv.evvonia.utils.MathUtil;

/**
 * Who got what of a red packet (MoneyDetilView): one row per grab, nickname and amount in yuan.
 */
public class MoneyDetilAdaper extends BaseAdapter {
    private Context context;
    private ArrayList<UserPacketBean> list;

    public MoneyDetilAdaper(Context _context, ArrayList<UserPacketBean> _list) {
        context = _context;
        list = _list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows until data is given instead of
        // failing.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when the ListView has none to recycle; its two TextViews are
        // looked up once and kept in the tag, so later reuses skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_money_detil, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.money_detil_name);
            holder.amount = (TextView) convertView.findViewById(R.id.money_detil_amount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserPacketBean userPacketBean = list.get(position);
        holder.name.setText(userPacketBean.getNickname());
        // The amount must be an integer string of fen, for example "150"; a null or non-numeric
        // amount makes Integer.parseInt throw NumberFormatException.
        holder.amount.setText(MathUtil.convertMoneyFromFenToYuan(Integer.parseInt(userPacketBean.getAmount())) + "元");
        return convertView;
    }

    /**
     * Caches a row's two TextViews between reuses, stored as the row's tag.
     */
    static class ViewHolder {
        TextView name;
        TextView amount;
    }
}
