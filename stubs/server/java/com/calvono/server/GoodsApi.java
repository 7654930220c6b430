// Replacement backend: goods detail (recording footprints), add to cart / buy now, goods collections, the shop page and follows.
package com.calvono.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class GoodsApi {
    /** what users did with goods and shops, for other areas to read too */
    public static class State {
        /** userId -> products viewed, latest first, one entry per product */
        public final Map<Integer, LinkedList<Footprint>> footprints = new HashMap<>();
        /** userId -> collected productIds / followed shopIds, in the order added */
        public final Map<Integer, Set<Integer>> collects = new HashMap<>();
        public final Map<Integer, Set<Integer>> follows = new HashMap<>();
        /** userId -> productId -> pieces bought, counted against a product's purchase limit */
        public final Map<Integer, Map<Integer, Integer>> bought = new HashMap<>();

        synchronized void view(int userId, int productId) {
            LinkedList<Footprint> list = footprints.computeIfAbsent(userId, id -> new LinkedList<>());
            list.removeIf(f -> f.productId == productId);
            Footprint footprint = new Footprint();
            footprint.productId = productId;
            footprint.time = System.currentTimeMillis();
            list.addFirst(footprint);
        }

        synchronized void mark(Map<Integer, Set<Integer>> marks, int userId, int id, String type) {
            Set<Integer> set = marks.computeIfAbsent(userId, u -> new LinkedHashSet<>());
            if ("1".equals(type)) set.add(id);
            else if ("0".equals(type)) set.remove(id);
            else throw new ShopServer.ApiException(101, "参数错误");
        }

        synchronized boolean has(Map<Integer, Set<Integer>> marks, Users.User user, int id) {
            return user != null && marks.getOrDefault(user.userId, Set.of()).contains(id);
        }

        synchronized int followers(int shopId) {
            return (int) follows.values().stream().filter(set -> set.contains(shopId)).count();
        }

        synchronized int bought(Users.User user, int productId) {
            return bought.getOrDefault(user.userId, Map.of()).getOrDefault(productId, 0);
        }
    }

    public static class Footprint {
        public int productId;
        public long time;
    }

    static void register(ShopServer server) {
        State state = server.goods;
        server.route("GET", "product/v1/detail", call -> {
            JsonObject p = product(server, number(call.query("id")));
            Users.User user = userIfAny(call);
            if (user != null) state.view(user.userId, p.get("productId").getAsInt());
            return detail(server, p, user);
        });
        server.route("POST", "cart/v1/addCart", call -> {
            Users.User user = call.user();
            JsonObject sku = check(server, user, call.body);
            int count = call.body.get("count").getAsInt();
            for (Carts.Line line : server.carts.of(user)) {
                if (!line.buyNow && line.skuId == sku.get("skuId").getAsInt()) count += line.count;
            }
            if (count > sku.get("stock").getAsInt()) throw new ShopServer.ApiException(101, "库存不足");
            server.carts.add(user, call.body.get("productId").getAsInt(), sku.get("skuId").getAsInt(), call.body.get("count").getAsInt());
            return null;
        });
        server.route("POST", "cart/v1/buyNow", call -> {
            Users.User user = call.user();
            JsonObject sku = check(server, user, call.body);
            return server.carts.buyNow(user, call.body.get("productId").getAsInt(), sku.get("skuId").getAsInt(), call.body.get("count").getAsInt()).cartId;
        });
        server.route("GET", "product/v1/collect", call -> {
            Users.User user = call.user();
            JsonObject p = product(server, number(call.query("productId")));
            state.mark(state.collects, user.userId, p.get("productId").getAsInt(), call.query("type"));
            return true;
        });
        server.route("GET", "shop/v1/collect", call -> {
            Users.User user = call.user();
            JsonObject shop = shop(server, number(call.query("shopId")));
            state.mark(state.follows, user.userId, shop.get("shopId").getAsInt(), call.query("type"));
            return null;
        });
        server.route("POST", "shop/v1/product-list", call -> {
            JsonElement id = call.body.get("shopId");
            JsonObject shop = shop(server, number(id == null ? null : id.getAsString()));
            int shopId = shop.get("shopId").getAsInt();
            List<JsonObject> goods = products(server, p -> p.get("shopId").getAsInt() == shopId);
            JsonObject header = new JsonObject();
            header.addProperty("collect", state.has(state.follows, userIfAny(call), shopId) ? 1 : 0);
            header.addProperty("followerNum", shop.get("followerNum").getAsInt() + state.followers(shopId));
            header.addProperty("logo", shop.get("logo").getAsString());
            header.addProperty("productNum", goods.size());
            header.addProperty("shopId", shopId);
            header.addProperty("shopName", shop.get("shopName").getAsString());
            header.addProperty("shopType", shop.get("shopType").getAsString());
            JsonObject reply = new JsonObject();
            reply.add("headerDTO", header);
            reply.add("pageInfo", page(server, goods, call.body));
            return reply;
        });
    }

    /** the product's detail as the goods page reads it */
    static JsonObject detail(ShopServer server, JsonObject p, Users.User user) {
        State state = server.goods;
        int id = p.get("productId").getAsInt();
        JsonObject vo = new JsonObject();
        for (String key : new String[]{"productId", "productName", "subTitle", "postageDesc", "priceTag", "majorLabels", "minorLabels", "detail", "saleType"}) {
            vo.add(key, p.get(key));
        }
        JsonArray banners = new JsonArray();
        for (JsonElement image : p.getAsJsonArray("images")) banners.add(picture(id, banners.size(), 0, image.getAsString()));
        if (p.has("video")) banners.add(picture(id, banners.size(), 1, p.get("video").getAsString()));
        vo.add("bannerList", banners);
        JsonArray skus = new JsonArray();
        int sold = 0;
        for (JsonElement element : p.getAsJsonArray("skuList")) {
            JsonObject sku = element.getAsJsonObject().deepCopy();
            JsonArray pictures = new JsonArray();
            if (sku.has("picList")) {
                for (JsonElement image : sku.getAsJsonArray("picList")) pictures.add(picture(id, pictures.size(), 0, image.getAsString()));
            }
            sku.add("picList", pictures);
            sold += sku.get("saleVolume").getAsInt();
            skus.add(sku);
        }
        vo.add("skuList", skus);
        vo.addProperty("saleVolume", sold);
        JsonObject cheapest = cheapest(p);
        vo.add("salePrice", cheapest.get("salePrice"));
        vo.add("originalPrice", cheapest.get("originalPrice"));
        vo.addProperty("limit", remainingLimit(state, user, p));
        vo.addProperty("collect", state.has(state.collects, user, id) ? 1 : 0);
        String end = p.has("saleEndTime") ? p.get("saleEndTime").getAsString() : null;
        vo.addProperty("saleEndTime", end);
        vo.addProperty("saleEndTimeStamp", stamp(end));
        JsonObject shop = shop(server, p.get("shopId").getAsInt());
        JsonObject shopDTO = new JsonObject();
        shopDTO.addProperty("shopId", shop.get("shopId").getAsInt());
        shopDTO.addProperty("shopName", shop.get("shopName").getAsString());
        shopDTO.addProperty("shopLogo", shop.get("logo").getAsString());
        shopDTO.addProperty("followNum", shop.get("followerNum").getAsInt() + state.followers(shop.get("shopId").getAsInt()));
        shopDTO.addProperty("productNum", products(server, q -> q.get("shopId").equals(p.get("shopId"))).size());
        vo.add("shopDTO", shopDTO);
        JsonObject share = new JsonObject();
        share.addProperty("title", p.get("productName").getAsString());
        share.addProperty("description", p.get("subTitle").getAsString());
        share.addProperty("imageurl", p.get("coverImage").getAsString());
        share.addProperty("appletUrl", "/pages/goods/detail?id=" + id);
        vo.add("productShare", share);
        return vo;
    }

    /** the card a goods list shows for the product */
    public static JsonObject item(ShopServer server, JsonObject p) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"productId", "productName", "coverImage", "priceTag", "majorLabels", "minorLabels"}) {
            item.add(key, p.get(key));
        }
        JsonObject cheapest = cheapest(p);
        item.add("salePrice", cheapest.get("salePrice"));
        item.add("originalPrice", cheapest.get("originalPrice"));
        JsonObject shop = shop(server, p.get("shopId").getAsInt());
        JsonObject shopDTO = new JsonObject();
        shopDTO.add("shopId", shop.get("shopId"));
        shopDTO.add("shopName", shop.get("shopName"));
        shopDTO.add("shopLogo", shop.get("logo"));
        shopDTO.add("typeIcon", shop.get("typeIcon"));
        item.add("shopDTO", shopDTO);
        return item;
    }

    /** one page of the products as cards, sorted by the request's sortField/sortBy (pageNumber from 1, pageSize 10) */
    public static JsonObject page(ShopServer server, List<JsonObject> products, JsonObject request) {
        List<JsonObject> sorted = new ArrayList<>(products);
        String field = request.has("sortField") ? request.get("sortField").getAsString() : "";
        boolean descending = request.has("sortBy") && "1".equals(request.get("sortBy").getAsString());
        if ("saleNum".equals(field)) {
            sorted.sort(Comparator.comparingInt((JsonObject p) -> sold(p)).reversed());
        } else if ("new".equals(field)) {
            sorted.sort(Comparator.comparingInt((JsonObject p) -> p.get("productId").getAsInt()).reversed());
        } else if ("price".equals(field)) {
            Comparator<JsonObject> byPrice = Comparator.comparingDouble(p -> cheapest(p).get("salePrice").getAsDouble());
            sorted.sort(descending ? byPrice.reversed() : byPrice);
        }
        int size = request.has("pageSize") ? Math.max(1, request.get("pageSize").getAsInt()) : 10;
        int number = request.has("pageNumber") ? Math.max(1, request.get("pageNumber").getAsInt()) : 1;
        JsonArray data = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(sorted.size(), number * size); i++) data.add(item(server, sorted.get(i)));
        JsonObject page = new JsonObject();
        page.addProperty("totalSize", sorted.size());
        page.addProperty("totalPage", (sorted.size() + size - 1) / size);
        page.addProperty("pageNumber", number);
        page.add("data", data);
        return page;
    }

    public static List<JsonObject> products(ShopServer server, java.util.function.Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement p : server.catalog.getAsJsonArray("products")) {
            if (filter.test(p.getAsJsonObject())) list.add(p.getAsJsonObject());
        }
        return list;
    }

    public static JsonObject product(ShopServer server, int id) {
        List<JsonObject> found = products(server, p -> p.get("productId").getAsInt() == id);
        if (found.isEmpty()) throw new ShopServer.ApiException(101, "商品不存在");
        return found.get(0);
    }

    static JsonObject shop(ShopServer server, int id) {
        for (JsonElement shop : server.catalog.getAsJsonArray("shops")) {
            if (shop.getAsJsonObject().get("shopId").getAsInt() == id) return shop.getAsJsonObject();
        }
        throw new ShopServer.ApiException(101, "店铺不存在");
    }

    /** the SKU a cart or buy-now request names, if the user may take that many */
    private static JsonObject check(ShopServer server, Users.User user, JsonObject body) {
        JsonObject p = product(server, body.get("productId").getAsInt());
        int count = body.has("count") ? body.get("count").getAsInt() : 0;
        if (count < 1) throw new ShopServer.ApiException(101, "购买数量有误");
        JsonObject sku = null;
        for (JsonElement element : p.getAsJsonArray("skuList")) {
            if (body.has("skuId") && element.getAsJsonObject().get("skuId").getAsInt() == body.get("skuId").getAsInt()) sku = element.getAsJsonObject();
        }
        if (sku == null) throw new ShopServer.ApiException(101, "请选择商品规格");
        if (p.get("saleType").getAsInt() != 0 && stamp(p.has("saleEndTime") ? p.get("saleEndTime").getAsString() : null) < System.currentTimeMillis()) {
            throw new ShopServer.ApiException(101, "活动已结束");
        }
        if (count > sku.get("stock").getAsInt()) throw new ShopServer.ApiException(101, "库存不足");
        int limit = remainingLimit(server.goods, user, p);
        if (limit == 0) throw new ShopServer.ApiException(101, "该商品已购买达到限购件数");
        if (limit > 0 && count > limit) throw new ShopServer.ApiException(101, "该商品仅限购" + limit + "件");
        return sku;
    }

    /** -1: no limit; else how many more the user may buy */
    private static int remainingLimit(State state, Users.User user, JsonObject p) {
        int limit = p.get("limit").getAsInt();
        if (limit < 0) return -1;
        return Math.max(0, limit - (user == null ? 0 : state.bought(user, p.get("productId").getAsInt())));
    }

    private static JsonObject cheapest(JsonObject p) {
        JsonObject best = null;
        for (JsonElement sku : p.getAsJsonArray("skuList")) {
            if (best == null || sku.getAsJsonObject().get("salePrice").getAsDouble() < best.get("salePrice").getAsDouble()) best = sku.getAsJsonObject();
        }
        return best;
    }

    private static int sold(JsonObject p) {
        int sold = 0;
        for (JsonElement sku : p.getAsJsonArray("skuList")) sold += sku.getAsJsonObject().get("saleVolume").getAsInt();
        return sold;
    }

    private static JsonObject picture(int productId, int index, int dataType, String url) {
        JsonObject picture = new JsonObject();
        picture.addProperty("dataType", dataType);
        picture.addProperty("picUrl", url);
        picture.addProperty("picType", dataType == 1 ? 2 : 1);
        picture.addProperty("picCategory", 0);
        picture.addProperty("productId", productId);
        picture.addProperty("productPicId", productId * 100 + index);
        return picture;
    }

    /** catalog times are Beijing time; 0 when there is none */
    private static long stamp(String time) {
        if (time == null) return 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ShopServer.ApiException(101, "参数错误");
        }
    }

    private static Users.User userIfAny(ShopServer.Call call) {
        try {
            return call.user();
        } catch (ShopServer.ApiException e) {
            return null;
        }
    }
}
