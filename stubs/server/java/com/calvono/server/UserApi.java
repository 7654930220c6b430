// Replacement backend: login and the user's own data.
package com.calvono.server;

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
        server.route("POST", "auth/loginVerifyCodePOST", call ->
                server.users.login(call.body.get("mobile").getAsString(), call.body.get("verifyCode").getAsString()));
    }
}
