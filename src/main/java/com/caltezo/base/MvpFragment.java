package com.caltezo.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * BaseFragment with a presenter. The presenter is attached in onCreate(), before the root view
 * and initView() exist, and detached in onDestroy().
 */
public abstract class MvpFragment<P extends BasePresenter<V>, V> extends BaseFragment {
    protected P mvpPresenter;

    protected abstract P createPresenter();

    protected abstract V getMvpView();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mvpPresenter = createPresenter();
        if (mvpPresenter != null) {
            mvpPresenter.attachView(getMvpView());
        }
    }

    @Override
    public void onDestroy() {
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
        super.onDestroy();
    }
}
