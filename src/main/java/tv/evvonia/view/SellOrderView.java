/*
 * Popup panel listing sold orders with a total amount, a loading spinner and two empty states, no
 * orders and no network. The host picks a state with switchViewByType and later supplies the
 * orders and total through setData, which hides the spinner and empty views and attaches a fresh
 * adapter. The close icon and close() dismiss the PopupWindow given through setPopupWindow, if one
 * was set. Only the single-argument constructor inflates the layout; the XML constructors leave
 * the views null.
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
import tv.evvonia.adapter.LiveOrderAdapter;
import tv.evvonia.bean.LiveOrderBean;

/**
 *  已卖出的订单
 */
public class SellOrderView extends RelativeLayout {

    private ImageView orderCloseImg;
    private TextView orderSellAmount;
    private ProgressBar loading;
    private RecyclerView recyclerView;
    private ArrayList<LiveOrderBean> liveSellBean;
    private LinearLayoutManager linearLayoutManager;
    private LiveOrderAdapter liveOrderAdapter;

    private Context context;
    private View noSellView;
     private View noNetWorkView;
    private PopupWindow popupWindow;

    public SellOrderView(Context context) {
        super(context);
        initView(context);
    }

    public SellOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SellOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.live_view_order, this);

        orderCloseImg = (ImageView) findViewById(R.id.orderCloseImg);
        orderSellAmount = (TextView) findViewById(R.id.orderSellAmount);
        recyclerView = (RecyclerView) findViewById(R.id.orderRecyleView);

        noSellView = findViewById(R.id.noSellview);
        noNetWorkView = findViewById(R.id.noNetworkView);
        loading = (ProgressBar) findViewById(R.id.loading);

        orderCloseImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v){
                close();
            }
        });
    }

    /**
     * Type 0 shows the no-orders view and type 1 the no-network view, both resetting the total to
     * ￥0. Type 3 only shows the spinner and does not hide an empty view already visible. 2 and any
     * other value change nothing.
     */
    public void switchViewByType(int type){
        switch (type){
            case 0:// 无订单
                initNoselView();
                break;
            case 1:// 无网络
                initNoNetView();
                break;
            case 3: // 加载中
                loading.setVisibility(VISIBLE);
                break;
        }
    }
    private void initNoNetView(){
        noSellView.setVisibility(View.GONE);
        noNetWorkView.setVisibility(VISIBLE);
        loading.setVisibility(GONE);
        orderSellAmount.setText("￥" + "0");
    }
    private void initNoselView(){
        noSellView.setVisibility(VISIBLE);
        noNetWorkView.setVisibility(View.GONE);
        loading.setVisibility(GONE);
        orderSellAmount.setText("￥" + "0");
    }
    public void setData(ArrayList<LiveOrderBean> liveSellBean,String allPrice){
        this.liveSellBean = liveSellBean;
        // allPrice is shown as given, so "12.50" becomes ￥12.50; no formatting or check happens
        // here.
        orderSellAmount.setText("￥"+allPrice);
        initRecyleView();
    }
    private void initRecyleView(){
        loading.setVisibility(GONE);
        noSellView.setVisibility(View.GONE);
        noNetWorkView.setVisibility(View.GONE);
        // A new layout manager and adapter are built on every setData call, so repeated calls
        // replace the list rather than update it.
        linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        liveOrderAdapter = new LiveOrderAdapter(liveSellBean);
        recyclerView.setAdapter(liveOrderAdapter);
        recyclerView.setHasFixedSize(true);
    }

    public void close(){
        // Without a popup window set, closing does nothing.
        if(popupWindow!=null) {
            popupWindow.dismiss();
        }
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }
}
