/*
 * Declares the screen-level actions a view exposes: starting or finishing activities, showing and
 * closing a loading dialog, and plain or centered toasts.
 */
package com.caltezo.base;

import android.content.Context;
import android.os.Bundle;

public interface IView {
    void startNewActivity(Class<?> cls);

    void startNewActivity(Class<?> cls, Bundle bundle);

    void finishCurrentAty(Context context);

    void showLoadingDialog();

    void closeLoadingDialog();

    void showToast();

    void showCenterToast(String s, int duration);

}
