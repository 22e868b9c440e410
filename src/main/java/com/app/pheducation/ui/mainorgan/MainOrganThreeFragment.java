/*
 * Hosts four order-list pages behind a tab strip, each a MainOrganThreeSubFragment set to a status
 * type 0 to 3 in tab order. initView registers for bus events, sizes the top bar and then builds
 * the pages. onDestroy unregisters. When an event with code 1, 2 or 105 arrives, every page
 * reloads its first page with the loading view.
 */
package com.app.pheducation.ui.mainorgan;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.app.pheducation.R;
import com.caltezo.base.BaseFragment;
import com.caltezo.utils.CommonViewPagerAdapter;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.caltezo.widget.PagerSlidingTabStrip;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 机构 标签3，订单 外层
 * 
 */
public class MainOrganThreeFragment extends BaseFragment {

  @BindView(R.id.psts)
  PagerSlidingTabStrip psts;
  @BindView(R.id.viewpager)
  ViewPager viewpager;
  @BindView(R.id.rl_top)
  RelativeLayout rlTop;

  /**
   * These pages are kept as fields so the event handler can reach the same instances the adapter
   * shows.
   */
  private MainOrganThreeSubFragment allFragment;
  private MainOrganThreeSubFragment dfkFragment;// 待付款
  private MainOrganThreeSubFragment yfkFragment;// 已付款
  private MainOrganThreeSubFragment sqtkFragment;//申请退款

  @Override
  protected void initView(View view) {
    // Registering here has to be matched by the unregister in onDestroy, or the bus would keep
    // delivering events to a destroyed fragment.
    EventBusUtils.register(this);
    int statusBarHeight2 =
            getResources().getDimensionPixelSize(R.dimen.titlebar_statusbar_height) + ImmersionBar.getStatusBarHeight(getActivity());
    // Same sizing as the first tab: title-bar dimension plus status-bar height, applied only on
    // KitKat or later.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      LinearLayout.LayoutParams layoutParams =
              (LinearLayout.LayoutParams) rlTop.getLayoutParams();
      layoutParams.height = statusBarHeight2;
    }
    // initData needs viewpager and psts already bound, so it runs at the end of initView.
    initData();
  }

  private void initData() {
    List<Fragment> fragmentList = new ArrayList<>();
    allFragment = new MainOrganThreeSubFragment();
    // The type must be set before the page loads, because getData sends it as the status filter.
    allFragment.setType(0);
    dfkFragment = new MainOrganThreeSubFragment();
    dfkFragment.setType(1);
    yfkFragment = new MainOrganThreeSubFragment();
    yfkFragment.setType(2);
    sqtkFragment = new MainOrganThreeSubFragment();
    sqtkFragment.setType(3);

    fragmentList.add(allFragment);
    fragmentList.add(dfkFragment);
    fragmentList.add(yfkFragment);
    fragmentList.add(sqtkFragment);

    // Titles line up with fragmentList by index, so reordering one list means reordering the
    // other.
    String[] titles = {"全部",  "待付款", "已付款", "申请退款"};
    CommonViewPagerAdapter adapter =
        new CommonViewPagerAdapter(getChildFragmentManager(), fragmentList, titles);
    viewpager.setAdapter(adapter);
    // The strip is attached after the adapter is set, so the pager already has its four pages.
    psts.setViewPager(viewpager);
  }

  @Override
  public void onDestroy() {
    EventBusUtils.unregister(this);
    super.onDestroy();
  }

  /**
   * 收到事件码 1、2、105 时刷新所有订单子页
   * 
   * @param event
   */
  @Subscribe
  public void onEventMainThread(EventBusEvent event) {
    int code = event.getCode();
    if (code == 1 || code == 2
        || code == 105) {
      // The page fields stay null until initData runs, and these checks keep an early event from
      // failing.
      if(allFragment!=null){
        // A page whose view is not ready yet returns from getData at once, so pages that were
        // never opened are not fetched.
        allFragment.getData(1, false);
      }
      if(dfkFragment!=null){
        dfkFragment.getData(1, false);
      }
      if(yfkFragment!=null){
        yfkFragment.getData(1, false);
      }
      if(sqtkFragment!=null){
        sqtkFragment.getData(1, false);
      }
    }
  }

  @Override
  public int getLayoutRes() {
    return R.layout.fragment_main_organ_three;
  }
}
