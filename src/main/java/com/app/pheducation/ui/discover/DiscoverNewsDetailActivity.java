/*
 * Shows one news article chosen by id. newInstance puts the id in the launching intent, and
 * initView reads it back. initView then wraps the content area in a PageLayout for loading, empty
 * and error states, adds a header view to the list, and requests the article. A successful
 * response fills the header's title, name, date and text views and renders the content as HTML in
 * the header's WebView. The error state's retry button repeats the same request.
 */
package com.app.pheducation.ui.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.app.pheducation.R;
import com.app.pheducation.adapter.DiscoverNewsDetailAdapter;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.entity.DiscoverNewsDetailEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.caltezo.base.BaseActivity;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.DateUtil;
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.TypeConversionUtil;
import com.caltezo.utils.WebViewManager;
import com.caltezo.widget.pagelayout.PageLayout;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class DiscoverNewsDetailActivity extends BaseActivity {

  /**
   * Built in initView rather than bound, and it must exist before getData runs, since getData
   * calls showLoading first.
   */
  PageLayout pageLayout;
  @BindView(R.id.ll_content)
  LinearLayout ll_content;
  @BindView(R.id.list_view)
  ListView listView;

  private DiscoverNewsDetailAdapter adapter;

  private String id;
  private List<DiscoverNewsDetailEntity> list = new ArrayList<>();
  private DiscoverNewsDetailEntity discoverNewsDetailEntity;
  private LayoutInflater layoutInflater;

  /**
   * These header widgets are found in initListView from the inflated header, because they are not
   * part of the activity's own layout.
   */
  TextView tvTitle;
  TextView tvTime;
  TextView tvOName;
  TextView tvContent;
  /**
   * This is the header's container, not the bound ll_content, which is the page container that
   * PageLayout wraps.
   */
  LinearLayout llContent;
  WebView webView;

  /**
   * The id travels as a String under the "id" key, which initView reads back.
   */
  public static void newInstance(Context context, String id) {
    Intent intent = new Intent(context, DiscoverNewsDetailActivity.class);
    intent.putExtra("id", id);
    PageSwitchUtil.start(context, intent);
  }

  @Override
  protected int provideContentViewId() {
    return R.layout.activity_discover_news_detail;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    id = getIntent().getStringExtra("id");
    setTitleTxt("资讯详情");
    layoutInflater = LayoutInflater.from(mContext);
    // Retry re-runs getData with the id stored above.
    pageLayout = new PageLayout.Builder(mContext)
        .initPage(ll_content)
        .setOnRetryListener(() -> getData())
        .create();
    // The header views must exist before getData, because its callback writes into them.
    initListView();
    getData();
  }

  private void initListView() {
    // With a null parent, the layout_ attributes on the header's root are not applied by the
    // inflater.
    View headerView = LayoutInflater.from(this).inflate(R.layout.discover_news_detail_header, null);
    tvTitle = headerView.findViewById(R.id.tv_title);
    tvTime = headerView.findViewById(R.id.tv_time);
    tvOName = headerView.findViewById(R.id.tv_o_name);
    tvContent = headerView.findViewById(R.id.tv_content);
    llContent = headerView.findViewById(R.id.ll_content);
    webView = headerView.findViewById(R.id.web_view);
    // Added before setAdapter so the list shows this header above the adapter's rows.
    listView.addHeaderView(headerView);
    adapter = new DiscoverNewsDetailAdapter(mContext, list);
    listView.setAdapter(adapter);
  }

  private void getData() {
    pageLayout.showLoading();
    HttpParams params = new HttpParams();
    params.put("id", id);
    // The id is appended to the article path, giving ARTICLE + "/" + id, and is also sent as an id
    // parameter.
    HttpRequestUtil.get(HttpUrl.DiscoverModule.ARTICLE + "/" + id, mContext.hashCode(), params, new JsonCallback<ResponseBean<DiscoverNewsDetailEntity>>() {
      @Override
      public void onDataSuccess(ResponseBean<DiscoverNewsDetailEntity> data) {
        // A reply with null data counts as empty rather than as an error, so the user sees the
        // empty state instead of retry.
        if (data.data != null) {
          discoverNewsDetailEntity = data.data;
          tvTitle.setText(discoverNewsDetailEntity.getArt_title());
          tvOName.setText(discoverNewsDetailEntity.getOname());
          // create_time is read as seconds; for example, "1500" becomes 1500 * 1000 = 1500000 ms
          // before it is formatted as yyyy-MM-dd.
          tvTime.setText(DateUtil.getDateToYMDString(TypeConversionUtil.stringToLong(discoverNewsDetailEntity.getCreate_time()) * 1000L, "yyyy-MM-dd"));
          tvContent.setText(discoverNewsDetailEntity.getContent());
          WebViewManager.initWebView(webView);
          // The prefix fits the page to the device width, disables zoom and phone-number
          // detection, and stretches images to full width with 15px paragraphs. The raw article
          // HTML follows it.
          WebViewManager.loadData(webView, "<meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0'>" +
              "<meta name='apple-mobile-web-app-capable' content='yes'>" +
              "<meta name='apple-mobile-web-app-status-bar-style' content='black'>" +
              "<meta name='format-detection' content='telephone=no'>" +
              "<style type='text/css'>img{width:100%} p{font-size:15px}</style>" + discoverNewsDetailEntity.getContent());
          pageLayout.hide();
        } else {
          pageLayout.showEmpty();
        }
      }

      @Override
      public void onError(Response<ResponseBean<DiscoverNewsDetailEntity>> response) {
        super.onError(response);
        // An error replaces the whole page with the error state; the server message is shown only
        // when a body came back.
        pageLayout.showError();
        if (response.body() != null) {
          ToastUtil.show(response.body().msg);
        }
      }
    });
  }

}
