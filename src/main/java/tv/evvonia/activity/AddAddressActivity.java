/*
 * Fills the address form from an incoming AddressBean, or starts a blank bean, and then loads the
 * region data in a chain. onCreate asks ConfigControl for the config, and the "config" reply gives
 * the URL that xUtils fetches. RegionCallback parses that body into provinces and fills the
 * wheels. The wheels cascade: moving the province rebuilds the cities and then the counties, and
 * moving the city rebuilds the counties. The OK button copies the selected names and county code
 * into addressBean. Save then creates or updates the address, and the server's reply broadcasts
 * the bus events and closes the screen.
 */
package tv.evvonia.activity;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import tv.evvonia.R;
import tv.evvonia.bean.AddressBean;
import tv.evvonia.bean.ConfigBean;
import tv.evvonia.busevent.AddressEvent;
import tv.evvonia.busevent.AddressListEvent;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.control.AddressControl;
import tv.evvonia.control.ConfigControl;
import tv.evvonia.response.ConfigDataResponse;
import tv.evvonia.utils.JSONUtils;
import tv.evvonia.widget.OnWheelClickedListener;
import tv.evvonia.widget.WheelView;
import tv.evvonia.widget.adapters.WheelViewAdapter;

/**
 * 新增/编辑收货地址: receiver, phone, region (province, city and county with its code, picked on three
 * wheels fed by the region data the config's "address" points to) and street. Editing when started
 * with an "addressBean".
 */
public class AddAddressActivity extends BaseActivity {
    private static final String TAG = "AddAddressActivity";
    /**
     * Non-null after onCreate; the picker and save both write into this one object, so an edited
     * address is sent back with whatever else it carried in.
     */
    private AddressBean addressBean;
    private EditText receiverView;
    private EditText phoneView;
    private EditText streetView;
    private TextView regionView;
    private View pickerView;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView countyWheel;
    private RegionAdapter provinceAdapter;
    private RegionAdapter cityAdapter;
    private RegionAdapter countyAdapter;
    /**
     * Null until RegionCallback parses the region data; the region click handler checks it, so the
     * picker cannot open before the wheels have rows.
     */
    private Region[] provinces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        receiverView = (EditText) findViewById(R.id.receiver);
        phoneView = (EditText) findViewById(R.id.phone);
        streetView = (EditText) findViewById(R.id.street);
        regionView = (TextView) findViewById(R.id.region);
        pickerView = findViewById(R.id.region_picker);
        provinceWheel = (WheelView) findViewById(R.id.province_wheel);
        cityWheel = (WheelView) findViewById(R.id.city_wheel);
        countyWheel = (WheelView) findViewById(R.id.county_wheel);

