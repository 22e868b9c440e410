/*
 * Shows nearby organisations on two tabs, 最新 and 热门, each a NewAndHotFragment held in a ViewPager
 * under a tab strip. The static launchers can put a tab index into the intent. initView reads that
 * index, sets the title, builds the pager and then selects the tab.
 */
package com.app.pheducation.ui.discover;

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

/**
 * 附近的机构
 */
public class DiscoverNearOrganActivity extends BaseActivity {

    @BindView(R.id.psts)
    PagerSlidingTabStrip psts;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * 选择的position
     */
    private int selIndex;
    /**
     * Both tabs use the same fragment class. The bundles built in initPstViewpager tell them
     * apart: getBundle(1) goes with the first tab and getBundle(2) with the second.
     */
    private NewAndHotFragment newsFragment;
    private NewAndHotFragment hotFragment;


    /**
     * 启动附近的机构页面
     *
     * @param mContex 上下文对象
     * @param selIndex 选择的index 0 最新 1 热门
     */
    public static void newInstance(Context mContex,int selIndex) {
        Intent intent=new Intent(mContex,DiscoverNearOrganActivity.class);
        intent.putExtra("selIndex",selIndex);
        PageSwitchUtil.start(mContex,intent);
    }

    /**
     * 启动附近的机构页面
     *
     * @param mContex 上下文对象
     */
    public static void newInstance(Context mContex) {
        Intent intent=new Intent(mContex,DiscoverNearOrganActivity.class);
        PageSwitchUtil.start(mContex,intent);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Defaults to 0, the 最新 tab, when the page is launched through the overload that takes no
        // index.
        selIndex=getIntent().getIntExtra("selIndex",0);
        initTitleBar();
        initPstViewpager();
        // This call must come after initPstViewpager, because ViewPager ignores setCurrentItem
        // while it has no adapter. Out-of-range values are clamped, so an index of 5 lands on tab
        // 1.
        viewpager.setCurrentItem(selIndex);
    }

    private void initTitleBar(){
        setTitleTxt("附近的机构");
    }


    /**
     * 初始化滑动Fragment
     */
    private void initPstViewpager() {
        List<Fragment> fragements = new ArrayList<>();
        newsFragment=new NewAndHotFragment();
        hotFragment=new NewAndHotFragment();
        fragements.add(newsFragment);
        fragements.add(hotFragment);
        String[] titles = {"最新", "热门"};
        // Fragments, titles and bundles are listed in the same order, 最新 first and 热门 second, so
        // changing one list without the others would mislabel the tabs.
        viewpager.setAdapter(new CommonViewPagerAdapter(getSupportFragmentManager(), fragements, titles, new Bundle[]{NewAndHotFragment.Companion.getBundle(1),NewAndHotFragment.Companion.getBundle(2)}));
        psts.setViewPager(viewpager);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_discover_near_organ;
    }
}
