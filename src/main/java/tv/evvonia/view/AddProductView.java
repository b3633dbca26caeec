/*
 * A popup form for adding a product to a live or changing one. When given a product, the form is
 * filled from it and its first SKU, with the stored fen price shown in yuan. Tapping the picture
 * opens SelectPicDialog, and the chosen bytes come back through setImage and are kept in image.
 * confirm requires a name and a positive price and quantity, plus a picture for a new product. It
 * then hands everything to ProductControl with liveId, adding when productBean is null and
 * updating by the product's id otherwise.
 */
package tv.evvonia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import tv.evvonia.R;
import tv.evvonia.bean.ProductBean;
import tv.evvonia.bean.SkuBean;
import tv.evvonia.control.ProductControl;
import tv.evvonia.utils.MathUtil;
import tv.evvonia.view.selectPicture.SelectPicDialog;

/**
 * 添加/修改商品 (AddProductEvent / ModifyEvent in the host's room): name, price in yuan, quantity and
 * a picture (SelectPicDialog; the room hands the picked picture back through setImage). Confirm
 * sends prod/new or prod/update; the answer ("product_add" / "product_modify") goes to the room.
 */
public class AddProductView extends BasePopView {
    private Context context;
    private ProductBean productBean;
    private String liveId;
    /**
     * Bytes of the picture picked in this form, null until setImage is called; only a new product
     * needs one before confirm.
     */
    private byte[] image;

    private ImageView imageView;
    private EditText nameView, priceView, quantityView;

    /** productBean: the product to change, or null to add one. */
    public AddProductView(Context context, ProductBean productBean, String liveId) {
        super(context);
        this.context = context;
        this.productBean = productBean;
        this.liveId = liveId;
        // Subscribes this view to the default EventBus from the moment it is built.
        EventBus.getDefault().register(this);
        LayoutInflater.from(context).inflate(R.layout.view_add_product, this);
        imageView = (ImageView) findViewById(R.id.add_product_img);
        nameView = (EditText) findViewById(R.id.add_product_name);
        priceView = (EditText) findViewById(R.id.add_product_price);
        quantityView = (EditText) findViewById(R.id.add_product_quantity);
        TextView titleView = (TextView) findViewById(R.id.add_product_title);

        if (productBean != null) {
            // Only the first SKU is read, since the form edits one price and one quantity; a
            // product with an empty item list would throw here.
            SkuBean sku = productBean.getItems().get(0);
            titleView.setText(R.string.host_modify_product);
            nameView.setText(productBean.getName());
            // The stored price is a fen string: "1600" is parsed to 1600 and shown as "16.00". A
            // non-numeric price throws NumberFormatException.
            priceView.setText(MathUtil.convertMoneyFromFenToYuan(Integer.parseInt(sku.getPrice())));
            quantityView.setText(sku.getInventory_onhand());
            if (!TextUtils.isEmpty(productBean.getImage())) {
                Picasso.with(context).load(productBean.getImage()).placeholder(R.drawable.defaultpic)
                        .error(R.drawable.defaultpic).into(imageView);
            }
        }
        // The context must be an Activity, because the dialog is built on it; a plain Context
        // fails the cast when the picture is tapped.
        imageView.setOnClickListener(v -> new SelectPicDialog((Activity) context).show());
        findViewById(R.id.add_product_close).setOnClickListener(v -> close());
        findViewById(R.id.add_product_confirm).setOnClickListener(v -> confirm());
    }

    public void setImage(byte[] bytes) {
        image = bytes;
        imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    private void confirm() {
        String name = nameView.getText().toString().trim();
        float price;
        int quantity;
        // If the price or quantity does not parse, for example "" or a quantity of "1.5", both
        // become 0, so the check below rejects the form.
        try {
            price = Float.parseFloat(priceView.getText().toString());
            quantity = Integer.parseInt(quantityView.getText().toString());
        } catch (NumberFormatException e) {
            price = 0;
            quantity = 0;
        }
        // The picture is required only when adding. A change with price "0" or quantity "0" gets
        // the same toast as a missing name.
        if (name.isEmpty() || price <= 0 || quantity <= 0 || (productBean == null && image == null)) {
            Toast.makeText(context, R.string.host_product_incomplete, Toast.LENGTH_SHORT).show();
            return;
        }
        if (productBean == null) {
            // The price is passed in yuan, as typed, for example 19.9.
            new ProductControl(context).addProduct(name, price, quantity, image, liveId);
        } else {
            // without a new picture the product keeps its own
            new ProductControl(context).modifyProduct(name, price, quantity, image, liveId, productBean.getId());
        }
    }
}
