// Replacement backend: each user's delivery addresses (one default: defaultShow 0).
package com.calvono.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class AddrApi {
    private static final Map<ShopServer, AddrApi> STORES = new WeakHashMap<>();
    private static final String[] FIELDS = {"address", "addressType", "cityName", "countyName", "linkman", "mobile", "postalCode", "provName"};

    /** userId -> addresses: the checkout's own, which answers address/v1/list */
    private final Map<Integer, List<JsonObject>> addresses;
    private int nextId = 1;

    private AddrApi(Map<Integer, List<JsonObject>> addresses) {
        this.addresses = addresses;
    }

    public static AddrApi of(ShopServer server) {
        return STORES.get(server);
    }

    static void register(ShopServer server) {
        AddrApi api = new AddrApi(OrderApi.of(server).addresses);
        STORES.put(server, api);
        server.route("POST", "address/v1/add", call -> {
            api.save(call.user().userId, new JsonObject(), call.body);
            return "";
        });
        server.route("POST", "address/v1/update", call -> {
            Users.User user = call.user();
            api.save(user.userId, api.find(user.userId, call.body.get("addressId").getAsInt()), call.body);
            return "";
        });
        server.route("GET", "address/v1/default", call -> {
            Users.User user = call.user();
            api.makeDefault(user.userId, api.find(user.userId, Integer.parseInt(call.query("addressId"))));
            return null;
        });
        server.route("GET", "address/v1/delete", call -> {
            Users.User user = call.user();
            JsonObject address = api.find(user.userId, Integer.parseInt(call.query("addressId")));
            synchronized (api) {
                api.list(user.userId).remove(address);
            }
            return null;
        });
    }

    public synchronized List<JsonObject> list(int userId) {
        return addresses.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    /** adds (a new object) or updates an address from a request body */
    public synchronized JsonObject save(int userId, JsonObject address, JsonObject body) {
        for (String field : FIELDS) {
            if (!body.has(field) || body.get(field).getAsString().trim().isEmpty()) {
                throw new ShopServer.ApiException(101, "请填写完整的地址信息");
            }
            address.addProperty(field, body.get(field).getAsString());
        }
        if (!address.has("addressId")) {
            address.addProperty("addressId", nextId++);
            list(userId).add(address);
        }
        address.addProperty("defaultShow", 1);
        if (body.get("defaultShow").getAsInt() == 0) {
            makeDefault(userId, address);
        }
        return address;
    }

    private synchronized void makeDefault(int userId, JsonObject address) {
        for (JsonObject other : list(userId)) {
            other.addProperty("defaultShow", other == address ? 0 : 1);
        }
    }

    private synchronized JsonObject find(int userId, int addressId) {
        for (JsonObject address : list(userId)) {
            if (address.get("addressId").getAsInt() == addressId) return address;
        }
        throw new ShopServer.ApiException(101, "地址不存在");
    }
}
