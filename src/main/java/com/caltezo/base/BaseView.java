package com.caltezo.base;

/**
 * View side of the MVP screens: every contract's MvpView extends it and presenters show and hide
 * the loading state through it.
 */
public interface BaseView {
    void showLoading();

    void hideLoading();
}
