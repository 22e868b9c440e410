package com.caltezo.base;

import android.os.Bundle;

/**
 * BaseActivity with a presenter. The presenter is created and attached before super.onCreate(),
 * so initView() can already use mvpPresenter; it is detached in onDestroy().
 */
public abstract class MvpActivity<P extends BasePresenter<V>, V> extends BaseActivity {
    protected P mvpPresenter;
    private String titleTxt;

    protected abstract P createPresenter();

    protected abstract V getMvpView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mvpPresenter = createPresenter();
        if (mvpPresenter != null) {
            mvpPresenter.attachView(getMvpView());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setTitleTxt(String title) {
        titleTxt = title;
        super.setTitleTxt(title);
    }

    public String getTitleTxt() {
        return titleTxt;
    }

    @Override
    protected void onDestroy() {
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
        super.onDestroy();
    }
}
