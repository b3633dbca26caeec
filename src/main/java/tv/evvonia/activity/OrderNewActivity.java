/*
 * Builds the confirm-order screen for a single product and submits it as an order. onCreate reads
 * the product, live id and quantity from the intent and fills the product block. It then asks for
 * the default address and the balance, and both answers arrive in onEvent. addressBean is set
 * either from the default-address answer or from AddressActivity's result, and submit cannot order
 * without it. A successful create posts a purchase message for LiveActivity and replaces this
 * screen with the orders web page.
 */
package tv.evvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import tv.evvonia.R;
import tv.evvonia.bean.AddressBean;
import tv.evvonia.bean.ProductBean;
import tv.evvonia.bean.SkuBean;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.busevent.SendMessageEvent;
import tv.evvonia.control.AddressControl;
import tv.evvonia.control.OrderControl;
import tv.evvonia.control.PaymentControl;
import tv.evvonia.response.AddressDataResponse;
import tv.evvonia.response.BalanceDataResponse;
import tv.evvonia.response.OrderDataResponse;
import tv.evvonia.utils.MathUtil;
import tv.evvonia.utils.MessageUtil;

/**
 * 确认订单: one product of a live (extras "productBean", "live_id", "quantity" from the big product
 * list), the default address or one picked in AddressActivity, the balance; submitting creates the
 * order, tells the live's group about the purchase and goes on to the orders page to pay.
 */
public class OrderNewActivity extends BaseActivity {
    private ProductBean productBean;
    private String liveId;
    private String quantity;
    private AddressBean addressBean;

    private TextView receiverView;
    private TextView phoneView;
    private TextView addressView;
    private TextView balanceView;
    private CheckBox useBalanceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_new);
        productBean = (ProductBean) getIntent().getSerializableExtra("productBean");
        liveId = getIntent().getStringExtra("live_id");
        // quantity stays a string: it is parsed for the total shown here and sent unchanged on
        // submit.
        quantity = getIntent().getStringExtra("quantity");

        receiverView = (TextView) findViewById(R.id.order_receiver);
        phoneView = (TextView) findViewById(R.id.order_phone);
        addressView = (TextView) findViewById(R.id.order_address_text);
        balanceView = (TextView) findViewById(R.id.order_balance);
        useBalanceView = (CheckBox) findViewById(R.id.order_use_balance);

        // Only the first SKU is priced and ordered; an empty item list throws here. Prices are fen
        // strings, so for price "1990" and quantity "2" the total passed to MathUtil is 3980 fen.
        SkuBean skuBean = productBean.getItems().get(0);
        ((TextView) findViewById(R.id.order_product_name)).setText(productBean.getName());
        ((TextView) findViewById(R.id.order_price)).setText("¥ " + MathUtil.convertMoneyFromFenToYuan(Integer.parseInt(skuBean.getPrice())));
        ((TextView) findViewById(R.id.order_quantity)).setText("x " + quantity);
        ((TextView) findViewById(R.id.order_total)).setText("合计：¥ "
                + MathUtil.convertMoneyFromFenToYuan(Integer.parseInt(skuBean.getPrice()) * Integer.parseInt(quantity)));
        // Picasso shows defaultpic while the image loads and if loading fails.
        Picasso.with(this).load(productBean.getImage()).placeholder(R.drawable.defaultpic).error(R.drawable.defaultpic)
                .into((ImageView) findViewById(R.id.order_product_img));

        findViewById(R.id.order_address).setOnClickListener(v -> pickAddress());
        findViewById(R.id.order_submit).setOnClickListener(v -> submit());

        // The default address comes back as "address_default", or as "error_type" carrying an
        // AddressDataResponse when there is none.
        new AddressControl(this).getDefAddress();
        new PaymentControl(this).getBalance(this);
    }

    private void pickAddress() {
        Intent intent = new Intent(this, AddressActivity.class);
        intent.putExtra("isOrder", true);
        // onActivityResult does not check request code 1, so any OK result is read as an address.
        startActivityForResult(intent, 1);
    }

    /** The address picked in AddressActivity. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the previous address in place, which may be none.
        if (resultCode == RESULT_OK) {
            setAddress((AddressBean) data.getSerializableExtra("addressBean"));
        }
    }

    private void setAddress(AddressBean bean) {
        addressBean = bean;
        // A null address also clears addressBean, so submit reopens the picker instead of
        // ordering.
        if (bean == null) {
            // 没有默认地址：去选一个
            pickAddress();
            return;
        }
        receiverView.setText(bean.getReceiver_name());
        phoneView.setText(bean.getPhone());
        addressView.setText(bean.getProvince() + bean.getCity() + bean.getCounty() + bean.getAddress());
    }

    private void submit() {
        if (addressBean == null) {
            pickAddress();
            return;
        }
        // OrderControl sends inventory_ordered as the quantity bought
        productBean.getItems().get(0).setInventory_ordered(quantity);
        ArrayList<ProductBean> productBeans = new ArrayList<>();
        productBeans.add(productBean);
        // The use-balance flag is sent as "true" or "false". The answer comes back as
        // "order_create", or as "error_type" carrying an OrderDataResponse.
        new OrderControl(this).create(productBeans, liveId, addressBean.getAddress_id(),
                String.valueOf(useBalanceView.isChecked()), this);
    }

    @Override
    public void onEvent(ResponseEvent event) {
        if (event.getTarget() != this) {
            return;
        }
        switch (event.getType()) {
            case "address_default":
                setAddress(((AddressDataResponse) event.getContent()).getData());
                break;
            case "payment_get_balance":
                String balance = ((BalanceDataResponse) event.getContent()).getData();
                // The balance is in fen and is shown in yuan followed by 元.
                balanceView.setText(MathUtil.convertMoneyFromFenToYuan(Integer.parseInt(balance)) + "元");
                break;
            case "order_create":
                // 购买通知发到直播间的群
                SendMessageEvent sendMessageEvent = new SendMessageEvent();
                sendMessageEvent.setMessage(MessageUtil.getBuyProductMsg(productBean, false));
                sendMessageEvent.setTarget("LiveActivity");
                // Posted on the default bus with the target name "LiveActivity"; this screen waits
                // for no answer to it.
                EventBus.getDefault().post(sendMessageEvent);
                // 去支付: the orders page (我的订单), whose pay button opens WebViewActivity's pay step
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("web_view_url", "https://api.video-shop.example/v1/order/list_h5"));
                // Finishing removes the confirm screen from the back stack, so going back from the
                // orders page does not return here.
                finish();
                break;
            case "error_type":
                // The two error cases are told apart by the class of the response they carry,
                // since both share the type "error_type".
                if (event.getContent() instanceof AddressDataResponse) {
                    // address/get_def refused: the user has no default address
                    setAddress(null);
                } else if (event.getContent() instanceof OrderDataResponse) {
                    Toast.makeText(this, "下单失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
