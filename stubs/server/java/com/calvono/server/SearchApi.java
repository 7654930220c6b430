// Replacement backend: categories, goods search with sort and paging, search words and history, recommended goods.
package com.calvono.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SearchApi {
    static final int PAGE_SIZE = 6;
    private static final String[] CARD = {"productId", "productName", "coverImage", "salePrice", "originalPrice",
            "priceTag", "unit", "shopDTO", "majorLabels", "minorLabels"};
    private final ShopServer server;
    /** keyword -> times searched, by everyone (seeded from the catalog's hot words) */
    private final Map<String, Integer> hot = new HashMap<>();
    /** userId -> keyword -> times searched, most recent last */
    private final Map<Integer, LinkedHashMap<String, Integer>> history = new HashMap<>();

    private SearchApi(ShopServer server) {
        this.server = server;
        for (JsonElement word : server.catalog.getAsJsonArray("hotWords")) {
            hot.put(word.getAsJsonObject().get("keyword").getAsString(), word.getAsJsonObject().get("totalCount").getAsInt());
        }
    }

    static void register(ShopServer server) {
        SearchApi api = new SearchApi(server);
        server.route("GET", "cate/queryCateByParentId", call -> {
            String parentId = call.query("parentId") == null ? "0" : call.query("parentId");
            JsonArray list = new JsonArray();
            for (JsonElement cate : server.catalog.getAsJsonArray("categories")) {
                if (parentId.equals(cate.getAsJsonObject().get("parentId").getAsString())) {
                    JsonObject item = cate.getAsJsonObject().deepCopy();
                    item.remove("productIds");
                    list.add(item);
                }
            }
            return list;
        });
        server.route("GET", "index/search", api::searchInfo);
        server.route("GET", "index/deleteSearch", call -> {
            synchronized (api) {
                api.history.remove(call.user().userId);
            }
            return null;
        });
        server.route("POST", "product/v1/search", api::search);
        server.route("GET", "index/v1/recommendGood", call -> {
            List<JsonObject> goods = api.products();
            goods.sort(Comparator.comparingInt((JsonObject g) -> intOf(g, "saleVolume")).reversed());
            return page(goods, intOf(call.query("pageNumber"), 1), intOf(call.query("pageSize"), PAGE_SIZE));
        });
    }

    private synchronized Object searchInfo(ShopServer.Call call) {
        JsonObject reply = new JsonObject();
        List<Map.Entry<String, Integer>> words = new ArrayList<>(hot.entrySet());
        words.sort(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
        reply.add("hotList", words(words, intOf(call.query("hotSize"), 20)));
        List<Map.Entry<String, Integer>> mine = new ArrayList<>();
        Users.User user = loggedIn(call);
        if (user != null && history.containsKey(user.userId)) {
            mine.addAll(history.get(user.userId).entrySet());
        }
        Collections.reverse(mine);
        reply.add("selfList", words(mine, intOf(call.query("selfSize"), 20)));
        return reply;
    }

    private Object search(ShopServer.Call call) {
        JsonObject body = call.body;
        String keyword = text(body, "keyword").trim();
        if (!keyword.isEmpty()) {
            Users.User user = loggedIn(call);
            synchronized (this) {
                hot.merge(keyword, 1, Integer::sum);
                if (user != null) {
                    LinkedHashMap<String, Integer> mine = history.computeIfAbsent(user.userId, id -> new LinkedHashMap<>());
                    Integer times = mine.remove(keyword);
                    mine.put(keyword, times == null ? 1 : times + 1);
                }
            }
        }
        String cateId = text(body, "cateId"), cateOneId = text(body, "cateOneId"), tag = text(body, "activityTag"),
                shopId = text(body, "shopId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject goods : products()) {
            if (!keyword.isEmpty() && !goods.get("productName").getAsString().toLowerCase().contains(keyword.toLowerCase())) continue;
            if (!cateId.isEmpty() && !inCategory(goods, cateId, false)) continue;
            if (!cateOneId.isEmpty() && !inCategory(goods, cateOneId, true)) continue;
            if (!shopId.isEmpty() && !shopId.equals(goods.getAsJsonObject("shopDTO").get("shopId").getAsString())) continue;
            if (!tag.isEmpty() && !hasTag(goods, tag)) continue;
            found.add(goods);
        }
        String field = text(body, "sortField");
        Comparator<JsonObject> order = null;
        if (field.equals("saleNum")) {
            order = Comparator.comparingInt((JsonObject g) -> intOf(g, "saleVolume")).reversed();
        } else if (field.equals("new")) {
            order = Comparator.comparingInt((JsonObject g) -> intOf(g, "productId")).reversed();
        } else if (field.equals("price")) {
            order = Comparator.comparingDouble(g -> g.get("salePrice").getAsDouble());
            if ("1".equals(text(body, "sortBy"))) order = order.reversed();
        }
        if (order != null) found.sort(order);
        return page(found, body.has("pageNumber") ? body.get("pageNumber").getAsInt() : 1,
                body.has("pageSize") ? body.get("pageSize").getAsInt() : PAGE_SIZE);
    }

    /** the catalog's goods, in catalog order */
    private List<JsonObject> products() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement goods : server.catalog.getAsJsonArray("products")) {
            list.add(goods.getAsJsonObject());
        }
        return list;
    }

    /** a sub-category lists its goods; a top category holds those of its sub-categories */
    private boolean inCategory(JsonObject goods, String id, boolean top) {
        for (JsonElement element : server.catalog.getAsJsonArray("categories")) {
            JsonObject cate = element.getAsJsonObject();
            String match = top ? cate.get("parentId").getAsString() : cate.get("id").getAsString();
            if (id.equals(match) && cate.has("productIds") && cate.getAsJsonArray("productIds").contains(goods.get("productId"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasTag(JsonObject goods, String tag) {
        if (tag.equals(text(goods, "priceTag"))) return true;
        for (String key : new String[]{"majorLabels", "minorLabels"}) {
            if (goods.has(key) && goods.getAsJsonArray(key).toString().contains("\"" + tag + "\"")) return true;
        }
        return false;
    }

    private static JsonObject page(List<JsonObject> goods, int pageNumber, int pageSize) {
        JsonObject reply = new JsonObject();
        reply.addProperty("totalSize", goods.size());
        reply.addProperty("totalPage", (goods.size() + pageSize - 1) / pageSize);
        JsonArray data = new JsonArray();
        for (int i = (pageNumber - 1) * pageSize; i >= 0 && i < Math.min(goods.size(), pageNumber * pageSize); i++) {
            JsonObject card = new JsonObject();
            for (String key : CARD) {
                if (goods.get(i).has(key)) card.add(key, goods.get(i).get(key));
            }
            data.add(card);
        }
        reply.add("data", data);
        return reply;
    }

    private static JsonArray words(List<Map.Entry<String, Integer>> words, int size) {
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

    private static int intOf(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsInt() : 0;
    }

    private static int intOf(String value, int otherwise) {
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }
}
