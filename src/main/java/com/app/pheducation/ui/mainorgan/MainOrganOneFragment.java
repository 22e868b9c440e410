/*
 * Fragment for the first organization tab: it stretches its top bar over the status bar and takes
 * clicks on its iv_sousuo and iv_add icons.
 */
package com.app.pheducation.ui.mainorgan;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pheducation.R;
import com.caltezo.base.BaseFragment;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 机构 标签1
 */
public class MainOrganOneFragment extends BaseFragment {
  @BindView(R.id.iv_sousuo)
  ImageView ivSousuo;
  @BindView(R.id.iv_add)
  ImageView ivAdd;
  @BindView(R.id.rl_top)
  RelativeLayout rlTop;

  @Override
  protected void initView(View view) {
    // Bar height is the fixed title-bar dimension plus the device's status-bar height, for example
    // 144 px plus 72 px gives 216 px.
    int statusBarHeight2 =
        getResources().getDimensionPixelSize(R.dimen.titlebar_statusbar_height) + ImmersionBar.getStatusBarHeight(getActivity());
    // The height is changed only on KitKat or later, and the cast assumes rlTop sits directly
    // inside a LinearLayout.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      LinearLayout.LayoutParams layoutParams =
          (LinearLayout.LayoutParams) rlTop.getLayoutParams();
      layoutParams.height = statusBarHeight2;
    }
  }

  @OnClick({R.id.iv_sousuo, R.id.iv_add})
  public void onClick(View view) {
    view.getId();
  }

  @Override
  public int getLayoutRes() {
    return R.layout.fragment_main_organ_one;
  }

}
