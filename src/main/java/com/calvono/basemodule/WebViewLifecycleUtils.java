/*
 * Ties a WebView to the activity lifecycle for WebActivity. pauseTimers and resumeTimers act on
 * every WebView in the process, not only the one passed in.
 */
package com.calvono.basemodule;

import android.view.ViewGroup;
import android.webkit.WebView;

class WebViewLifecycleUtils {



    static void onResume(WebView wv_web_view) {
        wv_web_view.onResume();
        wv_web_view.resumeTimers();
    }

    static void onPause(WebView wv_web_view) {
        wv_web_view.onPause();
        wv_web_view.pauseTimers();
    }

    /**
     * Requires the WebView to still be attached, since its parent is cast and used without a
     * check. The view is then detached, blanked and stripped of clients before destroy.
     */
    static void onDestroy(WebView wv_web_view) {
        ((ViewGroup) wv_web_view.getParent()).removeView(wv_web_view);
        wv_web_view.clearHistory();
        wv_web_view.stopLoading();
        wv_web_view.loadUrl("about:blank");
        wv_web_view.setWebChromeClient(null);
        wv_web_view.setWebViewClient(null);
        wv_web_view.removeAllViews();
        wv_web_view.destroy();
    }
}
