/*
 * Searches the students of one course by keyword and shows matches in a list that loads ten at a
 * time. Nothing is requested when the screen opens: the keyboard is raised after a short delay,
 * and pressing the search key stores the trimmed text as the keyword and loads page 1. Later
 * load-more and retry calls reuse that stored keyword and the course id from the intent. The
 * inherited page counter and the state layout around the list behave as they do on the plain
 * student list.
 */
package com.app.pheducation.ui.mainorgan.course;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.entity.OrganCourseStudentEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.caltezo.base.BaseActivity;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.InputMethodUtil;
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.utils.RecyclerViewUtils;
import com.caltezo.utils.ToastUtil;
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

public class OrganCourseStudentSearchActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.rl_titlebar_ex)
    RelativeLayout rlTitlebarEx;
    @BindView(R.id.recycler_view)
    RecyclerViewWithFooter recycler_view;
    PageLayout pageLayout;
    private List<OrganCourseStudentEntity> list = new ArrayList<>();
    private CommonAdapter<OrganCourseStudentEntity> adapter;

    @OnClick(R.id.iv_back)
    public void onClick() {
        actionBackClickEvent();
    }

    private String id;
    /**
     * Starts empty and changes only when a non-blank search is submitted.
     */
    private String keyword = "";

    public static void newInstance(Context context, String id) {
        Intent intent = new Intent(context, OrganCourseStudentSearchActivity.class);
        intent.putExtra("id", id);
        PageSwitchUtil.start(context, intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_organ_course_student_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        initTitleBar();
        // Retry restarts from page 1 with the stored keyword.
        pageLayout = new PageLayout.Builder(mContext).initPage(recycler_view)
                .setOnRetryListener(() -> getData(1, false)).create();
        // No first load happens here; the list stays empty until a search is submitted.
        initRecyclerView();
    }

    private void initTitleBar() {
        // The system action bar is hidden, and the layout's own search bar is given the status bar
        // height plus the toolbar dimension. For example, a 72 px status bar and a 168 px
        // dimension give 240 px.
        showActionBar(false);
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        int toolBarHeight = getResources().getDimensionPixelSize(R.dimen.titlebar_statusbar_height);
        int sumHeight = statusBarHeight + toolBarHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((LinearLayout.LayoutParams) rlTitlebarEx.getLayoutParams()).height = sumHeight;
        }
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    return true;
                }
                return false;
            }
        });
        // Forces the keyboard open 500 ms later on the main thread, after initView has returned.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodUtil.showInputForced(mContext, etSearch);
            }
        }, 500);

    }

    public void startSearch() {
        // Blank or whitespace-only input is rejected with a toast, and the previous keyword and
        // results are kept.
        if (etSearch.getText() == null || TextUtils.isEmpty(etSearch.getText().toString().trim())) {
            showToast("搜索内容不能为空");
            return;
        }
        // Input such as "  li " is sent as "li", and a successful page 1 then replaces the earlier
        // search's rows.
        keyword = etSearch.getText().toString().trim();
        getData(1, false);
    }

    private void initRecyclerView() {
        RecyclerViewUtils.setVerticalLinearLayout(recycler_view);
        adapter = new CommonAdapter<OrganCourseStudentEntity>(mContext, R.layout.layout_organ_course_student_rv_item, list) {
            @Override
            protected void convert(ViewHolder holder, OrganCourseStudentEntity organCourseStudentEntity, int position) {
                holder.setText(R.id.tv_user_name, organCourseStudentEntity.getUsername());
                holder.setText(R.id.tv_user_phone, organCourseStudentEntity.getMobile());
            }
        };
        recycler_view.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
        recycler_view.setAdapter(adapter);
    }

    private void getData(int currentPage, boolean isRefresh) {
        HttpParams params = new HttpParams();
        params.put("page", currentPage);
        params.put("page_size", 10);
        params.put("course_id", id);
        // The keyword is the one captured when the search was submitted, including for retry and
        // load-more. Text edited after a search is not used until it is submitted.
        params.put("keyword", keyword);
        HttpRequestUtil.get(HttpUrl.OrganModule.COURSE_STUDENT, mContext.hashCode(), params, new JsonCallback<ResponseBean<OrganCourseStudentEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<OrganCourseStudentEntity> responseBean) {
                // A success on page 1 resets the counter and clears the previous search's rows;
                // later pages raise it by one, for example to 2 after the next load-more.
                if (currentPage == 1) {
                    pageLayout.hide();
                    page = 1;
                    list.clear();
                } else {
                    page++;
                }
                if (responseBean.data.getList() != null && responseBean.data.getList().size() > 0) {
                    list.addAll(responseBean.data.getList());
                } else {
                    // A first page with no rows shows the empty view; an empty later page leaves
                    // the existing rows.
                    if (currentPage == 1) {
                        pageLayout.showEmpty();
                    }
                }
                adapter.notifyDataSetChanged();
                // a full page means more may follow
                recycler_view.setLoadMoreEnable(responseBean.data.getList() != null && responseBean.data.getList().size() == 10);

            }

            @Override
            public void onError(Response<ResponseBean<OrganCourseStudentEntity>> response) {
                super.onError(response);
                // Only a failed first page shows the error view; a failed later page keeps the
                // rows and the counter, so load-more repeats that page.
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
        // Requests the page after the last one loaded, using the stored keyword.
        getData(page + 1, false);
    }
}
