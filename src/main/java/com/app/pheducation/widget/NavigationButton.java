/*
 * A bottom navigation tab that inflates its own layout; the host calls init with icon, title and
 * target fragment class before using it. The host keeps the fragment here with setFragment once it
 * exists, and looks it up by getTag. Selection recolours the title, and showRedDot drives the
 * count badge.
 */
package com.app.pheducation.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pheducation.R;

/**
 * A bottom tab: icon, title and an unread dot. It remembers the fragment class it opens, the
 * fragment once made, and uses the class name as the fragment tag.
 */
public class NavigationButton extends FrameLayout {

    private Fragment mFragment;
    private Class<?> mClx;
    private String mTag;
    private ImageView mIconView;
    private TextView mTitleView;
    private TextView mDotView;

    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true places the layout's views under this FrameLayout, so the lookups below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.layout_nav_item, this, true);
        mIconView = findViewById(R.id.nav_iv_icon);
        mTitleView = findViewById(R.id.nav_tv_title);
        mDotView = findViewById(R.id.nav_tv_dot);
    }

    public void init(@DrawableRes int resId, @StringRes int strId, Class<?> clx) {
        mIconView.setImageResource(resId);
        mTitleView.setText(strId);
        mClx = clx;
        // Until init runs, mTag is null and so is getTag.
        mTag = clx.getName();
    }

    @Override
    public void setSelected(boolean selected) {
        // The super call also passes the selected state down to the child views.
        super.setSelected(selected);
        // Blue when selected, grey otherwise; only the title text colour is set here.
        mTitleView.setTextColor(selected ? Color.parseColor("#32A7E1") : Color.parseColor("#999999"));
    }

    public void showRedDot(int count) {
        mDotView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 show "99+", e.g. 150 shows 99+ and 7 shows 7; zero or less hides the
        // badge but still sets its text.
        mDotView.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    public Class<?> getClx() {
        return mClx;
    }

    @Override
    public String getTag() {
        // Returns the class name from init, not any value stored with setTag.
        return mTag;
    }
}
