// Stand-in for the app's backend API, which cannot be had: a delivery address of the API server stand-in.
package apiserver;

/** An address as the app's AddressBean reads it; the app sends the receiver as "receiver". */
public class Address {
    public String address_id;
    public String receiver_name;
    public String phone;
    public String province;
    public String city;
    public String county;
    public String county_code;
    public String address;
    public String postal_code;
    /** the owner (not sent) */
    public transient String uid;
}
