/*
 * Shows a vertically scrolling list of courses fetched from the server ten at a time, with a
 * search icon that opens course search. initView sizes the top bar, wraps the list in a PageLayout
 * for loading, empty and error states, installs the adapter and requests page 1. getData's
 * callback writes into the shared list and the page counter, then refreshes the adapter. Reaching
 * the list footer calls loadMoreData, which asks for the page after the last one loaded.
 */
package com.app.pheducation.ui.mainorgan;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.entity.MainOrganTwoEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.app.pheducation.ui.mainorgan.course.OrganCourseSearchActivity;
import com.caltezo.base.BaseFragment;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.GlideImageUtil;
import com.caltezo.utils.RecyclerViewUtils;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.Util;
import com.caltezo.widget.pagelayout.PageLayout;
import com.caltezo.widget.recyclerviewwithfooter.RecyclerViewWithFooter;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MainOrganTwoFragment extends BaseFragment {
    @BindView(R.id.iv_sousuo)
    ImageView ivSousuo;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.recycler_view)
    RecyclerViewWithFooter recyclerView;

    PageLayout pageLayout;
    private CommonAdapter<MainOrganTwoEntity> adapter;

    @Override
    protected void initView(View view) {

        // The top bar height is the title-bar dimension plus the device status bar height, so
        // content starts below the status bar; for example, 144 px plus 72 px gives 216 px.
        int height = getResources().getDimensionPixelSize(R.dimen.titlebar_statusbar_height) + ImmersionBar.getStatusBarHeight(getActivity());
        //android 4.4以上上才支持 StatusBar 透明效果
        if (Build.VERSION.SDK_INT >= 19) {
            //设置toolbar 高度
            ((LinearLayout.LayoutParams) rlTop.getLayoutParams()).height = height;
        }

        // PageLayout overlays loading, empty and error views on the list; its retry action reloads
        // page 1 as a fresh load.
        pageLayout = new PageLayout.Builder(mContext).initPage(recyclerView).setOnRetryListener(() -> getData(1, false)).create();
        initRecyclerView();
        getData(1, false);
    }

    /**
     * This backing list is shared with the adapter, and getData mutates it in place, which is why
     * every successful response ends with notifyDataSetChanged.
     */
    private List<MainOrganTwoEntity> list = new ArrayList<>();

    private void initRecyclerView() {
        RecyclerViewUtils.setVerticalLinearLayout(recyclerView);

        adapter = new CommonAdapter<MainOrganTwoEntity>(mContext, R.layout.layout_main_organ_two_rv_item, list) {
            @Override
            protected void convert(ViewHolder holder, MainOrganTwoEntity adapterBo, int position) {
                // Tapping an item opens the course detail route with the item's id and a fixed
                // type of 2.
                holder.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/app/CourseDetailActivity")
                                .withString("id", adapterBo.getId())
                                .withInt("type", 2)
                                .navigation();
                    }
                });

                GlideImageUtil.loadCenterCropImage(mContext, adapterBo.getMain_img_url(), (ImageView) holder.getView(R.id.iv_image));
                holder.setText(R.id.tv_title, adapterBo.getName());
                holder.setText(R.id.tv_price, Util.formatMoneyWithUnit(adapterBo.getPrice()));
                // Both branches set visibility because rows are recycled; otherwise a coupon tag
                // from an earlier item could stay visible.
                if (adapterBo.getIs_coupon() == 1) {
                    holder.setVisible(R.id.tv_use_coupon, true);
                } else {
                    holder.setVisible(R.id.tv_use_coupon, false);
                }
            }
        };
        recyclerView.setOnLoadMoreListener(() -> loadMoreData());
        recyclerView.setAdapter(adapter);

    }


    private void getData(final int currentPage, boolean isLoadMore) {
        // Only a fresh first-page load shows the full-screen loading state; later pages load
        // behind the list footer.
        if (currentPage == 1 && !isLoadMore) {
            pageLayout.showLoading();
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("page", currentPage);
        httpParams.put("page_size", 10);
        HttpRequestUtil.get(HttpUrl.OrganModule.COURSE_MYCOURSE, mContext.hashCode(), httpParams, new JsonCallback<ResponseBean<MainOrganTwoEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<MainOrganTwoEntity> data) {
                // A first-page response replaces the list and resets the counter, while any other
                // page advances it by one. For example, after page 1, loadMoreData requests page 2
                // and success sets page to 2.
                if (currentPage == 1) {
                    pageLayout.hide();
                    page = 1;
                    list.clear();
                } else {
                    page++;
                }
                if (data.data.getList() != null && data.data.getList().size() > 0) {
                    list.addAll(data.data.getList());
                } else {
                    // An empty first page shows the empty state; an empty later page just leaves
                    // the existing items.
                    if (currentPage == 1) {
                        pageLayout.showEmpty();
                    }
                }
                adapter.notifyDataSetChanged();
                // a full page means more data may follow
                recyclerView.setLoadMoreEnable(data.data.getList() != null && data.data.getList().size() == 10);
            }

            @Override
            public void onError(Response<ResponseBean<MainOrganTwoEntity>> response) {
                super.onError(response);
                // Only a failed first page swaps in the error view with retry. A failed later page
                // keeps the loaded items and leaves page unchanged, so the next load-more asks for
                // the same page again.
                if (currentPage == 1) {
                    pageLayout.showError();
                }
                // The server's message is shown only when the failed response still carried a
                // parsed body.
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }

            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_main_organ_two;
    }

    private void loadMoreData() {
        getData(page + 1, false);
    }

    @OnClick(R.id.iv_sousuo)
    public void onClick(View view) {
        // Only the search icon is wired to this handler; it opens course search.
        switch (view.getId()) {
            case R.id.iv_sousuo:
                OrganCourseSearchActivity.newInstance(mContext, "");
                break;
        }
    }
}
