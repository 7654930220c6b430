// Replacement backend: the user's coupons, usable or not (used or past their end date), paged.
package com.calvono.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

class CouponApi {
    static void register(ShopServer server) {
        server.route("POST", "coupon/v1/center/coupons", call -> {
            call.user();
            boolean usable = call.body.get("type").getAsInt() == 0;
            List<JsonObject> coupons = new ArrayList<>();
            for (JsonObject coupon : coupons(server)) {
                if ((coupon.get("couponStatus").getAsInt() == 0) == usable) coupons.add(coupon);
            }
            return MineApi.page(coupons, call.body.get("pageNumber").getAsInt(), call.body.get("pageSize").getAsInt());
        });
        server.route("GET", "coupon/v1/center/couponCount", call -> {
            call.user();
            return coupons(server).stream().filter(c -> c.get("couponStatus").getAsInt() == 0).count();
        });
    }

    /** the catalog's coupons, one past its end date shown as expired (status 2) */
    private static List<JsonObject> coupons(ShopServer server) {
        List<JsonObject> coupons = new ArrayList<>();
        for (JsonElement element : server.catalog.getAsJsonArray("coupons")) {
            JsonObject coupon = element.getAsJsonObject().deepCopy();
            if (LocalDate.parse(coupon.get("dateRangeEnd").getAsString()).isBefore(LocalDate.now())) {
                coupon.addProperty("couponStatus", 2);
            }
            coupons.add(coupon);
        }
        return coupons;
    }
}
