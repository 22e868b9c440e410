/*
 * Community tab: a header stretched over the status bar plus three entry rows, each opening its
 * own discover screen. The binding class fills the view fields and routes the rows' clicks to
 * onClick.
 */
package com.app.pheducation.ui.main;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pheducation.R;
import com.app.pheducation.ui.discover.DiscoverNearGroupActivity;
import com.app.pheducation.ui.discover.DiscoverNearOrganActivity;
import com.app.pheducation.ui.discover.DiscoverNewsActivity;
import com.caltezo.base.BaseFragment;
import com.gyf.immersionbar.ImmersionBar;

public class CommunityFragment extends BaseFragment {


    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.ll_zxzx)
    LinearLayout llZxzx;
    @BindView(R.id.ll_fjjg)
    LinearLayout llFjjg;
    @BindView(R.id.ll_fjdq)
    LinearLayout llFjdq;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_community;
    }

    @Override
    protected void initView(View view) {
        // Header height is the title-bar dimension plus the live status-bar height. For example,
        // 48 px plus 24 px gives 72 px, so the header draws under the status bar.
        int tbHeight = getResources().getDimensionPixelSize(R.dimen.titlebar_statusbar_height) + ImmersionBar.getStatusBarHeight(getActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The cast requires rlTop's parent to be a LinearLayout. The params object is changed
            // in place, with no setLayoutParams call.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlTop.getLayoutParams();
            layoutParams.height = tbHeight;
        }
    }


    @Override
    protected boolean isStateBarColor() {
        return false;
    }

    /**
     * Each id maps to one activity. Ids not listed in the switch fall through with no action.
     */
    @OnClick({R.id.ll_zxzx, R.id.ll_fjjg, R.id.ll_fjdq})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_zxzx:
                DiscoverNewsActivity.newInstance(mContext);
                break;
            case R.id.ll_fjjg:
                DiscoverNearOrganActivity.newInstance(mContext);
                break;
            case R.id.ll_fjdq:
                DiscoverNearGroupActivity.newInstance(mContext);
                break;
        }
    }
}
