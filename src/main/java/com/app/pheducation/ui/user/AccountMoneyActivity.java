/*
 * Shows the user's account balance above a paged list of balance transactions, with buttons to the
 * withdraw and deposit screens. initView shows the balance from the launching intent, builds the
 * page-state layout around the list, sets up the adapter and requests page 1. getData(int,
 * boolean) loads the list page by page, growing the shared list and the inherited page counter.
 * The no-argument getData refreshes only the balance from the user-info endpoint, and runs when a
 * matching EventBus event arrives. The balance held in money is what the two buttons pass on.
 */
package com.app.pheducation.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.entity.AccountMoneyEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.caltezo.base.BaseActivity;
import com.caltezo.data.LoginManger;
import com.caltezo.data.entity.UserEntity;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.DateUtil;
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.utils.RecyclerViewUtils;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.TypeConversionUtil;
import com.caltezo.utils.Util;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.caltezo.widget.pagelayout.PageLayout;
import com.caltezo.widget.recyclerviewwithfooter.OnLoadMoreListener;
import com.caltezo.widget.recyclerviewwithfooter.RecyclerViewWithFooter;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AccountMoneyActivity extends BaseActivity {
    @BindView(R.id.ll_content)
    RelativeLayout llContent;
    /**
     * Not bound from the layout: initView builds it around recyclerView, so it is null until then;
     * it switches that area between loading, empty, error and content.
     */
    PageLayout pageLayout;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.recycler_view)
    RecyclerViewWithFooter recyclerView;
    private CommonAdapter<AccountMoneyEntity> adapter;
    /**
     * Backing list shared with the adapter. Page 1 responses clear it and later pages append, so
     * it is changed in place and never reassigned.
     */
    private List<AccountMoneyEntity> list = new ArrayList<>();
    @BindView(R.id.tv_tixian)
    TextView tvTixian;
    @BindView(R.id.tv_chongzhi)
    TextView tvChongzhi;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Holds the balance received in the "money" extra, replaced by the user-info refresh. It is
     * passed to the withdraw and deposit screens.
     */
    private String money;


    /**
     * Starts the screen with the balance string as the "money" extra, which initView reads back.
     */
    public static void newInstance(Context context, String money) {
        Intent intent = new Intent(context, AccountMoneyActivity.class);
        intent.putExtra("money", money);
        PageSwitchUtil.start(context, intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_account_money;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onEventThread only receives events
        // between the two.
        EventBusUtils.register(this);
        money = getIntent().getStringExtra("money");
        setTitleTxt("账户余额");

        tvMoney.setText(Util.formatMoneyWithUnit(money));

        // Retry from the error view repeats the page-1 request with the loading view, the same
        // request initView makes.
        pageLayout = new PageLayout.Builder(mContext).initPage(recyclerView).setOnRetryListener(() -> {
            getData(1, false);

        }).create();

        // Set up before the first request so the adapter and load-more listener are in place when
        // the response arrives.
        initRecyclerView();

        getData(1, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Codes 1, 2 and 104 post an event with code 8 and refresh the balance; the transaction list
     * is not reloaded, and every other code is ignored.
     */
    @Subscribe
    public void onEventThread(EventBusEvent event) {
        switch (event.getCode()) {
            case 1:
            case 2:
            case 104:
                EventBusUtils.sendEvent(new EventBusEvent(8));
                getData();
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes the balance only: fetches the user entity, stores it through LoginManger, and
     * updates both money and the label so the buttons pass the new value.
     */
    private void getData() {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        HttpRequestUtil.get(HttpUrl.UserModule.GET_USER_INFO, mContext.hashCode(), params,
                new JsonCallback<ResponseBean<UserEntity>>() {

                    @Override
                    public void onDataSuccess(ResponseBean<UserEntity> responseBean) {
                        closeLoadingDialog();

                        LoginManger.saveUserEntity(mContext, responseBean.data);
                        money = responseBean.data.getBalance();

                        tvMoney.setText(Util.formatMoneyWithUnit(responseBean.data.getBalance()));

                    }

                    @Override
                    public void onError(Response<ResponseBean<UserEntity>> response) {
                        super.onError(response);
                        closeLoadingDialog();

                        // An error without a parsed body just closes the dialog, with no toast.
                        if (response.body() != null) {
                            ToastUtil.show(response.body().msg);
                        }
                    }

                });
    }

    private void initRecyclerView() {
        RecyclerViewUtils.setVerticalLinearLayout(recyclerView);
        // Each row binds one AccountMoneyEntity from list to its description, time and signed
        // amount.
        adapter = new CommonAdapter<AccountMoneyEntity>(mContext, R.layout.layout_account_money_rv_item, list) {
            @Override
            protected void convert(ViewHolder holder, AccountMoneyEntity entity, int position) {
                holder.setText(R.id.tv_name, entity.getDesc());
                // create_time is treated as seconds and scaled to milliseconds before formatting,
                // e.g. "60" becomes 60000 ms.
                holder.setText(R.id.tv_time, DateUtil.getDateToYMDString(TypeConversionUtil.stringToLong(entity.getCreate_time()) * 1000L, "yyyy-MM-dd HH:mm"));
                // Only fina_type "in" gets the first color and a "+" prefix; any other value, null
                // included, is shown with the second color and "-".
                if ("in".equals(entity.getFina_type())) {
                    holder.setTextColor(R.id.tv_money, Color.parseColor("#F26138"));
                    holder.setText(R.id.tv_money, "+" + Util.formatMoneyWithUnit(entity.getFina_cash()));
                } else {
                    holder.setTextColor(R.id.tv_money, Color.parseColor("#5ABC61"));
                    holder.setText(R.id.tv_money, "-" + Util.formatMoneyWithUnit(entity.getFina_cash()));
                }

            }
        };

        // Scrolling to the footer asks for the next page through loadMoreData; setLoadMoreEnable
        // after each response decides whether this can fire again.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requests one page of 10 entries. Only page 1 shows the loading view, and only when
     * hideDialog is false.
     */
    private void getData(int currentPage, boolean hideDialog) {
        //1.显示loading界面
        if (currentPage == 1 && !hideDialog) {
            pageLayout.showLoading();
        }
        HttpParams params = new HttpParams();
        params.put("page", currentPage);
        params.put("page_size", 10);
        HttpRequestUtil.post(HttpUrl.UserModule.USERSTATISTICS_FINANCEINDEX, mContext.hashCode(),
                params, new JsonCallback<ResponseBean<AccountMoneyEntity>>() {
                    @Override
                    public void onDataSuccess(ResponseBean<AccountMoneyEntity> responseBean) {
                        //2.隐藏loading界面
                        if (currentPage == 1) {
                            pageLayout.hide();
                            page = 1;
                            list.clear();
                        } else {
                            page++;
                        }

                        //3.加载数据
                        //NOTE:3.1判断是否有数据
                        if (responseBean.data.getList() != null && responseBean.data.getList().size() > 0) {
                            list.addAll(responseBean.data.getList());
                        } else {
                            //3.2判断:是否是第一页
                            if (currentPage == 1) {
                                pageLayout.showEmpty();
                            }
                        }
                        //4.刷新适配器
                        adapter.notifyDataSetChanged();
                        //5.设置上拉加载的状态
                        recyclerView.setLoadMoreEnable(responseBean.data.getList() != null
                                && responseBean.data.getList().size() == 10);

                    }

                    @Override
                    public void onError(Response<ResponseBean<AccountMoneyEntity>> response) {
                        super.onError(response);
                        // A failed first page shows the error view with retry. A failed later page
                        // keeps the rows and the counter, so the next load-more asks for the same
                        // page again.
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
     * Asks for the page after the last one loaded; page only advances when that request succeeds.
     */
    private void loadMoreData() {
        getData(page + 1, false);
    }

    /**
     * Both buttons pass the current money, which stays the launch value until an event-driven
     * refresh replaces it.
     */
    @OnClick({R.id.tv_tixian, R.id.tv_chongzhi})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_tixian:
                //提现
                WithdrawMoneyActivity.newInstance(mContext, money);
                break;
            case R.id.tv_chongzhi:
                //充值
                DepositMoneyActivity.newInstance(mContext, money);
                break;
            default:
                break;
        }
    }
}
