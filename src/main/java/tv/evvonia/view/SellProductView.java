/*
 * Popup panel listing listed products with per-product statistics and a total. It has the same
 * no-data and no-network states as the order panel, plus a title row shown only with the list.
 * switchViewByType picks a state, and setData stores the statistics and total and shows the list;
 * type 2 reattaches the list from whatever statistics were stored last. Closing dismisses the
 * PopupWindow given through setPopupWindow. Only the single-argument constructor inflates the
 * layout.
 */
package tv.evvonia.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tv.evvonia.R;
import tv.evvonia.adapter.LiveProductAdapter;
import tv.evvonia.bean.ProductStatistics;

/**
 *  已上架的商品
 */
public class SellProductView extends RelativeLayout {
    private ImageView orderCloseImg;
    private TextView orderSellAmount;
    private ProgressBar loading;
    private RecyclerView recyclerView;
    /**
     * Package-visible and read by initRecyleView, so it stays null until setData runs or code in
     * the package assigns it.
     */
    ArrayList<ProductStatistics> productStatisticses;
    private LinearLayoutManager linearLayoutManager;
    private LiveProductAdapter liveProductAdapter;
    private PopupWindow popupWindow;

    private View noSellView;
    private View noNetWorkView;
    private View titleView;

    private Context context;

    public SellProductView(Context context) {
        super(context);
        initView(context);
    }

    public SellProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SellProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context){
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.live_view_product, this);

        orderSellAmount = (TextView) findViewById(R.id.orderSellAmount);
        orderCloseImg = (ImageView) findViewById(R.id.orderCloseImg);
        noSellView = findViewById(R.id.noSellview);
        noNetWorkView = findViewById(R.id.noNetworkView);
        titleView = findViewById(R.id.titleView);
        recyclerView = (RecyclerView) findViewById(R.id.orderRecyleView);
        loading = (ProgressBar) findViewById(R.id.loading);
        orderCloseImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v){
                close();
            }
        });
    }
    /**
     * Types 0 and 1 show an empty state with a total of ￥0 and hide the title. Type 2 rebuilds the
     * list from the stored statistics without changing the total. Other values change nothing, and
     * no case here shows the spinner.
     */
    public void switchViewByType(int type){
        switch (type){
            case 0:
                initNoselView();
                orderSellAmount.setText("￥" + "0");
                break;
            case 1:
                initNoNetView();
                orderSellAmount.setText("￥" + "0");
                break;
            case 2:
                initRecyleView();
                break;
        }
    }

    /**
     * Hides the loading and both empty-state views, and shows the title row, before attaching the
     * list.
     */
    private void initRecyleView(){
        loading.setVisibility(GONE);
        noSellView.setVisibility(View.GONE);
        noNetWorkView.setVisibility(View.GONE);
        titleView.setVisibility(VISIBLE);
        // A new manager and adapter are created on each call, replacing the list contents
        // wholesale.
        linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        liveProductAdapter = new LiveProductAdapter(productStatisticses);
        recyclerView.setAdapter(liveProductAdapter);
        recyclerView.setHasFixedSize(true);
    }
    private void initNoNetView(){
        noSellView.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        noNetWorkView.setVisibility(VISIBLE);
        titleView.setVisibility(GONE);
        orderSellAmount.setText("￥" + "0");
    }
    private void initNoselView(){
        loading.setVisibility(View.GONE);
        noSellView.setVisibility(VISIBLE);
        noNetWorkView.setVisibility(View.GONE);
        titleView.setVisibility(GONE);
        orderSellAmount.setText("￥" + "0");
    }

    /**
     * totalPrice is shown as given after the ￥ sign, and the list is shown right away, like
     * switchViewByType(2).
     */
    public void setData(ArrayList<ProductStatistics> productStatisticses,String totalPrice){
        this.productStatisticses = productStatisticses;
        orderSellAmount.setText("￥" + totalPrice);
        initRecyleView();
    }

    public void close(){
        // Does nothing until setPopupWindow has been called.
        if(popupWindow!=null) {
            popupWindow.dismiss();
        }
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }
}
