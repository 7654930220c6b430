// Replacement backend: login and the user's own data.
package com.calvono.server;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.LinkedList;

class UserApi {
    static void register(ShopServer server) {
        server.route("GET", "auth/sendVerifyCode", call -> {
            String mobile = call.query("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return false;
            }
            server.users.sendCode(mobile);
            return true;
        });
        server.route("POST", "auth/loginVerifyCode", call ->
                server.users.login(call.body.get("mobile").getAsString(), call.body.get("verifyCode").getAsString()));
        server.route("POST", "auth/exchange", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("unionId", server.users.exchange(string(call.body, "code")));
            data.addProperty("currentTimestamp", System.currentTimeMillis());
            return data;
        });
        server.route("POST", "auth/loginWeChat", call -> server.users.loginWeChat(string(call.body, "unionId")));
        server.route("POST", "auth/bindMobile", call ->
                server.users.bindMobile(call.user(), string(call.body, "mobile"), string(call.body, "verifyCode")));
        server.route("GET", "auth/logout", call -> {
            server.users.logout(call.user());
            return true;
        });
        server.route("GET", "user/detail", call -> {
            Users.User user = call.user();
            JsonObject data = new JsonObject();
            data.addProperty("userName", user.userName);
            data.addProperty("nickName", user.nickName);
            data.addProperty("portrait", user.portrait.isEmpty() ? server.root + "img/portrait.png" : user.portrait);
            data.add("moduleList", server.catalog.get("userModules"));
            return data;
        });
        server.route("GET", "user/statistics", call -> {
            int userId = call.boundUser().userId;
            GoodsApi.State goods = server.goods;
            JsonObject data = new JsonObject();
            synchronized (goods) {
                data.addProperty("collectCount", goods.collects.getOrDefault(userId, Collections.emptySet()).size());
                data.addProperty("footprintCount", goods.footprints.getOrDefault(userId, new LinkedList<>()).size());
                data.addProperty("followCount", goods.follows.getOrDefault(userId, Collections.emptySet()).size());
            }
            return data;
        });
    }

    private static String string(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }
}
