package com.caltezo.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The letter index bar of the fans list; it works as SideBar.
 */
public class MyFensiSideBar extends SideBar {

    public MyFensiSideBar(Context context) {
        super(context);
    }

    public MyFensiSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTouchingLetterChangedListener extends SideBar.OnTouchingLetterChangedListener {
    }
}
