/*
 * Hosts three coupon lists as swipeable tabs under a tab strip and opens on the tab chosen by the
 * caller. initView reads the optional start index, builds the three fragments and their adapter,
 * then selects that tab.
 */
package com.app.pheducation.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.app.pheducation.R;
import com.caltezo.base.BaseActivity;
import com.caltezo.utils.CommonViewPagerAdapter;
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends BaseActivity{

    @BindView(R.id.psts)
    PagerSlidingTabStrip psts;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private int selIndex;
    /**
     * One fragment per coupon state, distinguished only by the type passed to setType.
     */
    private MyCouponFragment unsueFragment,overdueFragment,usedFragment;



    public static void newInstance(Context context, int selIndex) {
        Intent intent = new Intent(context, MyCouponActivity.class);
        intent.putExtra("selIndex", selIndex);
        PageSwitchUtil.start(context, intent);
    }

    /**
     * With no extra, getIntExtra falls back to 0, so the first tab (type 1) opens.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, MyCouponActivity.class);
        PageSwitchUtil.start(context, intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        selIndex = getIntent().getIntExtra("selIndex", 0);
        initTitleBar();
        initPstViewpager();
        // This must follow initPstViewpager; before an adapter is set there is no page to select.
        // Index 2 opens the type 3 list.
        viewpager.setCurrentItem(selIndex);
    }

    private void initTitleBar() {
        setTitleTxt("优惠券");
    }

    private void initPstViewpager() {
        List<Fragment> lstFragment = new ArrayList<>();

        unsueFragment = new MyCouponFragment();
        // Types 1, 2 and 3 are added to the list in that order, so page index equals type minus
        // one.
        unsueFragment.setType(1);

        usedFragment = new MyCouponFragment();
        usedFragment.setType(2);

        overdueFragment = new MyCouponFragment();
        overdueFragment.setType(3);

        lstFragment.add(unsueFragment);
        lstFragment.add(usedFragment);
        lstFragment.add(overdueFragment);

        // Titles are matched to fragments by position and must stay in the same order as
        // lstFragment.
        String[] lstTitle = new String[] {"未使用", "已使用", "已过期"};
        viewpager.setAdapter(new CommonViewPagerAdapter(getSupportFragmentManager(),lstFragment, lstTitle));
        psts.setViewPager(viewpager);
    }
}
