// Stand-in for ImmersionBar (com.gyf.immersionbar.components), not served by the registry: calls
// the owner fragment's initImmersionBar each time the fragment becomes visible.
package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class SimpleImmersionProxy {
    private final Fragment mFragment;
    private final SimpleImmersionOwner mOwner;
    private boolean mActivityCreated;

    public SimpleImmersionProxy(Fragment fragment) {
        mFragment = fragment;
        mOwner = (SimpleImmersionOwner) fragment;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            apply();
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        mActivityCreated = true;
        apply();
    }

    /**
     * ImmersionBar sets the fragment's user-visible hint to !hidden here; this stub leaves the
     * hint unchanged and only reapplies when shown.
     */
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            apply();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        apply();
    }

    private void apply() {
        if (mActivityCreated && mFragment.getActivity() != null && !mFragment.isHidden()
                && mFragment.getUserVisibleHint() && mOwner.immersionBarEnabled()) {
            mOwner.initImmersionBar();
        }
    }
}
