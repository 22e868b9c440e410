/*
 * Lists the user's coupons of one state in a paged, load-more recycler view. The host sets the
 * state with setType, and onSaveInstanceState keeps it across re-creation. The first lazy init
 * fetches page 1. Scrolling to the footer fetches the next page. Each response either replaces the
 * list (page 1) or appends to it, and it decides whether more pages may be loaded.
 */
package com.app.pheducation.ui.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.entity.MyCouponEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.caltezo.base.BaseFragment;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.RecyclerViewUtils;
import com.caltezo.utils.ToastUtil;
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

public class MyCouponFragment extends BaseFragment {


    PageLayout pageLayout;
    @BindView(R.id.recycler_view)
    RecyclerViewWithFooter recycler_view;

    private CommonAdapter<MyCouponEntity.ListBean> adapter;
    /**
     * The adapter holds this same list, so getData edits it in place and then calls
     * notifyDataSetChanged instead of creating a new adapter.
     */
    private List<MyCouponEntity.ListBean> list = new ArrayList<>();

    private int type;//1:未使用，2已使用，3已过期

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // bLoaddata is inherited; once set, later lazy-init calls skip the first fetch for this
        // instance.
        if (bLoaddata) {
            return;
        }
        bLoaddata = true;
        getData(1,false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_my_coupon;
    }


    @Override
    protected void initView(View rootView) {
        // Retry always restarts from page 1, which clears whatever was listed.
        pageLayout = new PageLayout.Builder(mContext).initPage(recycler_view).setOnRetryListener(
                () -> getData(1,false)).create();
        initRecyclerView();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created fragment does not go through setType again, so the saved value restores it;
        // with no saved key, the current type is kept.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("coupon_type", type);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("coupon_type", type);
    }

    private void initRecyclerView() {

        RecyclerViewUtils.setVerticalLinearLayout(recycler_view);

        adapter = new CommonAdapter<MyCouponEntity.ListBean>(mContext, R.layout.layout_my_coupon_rv_item, list) {

            @Override
            protected void convert(ViewHolder holder, MyCouponEntity.ListBean listBean, int position) {
                holder.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

                // Type 1 uses normal text colours and hides the stamp image; types 2 and 3 grey
                // out all text and show a different stamp.
                if(type==1){
                    holder.setTextColor(R.id.tv_money,Color.parseColor("#fff26138"));
                    holder.setTextColor(R.id.tv_dikou,Color.parseColor("#ff999999"));
                    holder.setTextColor(R.id.tv_title,Color.parseColor("#ff333333"));
                    holder.setTextColor(R.id.tv_time,Color.parseColor("#ff999999"));
                    holder.setVisible(R.id.iv_image,false);
                }else if(type==2) {
                    holder.setTextColor(R.id.tv_money, Color.parseColor("#CCCCCC"));
                    holder.setTextColor(R.id.tv_dikou, Color.parseColor("#CCCCCC"));
                    holder.setTextColor(R.id.tv_title, Color.parseColor("#CCCCCC"));
                    holder.setTextColor(R.id.tv_time, Color.parseColor("#CCCCCC"));
                    holder.setVisible(R.id.iv_image,true);
                    holder.setImageResource(R.id.iv_image,R.mipmap.my_coupon_yishiyong);
                }else if(type==3) {
                    holder.setTextColor(R.id.tv_money, Color.parseColor("#CCCCCC"));
                    holder.setTextColor(R.id.tv_dikou, Color.parseColor("#CCCCCC"));
                    holder.setTextColor(R.id.tv_title, Color.parseColor("#CCCCCC"));
                    holder.setTextColor(R.id.tv_time, Color.parseColor("#CCCCCC"));
                    holder.setVisible(R.id.iv_image,true);
                    holder.setImageResource(R.id.iv_image,R.mipmap.my_coupon_yiguoqi);
                }
                holder.setText(R.id.tv_title,listBean.getTitle());
                holder.setText(R.id.tv_time,listBean.getUse_end_time()+"到期");
                // Coupon type 2 shows a rate followed by its suffix, plus a cap line; any other
                // type shows a fixed amount and hides the cap line.
                if(listBean.getCoupon_type()==2){
                    holder.setText(R.id.tv_money,listBean.getRate()+"折");
                    holder.setVisible(R.id.tv_dikou, true);
                    holder.setText(R.id.tv_dikou,"最多抵"+ Util.formatMoneyWithUnit(listBean.getMaxcoupon()));
                }else{
                    holder.setText(R.id.tv_money, Util.formatMoneyWithUnit(listBean.getDiscount()));
                    holder.setVisible(R.id.tv_dikou, false);
                }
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

    private void getData(int currentPage,boolean isLoadMore){
        // The full loading state is shown only for a first-page request, and only when isLoadMore
        // is false.
        if(currentPage==1){
            if (!isLoadMore) {
                pageLayout.showLoading();
            }
        }
        HttpParams params = new HttpParams();
        params.put("page",currentPage);
        params.put("page_size",10);
        // Status is derived from the tab type: type 1 sends 0, type 2 sends 1 and type 3 sends 2.
        params.put("status",type-1);
        HttpRequestUtil.get(HttpUrl.UserModule.COUPON_INDEX, mContext.hashCode(), params, new JsonCallback<ResponseBean<MyCouponEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<MyCouponEntity> myClassListBeanResponseBean) {
                // page counts pages that loaded successfully. After page 1 it is 1; a successful
                // page 2 makes it 2; a failed page 2 leaves it at 1, so the next load-more asks
                // for page 2 again.
                if (currentPage == 1) {
                    pageLayout.hide();
                    page = 1;
                    list.clear();
                } else {
                    page++;
                }
                if (myClassListBeanResponseBean.data.getList()!=null&&myClassListBeanResponseBean.data.getList().size()>0) {
                    list.addAll(myClassListBeanResponseBean.data.getList());
                }else{
                    // An empty later page only stops paging; the empty state is shown only when
                    // page 1 has no items.
                    if(currentPage==1){
                        pageLayout.showEmpty();
                    }
                }
                // Runs even on an empty page 1, so rows left from an earlier load are removed
                // after the clear.
                adapter.notifyDataSetChanged();
                // a full page means more may follow
                recycler_view.setLoadMoreEnable(myClassListBeanResponseBean.data.getList() != null
                        && myClassListBeanResponseBean.data.getList().size() == 10);
            }

            @Override
            public void onError(Response<ResponseBean<MyCouponEntity>> response) {
                super.onError(response);
                // A failure on a later page keeps the rows already listed and only shows the
                // toast.
                if(currentPage==1) {
                    pageLayout.showError();
                }
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    private void loadMoreData() {
        // Asks for the page after the last successful one; with page 3 loaded this requests page
        // 4, and because currentPage is not 1 no loading state appears.
        getData(page+1,false);
    }
}
