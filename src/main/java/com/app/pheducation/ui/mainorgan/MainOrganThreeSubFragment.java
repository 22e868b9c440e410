/*
 * Shows one paged list of organization orders, filtered by the type the host sets before display.
 * initView wraps the recycler in a PageLayout, builds the adapter and sets bPrepare.
 * onLazyInitView starts the first load once. getData asks for a page of 10 orders; a first page
 * replaces the list and a later page is appended. Scrolling to the footer asks for the page after
 * the last one loaded. The type is saved with the instance state and restored in onCreate.
 */
package com.app.pheducation.ui.mainorgan;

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
import com.app.pheducation.ui.mainorgan.order.OrganOrderDetailActivity;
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

/**
 * 机构 标签3，订单 内层，展示不同状态的订单
 *  0 全部  1 待付款  2 已付款 3申请退款
 */
public class MainOrganThreeSubFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerViewWithFooter recycler_view;
    /**
     * Switches the area around recycler_view between loading, empty, error and content views, and
     * its retry reloads page 1.
     */
    PageLayout pageLayout;

    private CommonAdapter<OrganOrderDetailEntity> adapter;
    /**
     * Last page loaded successfully; a first-page result sets it back to 1, and only a successful
     * later page increments it.
     */
    private int page = 1;

    private int type;//0全部  1待付款  2已付款 3申请退款

    /**
     * Same list object the adapter displays; getData changes it in place and then notifies, so it
     * must not be replaced with a new list.
     */
    private List<OrganOrderDetailEntity> list = new ArrayList<>();

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // The bLoaddata flag makes the lazy first load happen once; after that, reloads come only
        // from getData callers.
        if (bLoaddata) {
            return;
        }
        bLoaddata = true;
        getData(1, false);
    }

    @Override
    protected void initView(View view) {
        pageLayout = new PageLayout.Builder(mContext).initPage(recycler_view)
                .setOnRetryListener(() -> getData(1, false)).create();
        initRecyclerView();
        // bPrepare is set last, so getData sends nothing until pageLayout and the adapter exist.
        bPrepare = true;
    }

    /**
     * 0全部  1待付款  2已付款 3申请退款
     *
     * @param type
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A page rebuilt from saved state keeps its filter here even without a new setType
            // call.
            type = savedInstanceState.getInt("order_type", type);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("order_type", type);
    }

    private void initRecyclerView() {
        RecyclerViewUtils.setVerticalLinearLayout(recycler_view);
        adapter =
                new CommonAdapter<OrganOrderDetailEntity>(mContext, R.layout.layout_main_organ_three_sub_rv_item, list) {
                    @Override
                    protected void convert(ViewHolder holder, OrganOrderDetailEntity adapterBo, int position) {
                        holder.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The order id is passed to the detail screen as a string.
                                OrganOrderDetailActivity.newInstance(mContext, "" + adapterBo.getId());
                            }
                        });
                        holder.setText(R.id.tv_num, adapterBo.getOrder_no());
                        // These labels come from each order's own status code, which is separate
                        // from the type filter sent with the request.
                        if (adapterBo.getStatus() == 1) {
                            holder.setText(R.id.tv_status, "待付款");
                        } else if (adapterBo.getStatus() == 2) {
                            holder.setText(R.id.tv_status, "已支付");
                        } else if (adapterBo.getStatus() == 3) {
                            holder.setText(R.id.tv_status, "退款中");
                        } else if (adapterBo.getStatus() == 4) {
                            holder.setText(R.id.tv_status, "已退款");
                        } else if (adapterBo.getStatus() == 5) {
                            holder.setText(R.id.tv_status, "已完成");
                        } else if (adapterBo.getStatus() == 6) {
                            holder.setText(R.id.tv_status, "已取消");
                        } else if (adapterBo.getStatus() == 7) {
                            holder.setText(R.id.tv_status, "退款拒绝");
                        }
                        // Without a course the placeholder replaces a recycled row's picture and
                        // cancels its load.
                        GlideImageUtil.loadCenterCropImage(mContext, adapterBo.getCourse() != null
                                ? adapterBo.getCourse().getMain_img_url() : null, (ImageView) holder.getView(R.id.iv_image));
                        holder.setText(R.id.tv_title, adapterBo.getC_name());
                        // create_time is in seconds and becomes milliseconds for formatting, for
                        // example "1600000000" becomes 1600000000000.
                        holder.setText(R.id.tv_time, DateUtil.getDateToYMDString(TypeConversionUtil.stringToLong(adapterBo.getCreate_time()) * 1000L, "yyyy-MM-dd HH:mm"));
                        holder.setText(R.id.tv_money, Util.formatMoneyWithUnit(adapterBo.getReal_money()));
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

    /**
     * 获取订单
     *
     * @param currentPage
     * @param notShowLoadingPage false:显示加载页 true:不显示加载页
     */
    public void getData(final int currentPage, boolean notShowLoadingPage) {
        if (!bPrepare) {
            return;
        }
        // Only a first-page load with notShowLoadingPage false covers the list with the loading
        // view; later pages load behind the footer.
        if (currentPage == 1 && notShowLoadingPage == false) {
            pageLayout.showLoading();
        }
        HttpParams params = new HttpParams();
        params.put("page", currentPage);
        // The size of 10 here must match the 10 in the load-more check after the list is updated.
        params.put("page_size", 10);
        params.put("status", type);// 0全部  1待付款 2已付款 3申请退款

        HttpRequestUtil.get(HttpUrl.OrganModule.ORDER_STUDENTORDER, mContext.hashCode(), params,
                new JsonCallback<ResponseBean<TotalEntity<List<OrganOrderDetailEntity>>>>() {
                    @Override
                    public void onDataSuccess(ResponseBean<TotalEntity<List<OrganOrderDetailEntity>>> response) {
                        // A first-page result resets page and replaces the list; any later result
                        // advances page, even if that page comes back empty.
                        if (currentPage == 1) {
                            pageLayout.hide();
                            page = 1;
                            list.clear();
                        } else {
                            page++;
                        }
                        // An empty later page adds nothing and leaves the content showing; only an
                        // empty first page shows the empty view.
                        if (response.data.getList() != null && response.data.getList().size() > 0) {
                            list.addAll(response.data.getList());
                        } else {
                            if (currentPage == 1) {
                                pageLayout.showEmpty();
                            }

                        }
                        // For example, two full pages give 20 items, which equals 2 times 10, so
                        // load-more stays on; a second page of 7 gives 17, so it is turned off.
                        adapter.notifyDataSetChanged();
                        // 只有每页都是满的 10 条时才允许继续加载
                        recycler_view.setLoadMoreEnable(list.size() != page * 10 ? false : true);
                    }

                    @Override
                    public void onError(Response<ResponseBean<TotalEntity<List<OrganOrderDetailEntity>>>> response) {
                        super.onError(response);
                        // A failed later page keeps the current list and leaves page unchanged, so
                        // the next load-more asks for the same page again.
                        if (currentPage == 1) {
                            pageLayout.showError();
                        }
                        // The server's message is shown only when the failed response has a body.
                        if (response.body() != null) {
                            ToastUtil.show(response.body().msg);
                        }
                    }
                });
    }

    private void loadMoreData() {
        // Asks for the page after the last loaded one; page itself moves forward only when that
        // request succeeds.
        getData(page + 1, false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_main_organ_three_sub;
    }
}
