// Replacement backend: checkout (addresses, coupons), orders made from the cart, payment, the orders lists and logistics.
package com.calvono.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class OrderApi {
    /** an unpaid order closes this long after it was placed */
    public static final long AUTO_CLOSE = 30 * 60 * 1000L;
    private static final Map<ShopServer, OrderApi> STORES = new WeakHashMap<>();
    private static final String[] SHIP_STATES = {"在途", "揽收", "疑难", "签收", "退签", "派件", "退回", "转投"};

    private final ShopServer server;
    /** each user's delivery addresses, as address/v1/list answers them */
    public final Map<Integer, List<JsonObject>> addresses = new HashMap<>();
    public final List<Main> orders = new ArrayList<>();
    private final Map<Integer, Set<String>> usedCoupons = new HashMap<>();
    private int nextNo = 1;

    /** what the buyer placed at once: one child order per shop */
    public static class Main {
        public String no;
        public int userId;
        public JsonObject address;
        public String userMsg;
        public long created;
        public final List<Child> children = new ArrayList<>();
    }

    public static class Child {
        public Main main;
        public String no;
        public String shopName;
        public int state;
        /** order lines: productId, skuId, productName, productCover, specParam, count/skuCount, productPrice/salePrice */
        public final List<JsonObject> products = new ArrayList<>();
        public double skuAmount;
        public double couponAmount;
        public double postage;
        public String shipChannel;
        public String shipNo;
        public Long payTime;
        /** logistics trace, oldest first: context, status, ftime */
        public final List<JsonObject> trace = new ArrayList<>();

        public double total() {
            return round(skuAmount - couponAmount + postage);
        }
    }

    public static OrderApi of(ShopServer server) {
        return STORES.get(server);
    }

    private OrderApi(ShopServer server) {
        this.server = server;
    }

    static void register(ShopServer server) {
        OrderApi api = new OrderApi(server);
        STORES.put(server, api);
        server.route("GET", "address/v1/list", call -> api.addresses.getOrDefault(call.user().userId, new ArrayList<>()));
        server.route("POST", "coupon/v2/pay/coupons", call -> {
            double amount = 0;
            for (JsonElement item : call.body.getAsJsonArray("buyList")) {
                JsonObject buy = item.getAsJsonObject();
                amount += api.sku(buy.get("productId").getAsInt(), buy.get("skuId").getAsInt()).get("salePrice").getAsDouble()
                        * buy.get("count").getAsInt();
            }
            JsonArray usable = new JsonArray();
            for (JsonElement coupon : server.catalog.getAsJsonArray("payCoupons")) {
                if (api.usable(call.user(), coupon.getAsJsonObject(), amount)) usable.add(coupon);
            }
            JsonObject data = new JsonObject();
            data.add("canUsedList", usable);
            return data;
        });
        server.route("POST", "order/v1/generateOrder", call -> api.generate(call.user(), call.body));
        server.route("POST", "trade/v1/pay", call -> api.pay(api.main(call.user(), call.body.get("orderNo").getAsString()),
                call.body.get("payType").getAsString()));
        server.route("POST", "order/v1/search", call -> api.search(call.user(), call.body.get("state").getAsString(),
                Integer.parseInt(call.body.get("pageNumber").getAsString()), Integer.parseInt(call.body.get("pageSize").getAsString())));
        server.route("GET", "order/v1/detail", call -> api.detail(api.child(call.user(), call.query("childOrderNo"))));
        server.route("GET", "order/v1/mainDetail", call -> api.mainDetail(api.main(call.user(), call.query("mainOrderNo"))));
        server.route("GET", "order/v1/delete", call -> {
            Child child = api.child(call.user(), call.query("orderNo"));
            synchronized (api) {
                child.main.children.remove(child);
                if (child.main.children.isEmpty()) api.orders.remove(child.main);
            }
            return true;
        });
        server.route("GET", "order/v1/cancel", call -> {
            boolean cancelled = false;
            for (Child child : api.main(call.user(), call.query("orderNo")).children) {
                if (child.state == 0) {
                    child.state = 51;
                    cancelled = true;
                }
            }
            if (!cancelled) throw new ShopServer.ApiException(101, "该订单不能取消");
            return true;
        });
        server.route("GET", "order/v1/finish", call -> {
            Child child = api.child(call.user(), call.query("orderNo"));
            if (child.state != 2) throw new ShopServer.ApiException(101, "该订单不能确认收货");
            child.state = 4;
            return true;
        });
        server.route("GET", "ship/v1/detail", call -> api.shipDetail(call.user(), call.query("channel"), call.query("shipNo")));
        server.route("GET", "order/v1/statistics", call -> {
            // counted as the orders list shows them: an unpaid order is one row however many shops it has
            Set<String> unpaid = new HashSet<>();
            int[] counts = new int[5];
            for (JsonObject row : api.rows(call.user(), "-1")) {
                int state = row.get("state").getAsInt();
                if (state == 0) unpaid.add(row.get("orderMainNo").getAsString());
                else counts[4]++;
                if (state == 1) counts[1]++;
                else if (state == 2) counts[2]++;
                else if (state == 4) counts[3]++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("unPayCount", unpaid.size());
            data.addProperty("alreadyPayCount", counts[1]);
            data.addProperty("shippedCount", counts[2]);
            data.addProperty("completedCount", counts[3]);
            data.addProperty("allOrderCount", counts[4] + unpaid.size());
            return data;
        });
    }

    /** the payment came through (the pay service's notice): the main order's unpaid children are paid */
    public synchronized void paid(String mainNo) {
        for (Main main : orders) {
            if (!main.no.equals(mainNo)) continue;
            for (Child child : main.children) {
                if (child.state == 0) {
                    child.state = 1;
                    child.payTime = System.currentTimeMillis();
                }
            }
        }
    }

    /** the shop sends a paid child order off */
    public synchronized void ship(Child child, String channel, String shipNo) {
        child.state = 2;
        child.shipChannel = channel;
        child.shipNo = shipNo;
        track(child, 1, "快递员已揽收");
    }

    /** the courier reports a step (status: index into 在途 揽收 疑难 签收 退签 派件 退回 转投) */
    public synchronized void track(Child child, int status, String context) {
        JsonObject step = new JsonObject();
        step.addProperty("context", context);
        step.addProperty("status", SHIP_STATES[status]);
        step.addProperty("ftime", time(System.currentTimeMillis()));
        child.trace.add(step);
    }

    public synchronized String generate(Users.User user, JsonObject body) {
        JsonObject address = null;
        for (JsonObject candidate : addresses.getOrDefault(user.userId, new ArrayList<>())) {
            if (candidate.get("addressId").getAsInt() == body.get("addressId").getAsInt()) address = candidate;
        }
        if (address == null) throw new ShopServer.ApiException(101, "请先选择收货地址！");
        Set<Integer> cartIds = new HashSet<>();
        for (JsonElement id : body.getAsJsonArray("cartIdList")) cartIds.add(id.getAsInt());
        Main main = new Main();
        main.no = String.format("M%08d", nextNo++);
        main.userId = user.userId;
        main.address = address;
        main.userMsg = body.has("remark") ? body.get("remark").getAsString() : "";
        main.created = System.currentTimeMillis();
        Map<String, Child> byShop = new LinkedHashMap<>();
        List<Carts.Line> lines = server.carts.of(user);
        synchronized (server.carts) {
            for (Carts.Line line : lines) {
                if (!cartIds.contains(line.cartId)) continue;
                JsonObject product = product(line.productId);
                JsonObject sku = sku(line.productId, line.skuId);
                String shop = shopName(product.get("shopId").getAsInt());
                Child child = byShop.computeIfAbsent(shop, name -> {
                    Child c = new Child();
                    c.main = main;
                    c.no = String.format("S%08d", nextNo++);
                    c.shopName = name;
                    return c;
                });
                double price = sku.get("salePrice").getAsDouble();
                JsonObject item = new JsonObject();
                item.addProperty("productId", line.productId);
                item.addProperty("skuId", line.skuId);
                item.addProperty("productName", product.get("productName").getAsString());
                item.addProperty("productCover", product.get("coverImage").getAsString());
                item.addProperty("specParam", sku.get("specParam").getAsString());
                item.addProperty("count", line.count);
                item.addProperty("skuCount", line.count);
                item.addProperty("productPrice", price);
                item.addProperty("salePrice", price);
                child.products.add(item);
                child.skuAmount = round(child.skuAmount + price * line.count);
            }
            if (byShop.isEmpty()) throw new ShopServer.ApiException(101, "购物车里没有这些商品");
            lines.removeIf(line -> cartIds.contains(line.cartId));
        }
        main.children.addAll(byShop.values());
        double skuAmount = 0;
        for (Child child : main.children) skuAmount += child.skuAmount;
        String couponId = body.has("couponId") && !body.get("couponId").isJsonNull() ? body.get("couponId").getAsString() : "0";
        if (!"0".equals(couponId)) {
            JsonObject coupon = null;
            for (JsonElement candidate : server.catalog.getAsJsonArray("payCoupons")) {
                if (candidate.getAsJsonObject().get("couponId").getAsString().equals(couponId)) coupon = candidate.getAsJsonObject();
            }
            if (coupon == null || !usable(user, coupon, skuAmount)) throw new ShopServer.ApiException(101, "该优惠券不可用");
            usedCoupons.computeIfAbsent(user.userId, id -> new HashSet<>()).add(couponId);
            // the discount is shared by the shops in proportion to their goods, never more than the goods
            double left = Math.min(coupon.get("calCouponValue").getAsDouble(), skuAmount);
            double whole = skuAmount;
            for (Child child : main.children) {
                child.couponAmount = child == main.children.get(main.children.size() - 1) ? round(left)
                        : round(Math.min(left, left * child.skuAmount / whole));
                left -= child.couponAmount;
                whole -= child.skuAmount;
            }
        }
        orders.add(main);
        return main.no;
    }

    private synchronized JsonObject pay(Main main, String payType) {
        double due = 0;
        boolean open = false;
        for (Child child : main.children) {
            if (child.state == 0) {
                due += child.total();
                open = true;
            }
        }
        if (!open && main.children.stream().anyMatch(child -> child.state == 5 || child.state == 51)) {
            throw new ShopServer.ApiException(101, "订单已关闭");
        }
        JsonObject data = new JsonObject();
        if (round(due) <= 0) {
            paid(main.no);
            data.addProperty("key", "-1");
            return data;
        }
        String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // WeChat Pay's APP flow takes its prepayId from WeChat's unified order service and a
        // paySign that signs these fields with the merchant key. Here both are built locally, and
        // the sign is only the hex of a Java String hashCode, so WeChat's payment service would
        // not accept this request.
        if ("APP".equals(payType)) {
            data.addProperty("appid", "YOUR_WECHAT_APP_ID");
            data.addProperty("prepayId", "wx" + timestamp + main.no);
            data.addProperty("noncestr", nonce);
            data.addProperty("timestamp", timestamp);
            data.addProperty("package", "Sign=WXPay");
            data.addProperty("signType", "MD5");
            data.addProperty("paySign", Integer.toHexString((main.no + nonce + timestamp + due).hashCode()));
            data.addProperty("tradeType", "APP");
        } else if ("ALI-PAY".equals(payType)) {
            // Alipay's app payment expects an order string with app_id, method and biz_content
            // plus an RSA sign, made by its SDK or the merchant server. This one holds plain
            // unsigned fields, so Alipay would not accept it.
            data.addProperty("orderString", "out_trade_no=" + main.no + "&total_amount=" + String.format("%.2f", due)
                    + "&subject=" + main.no + "&timestamp=" + timestamp + "&nonce=" + nonce);
            data.addProperty("tradeType", "ALI-PAY");
        } else {
            throw new ShopServer.ApiException(101, "请选择支付方式");
        }
        data.addProperty("multiTradeNo", main.no);
        return data;
    }

    private synchronized JsonObject search(Users.User user, String state, int pageNumber, int pageSize) {
        List<JsonObject> rows = rows(user, state);
        JsonObject page = new JsonObject();
        page.addProperty("totalSize", rows.size());
        page.addProperty("totalPage", (rows.size() + pageSize - 1) / pageSize);
        page.addProperty("pageNumber", pageNumber);
        JsonArray data = new JsonArray();
        for (int i = (pageNumber - 1) * pageSize; i < Math.min(rows.size(), pageNumber * pageSize); i++) data.add(rows.get(i));
        page.add("data", data);
        return page;
    }

    /** one row per child order, newest first; state "-1" means every state */
    private synchronized List<JsonObject> rows(Users.User user, String state) {
        List<JsonObject> rows = new ArrayList<>();
        for (int m = orders.size() - 1; m >= 0; m--) {
            Main main = close(orders.get(m));
            if (main.userId != user.userId) continue;
            for (Child child : main.children) {
                if (!"-1".equals(state) && child.state != Integer.parseInt(state)) continue;
                JsonObject row = new JsonObject();
                row.addProperty("orderMainNo", main.no);
                row.addProperty("orderNo", child.no);
                row.addProperty("state", child.state);
                row.addProperty("stateStr", stateStr(child.state));
                row.addProperty("orderPrice", child.total());
                row.addProperty("shipNo", child.shipNo);
                row.addProperty("shipChannel", child.shipChannel);
                row.addProperty("createTimeStr", time(main.created));
                row.addProperty("autoClosedTimeStr", time(main.created + AUTO_CLOSE));
                row.addProperty("autoClosedTimeStamp", child.state == 0 ? left(main) : 0);
                row.addProperty("currentTimeStamp", System.currentTimeMillis());
                row.add("productList", products(child));
                rows.add(row);
            }
        }
        return rows;
    }

    private synchronized JsonObject detail(Child child) {
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", child.no);
        data.addProperty("createTimeStr", time(child.main.created));
        JsonObject address = new JsonObject();
        address.addProperty("orderAddress", addressText(child.main.address));
        address.addProperty("consignee", child.main.address.get("linkman").getAsString());
        address.addProperty("orderPhone", child.main.address.get("mobile").getAsString());
        data.add("addressDTO", address);
        JsonObject dto = new JsonObject();
        dto.addProperty("childOrderNo", child.no);
        dto.addProperty("totalAmount", child.total());
        dto.addProperty("postage", child.postage);
        dto.addProperty("couponAmount", child.couponAmount);
        dto.add("productDTOList", products(child));
        dto.addProperty("shipChannel", child.shipChannel);
        dto.addProperty("shipNo", child.shipNo);
        dto.addProperty("state", child.state);
        data.add("childDTO", dto);
        if (child.payTime != null) {
            JsonObject pay = new JsonObject();
            pay.addProperty("payTime", time(child.payTime));
            data.add("payDTO", pay);
        }
        return data;
    }

    private synchronized JsonObject mainDetail(Main main) {
        double sku = 0, coupon = 0, postage = 0, total = 0;
        JsonArray children = new JsonArray();
        JsonArray products = new JsonArray();
        for (Child child : main.children) {
            sku += child.skuAmount;
            coupon += child.couponAmount;
            postage += child.postage;
            total += child.total();
            JsonObject dto = new JsonObject();
            dto.addProperty("childOrderNo", child.no);
            dto.addProperty("totalAmount", child.total());
            dto.addProperty("couponAmount", child.couponAmount);
            dto.addProperty("postage", child.postage);
            dto.addProperty("shopName", child.shopName);
            dto.addProperty("createTimeStr", time(main.created));
            children.add(dto);
            products.addAll(products(child));
        }
        JsonObject base = new JsonObject();
        base.addProperty("orderMainNo", main.no);
        base.addProperty("orderAddress", addressText(main.address));
        base.addProperty("consignee", main.address.get("linkman").getAsString());
        base.addProperty("orderPhone", main.address.get("mobile").getAsString());
        base.addProperty("addressId", main.address.get("addressId").getAsInt());
        base.addProperty("userMsg", main.userMsg);
        base.addProperty("createTimeStr", time(main.created));
        base.addProperty("autoClosedTimeStr", time(main.created + AUTO_CLOSE));
        base.addProperty("autoClosedTimeStamp", left(main));
        base.addProperty("currentTimeStamp", System.currentTimeMillis());
        base.addProperty("skuAmount", round(sku));
        base.addProperty("couponAmount", round(coupon));
        base.addProperty("postage", round(postage));
        base.addProperty("totalAmount", round(total));
        JsonObject data = new JsonObject();
        data.add("baseInfoDTO", base);
        data.add("childDTOList", children);
        data.add("productDTOList", products);
        return data;
    }

    private synchronized JsonObject shipDetail(Users.User user, String channel, String shipNo) {
        for (Main main : orders) {
            for (Child child : main.children) {
                if (main.userId != user.userId || child.shipNo == null || !child.shipNo.equals(shipNo)
                        || !child.shipChannel.equals(channel) || child.trace.isEmpty()) continue;
                JsonArray data = new JsonArray();
                for (int i = child.trace.size() - 1; i >= 0; i--) data.add(child.trace.get(i));
                JsonObject ship = new JsonObject();
                String last = child.trace.get(child.trace.size() - 1).get("status").getAsString();
                ship.addProperty("state", String.valueOf(java.util.Arrays.asList(SHIP_STATES).indexOf(last)));
                JsonElement name = server.catalog.getAsJsonObject("shipChannels").get(channel);
                ship.addProperty("shipChannelName", name != null ? name.getAsString() : channel);
                ship.addProperty("nu", shipNo);
                ship.add("data", data);
                return ship;
            }
        }
        throw new ShopServer.ApiException(101, "暂无物流信息");
    }

    private boolean usable(Users.User user, JsonObject coupon, double amount) {
        return coupon.get("condition").getAsDouble() <= amount
                && !usedCoupons.getOrDefault(user.userId, new HashSet<>()).contains(coupon.get("couponId").getAsString());
    }

    private synchronized Main main(Users.User user, String no) {
        for (Main main : orders) {
            if (main.userId == user.userId && main.no.equals(no)) return close(main);
        }
        throw new ShopServer.ApiException(101, "订单不存在");
    }

    private synchronized Child child(Users.User user, String no) {
        for (Main main : orders) {
            for (Child child : close(main).children) {
                if (main.userId == user.userId && child.no.equals(no)) return child;
            }
        }
        throw new ShopServer.ApiException(101, "订单不存在");
    }

    /** an unpaid order past its time closes (state 5) */
    private Main close(Main main) {
        if (left(main) <= 0) {
            for (Child child : main.children) {
                if (child.state == 0) child.state = 5;
            }
        }
        return main;
    }

    /** milliseconds until an unpaid order closes */
    private static long left(Main main) {
        return Math.max(0, main.created + AUTO_CLOSE - System.currentTimeMillis());
    }

    private JsonObject product(int productId) {
        for (JsonElement product : server.catalog.getAsJsonArray("products")) {
            if (product.getAsJsonObject().get("productId").getAsInt() == productId) return product.getAsJsonObject();
        }
        throw new ShopServer.ApiException(101, "商品不存在");
    }

    private String shopName(int shopId) {
        for (JsonElement shop : server.catalog.getAsJsonArray("shops")) {
            if (shop.getAsJsonObject().get("shopId").getAsInt() == shopId) return shop.getAsJsonObject().get("shopName").getAsString();
        }
        throw new ShopServer.ApiException(101, "店铺不存在");
    }

    private JsonObject sku(int productId, int skuId) {
        for (JsonElement sku : product(productId).getAsJsonArray("skuList")) {
            if (sku.getAsJsonObject().get("skuId").getAsInt() == skuId) return sku.getAsJsonObject();
        }
        throw new ShopServer.ApiException(101, "商品规格不存在");
    }

    private static JsonArray products(Child child) {
        JsonArray list = new JsonArray();
        for (JsonObject product : child.products) list.add(product.deepCopy());
        return list;
    }

    private static String addressText(JsonObject address) {
        return address.get("provName").getAsString() + address.get("cityName").getAsString()
                + address.get("countyName").getAsString() + address.get("address").getAsString();
    }

    private static String stateStr(int state) {
        switch (state) {
            case 0: return "待付款";
            case 1: return "待发货";
            case 2: return "待收货";
            case 4: return "已完成";
            case 5: return "已关闭";
            case 51: return "已取消";
            default: return "售后中";
        }
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }
}
