/*
 * Shows one web page in a WebView with JavaScript turned on, under a fixed title.
 */
package com.calvono.goodsmodule.mvp.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.calvono.basemodule.BaseActivity;
import com.calvono.goodsmodule.R;

public class WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_webview;
    }

    @Override
    public void findViewById() {
        webView=findViewById(R.id.webView);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The title is fixed and does not follow the loaded page.
        setTitle("企业购");
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("http://wwww.baidu.com");
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }
}
