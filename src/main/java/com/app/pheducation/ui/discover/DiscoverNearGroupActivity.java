/*
 * Shows chat groups in two tabs, "热门" (hot) and "附近" (nearby). Each tab is a
 * DiscoverNearGroupFragment given type 1 or 2 before the pager shows it. Callers start the screen
 * through newInstance, optionally passing the tab index; initView reads that index, builds the
 * pager and jumps to the tab.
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

public class DiscoverNearGroupActivity extends BaseActivity {
    private int selIndex;
    @BindView(R.id.psts)
    PagerSlidingTabStrip psts;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private DiscoverNearGroupFragment hotFragment;
    private DiscoverNearGroupFragment nearFragment;

    /**
     * selIndex 0 opens the hot tab and 1 the nearby tab, matching the fragment order in
     * initPstViewpager.
     */
    public static void newInstance(Context context, int selIndex) {
        Intent intent = new Intent(context, DiscoverNearGroupActivity.class);
        intent.putExtra("selIndex", selIndex);
        PageSwitchUtil.start(context, intent);
    }

    /**
     * Without the extra, initView falls back to index 0, the hot tab.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, DiscoverNearGroupActivity.class);
        PageSwitchUtil.start(context, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        selIndex = getIntent().getIntExtra("selIndex", 0);
        initTitleBar();
        initPstViewpager();
        // Called after initPstViewpager has set the adapter, since ViewPager ignores
        // setCurrentItem while it has no adapter.
        viewpager.setCurrentItem(selIndex);
    }

    private void initTitleBar() {
        setTitleTxt("附近的群");
    }

    private void initPstViewpager() {
        List<Fragment> mFragments = new ArrayList<>();
        hotFragment = new DiscoverNearGroupFragment();
        hotFragment.setType(1);
        nearFragment = new DiscoverNearGroupFragment();
        nearFragment.setType(2);
        mFragments.add(hotFragment);
        mFragments.add(nearFragment);
        String[] titles = {"热门", "附近"};
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), mFragments, titles);
        // After recreation the adapter returns the fragments restored by the system, which come back
        // without a type, so set it on the instances the pager will actually show.
        adapter.startUpdate(viewpager);
        hotFragment = (DiscoverNearGroupFragment) adapter.instantiateItem(viewpager, 0);
        nearFragment = (DiscoverNearGroupFragment) adapter.instantiateItem(viewpager, 1);
        adapter.finishUpdate(viewpager);
        // The type is set again on the instances the adapter returned. On a first start these are
        // the same objects as above; after recreation they are the restored ones.
        hotFragment.setType(1);
        nearFragment.setType(2);
        viewpager.setAdapter(adapter);
        // The tab strip is bound only after the pager has its adapter, so it can read the pages
        // and titles.
        psts.setViewPager(viewpager);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_discover_near_group;
    }
}