        // With the extra the form opens prefilled and save sends this same bean back, so its
        // address id decides between update and create.
        addressBean = (AddressBean) getIntent().getSerializableExtra("addressBean");
        if (addressBean != null) {
            receiverView.setText(addressBean.getReceiver_name());
            phoneView.setText(addressBean.getPhone());
            streetView.setText(addressBean.getAddress());
            // The region label is the three names joined with no separator, the same format
            // pickRegion writes.
            regionView.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getCounty());
        } else {
            addressBean = new AddressBean();
        }

        provinceAdapter = new RegionAdapter(this);
        cityAdapter = new RegionAdapter(this);
        countyAdapter = new RegionAdapter(this);
        provinceWheel.setViewAdapter(provinceAdapter);
        cityWheel.setViewAdapter(cityAdapter);
        countyWheel.setViewAdapter(countyAdapter);
        // The province listener calls showCities, which also refreshes counties; the city listener
        // only refreshes counties.
        provinceWheel.addChangingListener((wheel, oldValue, newValue) -> showCities());
        cityWheel.addChangingListener((wheel, oldValue, newValue) -> showCounties());
        // A tap on a row moves its wheel to that row, so selecting works by tapping as well as by
        // scrolling.
        OnWheelClickedListener toItem = (wheel, itemIndex) -> wheel.setCurrentItem(itemIndex);
        provinceWheel.addClickingListener(toItem);
        cityWheel.addClickingListener(toItem);
        countyWheel.addClickingListener(toItem);

        // the picker opens once the region data is there
        regionView.setOnClickListener(v -> {
            if (provinces != null) {
                pickerView.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.region_ok).setOnClickListener(v -> pickRegion());
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
        // The reply comes back as a ResponseEvent of type "config", and onEvent uses it to start
        // the region download.
        new ConfigControl(this).getConfig();
    }

    /**
     * Refills the city wheel for the selected province and then the county wheel, so counties of a
     * previous province never stay on screen.
     */
    private void showCities() {
        cityAdapter.setRegions(provinces[provinceWheel.getCurrentItem()].cities);
        showCounties();
    }

    /**
     * Reads both current indexes; the city index must lie within the selected province's cities
     * array.
     */
    private void showCounties() {
        countyAdapter.setRegions(provinces[provinceWheel.getCurrentItem()].cities[cityWheel.getCurrentItem()].counties);
    }

    /**
     * Only the county's code goes into the bean; province and city are stored by name alone.
     */
    private void pickRegion() {
        Region province = provinces[provinceWheel.getCurrentItem()];
        Region city = province.cities[cityWheel.getCurrentItem()];
        Region county = city.counties[countyWheel.getCurrentItem()];
        addressBean.setProvince(province.name);
        addressBean.setCity(city.name);
        addressBean.setCounty(county.name);
        addressBean.setCounty_code(county.code);
        regionView.setText(province.name + city.name + county.name);
        pickerView.setVisibility(View.GONE);
    }

    /**
     * The text fields are read only at save time, while the region fields were already set by
     * pickRegion or came with the edited bean.
     */
    private void save() {
        addressBean.setReceiver_name(receiverView.getText().toString());
        addressBean.setPhone(phoneView.getText().toString());
        addressBean.setAddress(streetView.getText().toString());
        AddressControl addressControl = new AddressControl(this, this);
        // A bean without an address id goes to create; one with an id goes to update.
        if (addressBean.getAddress_id() == null) {
            addressControl.create(addressBean);
        } else {
            addressControl.update(addressBean);
        }
    }

    @Override
    public void onEvent(ResponseEvent event) {
        // Every subscribed screen gets each ResponseEvent, so replies aimed at another screen are
        // dropped here.
        if (event.getTarget() != this) {
            return;
        }
        switch (event.getType()) {
            case "config":
                ConfigBean config = ((ConfigDataResponse) event.getContent()).getData();
                // Downloads the region JSON from the config's address value; RegionCallback
                // receives the body.
                x.http().get(new RequestParams(config.getAddress()), new RegionCallback());
                break;
            case "address_create":
            case "address_update":
                // Create and update end alike: AddressListEvent makes AddressActivity reload its
                // list, and then this screen closes.
                EventBus.getDefault().post(new AddressEvent());
                EventBus.getDefault().post(new AddressListEvent());
                finish();
                break;
        }
    }

    /** A province, city or county: [{name, code, cities: [{name, code, counties: [{name, code}]}]}]. */
    static class Region {
        /**
         * Following the shape above, only provinces fill cities and only cities fill counties; the
         * other array stays null at each level.
         */
        String name;
        String code;
        Region[] cities;
        Region[] counties;
    }

    private class RegionCallback implements Callback.CommonCallback<String> {
        @Override
        public void onSuccess(String result) {
            // Sets provinces before filling the adapters, so once the click handler sees data the
            // wheels have it too; showCities then fills the lower wheels for the selected
            // province.
            provinces = JSONUtils.fromJson(result, Region[].class);
            provinceAdapter.setRegions(provinces);
            showCities();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // On failure provinces keeps its previous value, so without an earlier load the region
            // field never opens the picker; the error is only logged.
            Log.e(TAG, "region data: " + ex);
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }

    /** The names of some regions, one row each. */
    static class RegionAdapter implements WheelViewAdapter {
        private final Context context;
        private final DataSetObservable observable = new DataSetObservable();
        /**
         * Starts as an empty array, so getItemsCount returns 0 before any data arrives.
         */
        private Region[] regions = new Region[0];

        RegionAdapter(Context context) {
            this.context = context;
        }

        /**
         * Notifying the observable lets the registered wheel redraw with the new rows.
         */
        void setRegions(Region[] regions) {
            this.regions = regions;
            observable.notifyChanged();
        }

        @Override
        public int getItemsCount() {
            return regions.length;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // Gets a recycled or new centered TextView from getEmptyItem, then puts the region
            // name on it.
            TextView row = (TextView) getEmptyItem(convertView, parent);
            row.setText(regions[index].name);
            return row;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            // Clearing the text keeps a recycled row from showing the name it had before.
            TextView row = convertView != null ? (TextView) convertView : new TextView(context);
            row.setGravity(Gravity.CENTER);
            row.setText("");
            return row;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }
}
