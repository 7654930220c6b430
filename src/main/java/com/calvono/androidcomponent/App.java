/*
 * Sets up the process once at startup and supplies the shared network component. onCreate runs in
 * a fixed order: it initializes toasts and the router, registers the app and arouterapi route
 * groups by hand, reruns the router's post-init step, starts tracking activities in AppManager,
 * and finally restores the saved login from preferences. getAppComponent lazily builds one
 * Retrofit instance. Every request from it reads UserInfoUtils at call time, so a login restored
 * in onCreate or made later adds the token header without rebuilding anything.
 */
package com.calvono.androidcomponent;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.calvono.basemodule.BuildConfig;
import com.calvono.basemodule.utils.UserInfoUtils;
import com.calvono.basemodule.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.integration.AppManager;
import me.jessyan.art.utils.DataHelper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 应用入口：路由、网络（带登录 token）、页面栈、恢复登录状态
 */
public class App extends Application implements me.jessyan.art.base.App {
    /** 系统属性：接口地址（默认 BuildConfig.BaseUrl） */
    public static final String BASE_URL = "shop.baseUrl";
    /**
     * Null until the first getAppComponent call, then reused for the life of the process.
     */
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtils.init(this);
        ARouter.init(this);
        // Both route roots fill this one map with group classes, and each class is then
        // instantiated and registered. This only works after ARouter.init, so it must stay below
        // that call.
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        new ARouter$$Root$$app().loadInto(groups);
        new ARouter$$Root$$arouterapi().loadInto(groups);
        for (Class<? extends IRouteGroup> group : groups.values()) {
            try {
                // Each group class needs a public no-argument constructor. Any reflective failure
                // becomes an IllegalStateException, so startup stops instead of running with only
                // some routes registered.
                ARouter.getInstance().addRouteGroup(group.getConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        try {
            // init looked up the interceptor service (group "arouter") before any group was registered here
            java.lang.reflect.Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Keeps AppManager's activity stack in step with the system: an activity is added on
        // create, marked current on resume and removed on destroy. The other callbacks leave the
        // stack alone.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getAppManager().addActivity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                AppManager.getAppManager().setCurrentActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppManager.getAppManager().removeActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        // An empty or missing "user_info" string skips the restore. Stored text that is not valid
        // JSON clears the user holder, so startup does not fail.
        String userInfo = DataHelper.getStringSF(this, "user_info");
        if (!TextUtils.isEmpty(userInfo)) {
            try {
                UserInfoUtils.getInstance().initInfo(new JSONObject(userInfo));
            } catch (JSONException e) {
                UserInfoUtils.getInstance().clear();
            }
        }
    }

    @Override
    public AppComponent getAppComponent() {
        if (appComponent == null) {
            // The token is checked on each request rather than when the client is built, so
            // logging in or out after this point affects later calls.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                if (UserInfoUtils.getInstance().isLogged()) {
                    request.header("token", UserInfoUtils.getInstance().getToken());
                }
                return chain.proceed(request.build());
            }).build();
            // The system property shop.baseUrl overrides BuildConfig.BaseUrl. Retrofit rejects a
            // base URL that does not end in "/". Gson converts the bodies, and the RxJava2 adapter
            // lets service methods return Rx types.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty(BASE_URL, BuildConfig.BaseUrl))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            appComponent = new AppComponent(retrofit);
        }
        return appComponent;
    }
}
