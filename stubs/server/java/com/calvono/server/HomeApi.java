// Replacement backend: the home tab's header words, carousel clicks, recommend/like pages and flags.
package com.calvono.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class HomeApi {
    static void register(ShopServer server) {
        // type/id -> when the item's countdown runs out, set when it is first handed out
        Map<String, Long> deadlines = new ConcurrentHashMap<>();
        server.route("GET", "common/keyVal", call -> {
            JsonElement value = server.catalog.getAsJsonObject("keyVal").get(call.query("key"));
            // the app parses data as JSON text
            return value == null ? null : ShopServer.GSON.toJson(value);
        });
        server.route("GET", "index/clickTimes", call -> {
            for (Map.Entry<String, JsonElement> type : server.catalog.getAsJsonObject("carousel").entrySet()) {
                for (JsonElement item : type.getValue().getAsJsonArray()) {
                    JsonObject detail = item.getAsJsonObject().getAsJsonObject("detail");
                    if (detail.get("id").getAsString().equals(call.query("id"))) {
                        detail.addProperty("clickTimes", detail.has("clickTimes") ? detail.get("clickTimes").getAsInt() + 1 : 1);
                        return null;
                    }
                }
            }
            throw new ShopServer.ApiException(101, "没有这个条目");
        });
        server.route("GET", "index/v1/recommend", call -> {
            JsonArray ids = server.catalog.getAsJsonArray("recommend");
            return GoodsApi.page(server, GoodsApi.products(server, p -> ids.contains(p.get("productId"))), paging(call, ""));
        });
        // guess you like: best sellers first
        server.route("GET", "index/v1/analogous", call -> GoodsApi.page(server, GoodsApi.products(server, p -> true), paging(call, "saleNum")));
        server.route("GET", "index/v1/areaTag", call -> server.catalog.get("areaTags"));
        server.route("GET", "index/queryFlag", call -> {
            JsonElement items = server.catalog.getAsJsonObject("flag").get(call.query("type"));
            JsonArray shown = items == null ? new JsonArray() : items.deepCopy().getAsJsonArray();
            long now = System.currentTimeMillis();
            for (JsonElement item : shown) {
                JsonObject detail = item.getAsJsonObject().getAsJsonObject("detail");
                if (!detail.has("countdown")) continue;
                long end = deadlines.computeIfAbsent(call.query("type") + "/" + detail.get("id").getAsString(), key -> now + detail.get("countdown").getAsLong());
                detail.addProperty("countdown", Math.max(0, end - now));
            }
            return shown;
        });
    }

    private static JsonObject paging(ShopServer.Call call, String sortField) {
        JsonObject request = new JsonObject();
        request.addProperty("sortField", sortField);
        if (call.query("pageNumber") != null) request.addProperty("pageNumber", Integer.parseInt(call.query("pageNumber")));
        if (call.query("pageSize") != null) request.addProperty("pageSize", Integer.parseInt(call.query("pageSize")));
        return request;
    }
}
