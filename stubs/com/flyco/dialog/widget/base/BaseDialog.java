// Stand-in for FlycoDialog (com.flyco.dialog.widget.base), not served by the registry: a Dialog
// showing the subclass's onCreateView() at widthScale of the screen width; setUiBeforShow() runs
// before each show.
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.flyco.animation.BaseAnimatorSet;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context mContext;
    private float mWidthScale;
    private boolean mDimEnabled = true;
    private final int mGravity;
    private BaseAnimatorSet mShowAnim;
    private View mContentView;

    public BaseDialog(Context context) {
        this(context, 0.88f, Gravity.CENTER);
    }

    BaseDialog(Context context, float widthScale, int gravity) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
        mWidthScale = widthScale;
        mGravity = gravity;
    }

    public abstract View onCreateView();

    public abstract void setUiBeforShow();

    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dimEnabled(boolean dimEnabled) {
        mDimEnabled = dimEnabled;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = onCreateView();
        setContentView(mContentView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(mGravity);
        int width = mWidthScale > 0
                ? (int) (mContext.getResources().getDisplayMetrics().widthPixels * mWidthScale)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mDimEnabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        setUiBeforShow();
        if (mShowAnim != null) {
            mShowAnim.playOn(mContentView);
        }
    }
}
