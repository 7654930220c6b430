// Replacement backend: the user's footprints (products viewed on the goods page), collected products and followed shops.
package com.calvono.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

class MineApi {
    static void register(ShopServer server) {
        GoodsApi.State state = server.goods;
        server.route("GET", "user/footprint", call -> {
            int userId = call.user().userId;
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            List<JsonObject> rows = new ArrayList<>();
            synchronized (state) {
                for (GoodsApi.Footprint footprint : state.footprints.getOrDefault(userId, new LinkedList<>())) {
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
            synchronized (state) {
                state.footprints.getOrDefault(userId, new LinkedList<>()).removeIf(f -> f.productId == productId);
            }
            return null;
        });
        server.route("GET", "user/collect", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (int productId : newestFirst(state, state.collects, call.user().userId)) {
                rows.add(goods(server, productId));
            }
            return page(rows, number(call.query("pageNumber")), number(call.query("pageSize")));
        });
        server.route("GET", "user/follow", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (int shopId : newestFirst(state, state.follows, call.user().userId)) {
                JsonObject shop = GoodsApi.shop(server, shopId);
                JsonObject row = new JsonObject();
                row.addProperty("shopId", shopId);
                row.addProperty("cover", shop.get("logo").getAsString());
                row.addProperty("name", shop.get("shopName").getAsString());
                row.addProperty("stars", shop.get("followerNum").getAsInt() + state.followers(shopId));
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
    }

    /** collected products / followed shops, the latest first */
    private static List<Integer> newestFirst(GoodsApi.State state, Map<Integer, Set<Integer>> marks, int userId) {
        synchronized (state) {
            List<Integer> ids = new ArrayList<>(marks.getOrDefault(userId, new LinkedHashSet<>()));
            Collections.reverse(ids);
            return ids;
        }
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
        JsonObject p = GoodsApi.product(server, productId);
        JsonObject sku = p.getAsJsonArray("skuList").get(0).getAsJsonObject();
        JsonObject shop = GoodsApi.shop(server, p.get("shopId").getAsInt());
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

    private static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ShopServer.ApiException(101, "参数错误");
        }
    }
}
