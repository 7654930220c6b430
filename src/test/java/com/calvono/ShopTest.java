package com.calvono;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.calvono.androidcomponent.App;
import com.calvono.basemodule.widget.EndlessRecyclerOnScrollListener;
import com.calvono.basemodule.utils.UserInfoUtils;
import com.calvono.server.ShopServer;
import com.calvono.server.Users;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

/** Runs the app against the replacement server on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {
    protected static ShopServer server;
    protected Application app;

    @Before
    public void pointRouterAtThisApp() throws Exception {
        // a fresh server per test: no test sees another's users, carts or orders
        server = new ShopServer(0).start();
        System.setProperty(App.BASE_URL, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // ARouter keeps the first Application it was given; Robolectric makes one per test
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    @After
    public void logOut() throws Exception {
        UserInfoUtils.getInstance().clear();
        server.stop();
        // screens of this test stay subscribed (Robolectric destroys none): the next test gets a new bus
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** logs a user in through the server, as the login screen does */
    protected Users.User login(String mobile) throws Exception {
        Users.User user = server.users.login(mobile, server.users.sendCode(mobile));
        UserInfoUtils.getInstance().initInfo(new JSONObject(ShopServer.GSON.toJson(user)));
        return user;
    }

    /** count more goods in this test's catalog: copies of its first one, with ids from 900 */
    protected static void moreGoods(int count) {
        JsonArray products = server.catalog.getAsJsonArray("products");
        for (int i = 0; i < count; i++) {
            JsonObject copy = products.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("productId", 900 + i);
            products.add(copy);
        }
    }

    /** changes the server's answers on one route ("GET user/collect") as a test needs */
    @SuppressWarnings("unchecked")
    protected static void reroute(String route, UnaryOperator<ShopServer.Route> change) throws Exception {
        Field field = ShopServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        Map<String, ShopServer.Route> routes = (Map<String, ShopServer.Route>) field.get(server);
        routes.put(route, change.apply(routes.get(route)));
    }

    /** holds the server's answers on one route until the latch is counted down */
    protected static CountDownLatch hold(String route) throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        reroute(route, answer -> call -> {
            try {
                latch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return answer.handle(call);
        });
        return latch;
    }

    /** the end of a list reached twice before any answer comes back: its load-more listener hears both */
    protected static void endReachedTwice(RecyclerView list) throws Exception {
        Field field = RecyclerView.class.getDeclaredField("mScrollListeners");
        field.setAccessible(true);
        for (Object listener : new ArrayList<>((List<?>) field.get(list))) {
            if (listener instanceof EndlessRecyclerOnScrollListener) {
                ((EndlessRecyclerOnScrollListener) listener).onLoadMore();
                ((EndlessRecyclerOnScrollListener) listener).onLoadMore();
            }
        }
    }

    /** runs the main looper until the condition holds (requests answer on other threads) */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
