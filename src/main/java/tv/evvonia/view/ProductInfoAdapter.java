/*
 * Lists the products of a live room, with image, name, price and remaining stock read from each
 * product's first item (getItems().get(0)). Viewers get a quantity stepper and a buy button that
 * opens OrderNewActivity with the product, live id and quantity; the button is disabled when the
 * product has expired or sold out. Users whose id status is 1 instead see take-down and modify
 * controls: take-down calls ProductControl with liveId, and modify posts a ModifyEvent on
 * EventBus. The list comes from the constructor and liveId from setLiveId.
 */
package tv.evvonia.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.xutils.common.Callback;

import tv.application.XpaiApplication;
import tv.evvonia.R;
import tv.evvonia.activity.OrderNewActivity;
import tv.evvonia.bean.ProductBean;
import tv.evvonia.bean.SkuBean;
import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.busevent.ModifyEvent;
import tv.evvonia.control.ProductControl;
import tv.evvonia.utils.DateUtil;

public class ProductInfoAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept by reference, so getCount and getItem follow later changes the caller makes to the same
     * list.
     */
    List<ProductBean> list;
    /**
     * Overwritten on every getView call, so getPosition reports the last row bound, not a selected
     * one.
     */
    private int mPosition;
    /**
     * Sent with take-down requests and order intents; it is null until setLiveId is called.
     */
    private String liveId;

    public ProductInfoAdapter(Context _context, List<ProductBean> _list) {
        this.list = _list;
        this.mContext = _context;
    }

    public void setLiveId(String _liveId) {
        this.liveId = _liveId;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getPosition() {
        return mPosition;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Records this position as the last row bound, which getPosition reports; the product for
        // this row is then read from the list.
        mPosition = position;
        final ProductBean mProductBean = this.list.get(position);
        ViewHolder viewHolder = null;
        // Views are looked up when a row is first inflated; listeners, quantity, expiry and
        // sold-out state are set on each call, for the product the row shows now.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.big_good_list_item, null);
            viewHolder.imageView = (SelectableRoundedImageView) convertView.findViewById(R.id.product_info_img);
            viewHolder.productInfoName = (TextView) convertView.findViewById(R.id.product_info_name);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            viewHolder.addCartBtn = (TextView) convertView.findViewById(R.id.add_cart_btn);
            viewHolder.reduceBtn = (TextView) convertView.findViewById(R.id.reduce);
            viewHolder.plusBtn = (TextView) convertView.findViewById(R.id.plus);
            viewHolder.quantityView = (EditText) convertView.findViewById(R.id.quantity);
            viewHolder.stockView = (TextView) convertView.findViewById(R.id.stock);
            viewHolder.hostStockView = (TextView) convertView.findViewById(R.id.host_stock);

            // 设置tag
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 直播间上架商品
        if (UserInfoBean.getInstance().getIdStatus() == 1) {
            viewHolder.changeLinView = (LinearLayout) convertView.findViewById(R.id.change_lin);
            viewHolder.fromSaleView = (TextView) convertView.findViewById(R.id.from_sale);
            viewHolder.modifyView = (TextView) convertView.findViewById(R.id.modify);
            viewHolder.buyNumView = (LinearLayout) convertView.findViewById(R.id.buy_num);

            viewHolder.addCartBtn.setVisibility(View.GONE);
            viewHolder.buyNumView.setVisibility(View.GONE);
            viewHolder.stockView.setVisibility(View.GONE);
            viewHolder.changeLinView.setVisibility(View.VISIBLE);
            viewHolder.hostStockView.setVisibility(View.VISIBLE);

            viewHolder.fromSaleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // 下架商品
                    ProductControl productControl = new ProductControl(mContext);
                    // Asks the server to take this product out of the live room identified by
                    // liveId.
                    productControl.soldoutProduct(liveId, mProductBean.getId(), true);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            viewHolder.modifyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // 修改商品
                    ModifyEvent modifyEvent = new ModifyEvent();
                    modifyEvent.setProductBean(mProductBean);
                    // The edit itself happens in whatever subscriber handles ModifyEvent; the
                    // adapter only passes the bound product along.
                    EventBus.getDefault().post(modifyEvent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        // A null end time stays 0, which means the product never expires. A non-numeric value
        // makes parseInt throw.
        int end_time = 0;
        if (mProductBean.getEnd_time() != null) {
            end_time = Integer.parseInt(mProductBean.getEnd_time());
        }

        // Stock comes from the first item only; an empty items list or a non-numeric count throws
        // here.
        int  inv =  Integer.parseInt(mProductBean.getItems().get(0).getInventory_onhand());

        // A recycled row starts as the layout does: quantity 1, the buy button usable.
        viewHolder.quantityView.setText("1");
        viewHolder.addCartBtn.setText(R.string.prod_buy);
        viewHolder.addCartBtn.setBackgroundResource(R.drawable.shap_product_button);
        // Clearing the listener means an expired or sold-out row, recycled from a buyable one,
        // does not keep the old buy handler.
        viewHolder.addCartBtn.setOnClickListener(null);
        // A final copy so the click handlers can reach this row's views.
        final ViewHolder holder = viewHolder;
        // Expiry is checked before stock, so an expired product shows as expired even with stock
        // left. For example, end_time 0 skips this branch; an end time at or before
        // DateUtil.getTimeStamp() disables buying.
        if (end_time != 0 && end_time <= DateUtil.getTimeStamp()) {
            // 过期，购买按钮不可用
            viewHolder.addCartBtn.setText("过期");
            viewHolder.addCartBtn.setBackgroundResource(R.drawable.btn_buy_unusable_bg);
        } else {
            if(inv > 0){
                viewHolder.addCartBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        Intent intent = new Intent(mContext.getApplicationContext(), OrderNewActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from
                        // the application context, not from an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        // Reads the list at click time, while the other handlers use the
                        // product captured when the row was bound.
                        bundle.putSerializable("productBean", list.get(position));
                        intent.putExtras(bundle);
                        intent.putExtra("live_id", liveId);
                        // The quantity is sent as the raw text of the field; an empty one orders nothing.
                        intent.putExtra("quantity", holder.quantityView.getText().toString());
                        if (holder.quantityView.length() > 0) {
                            mContext.startActivity(intent);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }else{
                // 售罄，购买按钮不可用
                viewHolder.addCartBtn.setText("售馨");
                viewHolder.addCartBtn.setBackgroundResource(R.drawable.btn_buy_unusable_bg);
            }
        }

        viewHolder.reduceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // An empty field counts as 0 ("0" + its text).
                int quantity = Integer.parseInt("0" + holder.quantityView.getText().toString());
                // Keeps a floor of 1: the decrement is kept only if the result stays positive,
                // e.g. 3 becomes 2, but 1 stays 1.
                if (--quantity > 0) {
                    holder.quantityView.setText(quantity + "");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Caps the quantity at the current stock: ++quantity < stock + 1 is the same as quantity
        // <= stock. With stock 3, the value 2 becomes 3 and 3 stays 3. An empty field counts as 0,
        // so one tap sets it to 1.
        viewHolder.plusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                int quantity = Integer.parseInt("0" + holder.quantityView.getText().toString());
                if (++quantity < Integer.parseInt(mProductBean.getItems().get(0).getInventory_onhand()) + 1) {
                    holder.quantityView.setText(quantity + "");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Both stock labels get the same text; the host branch decides which one is visible.
        viewHolder.hostStockView.setText("仅剩 " + mProductBean.getItems().get(0).getInventory_onhand() + "件");
        viewHolder.stockView.setText("仅剩 " + mProductBean.getItems().get(0).getInventory_onhand() + "件");

        viewHolder.productInfoName.setText(mProductBean.getName());
        // The price is stored in hundredths, so "1999" is shown as 19.99, formatted as a float.
        viewHolder.price.setText(Float.parseFloat(mProductBean.getItems().get(0).getPrice()) / 100 + "");
        Picasso.with(XpaiApplication.getInstance()).load(mProductBean.getImage()).placeholder(R.drawable.defaultpic).error(R.drawable.defaultpic).into(viewHolder.imageView);
        return convertView;
    }

    /**
     * The four host fields are assigned only in the id status 1 branch and stay null for other
     * users.
     */
    static class ViewHolder {
        public SelectableRoundedImageView imageView;
        public TextView productInfoName;
        public TextView price;
        public TextView addCartBtn;
        public TextView reduceBtn;
        public EditText quantityView;
        public TextView plusBtn;
        public TextView stockView;
        public TextView hostStockView;
        // 直播间出售商品
        public LinearLayout changeLinView;
        public TextView fromSaleView;
        public TextView modifyView;
        public LinearLayout buyNumView;
    }

    /**
     * 监听...内部类
     */
    private class CallBack implements Callback.CommonCallback<Drawable> {
        private ImageView view;

        public CallBack(ImageView v) {
            this.view = v;
        }

        @Override
        public void onSuccess(Drawable result) {
            this.view.setImageDrawable(result);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {

        }
    }
}
