/*
 * A DegradeService that ARouter calls back when a route has no destination; it records the lost
 * Postcard in a static field. watch() must run before navigation: it writes one PROVIDER RouteMeta
 * for this class into ARouter's Warehouse maps through reflection, so ARouter can find this
 * service. next() then reports where navigation went as one string. It first takes the next
 * activity started on the application, and otherwise the recorded Postcard, which it clears so
 * each lost route is reported once.
 */
package com.calvono.usermodule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.DegradeService;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeSet;

/** Where ARouter sent the app: the screen it started, or, for a screen not in this build, the route it asked for. */
public class Routes implements DegradeService {
    /**
     * Static because ARouter creates this provider itself; tests only reach the recorded Postcard
     * through the class.
     */
    private static Postcard lost;

    @Override
    public void onLost(Context context, Postcard postcard) {
        lost = postcard;
    }

    @Override
    public void init(Context context) {
    }

    @SuppressWarnings("unchecked")
    public static void watch() throws Exception {
        Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse");
        // One RouteMeta of type PROVIDER under path "/test/lost" in group "test" serves both maps.
        RouteMeta meta = RouteMeta.build(RouteType.PROVIDER, Routes.class, "/test/lost", "test", null, -1, Integer.MIN_VALUE);
        for (String name : new String[]{"providersIndex", "routes"}) {
            Field field = warehouse.getDeclaredField(name);
            field.setAccessible(true);
            ((Map<String, RouteMeta>) field.get(null)).put("routes".equals(name) ? "/test/lost" : DegradeService.class.getName(), meta);
        }
        // Clears any route left over from an earlier test so next() cannot report it.
        lost = null;
    }

    /** the last path segment, lower-cased, then the extras, e.g. "shopactivity shopId=1 (String)" */
    public static String next(Application app) {
        // A started activity takes precedence over a lost route when both exist.
        Intent intent = shadowOf(app).getNextStartedActivity();
        String where;
        Bundle extras;
        if (intent != null) {
            where = intent.getComponent().getShortClassName();
            extras = intent.getExtras();
        } else if (lost != null) {
            where = lost.getPath();
            extras = lost.getExtras();
            // Consumed here, so a second call without new navigation returns "nowhere".
            lost = null;
        } else {
            return "nowhere";
        }
        // Cuts after the last '/' for a route path or after the last '.' for a class name, then
        // lower-cases: ".ShopActivity" gives "shopactivity" and "/shop/detail" gives "detail";
        // with no separator, lastIndexOf returns -1, so the whole string is kept.
        StringBuilder text = new StringBuilder(where.substring(where.lastIndexOf(where.contains("/") ? '/' : '.') + 1).toLowerCase());
        // Keys are sorted through a TreeSet so the text has a stable order regardless of Bundle
        // iteration order.
        for (String key : new TreeSet<>(extras.keySet())) {
            Object value = extras.get(key);
            text.append(' ').append(key).append('=').append(value).append(" (").append(value.getClass().getSimpleName()).append(')');
        }
        return text.toString();
    }
}
