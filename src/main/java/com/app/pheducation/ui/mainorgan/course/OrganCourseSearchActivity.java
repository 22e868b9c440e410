/*
 * Searches courses by keyword and lists the results ten per page. The keyboard's search action
 * stores the trimmed text in keyword and requests page 1, and scrolling to the list footer
 * requests the next page with the same keyword. Each response either replaces the list (page 1) or
 * appends to it; then the shared adapter is notified, and load-more is enabled only after a full
 * page. A PageLayout over the RecyclerView shows loading, empty and error states for page 1 only,
 * and tapping a row routes to the course detail screen.
 */
package com.app.pheducation.ui.mainorgan.course;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.entity.MainOrganTwoEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.caltezo.base.BaseActivity;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.GlideImageUtil;
import com.caltezo.utils.InputMethodUtil;
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.utils.RecyclerViewUtils;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.Util;
import com.caltezo.widget.ClearEditText;
import com.caltezo.widget.pagelayout.PageLayout;
import com.caltezo.widget.recyclerviewwithfooter.RecyclerViewWithFooter;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrganCourseSearchActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.rl_titlebar_ex)
    RelativeLayout rlTitlebarEx;
    /**
     * Built in initView around recyclerView rather than bound from the layout.
     */
    PageLayout pageLayout;
    @BindView(R.id.recycler_view)
    RecyclerViewWithFooter recyclerView;

    private String id;
    /**
     * Changed only by startSearch, so paging and retry keep using the last submitted text.
     */
    private String keyword = "";

    /**
     * The adapter holds this same list, so getData mutates it in place and then calls
     * notifyDataSetChanged.
     */
    private List<MainOrganTwoEntity> list = new ArrayList<>();
    private CommonAdapter<MainOrganTwoEntity> adapter;

    public static void newInstance(Context mContext, String id) {
        Intent intent = new Intent(mContext, OrganCourseSearchActivity.class);
        intent.putExtra("id", id);
        PageSwitchUtil.start(mContext, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        initTitleBar();
        // Retry reloads page 1 with the keyword of the last submitted search.
        pageLayout = new PageLayout.Builder(mContext).initPage(recyclerView).setOnRetryListener(() -> {
            getData(1, false);
        }).create();
        initRecyclerView();
    }

    private void initTitleBar() {
        showActionBar(false);
        int actionBarHeight = getResources().getDimensionPixelSize(
                R.dimen.titlebar_statusbar_height);
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        int titlebarheight = actionBarHeight + statusBarHeight;
        if (Build.VERSION.SDK_INT >= 19) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlTitlebarEx.getLayoutParams();
            layoutParams.height = titlebarheight;
        }
        // Only the IME search action starts a search and is consumed. Other actions return false
        // and keep their default handling.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    return true;
                }
                return false;
            }
        });

        // The Handler is created on the main thread here, so the soft keyboard toggle runs there
        // 500 ms after setup instead of at once.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtil.toggleInput(mContext);
            }
        }, 500);
    }

    /**
     * 点击软键盘的搜索按钮事件
     */
    public void startSearch() {
        // Whitespace-only input trims to empty. It is rejected with a toast, and the previous
        // keyword and list stay as they are.
        if (etSearch.getText() == null || TextUtils.isEmpty(etSearch.getText().toString().trim())) {
            showToast("搜索内容不能为空");
        } else {
            keyword = etSearch.getText().toString().trim();
            getData(1, false);
        }
    }

    private void initRecyclerView() {
        RecyclerViewUtils.setVerticalLinearLayout(recyclerView);
        // Rows are rebound as they recycle, so the click listener is reset on every bind to carry
        // the current item's id.
        adapter = new CommonAdapter<MainOrganTwoEntity>(mContext, R.layout.layout_main_organ_two_rv_item, list) {
            @Override
            protected void convert(ViewHolder holder, MainOrganTwoEntity adapterBo, int position) {

                holder.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Routes by path to the course detail screen with the row's id and a fixed
                        // type of 2.
                        ARouter.getInstance().build("/app/CourseDetailActivity").withString("id", adapterBo.getId()).withInt("type", 2).navigation();
                    }
                });
                ImageView imageView = holder.getView(R.id.iv_image);
                GlideImageUtil.loadCenterCropImage(mContext, adapterBo.getMain_img_url(), imageView);
                holder.setText(R.id.tv_title, adapterBo.getName());
                holder.setText(R.id.tv_money, Util.formatMoneyWithUnit(adapterBo.getPrice()));
                if (adapterBo.getIs_coupon() == 1) {
                    holder.setVisible(R.id.tv_use_coupon, true);
                } else {
                    holder.setVisible(R.id.tv_use_coupon, false);
                }
            }
        };
        recyclerView.setOnLoadMoreListener(() -> {
            loadMoreData();
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Only page 1 without isRefresh shows the full-screen loader. Later pages keep the list
     * visible. The keyword is the one captured when the search was submitted, so load-more uses
     * it too.
     */
    private void getData(int page, boolean isRefresh) {
        if (page == 1) {
            if (!isRefresh) {
                pageLayout.showLoading();
            }
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("page", page);
        httpParams.put("page_size", 10);
        httpParams.put("keyword", keyword);
        HttpRequestUtil.get(HttpUrl.OrganModule.COURSE_MYCOURSE, mContext.hashCode(), httpParams, new JsonCallback<ResponseBean<MainOrganTwoEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<MainOrganTwoEntity> data) {
                // Here page is the request's parameter, which shadows the activity's page field;
                // that is why the field is reached through the qualified name. A page 1 response
                // resets the counter and clears old results, so a new search replaces them instead
                // of extending them. Later pages raise the counter by one.
                if (page == 1) {
                    pageLayout.hide();
                    OrganCourseSearchActivity.this.page = 1;
                    list.clear();
                } else {
                    OrganCourseSearchActivity.this.page++;
                }
                // An empty first page shows the empty state. An empty later page leaves the list
                // unchanged.
                if (data.data.getList() != null && data.data.getList().size() > 0) {
                    list.addAll(data.data.getList());
                } else {
                    if (page == 1) {
                        pageLayout.showEmpty();
                    }
                }

                adapter.notifyDataSetChanged();
                // Load-more stays on only when exactly page_size (10) items came back: 10 items
                // enables it and 7 disables it. A final page of exactly 10 therefore leads to one
                // more request that returns nothing.
                recyclerView.setLoadMoreEnable(data.data.getList() != null && data.data.getList().size() == 10 ? true : false);
            }

            @Override
            public void onError(Response<ResponseBean<MainOrganTwoEntity>> response) {
                super.onError(response);
                // A failed later page keeps the current list visible and does not advance the
                // counter, so the next load-more asks for the same page again.
                if (page == 1) {
                    pageLayout.showError();
                }
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    private void loadMoreData() {
        // The next page is the counter plus one. After page 1 succeeds the counter is 1, so page 2
        // is requested, and the counter becomes 2 only once that response succeeds.
        int page = this.page + 1;
        getData(page, false);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        actionBackClickEvent();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_organ_course_search;
    }


}
