/*
 * Backs a list of shipping addresses, one row per AddressBean showing the receiver, the phone and
 * the province, city, county and street joined together. set() flags the bean whose id matches the
 * default id and moves it to the front. The isOrder flag switches rows into a picking mode, in
 * which a tap on a row makes that address the default through AddressControl and posts a
 * ResponseEvent of type "address_select" carrying the bean. In every mode the edit button opens
 * AddAddressActivity, and the delete button asks AddressControl to delete by id.
 */
package tv.evvonia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.List;

import tv.evvonia.R;
import tv.evvonia.activity.AddAddressActivity;
import tv.evvonia.bean.AddressBean;
import tv.evvonia.busevent.AddressEvent;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.control.AddressControl;

public class AddressAdapter extends BaseAdapter {
    private Context mContext;
    private List<AddressBean> list;
    private AddressAdapter mThis;
    /**
     * When true, getView shows the default or non-default icon and makes the whole row selectable;
     * the flag is also passed on to AddAddressActivity when editing.
     */
    private boolean isOrder = false;

    public AddressAdapter(Context _context, List<AddressBean> _list) {
        this.list = _list;
        this.mContext = _context;
        mThis = this;
    }

    public void setIsOrder(boolean _isOrder) {
        this.isOrder = _isOrder;
    }

    /**
     * Changes the given list in place and then holds it without notifying observers, so the caller
     * must refresh the view. Example: ids [a, b, c] with defId "c" stop the loop at i = 2 and flag
     * c, and the remove-then-insert gives [c, a, b]. A match at index 0, or no match at all,
     * leaves j at 0 and the order unchanged. Only the matched bean's flag is set; the others keep
     * theirs.
     */
    public void set(List<AddressBean> _list, String defId) {
        int len = _list.size();
        int j = 0;
        AddressBean addressBean = null;
        for (int i = 0; i < len; i++) {
            addressBean = _list.get(i);
            if (addressBean.getAddress_id().equals(defId)){
                addressBean.setIsDef(true);
                j = i;
                break;
            }
        }
        // move the default address to the top of the list
        if (j > 0 && addressBean != null){
            _list.remove(j);
            _list.add(0, addressBean);
        }
        this.list = _list;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.address_list_item,parent,false);
            holder = new ViewHolder();
            holder.peopleView = (TextView) convertView.findViewById(R.id.people);
            holder.phoneView = (TextView) convertView.findViewById(R.id.phone);
            holder.selectAddressView = (TextView) convertView.findViewById(R.id.select_address);
            holder.isDefView = (ImageView) convertView.findViewById(R.id.is_def);
            holder.defView = (LinearLayout) convertView.findViewById(R.id.address_item);
            holder.editBtnView = (TextView) convertView.findViewById(R.id.btn_edit);
            holder.delBtnView = (TextView) convertView.findViewById(R.id.btn_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AddressBean addressBean = list.get(position);
        holder.peopleView.setText(addressBean.getReceiver_name());
        if (isOrder) {
            holder.isDefView.setVisibility(View.VISIBLE);
            if (addressBean.isDef()) {
                holder.isDefView.setImageResource(R.drawable.icon_is_def);
            } else {
                holder.isDefView.setImageResource(R.drawable.icon_no_def);
            }
            // These listeners read list.get(position) when clicked, not when bound, so they act on
            // whatever bean sits at that index at click time.
            holder.defView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddressControl addressControl = new AddressControl(mContext);
                    // Makes the tapped address the default, then posts the same bean as the
                    // selected address, with this adapter's context set as the event target.
                    addressControl.setDef(list.get(position).getAddress_id());

                    ResponseEvent<AddressBean> event = new ResponseEvent<>();
                    event.setTarget(mContext);
                    event.setType("address_select");
                    event.setContent(list.get(position));
                    EventBus.getDefault().post(event);
                }
            });
            EventBus.getDefault().post(new AddressEvent());
        }

        holder.editBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,AddAddressActivity.class);
                Bundle bundle = new Bundle();
                // The bean travels as a Serializable extra under "addressBean", next to the
                // isOrder flag, so the edit screen receives both.
                bundle.putSerializable("addressBean",list.get(position));
                intent.putExtra("isOrder", isOrder);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        holder.delBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressControl addressControl = new AddressControl(mContext);
                addressControl.delete(list.get(position).getAddress_id());
            }
        });

        holder.phoneView.setText(addressBean.getPhone());
        // The four address parts are joined with no separator: province "A", city "B", county "C"
        // and address "D" give "ABCD".
        holder.selectAddressView.setText(addressBean.getProvince() + addressBean.getCity() +
                addressBean.getCounty() + addressBean.getAddress());

        return convertView;
    }

    /**
     * Holds the row's child views on the row through setTag, so a recycled row skips findViewById.
     */
    static class ViewHolder {
        TextView peopleView;
        TextView phoneView;
        TextView selectAddressView;
        ImageView isDefView;
        LinearLayout defView;
        TextView editBtnView;
        TextView delBtnView;
    }
}
