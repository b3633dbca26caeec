/*
 * Feeds a RecyclerView of orders, one row per LiveOrderBean. Each row shows the buyer's avatar and
 * nickname, a paid or unpaid icon, the first item's image, name and quantity, and the order total.
 * Images load with Picasso through the application instance, with header_def_img shown while
 * loading and on error.
 */
package tv.evvonia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import tv.application.XpaiApplication;
import tv.evvonia.R;
import tv.evvonia.bean.LiveOrderBean;
import tv.evvonia.im.widgets.CircleImageView;
import tv.evvonia.utils.MathUtil;

public class LiveOrderAdapter extends  RecyclerView.Adapter<LiveOrderAdapter.OrderViewHolder>{
    /**
     * Held by reference, not copied, so changes the owner makes appear once the adapter is
     * notified.
     */
    private ArrayList<LiveOrderBean> liveSellBean;


    public LiveOrderAdapter(ArrayList<LiveOrderBean> liveSellBean) {
        this.liveSellBean = liveSellBean;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order,
                parent,false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {

        Picasso.with(XpaiApplication.getInstance())
                .load(liveSellBean.get(position).getHead_image())
                .placeholder(R.drawable.header_def_img)
                .error(R.drawable.header_def_img)
                .into(holder.buyHeadImage);
        // Only the first item of each order is shown, so every order needs at least one item or
        // get(0) throws.
        Picasso.with(XpaiApplication.getInstance())
                .load(liveSellBean.get(position).getItems().get(0).getImage())
                .placeholder(R.drawable.header_def_img)
                .error(R.drawable.header_def_img)
                .into(holder.productImg);
        holder.buyHeadName.setText(liveSellBean.get(position).getNickname());
        // Payment status "3" selects the paid icon; any other value, unknown ones included, shows
        // the paying icon.
        if (liveSellBean.get(position).getPayment_status().equals("3")){
            holder.PayImage.setBackgroundResource(R.drawable.icon_payed);
        }else {
            holder.PayImage.setBackgroundResource(R.drawable.icon_paying);
        }

        holder.productName.setText(liveSellBean.get(position).getItems().get(0).getName());
        // The total string is parsed as an int and handed to MathUtil.convertMoneyFromFenToYuan
        // before the ¥ sign is put in front. "1999" is passed as 1999, and a non-numeric total
        // throws.
        holder.productPrice.setText("￥" + MathUtil.convertMoneyFromFenToYuan(Integer.parseInt(liveSellBean.get(position).
                getTotal_price())));
        // Joining the quantity with an empty string makes it a String before it reaches setText.
        holder.productNum.setText(liveSellBean.get(position).getItems().get(0).getQuantity()+"");


    }

    @Override
    public int getItemCount() {
        return liveSellBean.size();
    }
    /**
     * Looks up the row's seven views once, when the holder is created, so each bind only sets
     * values.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder{

        public CircleImageView buyHeadImage;
        public ImageView PayImage;
        public TextView buyHeadName;
        public ImageView productImg;
        public TextView productName;
        public TextView productPrice;
        public TextView productNum;

        public OrderViewHolder(View itemView) {
            super(itemView);
            buyHeadImage= (CircleImageView) itemView.findViewById(R.id.buyHeadImage);
            PayImage= (ImageView) itemView.findViewById(R.id.PayImage);
            buyHeadName= (TextView) itemView.findViewById(R.id.buyHeadName);
            productImg= (ImageView) itemView.findViewById(R.id.productImg);
            productName= (TextView) itemView.findViewById(R.id.productNmae);
            productNum= (TextView) itemView.findViewById(R.id.productNum);
            productPrice= (TextView) itemView.findViewById(R.id.productPrice);
        }
    }


}
