// Replacement backend: every user's cart lines.
package com.calvono.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Carts {
    private final Map<Integer, List<Line>> lines = new HashMap<>();
    private int nextId = 1;

    public static class Line {
        public int cartId;
        public int productId;
        public int skuId;
        public int count;
        public boolean selected = true;
        /** made by "buy now": ordered on its own, not one of the cart's lines */
        public boolean buyNow;
    }

    public synchronized List<Line> of(Users.User user) {
        return lines.computeIfAbsent(user.userId, id -> new ArrayList<>());
    }

    public synchronized Line add(Users.User user, int productId, int skuId, int count) {
        for (Line line : of(user)) {
            if (!line.buyNow && line.productId == productId && line.skuId == skuId) {
                line.count += count;
                return line;
            }
        }
        Line line = new Line();
        line.cartId = nextId++;
        line.productId = productId;
        line.skuId = skuId;
        line.count = count;
        of(user).add(line);
        return line;
    }

    /** a line of its own for one "buy now" */
    public synchronized Line buyNow(Users.User user, int productId, int skuId, int count) {
        Line line = new Line();
        line.cartId = nextId++;
        line.productId = productId;
        line.skuId = skuId;
        line.count = count;
        line.buyNow = true;
        of(user).add(line);
        return line;
    }
}
