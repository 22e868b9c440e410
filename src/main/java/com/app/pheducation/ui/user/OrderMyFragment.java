/*
 * Shows a paged list of the user's orders for one status value and opens an order's detail page
 * when a row is tapped. Each request asks the order endpoint for ten rows. A first-page result
 * replaces the shared list and a later page is appended to it, and the footer's load-more listener
 * asks for the page after the last one loaded. getData does nothing until initView has set
 * bPrepare. The status value comes from setType and survives recreation through the saved-instance
 * bundle under "order_type".
 */
package com.app.pheducation.ui.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.entity.OrganOrderDetailEntity;
import com.app.pheducation.entity.TotalEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.caltezo.base.BaseFragment;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.DateUtil;
import com.caltezo.utils.GlideImageUtil;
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

public class OrderMyFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerViewWithFooter recycler_view;
    /**
     * Wraps recycler_view so it can switch between loading, empty, error and content views; it is
     * built in initView and is null before then.
     */
    PageLayout pageLayout;
    private CommonAdapter<OrganOrderDetailEntity> adapter;

    /**
     * The adapter is given this same list object, so it is only ever cleared and refilled in
     * place; assigning a new list would leave the adapter drawing the old one.
     */
    private List<OrganOrderDetailEntity> list = new ArrayList<>();
    /**
     * The last page that loaded successfully: it is reset to 1 on a first-page success and raised
     * by one on each later success, and loadMoreData requests page + 1.
     */
    private int page;
    /**
     * Sent as the "status" request parameter, so each fragment instance lists orders for one
     * status only.
     */
    private int type;

    /**
     * Only requests made after this call use the new value; it does not reload by itself.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the saved value wins; the getInt default keeps the value from setType
        // when the key is absent.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("order_type", type);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("order_type", type);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // bLoaddata makes the first load run once per instance, even if the lazy-init callback
        // fires again.
        if (bLoaddata) return;
        bLoaddata = true;
        getData(1, false);
    }


    @Override
    protected void initView(View view) {
        // Retry reloads page 1 and shows the loading view again.
        pageLayout = new PageLayout.Builder(mContext).initPage(recycler_view)
                .setOnRetryListener(() -> getData(1, false)).create();
        initRecyclerView();
        // Set last, once pageLayout and the adapter exist, because getData uses both.
        bPrepare = true;
    }

    private void initRecyclerView() {
        RecyclerViewUtils.setVerticalLinearLayout(recycler_view);
        adapter = new CommonAdapter<OrganOrderDetailEntity>(mContext, R.layout.layout_order_my_rv_item, list) {
            @Override
            protected void convert(ViewHolder holder, final OrganOrderDetailEntity adapterBo, int position) {
                holder.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrderDetailActivity.newInstance(mContext, adapterBo.getId() + "");
                    }
                });
                holder.setText(R.id.tv_order_no, adapterBo.getOrder_no());
                // Status codes 1 to 7 each map to a label. Any other code leaves tv_status as it
                // is, so it shows whatever text the recycled view held before.
                if (adapterBo.getStatus() == 1) {
                    //待付款
                    holder.setText(R.id.tv_status, "待付款");
                } else if (adapterBo.getStatus() == 2) {
                    //支付完成
                    holder.setText(R.id.tv_status, "已支付");
                } else if (adapterBo.getStatus() == 3) {
                    ////退款中
                    holder.setText(R.id.tv_status, "退款中");
                } else if (adapterBo.getStatus() == 4) {
                    ////已退款
                    holder.setText(R.id.tv_status, "已退款");
                } else if (adapterBo.getStatus() == 5) {
                    ////已完成
                    holder.setText(R.id.tv_status, "已完成");
                } else if (adapterBo.getStatus() == 6) {
                    ////已取消
                    holder.setText(R.id.tv_status, "已取消");
                } else if (adapterBo.getStatus() == 7) {
                    ////退款拒绝
                    holder.setText(R.id.tv_status, "退款拒绝");
                }
                // Without a course the placeholder replaces a recycled row's picture and cancels
                // its load.
                GlideImageUtil.loadCenterCropImage(mContext, adapterBo.getCourse() != null
                        ? adapterBo.getCourse().getMain_img_url() : null, (ImageView) holder.getView(R.id.iv_image));
                holder.setText(R.id.tv_title, adapterBo.getC_name());
                // create_time is a string of seconds and is turned into milliseconds before
                // formatting; for example "1500000000" becomes 1500000000000L.
                holder.setText(R.id.tv_time, DateUtil.getDateToYMDString(TypeConversionUtil.stringToLong
                        (adapterBo.getCreate_time()) * 1000L, "yyyy-MM-dd HH:mm"));
                holder.setText(R.id.tv_num, Util.formatMoneyWithUnit(adapterBo.getReal_money()));
            }
        };
        recycler_view.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 加载更多
                loadMoreData();
            }
        });
        recycler_view.setAdapter(adapter);
    }

    public void getData(final int currentPage, final boolean isRefresh) {
        if (!bPrepare) return;
        // Refreshes and later pages skip the full-screen loading view, so the rows already shown
        // stay visible.
        if (currentPage == 1 && !isRefresh) {
            pageLayout.showLoading();
        }
        HttpParams params = new HttpParams();
        params.put("page", currentPage);
        // This 10 must match the size check after a success, which decides whether more pages may
        // exist.
        params.put("page_size", 10);
        params.put("status", type);
        HttpRequestUtil.post(HttpUrl.UserModule.ORDER, mContext.hashCode(), params, new JsonCallback<ResponseBean<TotalEntity<List<OrganOrderDetailEntity>>>>() {
            @Override
            public void onDataSuccess(ResponseBean<TotalEntity<List<OrganOrderDetailEntity>>> responseBean) {
                // A first-page success hides the state overlay and clears earlier rows before the
                // new ones are added.
                if (currentPage == 1) {
                    pageLayout.hide();
                    page = 1;
                    list.clear();
                } else {
                    // The counter is raised by one rather than set to currentPage; with
                    // loadMoreData asking for page + 1, the two stay equal (page 2 loaded, request
                    // 3, success sets 3).
                    ++page;
                }
                if (responseBean.data.getList() != null && responseBean.data.getList().size() > 0) {
                    list.addAll(responseBean.data.getList());
                } else {
                    // An empty later page adds nothing, and the empty view is shown only when page
                    // 1 has no rows.
                    if (currentPage == 1) {
                        pageLayout.showEmpty();
                    }
                }
                // Redraws every row. Load-more stays on only for a full page: 10 rows keep it on,
                // while 7 rows or a null list turn it off.
                adapter.notifyDataSetChanged();
                // a full page means more data may follow
                recycler_view.setLoadMoreEnable(responseBean.data.getList() != null
                        && responseBean.data.getList().size() == 10);
            }

            @Override
            public void onError(Response<ResponseBean<TotalEntity<List<OrganOrderDetailEntity>>>> response) {
                // A failed first page shows the error view with retry. A failed later page leaves
                // the list and page unchanged, so the next load-more asks for the same page again.
                // The server's message is toasted only when there is a response body.
                super.onError(response);
                if (currentPage == 1) {
                    pageLayout.showError();
                }
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }

        });
    }

    /**
     * Called from the footer's load-more listener set in initRecyclerView.
     */
    private void loadMoreData() {
        getData(page + 1, false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_order_my;
    }
}
