// Replacement backend: categories, goods search, search words with this user's history, recommended goods.
package com.calvono.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SearchApi {
    /** keyword -> times searched by anyone (seeded from the catalog's hot words) */
    private final Map<String, Integer> hot = new HashMap<>();
    /** userId -> keyword -> times this user searched it, latest last */
    private final Map<Integer, LinkedHashMap<String, Integer>> history = new HashMap<>();

    static void register(ShopServer server) {
        SearchApi api = new SearchApi();
        for (JsonElement word : server.catalog.getAsJsonArray("hotWords")) {
            api.hot.put(word.getAsJsonObject().get("keyword").getAsString(), word.getAsJsonObject().get("totalCount").getAsInt());
        }
        server.route("GET", "cate/queryCateByParentId", call -> {
            String parentId = call.query("parentId") == null ? "0" : call.query("parentId");
            JsonArray list = new JsonArray();
            for (JsonElement cate : server.catalog.getAsJsonArray("categories")) {
                if (parentId.equals(cate.getAsJsonObject().get("parentId").getAsString())) list.add(cate);
            }
            return list;
        });
        server.route("GET", "index/search", call -> api.words(call));
        server.route("GET", "index/deleteSearch", call -> {
            api.forget(call.user());
            return null;
        });
        server.route("POST", "product/v1/search", call -> {
            JsonObject body = call.body;
            String keyword = text(body, "keyword").trim();
            if (!keyword.isEmpty()) api.record(keyword, loggedIn(call));
            String cateId = text(body, "cateId"), cateOneId = text(body, "cateOneId"), shopId = text(body, "shopId"),
                    tag = text(body, "activityTag");
            return GoodsApi.page(server, GoodsApi.products(server, p ->
                    p.get("productName").getAsString().toLowerCase().contains(keyword.toLowerCase())
                            && (cateId.isEmpty() || cateId.equals(text(p, "cateId")))
                            && (cateOneId.isEmpty() || cateOneId.equals(text(p, "cateOneId")))
                            && (shopId.isEmpty() || shopId.equals(text(p, "shopId")))
                            && (tag.isEmpty() || p.has("activityTags") && p.getAsJsonArray("activityTags").toString().contains("\"" + tag + "\""))), body);
        });
        server.route("GET", "index/v1/recommendGood", call -> {
            JsonObject request = new JsonObject();
            request.addProperty("sortField", "saleNum");
            request.addProperty("pageNumber", number(call.query("pageNumber"), 1));
            request.addProperty("pageSize", number(call.query("pageSize"), 10));
            return GoodsApi.page(server, GoodsApi.products(server, p -> true), request);
        });
    }

    private synchronized void record(String keyword, Users.User user) {
        hot.merge(keyword, 1, Integer::sum);
        if (user != null) {
            LinkedHashMap<String, Integer> mine = history.computeIfAbsent(user.userId, id -> new LinkedHashMap<>());
            Integer times = mine.remove(keyword);
            mine.put(keyword, times == null ? 1 : times + 1);
        }
    }

    private synchronized void forget(Users.User user) {
        history.remove(user.userId);
    }

    /** the most searched words, and this user's own, latest first */
    private synchronized JsonObject words(ShopServer.Call call) {
        List<Map.Entry<String, Integer>> hotList = new ArrayList<>(hot.entrySet());
        hotList.sort(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
        List<Map.Entry<String, Integer>> selfList = new ArrayList<>();
        Users.User user = loggedIn(call);
        if (user != null && history.containsKey(user.userId)) selfList.addAll(history.get(user.userId).entrySet());
        Collections.reverse(selfList);
        JsonObject reply = new JsonObject();
        reply.add("hotList", list(hotList, number(call.query("hotSize"), 20)));
        reply.add("selfList", list(selfList, number(call.query("selfSize"), 20)));
        return reply;
    }

    private static JsonArray list(List<Map.Entry<String, Integer>> words, int size) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> word : words.subList(0, Math.min(size, words.size()))) {
            JsonObject item = new JsonObject();
            item.addProperty("keyword", word.getKey());
            item.addProperty("totalCount", word.getValue());
            list.add(item);
        }
        return list;
    }

    private static Users.User loggedIn(ShopServer.Call call) {
        try {
            return call.user();
        } catch (ShopServer.ApiException e) {
            return null;
        }
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static int number(String value, int otherwise) {
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }
}
