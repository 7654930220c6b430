// Replacement backend: the user's footprints (products viewed), collected products and followed shops.
package com.calvono.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class MineApi {
    private static final Map<ShopServer, MineApi> STORES = new WeakHashMap<>();

    /** userId -> products viewed, latest first, one entry per product */
    public final Map<Integer, LinkedList<Footprint>> footprints = new HashMap<>();
    /** userId -> collected productIds / followed shopIds, latest first */
    public final Map<Integer, Set<Integer>> collects = new HashMap<>();
    public final Map<Integer, Set<Integer>> follows = new HashMap<>();

    public static class Footprint {
        public int productId;
        public long time;
    }

    public static MineApi of(ShopServer server) {
        return STORES.get(server);
    }

    /** records that the user viewed the product (the goods page asks product/v1/detail) */
    public synchronized void view(int userId, int productId) {
        LinkedList<Footprint> list = footprints.computeIfAbsent(userId, id -> new LinkedList<>());
        list.removeIf(f -> f.productId == productId);
        Footprint footprint = new Footprint();
        footprint.productId = productId;
        footprint.time = System.currentTimeMillis();
        list.addFirst(footprint);
    }

    /** type "1" adds, "0" removes; the newest first */
    public synchronized void mark(Map<Integer, Set<Integer>> marks, int userId, int id, String type) {
        Set<Integer> set = marks.computeIfAbsent(userId, u -> new LinkedHashSet<>());
        set.remove(id);
        if ("1".equals(type)) {
            Set<Integer> newest = new LinkedHashSet<>();
            newest.add(id);
            newest.addAll(set);
            marks.put(userId, newest);
        } else if (!"0".equals(type)) {
            throw new ShopServer.ApiException(101, "参数错误");
        }
    }

    static void register(ShopServer server) {
        MineApi api = new MineApi();
        STORES.put(server, api);
        server.route("GET", "user/footprint", call -> {
            int userId = call.user().userId;
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            List<JsonObject> rows = new ArrayList<>();
            synchronized (api) {
                for (Footprint footprint : api.footprints.getOrDefault(userId, new LinkedList<>())) {
                    JsonObject row = goods(server, footprint.productId);
                    row.addProperty("operateTime", day.format(new Date(footprint.time)));
                    rows.add(row);
                }
            }
            return page(rows, number(call.query("pageNumber")), number(call.query("pageSize")));
        });
        server.route("GET", "user/deleteFootprint", call -> {
            int userId = call.user().userId;
            int productId = number(call.query("productId"));
            synchronized (api) {
                api.footprints.getOrDefault(userId, new LinkedList<>()).removeIf(f -> f.productId == productId);
            }
            return null;
        });
        server.route("GET", "user/collect", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (int productId : api.marks(api.collects, call.user().userId)) {
                rows.add(goods(server, productId));
            }
            return page(rows, number(call.query("pageNumber")), number(call.query("pageSize")));
        });
        server.route("GET", "user/follow", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (int shopId : api.marks(api.follows, call.user().userId)) {
                JsonObject shop = find(server, "shops", "shopId", shopId);
                JsonObject row = new JsonObject();
                row.addProperty("shopId", shopId);
                row.addProperty("cover", shop.get("logo").getAsString());
                row.addProperty("name", shop.get("shopName").getAsString());
                row.addProperty("stars", shop.get("followerNum").getAsInt() + api.followers(shopId));
                JsonArray products = new JsonArray();
                for (JsonElement element : server.catalog.getAsJsonArray("products")) {
                    JsonObject p = element.getAsJsonObject();
                    if (p.get("shopId").getAsInt() != shopId) continue;
                    JsonObject sku = p.getAsJsonArray("skuList").get(0).getAsJsonObject();
                    JsonObject product = new JsonObject();
                    product.add("productId", p.get("productId"));
                    product.add("productName", p.get("productName"));
                    product.add("coverImage", p.get("coverImage"));
                    product.add("salePrice", sku.get("salePrice"));
                    product.addProperty("unit", "/" + sku.get("specParam").getAsString());
                    products.add(product);
                }
                row.add("productList", products);
                rows.add(row);
            }
            return page(rows, number(call.query("pageNumber")), number(call.query("pageSize")));
        });
        server.route("GET", "product/v1/collect", call -> {
            int userId = call.user().userId;
            int productId = find(server, "products", "productId", number(call.query("productId"))).get("productId").getAsInt();
            api.mark(api.collects, userId, productId, call.query("type"));
            return true;
        });
        server.route("GET", "shop/v1/collect", call -> {
            int userId = call.user().userId;
            int shopId = find(server, "shops", "shopId", number(call.query("shopId"))).get("shopId").getAsInt();
            api.mark(api.follows, userId, shopId, call.query("type"));
            return true;
        });
    }

    private synchronized List<Integer> marks(Map<Integer, Set<Integer>> marks, int userId) {
        return new ArrayList<>(marks.getOrDefault(userId, new LinkedHashSet<>()));
    }

    private synchronized int followers(int shopId) {
        return (int) follows.values().stream().filter(set -> set.contains(shopId)).count();
    }

    /** one page of rows: {totalSize, pageNumber, totalPage, data} */
    static JsonObject page(List<JsonObject> rows, int pageNumber, int pageSize) {
        JsonArray data = new JsonArray();
        for (int i = (pageNumber - 1) * pageSize; i >= 0 && i < Math.min(rows.size(), pageNumber * pageSize); i++) {
            data.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("totalSize", rows.size());
        page.addProperty("pageNumber", pageNumber);
        page.addProperty("totalPage", (rows.size() + pageSize - 1) / pageSize);
        page.add("data", data);
        return page;
    }

    /** a product as the collection and footprint lists show it, with its shop */
    private static JsonObject goods(ShopServer server, int productId) {
        JsonObject p = find(server, "products", "productId", productId);
        JsonObject sku = p.getAsJsonArray("skuList").get(0).getAsJsonObject();
        JsonObject shop = find(server, "shops", "shopId", p.get("shopId").getAsInt());
        JsonObject row = new JsonObject();
        row.addProperty("productId", productId);
        row.add("productName", p.get("productName"));
        row.add("productCover", p.get("coverImage"));
        row.add("salePrice", sku.get("salePrice"));
        row.add("originalPrice", sku.get("originalPrice"));
        row.add("priceTag", p.get("priceTag"));
        JsonObject shopDTO = new JsonObject();
        shopDTO.add("shopId", shop.get("shopId"));
        shopDTO.add("shopLogo", shop.get("logo"));
        shopDTO.add("shopName", shop.get("shopName"));
        shopDTO.add("shopType", shop.get("typeIcon"));
        row.add("shopDTO", shopDTO);
        return row;
    }

    private static JsonObject find(ShopServer server, String list, String key, int id) {
        for (JsonElement element : server.catalog.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get(key).getAsInt() == id) return element.getAsJsonObject();
        }
        throw new ShopServer.ApiException(101, "products".equals(list) ? "商品不存在" : "店铺不存在");
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ShopServer.ApiException(101, "参数错误");
        }
    }
}
