/*
 * Feeds a RecyclerView with per-product sales figures, one row per ProductStatistics showing the
 * image, name, paid count, unpaid count and remaining stock. The view holder finds its five views
 * once. Each bind then loads the image with Picasso through the application instance and copies
 * the figures into the text views.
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
import tv.evvonia.bean.ProductStatistics;

public class LiveProductAdapter extends RecyclerView.Adapter<LiveProductAdapter.ProductViewHolder>{
    /**
     * Held by reference, so rows follow the list's current contents whenever the adapter is
     * notified.
     */
    ArrayList<ProductStatistics> productStatisticses;
    public LiveProductAdapter(ArrayList<ProductStatistics> productStatisticses) {
        this.productStatisticses = productStatisticses;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_produce,parent,false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        // header_def_img is shown while the image loads and again if loading fails.
        Picasso.with(XpaiApplication.getInstance())
                .load(productStatisticses.get(position).getImage())
                .placeholder(R.drawable.header_def_img)
                .error(R.drawable.header_def_img)
                .into(holder.productImg);
        holder.productName.setText(productStatisticses.get(position).getName());
        // The paid, unpaid and stock values come straight from the bean's getters and go, in that
        // order, into the three count fields.
        holder.productPayedNum.setText(productStatisticses.get(position).getPaid());
        holder.productPayingNum.setText(productStatisticses.get(position).getUnpaid());
        holder.productRemain.setText(productStatisticses.get(position).getStocks());
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return productStatisticses.size();
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder{

        public ImageView productImg;
        public TextView productName;
        public TextView productPayedNum;
        public TextView productPayingNum;
        public TextView productRemain;

        public ProductViewHolder(View itemView) {
            super(itemView);
            productImg= (ImageView) itemView.findViewById(R.id.productImg);
            productName= (TextView) itemView.findViewById(R.id.productName);
            productPayedNum= (TextView) itemView.findViewById(R.id.productPayedNum);
            productPayingNum= (TextView) itemView.findViewById(R.id.productPayingNum);
            productRemain= (TextView) itemView.findViewById(R.id.productRemain);
        }
    }
}
