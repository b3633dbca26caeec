package tv.evvonia.response;

import java.util.ArrayList;

import tv.evvonia.bean.AddressBean;

/**
 * 地址列表: the addresses and the address_id of the default one.
 */
public class AddressListResponse {
    private ArrayList<AddressBean> list;
    private String def_id;

    public ArrayList<AddressBean> getList() {
        return list;
    }

    public String getDef_id() {
        return def_id;
    }
}
