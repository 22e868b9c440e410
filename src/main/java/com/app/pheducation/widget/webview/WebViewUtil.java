/*
 * Helpers for WebView pages and list scrolling. getHtmlData wraps a body fragment in a page whose
 * head loads jQuery and MathQuill from the app's assets. initWebView configures a WebView and
 * loads an HTML string, destroy tears one down, and MoveToPosition aligns a RecyclerView item with
 * the list top.
 */
package com.app.pheducation.widget.webview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewUtil {
    public static String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /> <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
                "<script type=\"text/javascript\" " +
                "src=\"file:///android_asset/jquery.min.js\"></script> " +
                "<link rel=\"stylesheet\" " +
                "type=\"text/css\" " +
                "href=\"file:///android_asset/mathquill/mathquill.css\">" +
                "<script type=\"text/javascript\" " +
                "src=\"file:///android_asset/mathquill/mathquill.min.js\"></script>" +
                "</head>";
        // bodyHTML is inserted verbatim, with no escaping.
        return head + "<body>" + bodyHTML + "</body></html>";
    }

    public static void initWebView(WebView webView, String content) {
        // Returning true consumes every touch before the WebView handles it, so the user cannot
        // scroll, zoom or tap the page despite the zoom setting.
        webView.setOnTouchListener((v, event) -> true);
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 支持缩放
        settings.setSupportZoom(true);
        // 使用 wideViewPort
        settings.setUseWideViewPort(true);
        // 设置可以support geolocation
        settings.setGeolocationEnabled(true);
        // 以概览模式加载页面
        settings.setLoadWithOverviewMode(true);
        // 使能javascript功能
        settings.setJavaScriptEnabled(true);
        // 开启水平滚动
        webView.setHorizontalScrollBarEnabled(true);
        // 关闭垂直滚动
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new TopicWebViewClient(webView));
        webView.requestFocus();
        // 重新载入内容数据
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    /**
     * There are three cases, by where n sits. At or above the first visible item, or past the last
     * one, scrollToPosition only brings it into view. Inside the visible range, it is scrolled up
     * to the top edge.
     */
    public static void MoveToPosition(LinearLayoutManager manager,RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            // The child index is n minus the first visible position; for example, first 3 and n 5
            // gives child 2. Its top offset is exactly the scroll needed.
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }


    public static void destroy(WebView webView) {
        if (webView != null) {
            // The page is blanked and the history cleared, then the view is detached and destroyed
            // last. The cast requires the WebView to still have a ViewGroup parent.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
    }
}
