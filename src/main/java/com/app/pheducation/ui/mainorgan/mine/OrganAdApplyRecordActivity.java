/*
 * Shows a paged list of ad-slot application records fetched from the server. initView reads the id
 * extra, wraps the recycler view in a PageLayout for loading, empty and error states, builds the
 * adapter and load-more hook, and then requests page 1. getData posts a page number with a page
 * size of 10. A first-page response replaces the shared list and resets page, while a later page
 * is appended and advances page by one. Load more stays enabled only while a response returns a
 * full page of 10 rows, and scrolling to the end requests page + 1.
 */
package com.app.pheducation.ui.mainorgan.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.entity.OrganAdApplyRecordEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.caltezo.base.BaseActivity;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.DateUtil;
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.utils.RecyclerViewUtils;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.TypeConversionUtil;
import com.caltezo.utils.Util;
import com.caltezo.widget.pagelayout.PageLayout;
import com.caltezo.widget.recyclerviewwithfooter.OnLoadMoreListener;
import com.caltezo.widget.recyclerviewwithfooter.RecyclerViewWithFooter;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrganAdApplyRecordActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerViewWithFooter recycler_view;
    /**
     * The adapter renders this list by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<OrganAdApplyRecordEntity> list = new ArrayList<>();
    private CommonAdapter<OrganAdApplyRecordEntity> adapter;
    private String id;
    PageLayout pageLayout;

    /**
     * Opens the screen and passes id as the "id" extra, which initView reads back.
     */
    public static void newInstance(Context context,String id) {
        Intent intent = new Intent(context, OrganAdApplyRecordActivity.class);
        intent.putExtra("id",id);
        PageSwitchUtil.start(context, intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_organ_ad_apply_record;

    }

    @Override
    public void initView(Bundle mSavedInstanceState) {
        id = getIntent().getStringExtra("id");
        initTitleBar();
        // Retry on the error view reloads from page 1, which shows the loading state again and
        // replaces the list.
        pageLayout = new PageLayout.Builder(mContext).initPage(recycler_view).setOnRetryListener(new PageLayout.OnRetryClickListener() {
            @Override
            public void onRetry() {
                getData(1, false);
            }
        }).create();
        // pageLayout must be built before getData runs, because getData calls showLoading on it
        // synchronously for the first page.
        initRecyclerView();
        getData(1,false);
    }

    private void initTitleBar() {
        setTitleTxt("广告位申请记录");
    }

    private void initRecyclerView() {
        RecyclerViewUtils.setVerticalLinearLayout(recycler_view);
        adapter =  new CommonAdapter<OrganAdApplyRecordEntity>(mContext, R.layout.layout_organ_ad_apply_record_rv_item, list) {
            @Override
            protected void convert(ViewHolder holder, OrganAdApplyRecordEntity entity, int position) {
                holder.setText(R.id.tv_num,entity.getAdNo());//广告位编号
                // Any status other than 3, 4 or 5, including an unknown value, falls through to
                // the pending label.
                if (entity.getStatus() == 3){//3=已生效 4=已退款 5=已过期
                    holder.setText(R.id.tv_status,"已生效");
                }else if (entity.getStatus() == 4){
                    holder.setText(R.id.tv_status,"已退款");
                }else if (entity.getStatus()== 5){
                    holder.setText(R.id.tv_status,"已过期");
                }else {
                    holder.setText(R.id.tv_status,"待生效");
                }

                // create_time is a string of seconds, so it is parsed to a long and multiplied by
                // 1000 to get milliseconds: "1600000000" becomes 1600000000000 before formatting.
                holder.setText(R.id.tv_apply_time, DateUtil.getDateToYMDString(TypeConversionUtil.stringToLong(entity.getCreate_time()) * 1000L, "yyyy-MM-dd HH:mm"));
                holder.setText(R.id.tv_apply_money, Util.formatMoneyWithUnit(entity.getAd_price()));
                holder.setText(R.id.tv_day,entity.getGear()+"天");
                // take_time is converted the same way but formatted without the time of day.
                holder.setText(R.id.tv_value_time,DateUtil.getDateToYMDString(TypeConversionUtil.stringToLong(entity.getTake_time()) * 1000L, "yyyy-MM-dd"));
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

    private void getData(final int currentPage, boolean isFromScroll) {
        // Only a first-page request that does not come from scrolling covers the list with the
        // loading view; load-more requests use a page above 1, so the rows stay visible.
        if (currentPage == 1 && !isFromScroll) {
            pageLayout.showLoading();
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("page", currentPage);
        httpParams.put("page_size", 10);

        HttpRequestUtil.post(HttpUrl.OrganModule.ADAPPLY_INDEX, mContext.hashCode(),httpParams, new JsonCallback<ResponseBean<OrganAdApplyRecordEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<OrganAdApplyRecordEntity> responseBean) {
                // A first-page result resets page to 1 and clears the old rows; any other page
                // increments page, so page names the last page loaded.
                if (currentPage == 1) {
                    pageLayout.hide();
                    page = 1;
                    list.clear();
                } else {
                    page++;
                }
                // A null or empty list adds nothing. Only on page 1 does it switch to the empty
                // view, so an empty later page leaves the current rows in place.
                if (null != responseBean.data.getList() && responseBean.data.getList().size() > 0) {
                    list.addAll(responseBean.data.getList());
                } else {
                    if (currentPage == 1) {
                        pageLayout.showEmpty();
                    }
                }
                // The adapter is refreshed first, and then load more is set from the row count: 10
                // rows keep it on, while 7 rows or a null list turn it off.
                adapter.notifyDataSetChanged();
                // a full page means more records may follow
                recycler_view.setLoadMoreEnable(null != responseBean.data.getList() && responseBean.data.getList().size() == 10);
            }

            @Override
            public void onError(Response<ResponseBean<OrganAdApplyRecordEntity>> response) {
                super.onError(response);
                // Only a first-page failure shows the error view, whose retry reloads page 1. A
                // failed load-more keeps the rows and page unchanged, so the next scroll asks for
                // the same page again.
                if (currentPage == 1) {
                    pageLayout.showError();
                }
                // The server message is shown in a toast only when a response body was parsed.
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    private void loadMoreData() {
        // Requests the page after the last one loaded; page itself advances only in the success
        // callback.
        getData(page + 1, false);
    }

}
