/*
 * Adapts a list of GoodItem to good_list_item rows, showing each item's name and an image loaded
 * through xUtils. The constructor keeps the given list by reference, so later changes to it appear
 * once the adapter is notified.
 */
package tv.evvonia.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import tv.evvonia.R;
import tv.evvonia.bean.GoodItem;

public class GoodAdapter extends BaseAdapter {
    private Context context;
    List<GoodItem> list;

    public GoodAdapter(Context _context, List<GoodItem> _list) {
        list = _list;
        context = _context;
    }

    @Override
    public int getCount() {
        // Count, items and ids all read the held list directly; an item's id is its position.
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
        ViewHolder holder;
        // Rows are recycled: a holder with the name and image views is built only when a row is
        // first inflated, then read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.good_list_item, parent, false);
            holder = new ViewHolder();
            holder.goodName = (TextView) convertView
                    .findViewById(R.id.good_name);
            holder.goodImage = (CircularImage) convertView
                    .findViewById(R.id.good_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoodItem goodItem = list.get(position);

        // A failed load falls back to the good_background drawable; images are cached in memory.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setFailureDrawableId(R.drawable.good_background)
                .setUseMemCache(true)
                .setCircular(false)
                .setIgnoreGif(false)
                .build();
        x.image().bind(holder.goodImage, goodItem.getImage(), imageOptions);

        holder.goodName.setText(goodItem.getGoodName());
        return convertView;
    }

    static class ViewHolder {
        TextView goodName;
        CircularImage goodImage;
    }
}
