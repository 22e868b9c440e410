/*
 * Prepares WebViews for pages and HTML strings: initSetting turns on JavaScript, DOM storage and
 * wide-viewport scaling, disables caching, accepts JavaScript alerts without a dialog and keeps
 * link navigation inside the same view. The initWebView overloads apply those settings and then
 * either attach a touch listener or register a JsInjectObject for page scripts. The init-and-load
 * helpers run that setup first and then pass the content to loadData or loadUrl.
 */
package com.caltezo.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.caltezo.utils.js.JsInjectObject;

public class WebViewManager {

    public static void initWebView(WebView mWebView) {
        initSetting(mWebView);
        addSimulateClick(mWebView);
    }

    public static void initWebView(WebView mWebView, JsInjectObject.JsInjectCallback jsInjectCallback) {
        if (mWebView == null) return;
        initSetting(mWebView);
        // initJsWebViewAndLoad registers this object before loading any content, so the page it
        // loads can reach it under JS_INJECT_ALIAS.
        mWebView.addJavascriptInterface(new JsInjectObject(jsInjectCallback), JsInjectObject.JS_INJECT_ALIAS);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void initSetting(WebView webView) {
        // Returns without changes for a null view or null settings, so neither client is installed
        // in that case.
        if (webView == null || webView.getSettings() == null) {
            return;
        }
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        webView.setScrollbarFadingEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        webView.getSettings().setBlockNetworkImage(false);//注意此属性是显示图片要设置为false
        webView.setSaveEnabled(false);
        // Wide viewport with overview mode lays pages out at their declared width and zooms out to
        // fit the view.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 禁用缓存
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 在5.0上webView默认不允许加载http与https混合内容，使用兼容模式允许加载图片等被动混合内容
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebChromeClient(new MyWebChromeClient());
        // 处理各种通知，异常请求
        webView.setWebViewClient(new WebViewClient() {
            // Returning false lets this WebView load the new URL itself rather than handing it to
            // another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 当有新连接时，使用当前的 WebView
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });
    }

    static final class MyWebChromeClient extends WebChromeClient {
        /**
         * Each alert is confirmed at once and true tells WebView it was handled, so no dialog
         * appears and the script continues.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }
    }

    private static void addSimulateClick(WebView mWebView) {
        // The listener returns false in every case, so touches are never consumed and the WebView
        // still scrolls, zooms and follows links.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        event.getRawX();
                        event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (0 - event.getX() < 5 && 0 - event.getY() < 5) {
                            WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                            if (result != null && result.getType() != WebView.HitTestResult.IMAGE_TYPE
                                    && result.getType() != WebView.HitTestResult.IMAGE_ANCHOR_TYPE) {
                                result.getType();
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    public static void initJsWebViewAndLoad(WebView mWebView, String data, JsInjectObject.JsInjectCallback jsInjectCallback) {
        initWebView(mWebView, jsInjectCallback);
        loadData(mWebView, data);
    }

    public static void initWebViewAndLoad(WebView mWebView, String data) {
        // This helper and initWebViewAndLoadUrl use the one-argument initWebView, which adds the
        // touch listener but no JavaScript object.
        initWebView(mWebView);
        loadData(mWebView, data);
    }

    public static void initWebViewAndLoadUrl(WebView mWebView, String url) {
        initWebView(mWebView);
        loadUrl(mWebView, url);
    }

    public static void loadData(WebView mWebView, String data) {
        // Each call builds a different base URL from the current time in milliseconds; the page
        // takes it as its own address and resolves relative links against it.
        String baseUrl = "androidwebdata://" + System.currentTimeMillis();
        mWebView.loadDataWithBaseURL(baseUrl, data, "text/html", "utf-8", null);
    }

    public static void loadDataWithOutBase(WebView mWebView, String data) {
        // With a null base URL the content is loaded under about:blank.
        mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    public static void loadUrl(WebView mWebView, String url) {
        mWebView.loadUrl(url);
    }
}
