/*
 * Shows one order and the actions allowed on it. onCreate reads the order number, binds the views
 * and asks OrderControl for the detail. The cancel and confirm buttons send their own requests
 * with the same number. Every answer whose type starts with "order_" carries the whole order, so
 * onEvent redraws the status, items, total and button visibility from it each time.
 */
package tv.evvonia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import tv.evvonia.R;
import tv.evvonia.bean.LiveOrderBean;
import tv.evvonia.bean.LiveSellBean;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.control.OrderControl;
import tv.evvonia.response.OrderDataResponse;
import tv.evvonia.utils.MathUtil;
import tv.evvonia.utils.OrderStatusHelper;

/**
 * The order of the extra "order_sn": its status, goods and total, and what can be done with it now
 * (cancel a new unpaid order, confirm receipt of a shipped one).
 */
public class OrderDetailActivity extends BaseActivity {
    private String orderSn;
    private OrderControl orderControl;
    private TextView statusView;
    private TextView itemsView;
    private TextView totalView;
    private View cancelButton;
    private View confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        orderSn = getIntent().getStringExtra("order_sn");
        ((TextView) findViewById(R.id.order_sn)).setText(getString(R.string.order_sn, orderSn));
        statusView = (TextView) findViewById(R.id.order_status);
        itemsView = (TextView) findViewById(R.id.order_items);
        totalView = (TextView) findViewById(R.id.order_total);
        cancelButton = findViewById(R.id.order_cancel);
        confirmButton = findViewById(R.id.order_confirm);
        orderControl = new OrderControl(this);
        // Both handlers pass this as the answer's target, so their answers come back to this
        // screen's onEvent.
        cancelButton.setOnClickListener(v -> orderControl.cancel(orderSn, this));
        confirmButton.setOnClickListener(v -> orderControl.delivered(orderSn, this));
        orderControl.detail(orderSn, this);
    }

    /** order_detail, order_cancel and order_delivered all answer with the order. */
    @Override
    public void onEvent(ResponseEvent event) {
        // Only the type's prefix is checked, so every "order_" answer for this screen is cast to
        // OrderDataResponse.
        if (event.getTarget() != this || !event.getType().startsWith("order_")) {
            return;
        }
        LiveOrderBean order = ((OrderDataResponse) event.getContent()).getData();
        String status = order.getStatus();
        statusView.setText(OrderStatusHelper.getOrderStatus(this, status));
        StringBuilder items = new StringBuilder();
        for (LiveSellBean item : order.getItems()) {
            // Each item becomes one line such as "Tea ×2"; trim removes the newline left after the
            // last one.
            items.append(item.getName()).append(" ×").append(item.getQuantity()).append('\n');
        }
        itemsView.setText(items.toString().trim());
        // total_price is a fen string, parsed and shown in yuan inside the order_total text.
        totalView.setText(getString(R.string.order_total, MathUtil.convertMoneyFromFenToYuan(Integer.parseInt(order.getTotal_price()))));
        boolean isNew = OrderStatusHelper.ORDER_STATUS_NEW.equals(status) || OrderStatusHelper.ORDER_STATUS_SYS_CONFIRMED.equals(status);
        // Cancel shows only for a new or system-confirmed order whose payment status is not "3";
        // confirm shows only while the status is ORDER_STATUS_EXPORTING. Both are decided again on
        // every answer, so after a cancel or a delivery the buttons follow the new status.
        cancelButton.setVisibility(isNew && !"3".equals(order.getPayment_status()) ? View.VISIBLE : View.GONE);
        confirmButton.setVisibility(OrderStatusHelper.ORDER_STATUS_EXPORTING.equals(status) ? View.VISIBLE : View.GONE);
    }
}
