/*
 * Shows a paged list of fan orders filtered by a status value, loading ten per request and
 * appending pages as the user scrolls. initView builds a page-state layout and the adapter around
 * the recycler view. The first fetch runs once, on lazy init, and later pages come from the
 * recycler's load-more callback. getData's callback shares the list, the adapter and the inherited
 * page counter: it resets them on page 1 and advances them on later pages. The status filter comes
 * from setType and is kept across recreation under "order_type".
 */
package com.app.pheducation.ui.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.entity.OrderFensiEntity;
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

public class OrderFensiFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerViewWithFooter recycler_view;
    private CommonAdapter<OrderFensiEntity.ListBean> adapter;
    /**
     * Backing list handed to the adapter; only the request callback changes it, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<OrderFensiEntity.ListBean> list = new ArrayList<>();
    PageLayout pageLayout;
    /**
     * Sent as the request's status filter; stays 0 unless setType or saved state sets it.
     */
    private int type;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_order_fensi;
    }

    @Override
    protected void initView(View view) {
        // Retrying from the error or empty page always restarts at page 1, which shows the loading
        // state and replaces the list on success.
        pageLayout = new PageLayout.Builder(mContext)
                .initPage(recycler_view)
                .setOnRetryListener(() -> getData(1, false)).create();
        initRecyclerView();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // bLoaddata, inherited, makes the first fetch happen only once even if this callback fires
        // again.
        if (bLoaddata) {
            return;
        }
        bLoaddata = true;
        getData(1, false);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to the current type when the key is missing, so a value set by setType
            // before creation is kept.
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
        adapter = new CommonAdapter<OrderFensiEntity.ListBean>(mContext, R.layout.layout_order_fensi_rv_item, list) {
            @Override
            protected void convert(ViewHolder holder, OrderFensiEntity.ListBean item, int position) {
                holder.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                holder.setText(R.id.tv_order_id, item.getOrder_no());
                // status 2: pending settlement, status 5: settled
                if (item.getStatus() == 2) {
                    holder.setText(R.id.tv_status, "待结算");
                    holder.setVisible(R.id.ll_fanli, false);
                    holder.setVisible(R.id.ll_yjs_time, false);
                    holder.setVisible(R.id.ll_djs_time, true);
                } else if (item.getStatus() == 5) {
                    holder.setText(R.id.tv_status, "已结算");
                    holder.setVisible(R.id.ll_fanli, true);
                    holder.setVisible(R.id.ll_yjs_time, true);
                    holder.setVisible(R.id.ll_djs_time, false);
                }
                // Rows with a status other than 2 or 5 skip both branches above, so their status
                // text and section visibility stay as the reused holder last set them.
                holder.setText(R.id.tv_pay_money, Util.formatMoneyWithUnit(item.getReal_money()));
                holder.setText(R.id.tv_fanli_money, Util.formatMoneyWithUnit(item.getRebate_money()));
                // When the course is missing, a null URL goes to the image loader instead of
                // dereferencing it.
                GlideImageUtil.loadCenterCropImage(mContext, item.getCourse() != null
                        ? item.getCourse().getMain_img_url() : null, (ImageView) holder.getView(R.id.iv_image));
                holder.setText(R.id.tv_title, item.getC_name());
                // Times arrive as strings of seconds and are multiplied by 1000 to get
                // milliseconds, e.g. "1000" becomes 1,000,000. The long literal keeps the product
                // in long arithmetic.
                holder.setText(R.id.tv_xiadan_time, DateUtil.getDateToYMDString(TypeConversionUtil.stringToLong(item.getCreate_time()) * 1000L, "yyyy-MM-dd HH:mm"));
                holder.setText(R.id.tv_yjs_xiadan_time, DateUtil.getDateToYMDString(TypeConversionUtil.stringToLong(item.getCreate_time()) * 1000L, "yyyy-MM-dd HH:mm"));
                holder.setText(R.id.tv_jiesuan_time, DateUtil.getDateToYMDString(TypeConversionUtil.stringToLong(item.getSettlement_time()) * 1000L, "yyyy-MM-dd HH:mm"));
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

    private void getData(int currentPage, boolean isLoadMore) {
        // Only a fresh first-page load shows the full-page loading state; pages loaded by
        // scrolling keep the list visible.
        if (currentPage == 1 && !isLoadMore) {
            pageLayout.showLoading();
        }
        HttpParams params = new HttpParams();
        params.put("page", currentPage);
        params.put("page_size", 10);
        params.put("status", type);
        HttpRequestUtil.post(HttpUrl.UserModule.ORDER_FAN, mContext.hashCode(), params, new JsonCallback<ResponseBean<OrderFensiEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<OrderFensiEntity> data) {
                // Page 1 replaces the list; any other page appends and moves the counter up by
                // one, so loadMoreData's next request asks for the following page.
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
                    // An empty later page leaves the list as it is; only an empty first page shows
                    // the empty state.
                    if (currentPage == 1) {
                        pageLayout.showEmpty();
                    }
                }
                adapter.notifyDataSetChanged();
                // a full page means more data may follow
                recycler_view.setLoadMoreEnable(data.data.getList() != null && data.data.getList().size() == 10);
            }

            @Override
            public void onError(Response<ResponseBean<OrderFensiEntity>> response) {
                super.onError(response);
                // A failure on a later page keeps the loaded rows. The server's message is toasted
                // only if a body came back.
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
        // Asks for the page after the last one that loaded successfully. A failed page leaves the
        // counter unchanged, so the next scroll asks for the same page again.
        int currentPage = page + 1;
        getData(currentPage, false);
    }
}
