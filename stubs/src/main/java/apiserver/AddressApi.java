// Stand-in for the app's backend API, which cannot be had: the delivery addresses of the API server stand-in.
package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The session user's addresses and the default one: the first address becomes the default, and
 * deleting the default moves it to the oldest address left (or clears it).
 */
public class AddressApi {
    public static void register(ApiServer api) {
        State state = api.state;
        api.register("address/list", req -> list(state, req.requireUser()));
        api.register("address/create", req -> {
            User user = req.requireUser();
            Address address = new Address();
            address.address_id = state.newId();
            address.uid = user.uid;
            fill(address, req);
            state.addresses.put(address.address_id, address);
            state.defaultAddresses.putIfAbsent(user.uid, address.address_id);
            return address;
        });
        api.register("address/update", req -> {
            Address address = own(state, req);
            fill(address, req);
            return address;
        });
        api.register("address/delete", req -> {
            Address address = own(state, req);
            state.addresses.remove(address.address_id);
            if (address.address_id.equals(state.defaultAddresses.get(address.uid))) {
                state.defaultAddresses.remove(address.uid);
                List<Address> left = addressesOf(state, address.uid);
                if (!left.isEmpty()) {
                    state.defaultAddresses.put(address.uid, left.get(0).address_id);
                }
            }
            return null;
        });
        api.register("address/set_def", req -> {
            Address address = own(state, req);
            state.defaultAddresses.put(address.uid, address.address_id);
            return list(state, req.requireUser());
        });
        api.register("address/get_def", req -> {
            String id = state.defaultAddresses.get(req.requireUser().uid);
            if (id == null) {
                throw new ApiError("404", "没有默认地址");
            }
            return state.addresses.get(id);
        });
    }

    /** AddressListResponse: {list:[address], def_id}. */
    static Map<String, Object> list(State state, User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", addressesOf(state, user.uid));
        data.put("def_id", state.defaultAddresses.get(user.uid));
        return data;
    }

    static List<Address> addressesOf(State state, String uid) {
        List<Address> list = new ArrayList<>();
        for (Address address : State.sorted(state.addresses.values(), a -> a.address_id)) {
            if (address.uid.equals(uid)) {
                list.add(address);
            }
        }
        return list;
    }

    /** The session user's address named by address_id. */
    static Address own(State state, Request req) {
        User user = req.requireUser();
        Address address = state.addresses.get(req.require("address_id"));
        if (address == null || !address.uid.equals(user.uid)) {
            throw new ApiError("404", "地址不存在");
        }
        return address;
    }

    private static void fill(Address address, Request req) {
        String receiver = req.require("receiver");
        String phone = req.require("phone");
        address.address = req.require("address");
        address.receiver_name = receiver;
        address.phone = phone;
        address.province = req.param("province");
        address.city = req.param("city");
        address.county = req.param("county");
        address.county_code = req.param("county_code");
        address.postal_code = req.param("postal_code");
    }
}
