/*
 * Connects OrganNickNameActivity to its layout by looking up the et_nick view into the activity's
 * field. It also wires tv_submit so that a debounced click calls onSubmitNickName. unbind reverses
 * both steps and can run only once.
 */
package com.app.pheducation.ui.mainorgan.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.caltezo.widget.ClearEditText;

public class OrganNickNameActivity_ViewBinding implements Unbinder {

    private OrganNickNameActivity target;
    private View tvSubmit;

    @UiThread
    public OrganNickNameActivity_ViewBinding(OrganNickNameActivity target) {
        // Uses the window's decor view as the root for the lookups, so the activity's content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrganNickNameActivity_ViewBinding(final OrganNickNameActivity target, View source) {
        this.target = target;

        target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'mEtNickName'", ClearEditText.class);
        tvSubmit = Utils.findRequiredView(source, R.id.tv_submit, "method 'onSubmitNickName'");
        tvSubmit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmitNickName();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        OrganNickNameActivity target = this.target;
        if (target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw instead of touching views that are
        // already released.
        this.target = null;

        target.mEtNickName = null;
        tvSubmit.setOnClickListener(null);
        tvSubmit = null;
    }

}
