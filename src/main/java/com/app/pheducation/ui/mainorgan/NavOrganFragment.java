/*
 * Acts as a four-tab bottom navigation that shows one child fragment at a time in a container
 * chosen by its host. initView gives each button its icon, label and fragment class. The host must
 * then call setup, which stores the fragment manager and container id, removes leftover fragments
 * and selects the first tab. Every tab click goes through doSelect, which tracks the current
 * button and either reports a reselect or hands the old and new buttons to doTabChanged to detach
 * and attach their fragments.
 */
package com.app.pheducation.ui.mainorgan;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pheducation.R;
import com.app.pheducation.ui.main.MsgFragment;
import com.app.pheducation.widget.NavigationButton;
import com.caltezo.base.BaseFragment;

import java.util.List;

/**
 * 类描述：机构培训
 */

public class NavOrganFragment extends BaseFragment {
    @BindView(R.id.nav_item_one)
    NavigationButton mNavOne;
    @BindView(R.id.nav_item_two)
    NavigationButton mNavTwo;
    @BindView(R.id.nav_item_three)
    NavigationButton mNavThree;
    @BindView(R.id.nav_item_four)
    NavigationButton mNavFour;

    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private OnNavigationReselectListener mOnNavigationReselectListener;
    /**
     * This is the button whose fragment is currently shown; it stays null until the first
     * selection.
     */
    private NavigationButton mCurrentNavButton;

    @Override
    protected void initView(View rootView) {
        mNavOne.init(R.drawable.tab_main_organ_icon_one,
                R.string.main_organ_tab_name_one,
                MsgFragment.class);

        mNavTwo.init(R.drawable.tab_main_organ_icon_two,
                R.string.main_organ_tab_name_two,
                MainOrganTwoFragment.class);

        mNavThree.init(R.drawable.tab_main_organ_icon_three,
                R.string.main_organ_tab_name_three,
                MainOrganThreeFragment.class);

        mNavFour.init(R.drawable.tab_main_organ_icon_four,
                R.string.main_organ_tab_name_four,
                MainOrganFourFragment.class);
    }

    public interface OnNavigationReselectListener {
        void onReselect(NavigationButton navigationButton);
    }

    @OnClick({R.id.nav_item_one,
            R.id.nav_item_two,
            R.id.nav_item_three,
            R.id.nav_item_four})
    public void onClickView(View view) {
        // The handler is bound to the four buttons, and the type check keeps any other view from
        // being cast.
        if (view instanceof NavigationButton) {
            NavigationButton nav = (NavigationButton) view;
            doSelect(nav);
        }
    }

    /**
     * 初始化
     */
    public void setup(Context context,
                      FragmentManager fragmentManager,
                      int containerId,
                      OnNavigationReselectListener listener) {
        // setup must run before any tab click, since the fragment transactions in doSelect need
        // the manager and container id stored here.
        mContext = context;
        mFragmentManager = fragmentManager;
        mContainerId = containerId;
        mOnNavigationReselectListener = listener;
        clearOldFragment();
        doSelect(mNavOne);
    }

    /**
     * 切换到第四个Tab
     */
    public void select(int pos) {
        if (mNavFour != null) {
            doSelect(mNavFour);
        }
    }

    /**
     * 移除除自身外已存在的Fragment
     */
    private void clearOldFragment() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        List<Fragment> fragments = mFragmentManager.getFragments();

        if (transaction == null || fragments == null || fragments.size() == 0) {
            return;
        }

        boolean doCommit = false;
        for (Fragment fragment : fragments) {
            if (fragment != this) {
                if (fragment != null) {
                    transaction.remove(fragment);
                    doCommit = true;
                }
            }
        }

        if (doCommit) {
            // commitNow applies the removal synchronously, so it is finished before doSelect's own
            // transaction adds the first tab's fragment.
            transaction.commitNow();
        }
    }

    /**
     * 执行Tab选择
     */
    private void doSelect(NavigationButton nav) {
        NavigationButton oldNav = null;
        if (mCurrentNavButton != null) {
            oldNav = mCurrentNavButton;
            // Tapping the active tab again runs no transaction and only notifies the reselect
            // listener.
            if (oldNav == nav) {
                onReselect(oldNav);
                return;
            }
            oldNav.setSelected(false);
        }

        // doTabChanged runs before mCurrentNavButton is updated because it needs the previous
        // button to detach its fragment. On the first selection oldNav is null and nothing is
        // detached.
        nav.setSelected(true);
        doTabChanged(oldNav, nav);
        mCurrentNavButton = nav;
    }

    public void showRedDot(int count) {
        // The count badge appears only on the first tab.
        mNavOne.showRedDot(count);
    }


    /**
     * Tab切换,Fragment的调度
     */
    private void doTabChanged(NavigationButton oldNav, NavigationButton newNav) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (oldNav != null) {
            if (oldNav.getFragment() != null) {
                // detach removes the fragment's view but keeps the instance in the manager, so
                // returning to the tab reuses it through attach.
                ft.detach(oldNav.getFragment());
            }
        }

        if (newNav != null) {
            // On the first visit, the fragment is created from the button's class with no
            // arguments, added under the button's tag and cached on the button for later attaches.
            if (newNav.getFragment() == null) {
                Fragment fragment = Fragment.instantiate(mContext,
                        newNav.getClx().getName(), null);
                ft.add(mContainerId, fragment, newNav.getTag());
                newNav.setFragment(fragment);
            } else {
                ft.attach(newNav.getFragment());
            }
        }
        // commit is asynchronous; the switch takes effect when the main thread runs the
        // transaction.
        ft.commit();
    }


    /**
     * 再次点击当前Tab时回调
     */
    private void onReselect(NavigationButton navigationButton) {
        if (mOnNavigationReselectListener != null) {
            mOnNavigationReselectListener.onReselect(navigationButton);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_nav_organ;
    }

}
