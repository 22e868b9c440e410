/*
 * Serves as the common parent for fragments. It inflates the subclass layout once into mRootView,
 * binds it with ButterKnife, and calls initView only on that first inflation. When getNeedEventBus
 * returns true, EventBus registration happens in onViewCreated and is undone in onDestroy.
 * Status-bar styling goes through mSimpleImmersionProxy, which the lifecycle overrides feed so it
 * can decide when to call initImmersionBar. The toast, navigation and loading-dialog helpers all
 * use mContext, which is set only once onAttach has run.
 */
package com.caltezo.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caltezo.R;
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.utils.SPUtils;
import com.caltezo.utils.ToastUtil;
import com.caltezo.widget.ProgressDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends SupportFragment implements SimpleImmersionOwner {
    //context
    protected Context mContext;
    protected SPUtils spUtils;
    protected ImmersionBar mImmersionBar;
    /**
     * Kept when the view is destroyed, so a returning fragment reuses the same inflated tree
     * instead of inflating again.
     */
    public View mRootView;
    Unbinder unbinder;


    //每页数量默认10
    protected int PAGESIZE = 10;
    //数据状态是否已加载
    protected boolean bLoaddata = false;
    //View是否已经初始化
    protected boolean bPrepare = false;
    protected int page = 1;
    private ProgressDialog progressDialog;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onCreateView, the toasts and the navigation helpers all read
        // mContext; any of them run before attach would see null.
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spUtils = SPUtils.getInstance(getActivity());
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            int layoutResID = getLayoutRes();
            // A subclass that returns 0 from getLayoutRes stops here with a RuntimeException
            // rather than inflating nothing.
            if (layoutResID == 0) {
                throw new RuntimeException("layoutResID==-1 have u create your layout?");
            }
            mRootView = LayoutInflater.from(mContext).inflate(layoutResID, container, false);
            unbinder = ButterKnife.bind(this, mRootView);
            // Runs only inside this first-inflation branch, so when mRootView is reused initView
            // is not repeated.
            initView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check stops a repeated view creation on the cached mRootView from
        // registering the same subscriber twice, which EventBus would reject.
        if (getNeedEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initImmersionBar() {
        // Status-bar font darkness follows isStateBarColor, which is false here unless a subclass
        // overrides it; the navigation bar is white with dark icons.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(isStateBarColor(), 0.2f);
        mImmersionBar.navigationBarColor(R.color.white);
        mImmersionBar.navigationBarDarkIcon(true);
        mImmersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
    }

    @Override
    public void onDestroy() {
        // Unregistration repeats the onViewCreated condition, so a subclass must return the same
        // getNeedEventBus value for the fragment's whole lifetime.
        if (getNeedEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        closeLoadingDialog();
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected abstract void initView(View mRootView);

    public abstract int getLayoutRes();


    public void showToast(String info) {
        // Null or empty text is dropped silently instead of showing a blank toast.
        if (!TextUtils.isEmpty(info)) {
            ToastUtil.show(info);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    protected boolean isStateBarColor() {
        return false;
    }


    /**
     * Initialised at construction, so it already exists when setUserVisibleHint arrives, which can
     * happen before onCreate.
     */
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);

    protected boolean getNeedEventBus() {
        return false;
    }

    protected void showCenterToast(String s, int Duration) {
        ToastUtil.cutomeToast(mContext, s, Duration);
    }

    /**
     * 跳转Activity
     */
    public void startNewActivity(Class<?> cls) {
        PageSwitchUtil.start(mContext, cls);
    }

    /**
     * 带参数的跳转
     *
     * @param cls
     * @param bundle
     */
    public void startNewActivity(Class<?> cls, Bundle bundle) {
        // An explicit Intent carries the bundle as extras; the one-argument overload leaves
        // building the Intent to PageSwitchUtil.
        Intent intent = new Intent(mContext, cls);
        intent.putExtras(bundle);
        PageSwitchUtil.start(mContext, intent);
    }

    /**
     * 弹出加载对话框
     */
    public void showWaitLoadingDialog() {
        showLoadingDialog("请稍后...", true);
    }

    /**
     * 弹出加载对话框
     */
    public void showLoadingDialog() {
        showLoadingDialog("加载中...", true);
    }

    /***
     * 弹出自定义文字内容的对话框
     * *
     */
    public void showLoadingDialog(String msg) {
        showLoadingDialog(msg, true);
    }


    /**
     * 弹出自定义文字的可否被取消的对话框（默认可取消）
     *
     * @param msg
     * @param isCanCancel
     */
    public void showLoadingDialog(String msg, boolean isCanCancel) {
        // Created once with the first message and cancel flag; later calls reuse it, so their
        // isCanCancel is ignored. Example: showLoadingDialog("A", false) followed by
        // showLoadingDialog("B") keeps a non-cancelable dialog whose text becomes B.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(getActivity(), msg, isCanCancel);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        progressDialog.setLoadText(msg);
    }


    /**
     * 关闭对话框
     */
    public void closeLoadingDialog() {
        // The instance is only dismissed, not cleared, so the next show call reopens the same
        // dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


}
