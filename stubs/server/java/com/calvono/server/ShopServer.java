// Replacement for the shop's backend server: the app's endpoints on this machine, with state in memory.
package com.calvono.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ShopServer {
    public static final Gson GSON = new Gson();
    /** what the app's requests and the catalog's image links are resolved against */
    public final String root;
    public final JsonObject catalog;
    public final Users users = new Users();
    public final Carts carts = new Carts();
    public final GoodsApi.State goods = new GoodsApi.State();
    /** what up/upgrade answers (the installed app is 3.0.1) */
    public JsonObject upgrade;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    /** how often each endpoint was asked for */
    public final Map<String, Integer> hits = new ConcurrentHashMap<>();

    public interface Route {
        Object handle(Call call);
    }

    /** A reply other than success: code 101 carries a message the app shows, 105 means "log in again". */
    public static class ApiException extends RuntimeException {
        final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        catalog = new JsonObject();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("stubs/server/catalog"), "*.json")) {
            for (Path file : files) {
                JsonObject part = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)
                        .replace("{root}", root)).getAsJsonObject();
                part.entrySet().forEach(entry -> catalog.add(entry.getKey(), entry.getValue()));
            }
        }
        upgrade = new JsonObject();
        upgrade.addProperty("appVersion", "3.0.1");
        upgrade.addProperty("downAddress", root + "files/app.apk");
        upgrade.addProperty("upDetail", "");
        upgrade.addProperty("mustUp", 0);
        http.createContext("/", this::serve);
        route("GET", "up/upgrade", call -> upgrade);
        AppApi.register(this);
        UserApi.register(this);
        GoodsApi.register(this);
        OrderApi.register(this);
        CartApi.register(this);
        AddrApi.register(this);
        CouponApi.register(this);
        MineApi.register(this);
        SearchApi.register(this);
        WalletApi.register(this);
        HomeApi.register(this);
    }

    public void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    public ShopServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** the base URL the app is pointed at */
    public String baseUrl() {
        return root + "api/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/api/")) {
                hits.merge(path.substring(5), 1, Integer::sum);
                Route route = routes.get(exchange.getRequestMethod() + " " + path.substring(5));
                if (route == null) {
                    send(exchange, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JsonObject reply = new JsonObject();
                try {
                    Object data = route.handle(new Call(this, exchange));
                    reply.addProperty("code", 100);
                    reply.addProperty("message", "success");
                    reply.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
                } catch (ApiException e) {
                    reply.addProperty("code", e.code);
                    reply.addProperty("message", e.getMessage());
                    reply.add("data", JsonNull.INSTANCE);
                }
                send(exchange, 200, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", Files.readAllBytes(Paths.get("stubs/server/placeholder.png")));
            } else if (path.startsWith("/web/") && !path.contains("..")) {
                send(exchange, 200, "text/html;charset=utf-8", Files.readAllBytes(Paths.get("stubs/server", path)));
            } else if (path.equals("/files/app.apk")) {
                byte[] apk = new byte[64 * 1024];
                for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
                send(exchange, 200, "application/vnd.android.package-archive", apk);
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: its query, JSON body and the user its token names. */
    public static class Call {
        private final ShopServer server;
        private final Map<String, String> query = new HashMap<>();
        public final JsonObject body;
        private final String token;

        Call(ShopServer server, HttpExchange exchange) throws IOException {
            this.server = server;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
            JsonElement json = text.startsWith("{") ? JsonParser.parseString(text) : null;
            body = json != null ? json.getAsJsonObject() : new JsonObject();
            token = exchange.getRequestHeaders().getFirst("token");
        }

        public String query(String name) {
            return query.get(name);
        }

        /** the logged-in user; a missing or unknown token answers 105 */
        public Users.User user() {
            Users.User user = token == null ? null : server.users.byToken(token);
            if (user == null) {
                throw new ApiException(105, "请先登录");
            }
            return user;
        }

        /** the logged-in user, who must have bound a mobile (107 asks the app to bind one) */
        public Users.User boundUser() {
            Users.User user = user();
            if (user.bindMobile == 0) {
                throw new ApiException(107, "请先绑定手机号");
            }
            return user;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("shop server at " + server.baseUrl());
    }
}
