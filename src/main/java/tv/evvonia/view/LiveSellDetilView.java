/*
 * Pop-up panel with two swipeable pages, orders and products, switched by two tab labels. It asks
 * LiveDetilControl for both lists of the current live session. The answers come back as EventBus
 * ResponseEvents. onEvent sums the order totals into totalPrice and hands each list, with that
 * total, to its page. Errors, missing data and no network switch both pages to a status view
 * instead. Only the one-argument constructor builds the panel: it inflates, starts the requests,
 * then wires the tab clicks.
 */
package tv.evvonia.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import tv.evvonia.R;
import tv.evvonia.adapter.LiveSellDetilAdapter;
import tv.evvonia.bean.LiveBean;
import tv.evvonia.bean.LiveOrderBean;
import tv.evvonia.bean.LiveOrderDetilResponse;
import tv.evvonia.bean.ProductStatistics;
import tv.evvonia.busevent.HttpErrorEvent;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.control.LiveDetilControl;
import tv.evvonia.response.ProductStatisticsResponse;
import tv.evvonia.utils.MathUtil;
import tv.evvonia.utils.Util;

/**
 * 描述:直播中的卖单详情界面
 */
public class LiveSellDetilView extends BasePopView {

    private ViewPager detilViewPager;
    private LiveSellDetilAdapter liveSellDetilAdapter;
    private TextView sellOrderTv, sellProductTv;
    SellOrderView sellOrderView;
    SellProductView sellProductView;
    /**
     * Page views in ViewPager order: index 0 is the order page, index 1 the product page.
     */
    private ArrayList<View> views = new ArrayList<>();
    private LiveDetilControl mLiveDetilControl;
    private Context context;
    private ArrayList<LiveOrderBean> liveSellBean;
    /**
     * Sum of all order totals after conversion. It stays "0" until an order response arrives, so
     * an early product page shows 0.
     */
    private String totalPrice = "0";
    private ArrayList<ProductStatistics> productStatisticses;

    /**
     * Status codes passed to switchViewByType on both pages.
     */
    public static final int NO_SELL = 0;
    public static final int NO_NET = 1;
    public static final int HAVE_SELL = 2;
    public static final int LOADING = 3;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // These background pairs match those in onPageSelected, so tapping a tab and swiping
            // leave the tabs looking the same.
            switch (v.getId()) {
                case R.id.sellOrderTv:
                    sellOrderTv.setBackgroundResource(R.drawable.shape_order_select);
                    sellProductTv.setBackgroundResource(R.drawable.shape_product_unslect);
                    detilViewPager.setCurrentItem(0);
                    break;
                case R.id.sellProductTv:
                    sellOrderTv.setBackgroundResource(R.drawable.shap_order_button);
                    sellProductTv.setBackgroundResource(R.drawable.shap_product_button);
                    detilViewPager.setCurrentItem(1);
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };


    public LiveSellDetilView(Context context) {
        super(context);
        initView(context);
        // Must run after initView, because the tab labels are only found there.
        initListener();
    }

    public LiveSellDetilView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public LiveSellDetilView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    private void initView(Context context) {
        this.context = context;
        sellOrderView = new SellOrderView(context);
        sellProductView = new SellProductView(context);
        views.add(sellOrderView);
        views.add(sellProductView);

        // Registration comes before the requests so that their answers can reach onEvent.
        EventBus.getDefault().register(this);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_live_sell, this);
        sellOrderTv = (TextView) findViewById(R.id.sellOrderTv);
        sellProductTv = (TextView) findViewById(R.id.sellProductTv);
        detilViewPager = (ViewPager) findViewById(R.id.detilViewPager);
        mLiveDetilControl = new LiveDetilControl(context, LiveSellDetilView.this);
        // With no network no request is sent, and both pages show the no-network state at once.
        if (Util.isNetworkAvailable(context)) {
            getData();
        } else {
            switchView(NO_NET);
        }

