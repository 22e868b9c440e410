/*
 * Hosts two order sections, each a ViewPager of fragments driven by a PagerSlidingTabStrip,
 * switched by the tv_my_order and tv_fensi_order header tabs. initView reads the orderType and
 * orderIndex extras, builds both pagers, then shows one section and selects its page. The header
 * tabs swap section visibility and invert their white and #32A7E1 colors. The activity is
 * registered on the event bus from initView until onDestroy. Event codes 1, 2 and 105 make each of
 * the four OrderMyFragment pages reload; the OrderFensiFragment pages are not refreshed by events.
 */
package com.app.pheducation.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pheducation.R;
import com.caltezo.base.BaseActivity;
import com.caltezo.utils.CommonViewPagerAdapter;
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.caltezo.widget.PagerSlidingTabStrip;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 订单Activity
 */
public class OrderActivity extends BaseActivity {

    @BindView(R.id.rl_titlebar_ex)
    RelativeLayout rlTitlebarEx;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_my_order)
    TextView tvMyOrder;
    @BindView(R.id.tv_fensi_order)
    TextView tvFensiOrder;

    @BindView(R.id.ll_my_order)
    LinearLayout llMyOrder;
    @BindView(R.id.ll_fensi_order)
    LinearLayout llFensiOrder;

    @BindView(R.id.psts_my_order)
    PagerSlidingTabStrip pstsMyOrder;
    @BindView(R.id.viewpager_my_order)
    ViewPager viewpagerMyOrder;
    @BindView(R.id.psts_fensi_order)
    PagerSlidingTabStrip pstsFensiOrder;
    @BindView(R.id.viewpager_fensi_order)
    ViewPager viewpagerFensiOrder;

    /**
     * The four pages of the first pager, kept as fields so event handling can reach them; they are
     * null until initMyOrder runs.
     */
    private OrderMyFragment allMyOrderFragment;
    private OrderMyFragment dfkMyOrderFragment;
    private OrderMyFragment yfkMyOrderFragment;
    private OrderMyFragment ytkMyOrderFragment;

    private OrderFensiFragment allFensiOrderFragment;
    private OrderFensiFragment yjsFensiOrderFragment;
    private OrderFensiFragment djsFensiOrderFragment;

    /**
     * 0 shows the first section and 1 the second. Any other value runs neither branch in initView,
     * so visibility is left as the layout sets it.
     */
    private int orderType;
    private int orderIndex;

    /**
     * Without extras, both values default to 0, which opens the first section on its first page.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, OrderActivity.class);
        PageSwitchUtil.start(context, intent);
    }

    public static void newInstance(Context context, int orderType, int orderIndex) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("orderType", orderType);
        intent.putExtra("orderIndex", orderIndex);
        PageSwitchUtil.start(context, intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_order;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration happens before initMyOrder creates the fragments, which is why the event
        // handler null-checks each one.
        EventBusUtils.register(this);
        orderType = getIntent().getIntExtra("orderType",0);
        orderIndex = getIntent().getIntExtra("orderIndex",0);
        initTitleBar();
        initMyOrder();
        initFensiOrder();
        if (orderType == 0) {
            llMyOrder.setVisibility(View.VISIBLE);
            llFensiOrder.setVisibility(View.GONE);
            // Both pagers are already built, so only the visible section's page is selected.
            // orderIndex counts from 0 in that pager's title order.
            viewpagerMyOrder.setCurrentItem(orderIndex);
        } else if (orderType == 1) {
            llMyOrder.setVisibility(View.GONE);
            llFensiOrder.setVisibility(View.VISIBLE);
            viewpagerFensiOrder.setCurrentItem(orderIndex);
            // The header tabs start styled for the first section. This swaps them so the second
            // tab is the white one with #32A7E1 text, as onClick does.
            tvMyOrder.setTextColor(Color.parseColor("#ffffff"));
            tvMyOrder.setBackgroundColor(Color.parseColor("#32A7E1"));
            tvFensiOrder.setTextColor(Color.parseColor("#32A7E1"));
            tvFensiOrder.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy() stops events from reaching this activity once it
        // is torn down.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(EventBusEvent eventBusEvent) {
        // Codes 1, 2 and 105 share one branch; any other code is ignored.
        switch (eventBusEvent.getCode()) {
            case 1:
            case 2:
            case 105:
                if (allMyOrderFragment != null) {
                    // Each page gets the same getData(1, false) call; only the type set in
                    // initMyOrder differs between them.
                    allMyOrderFragment.getData(1, false);
                }

                if (dfkMyOrderFragment != null) {
                    dfkMyOrderFragment.getData(1, false);
                }

                if (yfkMyOrderFragment != null) {
                    yfkMyOrderFragment.getData(1, false);
                }

                if (ytkMyOrderFragment != null) {
                    ytkMyOrderFragment.getData(1, false);
                }
                break;

        }


    }

    private void initTitleBar() {
        showActionBar(false);
        // On KITKAT and later, the custom title bar's height becomes the titlebar_statusbar_height
        // dimension plus the status-bar height. For example, 48 px plus 72 px gives 120 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlTitlebarEx.getLayoutParams();
            // This changes the existing LayoutParams object in place without calling
            // setLayoutParams.
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.titlebar_statusbar_height) + ImmersionBar.getStatusBarHeight(this);
        }
    }

    private void initMyOrder() {
        // Pages get types 0, 1, 2 and 4 in that order, and the titles array must list the same
        // number of entries in the same order.
        List<Fragment> fragments = new ArrayList<>();
        allMyOrderFragment = new OrderMyFragment();
        allMyOrderFragment.setType(0);
        dfkMyOrderFragment = new OrderMyFragment();
        dfkMyOrderFragment.setType(1);
        yfkMyOrderFragment = new OrderMyFragment();
        yfkMyOrderFragment.setType(2);
        ytkMyOrderFragment = new OrderMyFragment();
        ytkMyOrderFragment.setType(4);
        fragments.add(allMyOrderFragment);
        fragments.add(dfkMyOrderFragment);
        fragments.add(yfkMyOrderFragment);
        fragments.add(ytkMyOrderFragment);

        String titles[] = {"全部", "待付款", "已付款", "已退款"};
        // Both pagers use the same support FragmentManager.
        viewpagerMyOrder.setAdapter(new CommonViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        pstsMyOrder.setViewPager(viewpagerMyOrder);
    }

    private void initFensiOrder() {
        // Pages get types 0, 5 and 2, paired by position with the three titles below.
        List<Fragment> fragments = new ArrayList<>();
        allFensiOrderFragment = new OrderFensiFragment();
        allFensiOrderFragment.setType(0);
        yjsFensiOrderFragment = new OrderFensiFragment();
        yjsFensiOrderFragment.setType(5);
        djsFensiOrderFragment = new OrderFensiFragment();
        djsFensiOrderFragment.setType(2);
        fragments.add(allFensiOrderFragment);
        fragments.add(yjsFensiOrderFragment);
        fragments.add(djsFensiOrderFragment);

        String titles[] = {"全部", "已结算", "待结算"};
        viewpagerFensiOrder.setAdapter(new CommonViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        pstsFensiOrder.setViewPager(viewpagerFensiOrder);
    }

    @OnClick({R.id.iv_back, R.id.tv_my_order, R.id.tv_fensi_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                actionBackClickEvent();
                break;
            // The two branches only swap section visibility and tab colors. Each pager keeps
            // whatever page it was last on.
            case R.id.tv_my_order:
                llMyOrder.setVisibility(View.VISIBLE);
                llFensiOrder.setVisibility(View.GONE);
                tvMyOrder.setTextColor(Color.parseColor("#32A7E1"));
                tvMyOrder.setBackgroundColor(Color.parseColor("#ffffff"));
                tvFensiOrder.setTextColor(Color.parseColor("#ffffff"));
                tvFensiOrder.setBackgroundColor(Color.parseColor("#32A7E1"));
                break;
            case R.id.tv_fensi_order:
                llMyOrder.setVisibility(View.GONE);
                llFensiOrder.setVisibility(View.VISIBLE);
                tvMyOrder.setTextColor(Color.parseColor("#ffffff"));
                tvMyOrder.setBackgroundColor(Color.parseColor("#32A7E1"));
                tvFensiOrder.setTextColor(Color.parseColor("#32A7E1"));
                tvFensiOrder.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            default:
                break;
        }
    }
}
