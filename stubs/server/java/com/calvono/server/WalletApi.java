// Replacement backend: the wallet (income and expense records, withdrawals) and the user's bank cards.
package com.calvono.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class WalletApi {
    private static final Map<Users.User, Wallet> wallets = new WeakHashMap<>();
    private static JsonObject config;
    private static JsonObject catalog;
    private static int nextCardId = 1;

    /** one user's records (oldest first) and bound cards */
    public static class Wallet {
        public final List<Map<String, Object>> flows = new ArrayList<>();
        public final List<Map<String, Object>> cards = new ArrayList<>();

        public synchronized double balance() {
            double sum = 0;
            for (Map<String, Object> flow : flows) sum += (int) flow.get("type") * (double) flow.get("amount");
            return sum;
        }

        public synchronized void record(int type, double amount, String description, long time) {
            Map<String, Object> flow = new HashMap<>();
            flow.put("type", type);
            flow.put("amount", amount);
            flow.put("description", description);
            flow.put("time", time);
            flows.add(flow);
        }

        /** binds a card whose number a supported bank issues */
        public synchronized Map<String, Object> bind(String bankNo, String cardholder, String mobile) {
            JsonObject bank = bankOf(bankNo);
            if (bank == null) throw new ShopServer.ApiException(101, "请输入正确的银行卡号");
            Map<String, Object> card = card(bank, bankNo);
            card.put("id", nextCardId++);
            card.put("cardholder", cardholder);
            card.put("mobile", mobile);
            cards.add(card);
            return card;
        }
    }

    /** the user's wallet; a new one starts with the catalog's opening records */
    public static synchronized Wallet of(Users.User user) {
        Wallet wallet = wallets.get(user);
        if (wallet == null) {
            wallet = new Wallet();
            for (JsonElement item : config.getAsJsonArray("opening")) {
                JsonObject o = item.getAsJsonObject();
                wallet.record(o.get("type").getAsInt(), o.get("amount").getAsDouble(), o.get("description").getAsString(),
                        System.currentTimeMillis() - o.get("daysAgo").getAsLong() * 24 * 3600 * 1000);
            }
            wallets.put(user, wallet);
        }
        return wallet;
    }

    static JsonObject bankOf(String bankNo) {
        if (bankNo == null || !bankNo.matches("\\d+")) return null;
        for (JsonElement item : catalog.getAsJsonArray("banks")) {
            for (JsonElement prefix : item.getAsJsonObject().getAsJsonArray("prefixes")) {
                if (bankNo.startsWith(prefix.getAsString())) return item.getAsJsonObject();
            }
        }
        return null;
    }

    static Map<String, Object> card(JsonObject bank, String bankNo) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("bankNo", bankNo);
        card.put("bankCode", bank.get("bankCode").getAsString());
        card.put("bankName", bank.get("bankName").getAsString());
        card.put("bankLogo", bank.get("bankLogo").getAsString());
        card.put("cardType", "储蓄卡");
        return card;
    }

    static int number(JsonObject body, String name, int otherwise) {
        return body.has(name) ? Integer.parseInt(body.get(name).getAsString()) : otherwise;
    }

    static Map<String, Object> page(List<?> all, int pageNumber, int pageSize) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("totalSize", all.size());
        page.put("pageNumber", pageNumber);
        page.put("totalPage", (all.size() + pageSize - 1) / pageSize);
        int from = Math.min(all.size(), (pageNumber - 1) * pageSize);
        page.put("data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize))));
        return page;
    }

    static void register(ShopServer server) {
        catalog = server.catalog;
        config = server.catalog.getAsJsonObject("wallet");
        server.route("GET", "wallet/v1/myWallet", call -> {
            Wallet wallet = of(call.user());
            LocalDate yesterday = LocalDate.now().minusDays(1);
            double yesterdayPrice = 0;
            synchronized (wallet) {
                for (Map<String, Object> flow : wallet.flows) {
                    LocalDate day = new Date((long) flow.get("time")).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                    if ((int) flow.get("type") == 1 && day.equals(yesterday)) yesterdayPrice += (double) flow.get("amount");
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("amountFee", wallet.balance());
            data.put("withdrawalMinPrice", config.get("withdrawalMinPrice").getAsInt());
            data.put("yesterdayPrice", yesterdayPrice);
            data.put("currentTimestamp", System.currentTimeMillis());
            return data;
        });
        server.route("POST", "wallet/v1/flow", call -> {
            Wallet wallet = of(call.user());
            int type = number(call.body, "type", 1);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (wallet) {
                for (Map<String, Object> flow : wallet.flows) {
                    if ((int) flow.get("type") != type) continue;
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("type", type);
                    row.put("amount", String.format("%.2f", (double) flow.get("amount")));
                    row.put("description", flow.get("description"));
                    row.put("createTimeStr", format.format(new Date((long) flow.get("time"))));
                    rows.add(0, row);
                }
            }
            return page(rows, number(call.body, "pageNumber", 1), number(call.body, "pageSize", 20));
        });
        server.route("POST", "wallet/v1/withdrawal", call -> {
            Wallet wallet = of(call.user());
            int amount = number(call.body, "amountFee", 0);
            synchronized (wallet) {
                Map<String, Object> card = null;
                for (Map<String, Object> c : wallet.cards) {
                    if (c.get("id").equals(number(call.body, "bankId", 0)) && c.get("bankNo").equals(call.body.get("bankNo").getAsString())) card = c;
                }
                if (card == null) throw new ShopServer.ApiException(101, "请选择银行卡");
                int minimum = config.get("withdrawalMinPrice").getAsInt();
                if (amount < minimum) throw new ShopServer.ApiException(101, "提现金额不能低于" + minimum + "元");
                if (amount > wallet.balance()) throw new ShopServer.ApiException(101, "可提现余额不足");
                String bankNo = (String) card.get("bankNo");
                wallet.record(-1, amount, "提现到" + card.get("bankName") + "(" + bankNo.substring(bankNo.length() - 4) + ")", System.currentTimeMillis());
            }
            return null;
        });
        server.route("GET", "bank/v1/bankList", call -> {
            List<Map<String, Object>> banks = new ArrayList<>();
            for (JsonElement item : catalog.getAsJsonArray("banks")) banks.add(card(item.getAsJsonObject(), null));
            return banks;
        });
        server.route("GET", "bank/v1/checkBankNo", call -> {
            JsonObject bank = bankOf(call.query("bankNo"));
            if (bank == null) throw new ShopServer.ApiException(101, "暂不支持该银行卡");
            return card(bank, call.query("bankNo"));
        });
        server.route("POST", "bank/v1/bindBank", call -> {
            of(call.user()).bind(call.body.get("bankNo").getAsString(), call.body.get("cardholder").getAsString(), call.body.get("mobile").getAsString());
            return null;
        });
        server.route("POST", "bank/v1/list", call -> {
            Wallet wallet = of(call.user());
            synchronized (wallet) {
                return page(wallet.cards, number(call.body, "pageNumber", 1), number(call.body, "pageSize", 10));
            }
        });
        server.route("GET", "bank/v1/deleteBank", call -> {
            Wallet wallet = of(call.user());
            synchronized (wallet) {
                if (!wallet.cards.removeIf(card -> String.valueOf(card.get("id")).equals(call.query("bankId")))) {
                    throw new ShopServer.ApiException(101, "银行卡不存在");
                }
            }
            return null;
        });
    }
}
