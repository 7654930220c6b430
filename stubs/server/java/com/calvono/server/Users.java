// Replacement backend: the user store (verification codes, users, login tokens).
package com.calvono.server;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Users {
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, User> byMobile = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Random random = new Random();

    public static class User {
        public int userId;
        public String userName;
        public String nickName;
        public String mobile;
        public String portrait = "";
        public String tag = "";
        public String companyName = "";
        public long timestamp;
        public long expireTimestamp;
        public int bindMobile;
        public String token;
        public String shareCode;
    }

    /** makes a code for the mobile and prints it on the console (there is no SMS here) */
    public synchronized String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("verify code for " + mobile + ": " + code);
        return code;
    }

    /** checks the code; finds or creates the user and issues a new token */
    public synchronized User login(String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile))) {
            throw new ShopServer.ApiException(101, "验证码错误");
        }
        codes.remove(mobile);
        User user = byMobile.get(mobile);
        if (user == null) {
            user = new User();
            user.userId = byMobile.size() + 1;
            user.mobile = mobile;
            user.userName = mobile;
            user.nickName = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
            user.bindMobile = 1;
            user.shareCode = Integer.toHexString(1000 + user.userId).toUpperCase();
            byMobile.put(mobile, user);
        }
        if (user.token != null) {
            byToken.remove(user.token);
        }
        user.token = UUID.randomUUID().toString();
        user.timestamp = System.currentTimeMillis();
        user.expireTimestamp = user.timestamp + 30L * 24 * 3600 * 1000;
        byToken.put(user.token, user);
        return user;
    }

    public synchronized User byToken(String token) {
        return byToken.get(token);
    }
}
