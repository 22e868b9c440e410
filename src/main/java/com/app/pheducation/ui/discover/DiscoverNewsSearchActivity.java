/*
 * Searches news articles by keyword and shows the hits in the same rows as the category lists. The
 * keyboard's search action runs startSearch, which rejects blank input and otherwise loads page 1
 * for the trimmed text. getData stores that keyword in search, so retry and load-more reuse it.
 * The action bar is hidden and replaced by a custom bar whose height includes the status bar.
 * Tapping a hit opens its detail screen, and the back icon calls actionBackClickEvent.
 */
package com.app.pheducation.ui.discover;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.entity.DiscoverNewsEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.caltezo.base.BaseActivity;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.DateUtil;
import com.caltezo.utils.GlideImageUtil;
import com.caltezo.utils.RecyclerViewUtils;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.TypeConversionUtil;
import com.caltezo.widget.ClearEditText;
import com.caltezo.widget.pagelayout.PageLayout;
import com.caltezo.widget.recyclerviewwithfooter.OnLoadMoreListener;
import com.caltezo.widget.recyclerviewwithfooter.RecyclerViewWithFooter;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DiscoverNewsSearchActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    PageLayout pageLayout;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.recycler_view)
    RecyclerViewWithFooter recyclerView;
    @BindView(R.id.rl_titlebar_ex)
    RelativeLayout rlTitlebarEx;

    private CommonAdapter<DiscoverNewsEntity> adapter;
    private List<DiscoverNewsEntity> list = new ArrayList<>();
    /**
     * The last keyword sent, which retry and load-more send again; it is null until the first
     * search.
     */
    private String search;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_discover_news_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleBar();
        // Wraps llContent, so the loading, empty and error states replace the results area but
        // leave the search bar visible.
        pageLayout = new PageLayout.Builder(mContext)
                .initPage(llContent)
                .setOnRetryListener(new PageLayout.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        // Retry restarts at page 1 with the stored keyword.
                        getData(search, 1, false);
                    }
                })
                .create();
        initTitleBar();
        initRecyclerView();
    }

    private void initTitleBar() {
        showActionBar(false);
        int statusBarHeight = getResources().getDimensionPixelSize(R.dimen.titlebar_statusbar_height);
        // For example, a 48px titlebar dimension plus a 24px status bar gives a 72px bar.
        int barHeight = statusBarHeight + ImmersionBar.getStatusBarHeight(this);
        if (Build.VERSION.SDK_INT >= 19) {
            ((LinearLayout.LayoutParams) rlTitlebarEx.getLayoutParams()).height = barHeight;
        }
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other actions return false so their default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    return true;
                }
                return false;
            }
        });
    }

    public void startSearch() {
        // Whitespace-only input counts as empty: "  " trims to "" and shows the toast instead of
        // sending a request.
        if (etSearch.getText() != null && !TextUtils.isEmpty(etSearch.getText().toString().trim())) {
            // A new search always starts at page 1, so on success it replaces the previous hits.
            getData(etSearch.getText().toString().trim(), 1, false);
        } else {
            showToast("搜索内容不能为空");
        }

    }

    private void initRecyclerView() {
        RecyclerViewUtils.setVerticalLinearLayout(recyclerView);
        adapter = new CommonAdapter<DiscoverNewsEntity>(mContext, R.layout.layout_discover_news_rv_item, list) {
            @Override
            protected void convert(ViewHolder holder, DiscoverNewsEntity adapterBo, int position) {
                holder.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DiscoverNewsDetailActivity.newInstance(mContext, adapterBo.getId() + "");
                    }
                });
                holder.setText(R.id.tv_title, adapterBo.getArt_title());
                holder.setText(R.id.tv_time, DateUtil.getDateToYMDString(TypeConversionUtil.stringToLong(adapterBo.getCreate_time()) * 1000L, "yyyy-MM-dd"));
                // The else branch is needed because a recycled holder keeps the image visibility
                // of its previous row.
                if (!TextUtils.isEmpty(adapterBo.getMain_img())) {
                    holder.setVisible(R.id.iv_image, true);
                    GlideImageUtil.loadCenterCropImage(mContext, adapterBo.getMain_img(), (ImageView) holder.getView(R.id.iv_image));
                } else {
                    holder.setVisible(R.id.iv_image, false);
                }
            }
        };

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void getData(String search, final int currentPage, boolean isSilent) {
        // Stored before the request, so retry and load-more use this keyword even if the request
        // fails.
        this.search = search;
        // Only a first-page, non-silent load covers the results with the loading state.
        if (currentPage == 1 && !isSilent) {
            pageLayout.showLoading();
        }
        HttpParams params = new HttpParams();
        params.put("page", currentPage);
        params.put("page_size", 10);
        params.put("keyword", this.search);
        HttpRequestUtil.get(HttpUrl.DiscoverModule.ARTICLE, mContext.hashCode(), params, new JsonCallback<ResponseBean<DiscoverNewsEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<DiscoverNewsEntity> data) {
                // page tracks the last page loaded: page 1 resets it to 1, and each later success
                // adds one, so a failed load-more repeats the same page.
                if (currentPage == 1) {
                    pageLayout.hide();
                    page = 1;
                    list.clear();
                } else {
                    page++;
                }
                // No hits on page 1 shows the empty state; an empty later page adds nothing.
                if (data.data.getList() != null && data.data.getList().size() > 0) {
                    list.addAll(data.data.getList());
                } else {
                    if (currentPage == 1) {
                        pageLayout.showEmpty();
                    }
                }
                // For example, 10 hits keep load-more on; if the next page returns 0 hits, the
                // list stays as it was and load-more turns off.
                adapter.notifyDataSetChanged();
                // a full page means more may follow
                recyclerView.setLoadMoreEnable(data.data.getList() != null && data.data.getList().size() == 10);
            }

            @Override
            public void onError(Response<ResponseBean<DiscoverNewsEntity>> response) {
                super.onError(response);
                // A failure on a later page keeps the hits already shown; only a first-page
                // failure shows the error state.
                if (currentPage == 1) {
                    pageLayout.showError();
                }
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    private void loadMoreData() {
        // Uses the stored keyword, not the box's current text, so text that was edited but not
        // submitted does not change the next page.
        getData(search, page + 1, false);
    }

    /**
     * Back handling is left to actionBackClickEvent from the base activity.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
        actionBackClickEvent();
    }
}
