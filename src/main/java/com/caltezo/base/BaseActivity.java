/*
 * Abstract base activity that wraps each screen in a shared shell layout with a title bar.
 * onCreate injects ARouter fields, optionally registers with EventBus, records the activity in
 * ActivityManagerUtil and runs the pre-content hooks before super.onCreate. It then sets up the
 * immersion bar, inflates the shell and places the subclass layout from provideContentViewId into
 * its content frame. Finally it binds ButterKnife and calls initView. onDestroy undoes this in
 * reverse: it closes the dialog, unregisters, removes the activity from the manager, cancels OkGo
 * requests tagged with this activity's hashCode and unbinds the views.
 */
package com.caltezo.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caltezo.R;
import com.caltezo.utils.ActivityManagerUtil;
import com.caltezo.utils.BarUtils;
import com.caltezo.utils.InputMethodUtil;
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.utils.SPUtils;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.exception.AppException;
import com.caltezo.widget.ProgressDialog;
import com.caltezo.widget.TitleBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;

import me.yokeyword.fragmentation_swipeback.SwipeBackActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends SwipeBackActivity {
    protected ImmersionBar mImmersionBar;
    protected Context mContext;
    protected SPUtils spUtils;
    private RelativeLayout mTitlebarLayout;
    TitleBarLayout mTitleBar;
    private ProgressDialog progressDialog;
    /**
     * Frame inside the shell that receives the subclass layout.
     */
    FrameLayout mContentLayout;
    Unbinder unbinder;
    // 分页默认一页显示的条数
    protected int PAGESIZE = 10;
    // 默认的页数
    protected int page = 1;

    CoordinatorLayout baseBackRootLayout;

    /**
     * Order matters here: views exist only after initActionBar, so anything touching views belongs
     * in initView, not in the hooks that run before super.onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 依赖注入
        ARouter.getInstance().inject(this);
        mContext = this;
        // onDestroy checks getNeedEventBus again to unregister, so an override must return the
        // same value both times.
        if (getNeedEventBus()) {
            EventBus.getDefault().register(this);
        }
        spUtils = SPUtils.getInstance(this);
        doBeforeSetcontentView();
        doBeforeSetContentViewOnChild();
        super.onCreate(savedInstanceState);
        initImmersionBar();
        // Swipe-back starts disabled; a subclass can turn it back on in initView.
        setSwipeBackEnable(false);
        initActionBar();
        // 绑定ButterKnife
        unbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);

        mImmersionBar.keyboardEnable(true);
        // The dark-font choice from isStateBarColor uses a 0.2 darkening alpha. The call below
        // overrides it with plain dark font when getBarDarkFont is true and the device supports
        // it.
        mImmersionBar.statusBarDarkFont(isStateBarColor(), 0.2f);
        mImmersionBar.navigationBarColor(R.color.white);
        mImmersionBar.navigationBarDarkIcon(true);
        if (getBarDarkFont() && ImmersionBar.isSupportStatusBarDarkFont()) {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.init();
    }

    protected boolean getNeedEventBus() {
        return false;
    }

    /**
     * 判断状态栏字体颜色是否设置成深色
     */
    protected boolean getBarDarkFont() {
        return false;
    }

    protected boolean isStateBarColor(){
        return false;
    }

    private void initActionBar() {
        // The shell layout goes in through super, and the subclass layout is added into
        // layout_content instead of replacing the shell.
        super.setContentView(R.layout.activity_abstract_title);
        mContentLayout = findViewById(R.id.layout_content);
        baseBackRootLayout = findViewById(R.id.baseBackRootLayout);
        // Clears anything the shell places in the frame, so only the subclass layout ends up
        // there.
        mContentLayout.removeAllViews();
        mTitlebarLayout = findViewById(R.id.titlebar_layout);
        mTitleBar = findViewById(R.id.titlebar);

        // The title area is the titlebar_statusbar_height dimension plus the real status bar
        // height. The cast requires titlebar_layout's parent to be a LinearLayout.
        int titleHeight = getResources().getDimensionPixelSize(R.dimen.titlebar_statusbar_height) + ImmersionBar.getStatusBarHeight(this);
        if (Build.VERSION.SDK_INT >= 19) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mTitlebarLayout.getLayoutParams(); //取标题栏当前的布局参数
            linearParams.height = titleHeight;// 标题栏高度包含状态栏高度
        }

        View.inflate(this, provideContentViewId(), mContentLayout);
        // Called by hand because the subclass layout is added after setContentView has already
        // reported a content change.
        onContentChanged();

        // The three title-bar buttons route to overridable hooks; the left one closes the activity
        // by default.
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                actionBackClickEvent();// 关闭当前activity
            }
        });
        mTitleBar.setOnCloseRClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                actionCloseRightClickEvent();
            }
        });
        mTitleBar.setOnRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                actionRightClickEvent();
            }
        });
        this.getBaseTitleBar().setLeftSideTxtColor(R.color.titlebar_txt_color);
        this.getBaseTitleBar().setTitleTxtColor(R.color.titlebar_txt_color);
        this.getBaseTitleBar().setRightSideTxtColor(R.color.titlebar_txt_color);
    }

    /**
     * Only an AppException gets a toast with its message; any other Throwable is silently dropped.
     */
    protected void defOnError(Throwable t) {
        if (t instanceof AppException) {
            AppException exception = (AppException) t;
            exception.getCode();
            ToastUtil.show(exception.getMsg());
        }
    }

    public void showToast(String toast) {
        ToastUtil.show(toast);
    }

    protected void showToast(int stringId) {
        ToastUtil.show(stringId);
    }

    protected void showCenterToast(String toast, int resId) {
        ToastUtil.cutomeToast(this, toast, resId);
    }

    protected void showSuccessToast() {
        ToastUtil.cutomeToast(this, "成功提示", R.mipmap.ic_toast_success);
    }

    /**
     * Paired with finishActivity in onDestroy.
     */
    private void doBeforeSetcontentView() {
        ActivityManagerUtil.getActivityManager().addActivity(this);
    }

    protected abstract int provideContentViewId();

    public abstract void initView(Bundle savedInstanceState);

    public void startNewAcitvity(Class<?> clazz) {
        PageSwitchUtil.start(this, clazz);
    }

    public void startNewAcitvity(Intent intent) {
        PageSwitchUtil.start(this, intent);
    }

    /**
     * The context must be an Activity, or the cast throws.
     */
    public void finishCurrentAty(Context context) {
        PageSwitchUtil.finish((Activity) context);
    }

    /**
     * Before initActionBar has run, mTitleBar is null and the call is ignored; the same holds for
     * showActionBar.
     */
    public void setActionBarStyle(TitleBarLayout.ActionType style) {
        if (mTitleBar != null) {
            mTitleBar.setActionType(style);
        }
    }

    public void showActionBar(boolean show) {
        if (mTitlebarLayout == null || mTitleBar == null) {
            return;
        }
        mTitlebarLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        mTitleBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the keyboard before finishing, so it is not left open over the previous screen.
     */
    public void actionBackClickEvent() {
        InputMethodUtil.hideInput(this);
        PageSwitchUtil.finish(this);
    }

    // action Bar右边执行
    public void actionRightClickEvent() {
    }

    // action Bar右边关闭执行
    public void actionCloseRightClickEvent() {
    }


    /**
     * 强制替换ActionBar的标题文本
     */
    public void setTitleTxt(String title) {
        // A null title is ignored rather than clearing the text.
        if (mTitleBar != null && title != null) {
            mTitleBar.setTitleTxt(title);
        }
    }

    public TitleBarLayout getBaseTitleBar() {
        return mTitleBar;
    }

    /**
     * Runs before super.onCreate, so no views exist yet.
     */
    public void doBeforeSetContentViewOnChild() {

    }

    @Override
    protected void onDestroy() {
        closeLoadingDialog();
        progressDialog = null;
        if (getNeedEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        ActivityManagerUtil.getActivityManager().finishActivity(this);
        // Only OkGo requests tagged with this activity's hashCode are cancelled here.
        OkGo.getInstance().cancelTag(hashCode());
        // Views are unbound only after super.onDestroy.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void changeFragment(int containerViewId, Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(containerViewId, fragment);

        // Add this transaction to the back stack  (by adding this transaction to
        // the backstack, when the user presses the Back button the fragment will revert to its previous state)
        fragmentTransaction.addToBackStack(null);

        // A plain commit throws if it runs after the activity has saved its state.
        fragmentTransaction.commit();
    }

    /**
     * 加载这个Loading，默认是可取消的。
     */
    public void showLoadingDialog() {
        showLoadingDialog("加载中...", true);
    }

    public void showWaitLoadingDialog() {
        showLoadingDialog("请稍后...", true);
    }

    /**
     * 必须执行完才能关闭的加载框
     */
    public void showUnCancelableWaitLoadingDialog() {
        showLoadingDialog("请稍后...", false);
    }

    public void showLoadingDialog(String msg) {
        showLoadingDialog(msg, true);
    }

    /**
     * 加载这个Loading。
     */
    public void showLoadingDialog(String text, final boolean isCancelable) {
        // Nothing is shown for an activity that is already finishing.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, text, isCancelable);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        progressDialog.setLoadText(text);
    }

    public void closeLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Defaults the status bar colour to theme_color.
     */
    protected void setImmerbarEnable(boolean isEnable) {
        setImmerbarEnable(isEnable,R.color.theme_color);
    }

    protected void setImmerbarEnable(boolean isEnable,@ColorRes int color) {
        if (isEnable) {
            // Enabling pushes the root layout down by the status bar height, shows the bar and
            // colours it. Disabling only hides the bar and leaves that margin in place.
            BarUtils.addMarginTopEqualStatusBarHeight(baseBackRootLayout);
            BarUtils.setStatusBarVisibility(this, true);
            BarUtils.setStatusBarColor(this, getResources().getColor(color));
        } else {
            BarUtils.setStatusBarVisibility(this, false);
        }
    }
}
