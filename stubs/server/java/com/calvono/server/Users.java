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
    /** WeChat sign-in: auth codes handed out for a WeChat account (unionId), and the users made from them */
    private final Map<String, String> wechatCodes = new HashMap<>();
    private final Map<String, User> byUnionId = new HashMap<>();
    private final Random random = new Random();
    private int lastUserId;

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

    /** the code last sent to the mobile, as the SMS would show it */
    public synchronized String codeFor(String mobile) {
        return codes.get(mobile);
    }

    /** checks the code; finds or creates the user and issues a new token */
    public synchronized User login(String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile))) {
            throw new ShopServer.ApiException(101, "验证码错误");
        }
        codes.remove(mobile);
        User user = byMobile.get(mobile);
        if (user == null) {
            user = newUser(mobile);
            user.mobile = mobile;
            user.bindMobile = 1;
            byMobile.put(mobile, user);
        }
        return issueToken(user);
    }

    private User newUser(String name) {
        User user = new User();
        user.userId = ++lastUserId;
        user.mobile = "";
        user.userName = name;
        user.nickName = "用户" + name.substring(Math.max(0, name.length() - 4));
        user.shareCode = Integer.toHexString(1000 + user.userId).toUpperCase();
        return user;
    }

    private User issueToken(User user) {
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

    /** what WeChat hands the app after the user agrees to sign in with the account unionId */
    public synchronized String wechatCode(String unionId) {
        String code = UUID.randomUUID().toString().replace("-", "");
        wechatCodes.put(code, unionId);
        return code;
    }

    /** an auth code is good once */
    public synchronized String exchange(String code) {
        String unionId = code == null ? null : wechatCodes.remove(code);
        if (unionId == null) {
            throw new ShopServer.ApiException(101, "微信授权失败");
        }
        return unionId;
    }

    /** finds or creates the user of the WeChat account (with no mobile yet) and issues a new token */
    public synchronized User loginWeChat(String unionId) {
        User user = byUnionId.get(unionId);
        if (user == null) {
            user = newUser(unionId);
            byUnionId.put(unionId, user);
        }
        return issueToken(user);
    }

    /** checks the code sent to the mobile and gives the user that mobile */
    public synchronized User bindMobile(User user, String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile))) {
            throw new ShopServer.ApiException(101, "验证码错误");
        }
        User owner = byMobile.get(mobile);
        if (owner != null && owner != user) {
            throw new ShopServer.ApiException(101, "该手机号已绑定其他账号");
        }
        codes.remove(mobile);
        byMobile.remove(user.mobile);
        user.mobile = mobile;
        user.bindMobile = 1;
        byMobile.put(mobile, user);
        return user;
    }

    public synchronized void logout(User user) {
        byToken.remove(user.token);
        user.token = null;
    }
}
