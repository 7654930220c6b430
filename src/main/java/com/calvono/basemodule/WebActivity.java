/*
 * Hosts a WebView that loads the URL from the intent and mirrors the page title and load progress
 * in the title bar. The @JavascriptInterface methods are exposed to page scripts as MyJSInterface,
 * so pages can open native screens, start login and trigger WeChat shares. When started with
 * isShare, the right title button opens ShareActivity, using a picture URL the presenter delivers
 * to handleMessage. Event bus handlers reload an order page once an address is chosen. They also
 * push the token and share code into pages from the API host after a login change.
 */
package com.calvono.basemodule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.calvono.basemodule.basevo.PublicIntentVo;
import com.calvono.basemodule.constant.LoginType;
import com.calvono.basemodule.dialog.LoadingDialog;
import com.calvono.basemodule.event.AddrListModel;
import com.calvono.basemodule.event.LoginStateEvent;
import com.calvono.basemodule.share.ShareActivity;
import com.calvono.basemodule.share.ShareManager;
import com.calvono.basemodule.share.ShareModel;
import com.calvono.basemodule.share.SharePresent;
import com.calvono.basemodule.utils.UserInfoUtils;
import com.calvono.basemodule.utils.toast.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import me.jessyan.art.integration.AppManager;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseActivity<SharePresent> implements IView {
    private TitleBar titleBar;
    private ProgressBar web_progress;
    private WebView wv_web_view;
    /**
     * Both come from intent extras in initData.
     */
    String url, title;
    private LoadingDialog loadingDialog;
    /**
     * Set by jumpAddressList from the page and read by address(); while it is empty, address()
     * only closes the address list.
     */
    private String code;

    @Override
    public int getTitleBarId() {
        return R.id.title;
    }

    /**
     * Plain page: no share button and no PublicIntentVo.
     */
    public static void startMe(Context context, String title, String url) {
        startMe(context, title, url, false, null);
    }

    /**
     * The PublicIntentVo travels as a Serializable extra. onRightClick reads its detail field, so
     * a caller passing isShare true must also pass a non-null vo with a detail.
     */
    public static void startMe(
            Context context,
            String title, String url, boolean isShare, PublicIntentVo publicIntentVo) {
        Intent intent = new Intent();
        intent.setClass(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShare", isShare);
        intent.putExtra("publicIntentVo", publicIntentVo);
        context.startActivity(intent);
    }

    /**
     * The title bar back button walks WebView history first and closes the activity only when
     * there is nothing left to go back to.
     */
    @Override
    public void onLeftClick(View v) {
        if (wv_web_view.canGoBack()) {
            //设置WebView对应的返回键操作
            wv_web_view.goBack();
        } else {
            finish();
        }
    }

    /**
     * Stays null until the presenter's message with what 1 arrives; a share click before that
     * passes a null picture URL.
     */
    private String shareImgUrl;

    @Override
    public void onRightClick(View v) {

        String desc = "在吗？推荐你看看示例店铺，优质好大米限时特价还有惊喜赠品~";
        ShareModel shareModel = new ShareModel();
        shareModel.shareType = "1";
        shareModel.pyqType = "1";
        shareModel.code = 520 + "";
        shareModel.title = desc;
        shareModel.weixintUrl = "http://www.baidu.com";
        shareModel.imageurl = "https://bucket.example/442609f9-1505-49d0-bb0f-87ecc3b44c98.png";

        // A non-empty paramDic is serialized with Gson and appended after accessUrl. For example,
        // accessUrl a gives /pages/active/index?accessUrl=a&paramDic= followed by the JSON text.
        if (publicIntentVo.detail.paramDic != null && publicIntentVo.detail.paramDic.size() > 0) {
            String json = new Gson().toJson(publicIntentVo.detail.paramDic);
            shareModel.appletUrl = "/pages/active/index?accessUrl=" + publicIntentVo.detail.accessUrl +"&paramDic="+json;
        } else {
            shareModel.appletUrl = "/pages/active/index?accessUrl=" + publicIntentVo.detail.accessUrl;
        }
        shareModel.sharePicUrl = shareImgUrl;

        Log.d(TAG,"appletUrl"+shareModel.appletUrl);

        ShareActivity.startMe(this, shareModel);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_web;    //返回一个layout
    }


    @Override
    public void findViewById() {
        super.findViewById();
        titleBar = findViewById(R.id.title);
        web_progress = findViewById(R.id.web_progress);
        wv_web_view = findViewById(R.id.wv_web_view);
    }

    private PublicIntentVo publicIntentVo;
    private boolean isShare;

    /**
     * Reads every intent extra first. It then sets the title and share button, and configures the
     * WebView before any page loads.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        publicIntentVo = (PublicIntentVo) getIntent().getSerializableExtra("publicIntentVo");
        isShare = getIntent().getBooleanExtra("isShare", false);
        url = getIntent().getStringExtra("url"); //获取url
        title = getIntent().getStringExtra("title");
        titleBar.setTitle(title);//设置title
        if (isShare) {
            titleBar.getRightView().setVisibility(View.VISIBLE);
            // Asks for the share picture now so it is ready before the right button is clicked.
            // Obtaining the message with 1 matches the what == 1 check in handleMessage.
            mPresenter.activitySharePic(Message.obtain(this, 1), "520", false);
        } else {
            titleBar.getRightView().setVisibility(View.GONE);
        }
        // Settings and both clients are installed before loadUrl, so the first page already gets
        // title, progress and SSL handling.
        initWebView();  //webview相关设置
        wv_web_view.setWebViewClient(new MyWebViewClient()); //为webView设置一个webClient
        wv_web_view.setWebChromeClient(new MyWebChromeClient());
        wv_web_view.loadUrl(url);    //webview加载url
        Log.d(TAG,"url"+url);
        setTitle("加载中...");

    }

    /**
     * 初始化webview设置
     */
    private void initWebView() {
        //去除滚动条
        wv_web_view.setVerticalScrollBarEnabled(false);
        wv_web_view.setHorizontalScrollBarEnabled(false);
        WebSettings settingsweb = wv_web_view.getSettings();

        settingsweb.setAllowFileAccess(true);
        // 仅调试版开启WebView远程调试
        wv_web_view.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);
        settingsweb.setJavaScriptEnabled(true);
        //允许使用js请求定位
        settingsweb.setGeolocationEnabled(true);
        //密码是否可以保存
        settingsweb.setSavePassword(true);

        // Page scripts call the annotated methods below as MyJSInterface.name(...). Those calls
        // arrive on a WebView background thread, not the main thread.
        wv_web_view.addJavascriptInterface(this, "MyJSInterface");  //向JS暴露本类中带@JavascriptInterface的方法

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//不允许HTTPS页面加载HTTP资源
            settingsweb.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // KitKat and later load images with the page; earlier versions do not load them
        // automatically.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settingsweb.setLoadsImagesAutomatically(true); //支持自动加载图片
        } else {
            settingsweb.setLoadsImagesAutomatically(false);
        }
    }

    /*
     * 自定义WebChromeClient类继承WebChromeClient
     */
    private class MyWebChromeClient extends WebChromeClient {
        //重写获取网页标题的onReceiveTitle的方法
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A null title leaves the bar showing the title from the intent.
            if (title != null) {
                titleBar.setTitle(title);//设置网页的标题
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 网页加载进度变化时更新进度条
            web_progress.setProgress(newProgress);
        }
    }


    /*
     * 自定义WebViewClient类继承WebViewClient
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shown again on every page start, including redirects, and hidden when each page
            // finishes.
            web_progress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            web_progress.setVisibility(View.GONE);
        }

        /**
         * 证书校验失败时拒绝加载
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        /**
         * 当页面出错时 webVIew会在该方法中回调
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the title bar button. Returning true
        // consumes the key, so the activity stays open.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wv_web_view.canGoBack()) {
            //设置WebView对应的返回键操作
            wv_web_view.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // The WebView resumes before the superclass; onPause pauses it first and also dismisses
        // any loading dialog.
        WebViewLifecycleUtils.onResume(wv_web_view);
        super.onResume();
    }


    /**
     * The page passes a goods id as a string. "12" opens the goods info screen with int id 12,
     * while "12a" or null fails parseInt, lands in the catch and shows a toast instead of
     * navigating.
     */
    @JavascriptInterface
    public void intentGoodsInfo(String data) {
        Log.d(TAG, "data:" + data);
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("id", Integer.parseInt(data));
            JumpUtils.intentActivity(JumpUtils.goodsInfoActivity, bundle);
        } catch (Exception e) {
            ToastUtils.show("数据异常");
        }

    }

    /**
     * Runs on the main thread when the address list reports a choice. It closes the address list
     * screen. Only if a page earlier supplied code does it load the order page with the token,
     * addressId and that code, then queue a forced reload script.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void address(AddrListModel bean) {
        if (bean==null){
            ToastUtils.show("地址为空");
            return;
        }

        AppManager.getAppManager().killActivity(JumpUtils.getClass(JumpUtils.addressListActivity));
                if (!TextUtils.isEmpty(code)) {

                    String url = "https://www.shop.example/unicom/#/order?token="+ UserInfoUtils.getInstance().getToken() +"&addressId=" + bean.getAddressId() + "&code=" + code;

                wv_web_view.loadUrl(url);
                wv_web_view.loadUrl("javascript:window.location.reload( true )");
            }

    }
    /**
     * Saves the page's code for address() to use, then opens the address list; the chosen address
     * comes back as an AddrListModel event.
     */
    @JavascriptInterface
    public void jumpAddressList(String data) {

        Log.d("xxx",data);
            this.code = data;
            JumpUtils.intentActivity(JumpUtils.addressListActivity);

    }


    /**
     * Opens the orders list and closes this page.
     */
    @JavascriptInterface
    public void jumpOrderList() {
        JumpUtils.intentActivity(JumpUtils.AllordersActivity);
        finish();
    }

    /**
     * Opens login with type LOGIN_HOME and logout set to false.
     */
    @JavascriptInterface
    public void userLogin(String data) {
        Bundle bd = new Bundle();
        bd.putSerializable("type", LoginType.LOGIN_HOME);
        bd.putBoolean("logout", false);
        JumpUtils.intentActivity(JumpUtils.loginActivity, bd);


    }

    /**
     * Expects JSON with the keys imageUrl, title and path. A missing key or malformed text throws
     * JSONException, and the share is dropped without notice. For example,
     * {"imageUrl":"i","title":"t","path":"p"} fills those three model fields before
     * ShareManager.shareMin is called.
     */
    @JavascriptInterface
    public void share2Wx(String share2Wx) {

        Log.d(TAG, share2Wx);
        try {
            JSONObject json = new JSONObject(share2Wx);

            ShareModel model = new ShareModel();
            model.imageurl = json.getString("imageUrl");
            model.description = "";
            model.title = json.getString("title");
            model.appletUrl = json.getString("path");
            model.weixintUrl = "https://www.shop.example/api/product/v1/detail?id=117";
            ShareManager.getInstance().shareMin(this, model);


        } catch (JSONException e) {
            // 数据格式不正确时忽略
        }


    }

    @JavascriptInterface
    public void share2Pyq(String data) {
        // JS 调用在后台线程，分享与加载框须在主线程
        runOnUiThread(() -> {
            ShareManager.getInstance().shareImage(this, data, SHARE_MEDIA.WEIXIN_CIRCLE);
            // Each call creates a new dialog; onPause dismisses the latest one when WeChat takes
            // the foreground.
            showLoading();
        });
    }

    @Nullable
    @Override
    public SharePresent obtainPresenter() {
        // Builds the presenter from the app component held by this context.
        return new SharePresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Only what 1 is handled: its obj is the share picture URL that onRightClick sends as
        // sharePicUrl.
        if (message.what == 1) {
            shareImgUrl = (String) message.obj;

        }

    }

    @Override
    public void showLoading() {
        loadingDialog = new LoadingDialog(this, "拉起微信中...");
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // The null check covers onPause running before any dialog was ever shown.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void onPause() {
        WebViewLifecycleUtils.onPause(wv_web_view);
        hideLoading();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before the superclass onDestroy runs.
        WebViewLifecycleUtils.onDestroy(wv_web_view);
        super.onDestroy();
    }

    /**
     * Runs on the main thread after a login change. The token and share code reach the page only
     * when its host equals the API host, which comes from the shop.baseUrl system property when
     * set and from BuildConfig.BaseUrl otherwise. A null current URL becomes "null" through
     * String.valueOf; its parsed host is null, never equal, so the method returns early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStateChage(LoginStateEvent event) {
        // 登录信息只交给本站（接口所在站点）的页面
        String host = Uri.parse(System.getProperty("shop.baseUrl", BuildConfig.BaseUrl)).getHost();
        if (!host.equals(Uri.parse(String.valueOf(wv_web_view.getUrl())).getHost())) return;
        String token = UserInfoUtils.getInstance().getToken();
        String shareCode = UserInfoUtils.getInstance().getShareCode();
        // Both values are placed between single quotes in the script.
        wv_web_view.evaluateJavascript("javascript:appSetTokenAndShareCode('" + token + "','" + shareCode + "')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                //此处为 js 返回的结果
                Log.d(TAG, value);
            }
        });

    }
}
