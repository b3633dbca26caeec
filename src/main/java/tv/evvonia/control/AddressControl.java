/*
 * Issues the address-book requests: reading the default address, listing, creating, updating,
 * deleting and setting the default. Each method builds a fresh XHttpUtils and ResponseEvent,
 * labels the event with a receiver and a type string, and fills a params object from mContext. It
 * then hands params and event to get or post, together with the class the reply is parsed into.
 * Nothing is returned; the caller learns the result from the event's type string.
 */
package tv.evvonia.control;

import android.content.Context;

import tv.evvonia.bean.AddressBean;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.params.address.AddressCreateParams;
import tv.evvonia.params.address.AddressDeleteParams;
import tv.evvonia.params.address.AddressGetDefParams;
import tv.evvonia.params.address.AddressListParams;
import tv.evvonia.params.address.AddressSetDefParams;
import tv.evvonia.params.address.AddressUpdateParams;
import tv.evvonia.response.AddressDataResponse;
import tv.evvonia.response.AddressListDataResponse;
import tv.evvonia.response.BaseResponse;
import tv.evvonia.utils.XHttpUtils;

public class AddressControl extends BaseControl {

    public AddressControl(Context _context) {
        super(_context);
    }

    public AddressControl(Context _context, Object _target) {
        super(_context, _target);
    }

    //获取默认地址
    public void getDefAddress() {
        XHttpUtils xHttpUtils = new XHttpUtils();
        ResponseEvent responseEvent = new ResponseEvent();
        // Unlike most methods here, the receiver is mContext rather than target, so with the
        // two-argument constructor this reply does not go to the given target.
        responseEvent.setTarget(mContext);
        // setDef uses the same type string, so a listener on it must tell the two replies apart by
        // class: AddressDataResponse here, AddressListDataResponse there.
        responseEvent.setType("address_default");
        AddressGetDefParams params = new AddressGetDefParams(mContext);
        xHttpUtils.get(params, AddressDataResponse.class, responseEvent);
    }

    /*添加地址*/
    public void create(AddressBean addressBean) {
        XHttpUtils xHttpUtils = new XHttpUtils();
        ResponseEvent responseEvent = new ResponseEvent();
        responseEvent.setTarget(target);
        responseEvent.setType("address_create");
        AddressCreateParams params = new AddressCreateParams(mContext);
        // Every field is copied from the bean unchecked, receiver comes from getReceiver_name, and
        // a null bean throws here before any request is made.
        params.province = addressBean.getProvince();
        params.city = addressBean.getCity();
        params.county = addressBean.getCounty();
        params.county_code = addressBean.getCounty_code();
        params.address = addressBean.getAddress();
        params.postal_code = addressBean.getPostal_code();
        params.receiver = addressBean.getReceiver_name();
        params.phone = addressBean.getPhone();
        xHttpUtils.post(params, AddressDataResponse.class, responseEvent);
    }

    /*获取地址列表*/
    public void getList() {
        XHttpUtils xHttpUtils = new XHttpUtils();
        ResponseEvent responseEvent = new ResponseEvent();
        responseEvent.setTarget(target);
        responseEvent.setType("address_list");
        AddressListParams params = new AddressListParams(mContext);
        xHttpUtils.get(params, AddressListDataResponse.class, responseEvent);
    }

    /*设置默认地址*/
    public void setDef(String addressId) {
        XHttpUtils xHttpUtils = new XHttpUtils();
        ResponseEvent responseEvent = new ResponseEvent();
        responseEvent.setTarget(target);
        responseEvent.setType("address_default");
        AddressSetDefParams params = new AddressSetDefParams(mContext);
        params.address_id = addressId;
        // The reply is parsed as the full address list, not as a single address.
        xHttpUtils.post(params, AddressListDataResponse.class, responseEvent);
    }

    public void delete(String addressId) {
        XHttpUtils xHttpUtils = new XHttpUtils();
        ResponseEvent responseEvent = new ResponseEvent();
        responseEvent.setTarget(target);
        responseEvent.setType("address_delete");
        AddressDeleteParams params = new AddressDeleteParams(mContext);
        params.address_id = addressId;
        // Only the common reply fields are parsed, since a delete carries no address back.
        xHttpUtils.post(params, BaseResponse.class, responseEvent);
    }
    public void update(AddressBean addressBean){
        XHttpUtils xHttpUtils = new XHttpUtils();
        ResponseEvent responseEvent = new ResponseEvent();
        // As in getDefAddress, the reply is addressed to mContext, not target.
        responseEvent.setTarget(mContext);
        responseEvent.setType("address_update");
        AddressUpdateParams params = new AddressUpdateParams(mContext);
        // The same fields as create are sent, plus address_id to pick the row to change.
        params.address_id = addressBean.getAddress_id();
        params.province = addressBean.getProvince();
        params.city = addressBean.getCity();
        params.county = addressBean.getCounty();
        params.county_code = addressBean.getCounty_code();
        params.address = addressBean.getAddress();
        params.postal_code = addressBean.getPostal_code();
        params.receiver = addressBean.getReceiver_name();
        params.phone = addressBean.getPhone();
        xHttpUtils.post(params, AddressDataResponse.class, responseEvent);
    }
}
