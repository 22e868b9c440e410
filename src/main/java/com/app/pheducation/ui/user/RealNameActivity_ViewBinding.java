/*
 * Binds the real-name input and the tv_submit view into the activity, and sends submit clicks
 * through a debouncing listener to onSubmitNickName. The submit view is kept here so unbind can
 * detach its listener. unbind nulls the input field and throws if called a second time.
 */
package com.app.pheducation.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.caltezo.widget.ClearEditText;

public class RealNameActivity_ViewBinding implements Unbinder {
    private RealNameActivity target;

    /**
     * Held only for unbind, because the submit view has no field in the activity.
     */
    private View view2131297428;

    @UiThread
    public RealNameActivity_ViewBinding(RealNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RealNameActivity_ViewBinding(final RealNameActivity target, View source) {
        this.target = target;

        View view;
        target.mEtRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'", ClearEditText.class);
        // Only the method is named in the description, since tv_submit is bound for clicks alone.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onSubmitNickName'");
        view2131297428 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitNickName();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RealNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtRealName = null;

        view2131297428.setOnClickListener(null);
        view2131297428 = null;
    }
}
