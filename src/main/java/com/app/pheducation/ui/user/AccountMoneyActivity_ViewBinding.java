/*
 * Butter Knife binding for AccountMoneyActivity. The constructor looks up the layout's views by
 * id, assigns them to the activity's fields and routes clicks on the withdraw and deposit labels
 * to its onClick; unbind undoes all of it. A view missing from the layout or of the wrong type
 * makes the lookup fail during construction. pageLayout is not touched here, because the activity
 * builds it itself.
 */
package com.app.pheducation.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.caltezo.widget.recyclerviewwithfooter.RecyclerViewWithFooter;

public class AccountMoneyActivity_ViewBinding implements Unbinder {
    private AccountMoneyActivity target;

    /**
     * Kept only so unbind can remove the click listeners set on these two views.
     */
    private View tvTixianView;
    private View tvChongzhiView;

    @UiThread
    public AccountMoneyActivity_ViewBinding(AccountMoneyActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountMoneyActivity_ViewBinding(final AccountMoneyActivity target, View source) {
        this.target = target;

        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerViewWithFooter.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_tixian, "field 'tvTixian' and method 'onClick'");
        target.tvTixian = Utils.castView(view, R.id.tv_tixian, "field 'tvTixian'", TextView.class);
        tvTixianView = view;
        // The debouncing listener filters rapid repeat clicks, then calls target.onClick with the
        // clicked view, whose id onClick switches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chongzhi, "field 'tvChongzhi' and method 'onClick'");
        target.tvChongzhi = Utils.castView(view, R.id.tv_chongzhi, "field 'tvChongzhi'", TextView.class);
        tvChongzhiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountMoneyActivity target = this.target;
        // A second unbind throws; target is nulled right after this check, so any later call fails
        // here instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llContent = null;
        target.tvMoney = null;
        target.recyclerView = null;
        target.tvTixian = null;
        target.tvChongzhi = null;
        target.llBottom = null;

        // Removing the listeners drops their references to the activity.
        tvTixianView.setOnClickListener(null);
        tvTixianView = null;
        tvChongzhiView.setOnClickListener(null);
        tvChongzhiView = null;
    }
}
