/*
 * Drives a bottom bar of four NavigationButton tabs, each tied to a fragment class, and swaps the
 * matching fragment into a host container. A host must call setup with a FragmentManager and
 * container id before any tab is clicked, because doSelect and the transactions read those fields.
 * setup also removes the other fragments already held by that manager and then selects the index
 * tab. Clicks go through onClickView to doSelect, which tracks the current button, detaches the
 * old tab's fragment and attaches or creates the new one. Tapping the tab that is already selected
 * changes no fragment and goes to the reselect listener instead.
 */
package com.app.pheducation.ui.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pheducation.R;
import com.app.pheducation.widget.NavigationButton;
import com.caltezo.base.BaseFragment;

import java.util.List;

public class NavFragment extends BaseFragment {

    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private OnNavigationReselectListener mOnNavigationReselectListener;
    /**
     * Stays null until the first selection; doSelect compares against it to tell a tab switch from
     * a reselect.
     */
    private NavigationButton mCurrentNavButton;

    @BindView(R.id.nav_item_index)
    NavigationButton mNavIndex;
    @BindView(R.id.nav_item_circle)
    NavigationButton mNavCircle;
    @BindView(R.id.nav_item_dig)
    NavigationButton mNavDig;
    @BindView(R.id.nav_item_me)
    NavigationButton mNavMe;

    /**
     * Pairs each button with its icon, label and fragment class; doTabChanged later reads the
     * class back through getClx to create the fragment the first time that tab is shown.
     */
    @Override
    protected void initView(View view) {
        mNavIndex.init(R.drawable.tab_icon_new,
                R.string.main_tab_name_index,
                IndexSubFragment.class);
        mNavCircle.init(R.drawable.tab_icon_tweet,
                R.string.main_tab_name_community,
                MsgFragment.class);

        mNavDig.init(R.drawable.tab_icon_explore,
                R.string.main_tab_name_dig,
                CommunityFragment.class);
        mNavMe.init(R.drawable.tab_icon_me,
                R.string.main_tab_name_me,
                MeFragment.class);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_nav;
    }

    @OnClick({R.id.nav_item_index, R.id.nav_item_circle, R.id.nav_item_dig, R.id.nav_item_me})
    public void onClickView(View view) {
        // Only NavigationButton views are acted on, so the cast below cannot fail.
        if (view instanceof NavigationButton) {
            doSelect((NavigationButton) view);
        }
    }

    public void setup(Context context, FragmentManager fragmentManager,
                      int containerId, OnNavigationReselectListener listener) {
        mContext = context;
        mFragmentManager = fragmentManager;
        mContainerId = containerId;
        mOnNavigationReselectListener = listener;
        // Clearing runs before the first doSelect; otherwise fragments left in the manager would
        // stay in the container alongside the ones doSelect adds.
        clearOldFragment();
        doSelect(mNavIndex);
    }

    public void select(int pos) {
        if (mNavMe != null) {
            doSelect(mNavMe);
        }

    }

    /**
     * Returns without committing when the manager holds no fragments. It skips this fragment and
     * null entries, and commitNow applies the removals at once, so they are done before the
     * asynchronous commit in doTabChanged adds a tab fragment.
     */
    private void clearOldFragment() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        boolean isDoTransaction = false;
        List<Fragment> fragments = mFragmentManager.getFragments();
        if (transaction == null || fragments == null || fragments.size() == 0)
            return;
        for (Fragment fragment : fragments) {
            if (fragment == this || fragment == null)
                continue;
            transaction.remove(fragment);
            isDoTransaction = true;
        }
        if (isDoTransaction)
            transaction.commitNow();
    }

    /**
     * Example: with Index current and Me clicked, Index is deselected, Me is selected,
     * doTabChanged(Index, Me) runs, and Me becomes current. On the first call the current button
     * is null, so oldNavButton stays null and nothing is detached.
     */
    private void doSelect(NavigationButton newNavButton) {
        NavigationButton oldNavButton = null;
        if (mCurrentNavButton != null) {
            oldNavButton = mCurrentNavButton;
            if (oldNavButton == newNavButton) {
                onReselect(oldNavButton);
                return;
            }
            oldNavButton.setSelected(false);
        }
        newNavButton.setSelected(true);
        doTabChanged(oldNavButton, newNavButton);
        mCurrentNavButton = newNavButton;
    }

    public void showRedDot(int num) {
        mNavCircle.showRedDot(num);
    }

    /**
     * Detach keeps the old fragment in the manager, so a later attach reuses the same instance. A
     * fragment is created only on a tab's first visit; it is stored on the button and added under
     * the button's tag. The plain commit runs asynchronously.
     */
    private void doTabChanged(NavigationButton oldNavButton, NavigationButton newNavButton) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (oldNavButton != null) {
            if (oldNavButton.getFragment() != null) {
                ft.detach(oldNavButton.getFragment());
            }
        }
        if (newNavButton != null) {
            if (newNavButton.getFragment() == null) {
                Fragment fragment = Fragment.instantiate(mContext,
                        newNavButton.getClx().getName(),
                        null);
                ft.add(mContainerId, fragment, newNavButton.getTag());
                newNavButton.setFragment(fragment);
            } else {
                ft.attach(newNavButton.getFragment());
            }
        }
        ft.commit();
    }

    /**
     * The listener is read into a local and null-checked; with no listener set, a reselect does
     * nothing.
     */
    private void onReselect(NavigationButton navigationButton) {
        OnNavigationReselectListener listener = mOnNavigationReselectListener;
        if (listener != null) {
            listener.onReselect(navigationButton);
        }
    }

    public interface OnNavigationReselectListener {
        void onReselect(NavigationButton navigationButton);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
