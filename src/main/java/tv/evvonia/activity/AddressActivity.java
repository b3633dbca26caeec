/*
 * Fetches the address list through AddressControl when the screen opens, and again after any add,
 * edit or delete. Each reply fills the adapter. Replies arrive as EventBus ResponseEvents, and
 * only those whose target is this screen count. The isOrder flag is read from the intent and
 * handed both to the adapter and to the add screen, and the "address_select" reply ends the screen
 * with its result.
 */
package tv.evvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

import tv.evvonia.R;
import tv.evvonia.adapter.AddressAdapter;
import tv.evvonia.bean.AddressBean;
import tv.evvonia.busevent.AddressListEvent;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.control.AddressControl;
import tv.evvonia.response.AddressListDataResponse;
import tv.evvonia.response.AddressListResponse;

/**
 * 收货地址: the user's addresses, the default one first. Opened for an order (isOrder), a tap on a row
 * makes that address the default and gives it back to the order screen as "addressBean".
 */
public class AddressActivity extends BaseActivity {
    /**
     * Read once in onCreate; AddAddressOpener copies it into the AddAddressActivity intent under
     * the same "isOrder" key.
     */
    boolean isOrder;
    private AddressControl addressControl;
    private AddressAdapter addressAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        isOrder = getIntent().getBooleanExtra("isOrder", false);
        // The adapter starts with no rows, so the empty view shows until the first list reply
        // fills it.
        addressAdapter = new AddressAdapter(this, new ArrayList<AddressBean>());
        addressAdapter.setIsOrder(isOrder);
        ListView listView = (ListView) findViewById(R.id.address_list);
        listView.setEmptyView(findViewById(R.id.address_empty));
        listView.setAdapter(addressAdapter);
        findViewById(R.id.btn_add).setOnClickListener(new AddAddressOpener(this));
        findViewById(R.id.btn_add_empty).setOnClickListener(new AddAddressOpener(this));
        addressControl = new AddressControl(this);
        addressControl.getList();
    }

    @Override
    public void onEvent(ResponseEvent event) {
        // Every registered screen receives every ResponseEvent, so replies meant for another
        // screen must be dropped here.
        if (event.getTarget() != this) {
            return;
        }
        switch (event.getType()) {
            case "address_list":
            case "address_default": // the list after set_def
                AddressListResponse data = ((AddressListDataResponse) event.getContent()).getData();
                // The rows and the default's id are handed over together, so the adapter can tell
                // which row is the default; notifyDataSetChanged then redraws.
                addressAdapter.set(data.getList(), data.getDef_id());
                addressAdapter.notifyDataSetChanged();
                break;
            case "address_delete":
                // The delete reply itself is not read; the list is fetched again and the refreshed
                // rows come back through this method.
                addressControl.getList();
                break;
            case "address_select":
                // Here the event content is the chosen AddressBean itself, not a list response;
                // the calling screen reads it back under "addressBean".
                setResult(RESULT_OK, new Intent().putExtra("addressBean", (AddressBean) event.getContent()));
                finish();
                break;
        }
    }

    /** An address was added or edited. */
    public void onEvent(AddressListEvent event) {
        // The list is fetched again rather than edited locally; the refreshed rows come back
        // through onEvent(ResponseEvent).
        addressControl.getList();
    }

    static class AddAddressOpener implements View.OnClickListener {
        final AddressActivity activity;

        AddAddressOpener(AddressActivity addressActivity) {
            this.activity = addressActivity;
        }

        /**
         * Both add-address buttons use it: opens AddAddressActivity with this screen's
         * isOrder flag.
         */
        public void onClick(View view) {
            // The trace engine's enter and exit calls bracket the whole click handler.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            Intent intent = new Intent(this.activity, AddAddressActivity.class);
            intent.putExtra("isOrder", this.activity.isOrder);
            this.activity.startActivity(intent);
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
