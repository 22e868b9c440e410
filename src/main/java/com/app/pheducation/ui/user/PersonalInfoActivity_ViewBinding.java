/*
 * Looks up the profile screen's views in a root view, stores them in the activity's fields, and
 * sends clicks on the avatar image and nine row layouts to the activity's single onViewClick
 * handler. Each clickable view is also kept in a private field here, so unbind can later detach
 * its listener. The constructors must run on the UI thread after the activity's layout exists,
 * because every lookup is required and throws if its view is missing. unbind may be called once;
 * after it, the activity's view fields are null.
 */
package com.app.pheducation.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled. unbind sets this to null, and that null is also the marker
     * that bindings are already cleared.
     */
    private PersonalInfoActivity target;

    /**
     * Clickable views are kept only so unbind can remove their listeners. There is one field per
     * onViewClick source, assigned in the constructor and released in unbind.
     */
    private View view2131296562;
    private View view2131296615;
    private View view2131296624;
    private View view2131296629;
    private View view2131296635;
    private View view2131296623;
    private View view2131296616;
    private View view2131296636;
    private View view2131296625;
    private View view2131296620;

    @UiThread
    public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
        // Searches from the window's decor view, so the lookups can only succeed once the activity
        // has set its content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
        this.target = target;

        // Reused holder for each clickable view between its lookup and its listener registration.
        View view;
        target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
        target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
        // The description string is what the thrown exception shows when the view is absent. It
        // names both the field and the method because this one view serves both.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClick'");
        // castView turns a view of the wrong class for this id into an exception naming the field,
        // instead of a ClassCastException later.
        target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
        view2131296562 = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread runs the re-enable task posted by the first click, so a double tap gives one
        // onViewClick call. Every listener passes the clicked view so onViewClick can branch on
        // its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // This is a display-only field with no click handler, so no view is kept for it.
        target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_avatar, "field 'layoutAvatar' and method 'onViewClick'");
        target.layoutAvatar = Utils.castView(view, R.id.layout_avatar, "field 'layoutAvatar'", LinearLayout.class);
        view2131296615 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_nick_name, "field 'layoutNickName' and method 'onViewClick'");
        target.layoutNickName = Utils.castView(view, R.id.layout_nick_name, "field 'layoutNickName'", LinearLayout.class);
        view2131296624 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_real_name, "field 'layoutRealName' and method 'onViewClick'");
        target.layoutRealName = Utils.castView(view, R.id.layout_real_name, "field 'layoutRealName'", LinearLayout.class);
        view2131296629 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_sex, "field 'layoutSex' and method 'onViewClick'");
        target.layoutSex = Utils.castView(view, R.id.layout_sex, "field 'layoutSex'", LinearLayout.class);
        view2131296635 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_mobile, "field 'layoutMobile' and method 'onViewClick'");
        target.layoutMobile = Utils.castView(view, R.id.layout_mobile, "field 'layoutMobile'", LinearLayout.class);
        view2131296623 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvBorn = Utils.findRequiredViewAsType(source, R.id.tv_born, "field 'tvBorn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_born, "field 'layoutBorn' and method 'onViewClick'");
        target.layoutBorn = Utils.castView(view, R.id.layout_born, "field 'layoutBorn'", LinearLayout.class);
        view2131296616 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_sign, "field 'layoutSign' and method 'onViewClick'");
        target.layoutSign = Utils.castView(view, R.id.layout_sign, "field 'layoutSign'", LinearLayout.class);
        view2131296636 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // This row has no matching text field. It is bound only for its layout reference and its
        // click.
        view = Utils.findRequiredView(source, R.id.layout_pass, "field 'layoutPass' and method 'onViewClick'");
        target.layoutPass = Utils.castView(view, R.id.layout_pass, "field 'layoutPass'", LinearLayout.class);
        view2131296625 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_email, "field 'layoutEmail' and method 'onViewClick'");
        target.layoutEmail = Utils.castView(view, R.id.layout_email, "field 'layoutEmail'", LinearLayout.class);
        view2131296620 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalInfoActivity target = this.target;
        // A second unbind fails here, because the first one nulls target just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated call throws instead of nulling the
        // fields twice.
        this.target = null;

        // Dropping the activity's view references lets those views be released even while the
        // activity object is still reachable.
        target.mTvNickName = null;
        target.mTvMobile = null;
        target.mIvAvatar = null;
        target.mTvEmail = null;
        target.layoutAvatar = null;
        target.layoutNickName = null;
        target.tvRealName = null;
        target.layoutRealName = null;
        target.tvSex = null;
        target.layoutSex = null;
        target.layoutMobile = null;
        target.tvBorn = null;
        target.layoutBorn = null;
        target.tvSign = null;
        target.layoutSign = null;
        target.layoutPass = null;
        target.layoutEmail = null;

        // Each anonymous listener captures target, so removing them stops the views from keeping
        // the activity reachable.
        view2131296562.setOnClickListener(null);
        view2131296562 = null;
        view2131296615.setOnClickListener(null);
        view2131296615 = null;
        view2131296624.setOnClickListener(null);
        view2131296624 = null;
        view2131296629.setOnClickListener(null);
        view2131296629 = null;
        view2131296635.setOnClickListener(null);
        view2131296635 = null;
        view2131296623.setOnClickListener(null);
        view2131296623 = null;
        view2131296616.setOnClickListener(null);
        view2131296616 = null;
        view2131296636.setOnClickListener(null);
        view2131296636 = null;
        view2131296625.setOnClickListener(null);
        view2131296625 = null;
        view2131296620.setOnClickListener(null);
        view2131296620 = null;
    }
}
