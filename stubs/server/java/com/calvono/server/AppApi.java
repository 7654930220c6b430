// Replacement backend: what the app's start and main screen ask for.
package com.calvono.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

class AppApi {
    static void register(ShopServer server) {
        server.route("GET", "cart/v1/cartCount", call -> {
            int count = 0;
            for (Carts.Line line : server.carts.of(call.user())) {
                if (!line.buyNow) count += line.count;
            }
            return count;
        });
        server.route("GET", "index/queryCarousel", call -> {
            JsonElement items = server.catalog.getAsJsonObject("carousel").get(call.query("type"));
            return items != null ? items : new JsonArray();
        });
        server.route("GET", "index/sharePic", call -> {
            JsonElement picture = server.catalog.getAsJsonObject("sharePics").get(call.query("code"));
            if (picture == null) {
                throw new ShopServer.ApiException(101, "活动不存在");
            }
            return picture.getAsString();
        });
    }
}
