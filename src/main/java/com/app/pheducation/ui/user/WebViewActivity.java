/*
 * Shows a web page whose address, along with a title, comes from the launching intent. newInstance
 * packs both strings as extras, and initView reads them back, sets up the WebView and loads the
 * address.
 */
package com.app.pheducation.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.app.pheducation.R;
import com.caltezo.base.BaseActivity;
import com.caltezo.utils.PageSwitchUtil;

/**
 * 网页展示页，加载传入的地址
 */

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.webview_about)
    WebView about;
    private String title;
    private String content;
    /**
     * The keys "title" and "content" must match the ones initView reads. content is loaded as a
     * URL, not as HTML text.
     */
    public static void newInstance(Context context,String title,String content){
        Intent intent=new Intent(context,WebViewActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("content",content);
        PageSwitchUtil.start(context,intent);
    }
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_layout_about;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title=getIntent().getStringExtra("title");
        content=getIntent().getStringExtra("content");
        setTitleTxt(title);
        WebSettings settings=about.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The first page is requested before the WebViewClient is set, and the client below
        // handles the navigations that follow.
        about.loadUrl(content);
        about.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps each followed link
                // inside this screen instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        about.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

        })
        ;
    }

}
