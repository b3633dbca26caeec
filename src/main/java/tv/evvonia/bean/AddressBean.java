/*
 * Holds one delivery address as plain getters and setters: receiver name and phone, province, city
 * and county with a county code, the street address, the postal code, and a default-address flag.
 */
package tv.evvonia.bean;

import java.io.Serializable;

/**
 * 收货地址。isDef 只在客户端标记默认地址
 */
public class AddressBean implements Serializable {
    private String address_id;
    private String receiver_name;
    private String phone;
    private String province;
    private String city;
    private String county;
    private String county_code;
    private String address;
    private String postal_code;
    /**
     * The getter is isDef() and the setter is setIsDef(); code that looks up accessors by name has
     * to use these two exact names.
     */
    private boolean isDef;

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCounty_code() {
        return county_code;
    }

    public void setCounty_code(String county_code) {
        this.county_code = county_code;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public boolean isDef() {
        return isDef;
    }

    public void setIsDef(boolean isDef) {
        this.isDef = isDef;
    }
}
