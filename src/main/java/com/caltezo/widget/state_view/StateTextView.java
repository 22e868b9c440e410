package com.caltezo.widget.state_view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView whose look follows its state (enabled, pressed) through the state-list background
 * and text colour given in the layout.
 */
public class StateTextView extends AppCompatTextView {

    public StateTextView(Context context) {
        super(context);
    }

    public StateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