        liveSellDetilAdapter = new LiveSellDetilAdapter(views, context);
        detilViewPager.setAdapter(liveSellDetilAdapter);
        detilViewPager.setCurrentItem(0);
        detilViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                // Swiping updates the tabs the same way as tapping them.
                if (position == 0) {
                    sellOrderTv.setBackgroundResource(R.drawable.shape_order_select);
                    sellProductTv.setBackgroundResource(R.drawable.shape_product_unslect);
                } else {
                    sellOrderTv.setBackgroundResource(R.drawable.shap_order_button);
                    sellProductTv.setBackgroundResource(R.drawable.shap_product_button);
                }
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void getData() {
        // Sends two separate requests for the current session; their answers may arrive in either
        // order. Needs LiveBean.getNowLiveBean() to be non-null.
        mLiveDetilControl.getLiveDetil(LiveBean.getNowLiveBean().getId(), "order");
        mLiveDetilControl.getLiveDetil(LiveBean.getNowLiveBean().getId(), "product");
    }

    public void onEvent(ResponseEvent event) {
        // The check matches the target's class name rather than the instance. Every registered
        // LiveSellDetilView takes every response addressed to any view of this class.
        if (event.getTarget().getClass().getSimpleName().equals(LiveSellDetilView.class.getSimpleName())) {
            if ("host_live_detil".equals(event.getType())) {
                if (event.getContent() instanceof LiveOrderDetilResponse) {
                    LiveOrderDetilResponse liveOrderDetilResponse = (LiveOrderDetilResponse) event.getContent();
                    if (liveOrderDetilResponse.getData() == null) {
                        // Missing order data switches both pages, not only the order page.
                        switchView(-1);
                    } else {
                        liveSellBean = liveOrderDetilResponse.getData();
                        int total = 0;
                        for (int i = 0; i < liveSellBean.size(); i++) {
                            // Each total_price must parse as an int; a decimal or empty string
                            // throws NumberFormatException. Totals "1200" and "350" give 1550.
                            total += Integer.parseInt(liveSellBean.get(i).getTotal_price());
                        }
                        // The converted sum becomes the text shared by both pages.
                        totalPrice = "" + MathUtil.convertMoneyFromFenToYuan(total);
                        setOrderData();
                        if (productStatisticses != null) {
                            setProductData(); // the product page came first: it shows the total now
                        }
                    }
                } else if (event.getContent() instanceof ProductStatisticsResponse) {
                    ProductStatisticsResponse productStatisticsResponse = (ProductStatisticsResponse) event.getContent();
                    if (productStatisticsResponse.getData() == null) {
                        // Missing product data also puts the order page into the no-sale state.
                        switchView(NO_SELL);
                    } else {
                        productStatisticses = productStatisticsResponse.getData();
                        // The product page reuses totalPrice from the order response. If the
                        // product answer arrives first, it is shown again when the orders come.
                        setProductData();
                    }
                }
            }
        }
    }

    public void onEvent(HttpErrorEvent event) {
        // Only error code "100" is shown as no network; other codes leave the pages as they are.
        if (event.getTarget().getClass().getSimpleName().equals(LiveSellDetilView.class.getSimpleName()) && event.getCode().equals("100")) {
            switchView(NO_NET);
        }
    }

    private void initListener() {
        sellOrderTv.setOnClickListener(onClickListener);
        sellProductTv.setOnClickListener(onClickListener);
    }

    /**
     * Both pages always show the same status.
     */
    private void switchView(int type) {
        sellOrderView.switchViewByType(type);
        sellProductView.switchViewByType(type);
    }

    private void setOrderData() {
        sellOrderView.setData(liveSellBean, totalPrice);
    }

    private void setProductData() {
        sellProductView.setData(productStatisticses, totalPrice);
    }

    @Override
    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
        sellOrderView.setPopupWindow(popupWindow);
        sellProductView.setPopupWindow(popupWindow);
    }
}
