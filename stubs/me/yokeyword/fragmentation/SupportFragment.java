// Stand-in for Fragmentation (me.yokeyword.fragmentation), not served by the registry: a support
// Fragment whose onLazyInitView runs once, the first time the fragment is visible to the user.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {
    private boolean mActivityCreated;
    private boolean mLazyInitDone;
    private Bundle mSavedInstanceState;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivityCreated = true;
        mSavedInstanceState = savedInstanceState;
        tryLazyInit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tryLazyInit();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            tryLazyInit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mActivityCreated = false;
    }

    private void tryLazyInit() {
        if (mLazyInitDone || !mActivityCreated || !isAdded() || !isShownToUser(this)) {
            return;
        }
        mLazyInitDone = true;
        onLazyInitView(mSavedInstanceState);
        // children waiting for this parent to show
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) {
                ((SupportFragment) child).tryLazyInit();
            }
        }
    }

    private static boolean isShownToUser(Fragment fragment) {
        for (Fragment f = fragment; f != null; f = f.getParentFragment()) {
            if (f.isHidden() || !f.getUserVisibleHint()) {
                return false;
            }
        }
        return true;
    }

    /** Called once, when the fragment is first visible. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }
}
