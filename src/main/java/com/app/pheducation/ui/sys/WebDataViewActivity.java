/*
 * Shows HTML in a WebView under a title taken from the starting intent. The content extra is
 * either a key, register_agreement or user_agreement, whose text getConfigAgreement fetches from
 * the server, or markup that is loaded directly. A PageLayout built around layoutContent shows
 * loading, empty and error states for the fetch, and its retry button repeats the fetch with the
 * same key. onDestroy tears the WebView down when one was found.
 */
package com.app.pheducation.ui.sys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.entity.AgreementEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.caltezo.base.BaseActivity;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.widget.pagelayout.PageLayout;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class WebDataViewActivity extends BaseActivity {

    private static final String CONTENT = "content";
    private static final String TITLE = "title";
    @BindView(R.id.layout_content)
    FrameLayout layoutContent;

    private String title = "";
    private String content;

    WebView mWebView;
    PageLayout pageLayout;

    /**
     * Packs the title and content into the intent extras that initView reads back, and starts the
     * activity through PageSwitchUtil.
     */
    public static void newInstance(Context context, String title,String content) {
        Intent intent = new Intent(context, WebDataViewActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(CONTENT, content);
        PageSwitchUtil.start(context, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        content = getIntent().getStringExtra(CONTENT);
        title = getIntent().getStringExtra(TITLE);
        if (TextUtils.isEmpty(title)) {
            setTitleTxt("");
        } else {
            // Titles over 15 characters are cut to their first 14. For example, a 20-character
            // title shows characters 0 to 13, while a 15-character title shows in full.
            if (title.length()>15){
                setTitleTxt(title.substring(0,14));
            }else {
                setTitleTxt(title);
            }
        }
        pageLayout = new PageLayout.Builder(this).initPage(layoutContent)
                .setOnRetryListener(new PageLayout.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        getConfigAgreement(content);
                    }
                })
                .create();
        // With empty or missing content the WebView is never looked up, so mWebView stays null and
        // nothing is loaded.
        if (!TextUtils.isEmpty(content)) {
            mWebView = (WebView) findViewById(R.id.webView);
            mWebView.getSettings().setDefaultTextEncodingName("UTF -8");
            switch (content) {
                case "register_agreement":
                case "user_agreement":
                    getConfigAgreement(content);
                    break;
                default:
                    mWebView.loadData(content, getString(R.string.mime_type), null);
                    break;
            }
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_web_data_view;
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The page is blanked and its history cleared. Then the view is detached from its
            // parent before destroy() is called, and the field is set to null.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    private void getConfigAgreement(String key) {
        pageLayout.showLoading();
        HttpParams httpParams = new HttpParams();
        httpParams.put("key", key);
        // The request is tagged with the context's hash code. Both keys read the response's
        // user_agreement text, and an empty value shows the empty state instead of the page.
        HttpRequestUtil.post(HttpUrl.SysModule.GET_AGREMENT, mContext.hashCode(), httpParams, new JsonCallback<ResponseBean<AgreementEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<AgreementEntity> bean) {
                if (!TextUtils.isEmpty(bean.data.getUser_agreement())) {
                    pageLayout.hide();
                    mWebView.loadData(bean.data.getUser_agreement(), getString(R.string.mime_type), null);
                } else {
                    pageLayout.showEmpty();
                }
            }

            @Override
            public void onError(Response<ResponseBean<AgreementEntity>> response) {
                super.onError(response);
                pageLayout.showError();
            }
        });
    }
}
