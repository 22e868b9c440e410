// Stand-in for caldroid's CalendarPickerView (com.wz.caldroid), not served by the registry: the
// served Square times-square picker (com.squareup:android-times-square 1.6.5), whose API the
// callers use (init, inMode, withSelectedDate, decorators, selectedDate). Kotlin does not reach
// a Java superclass's nested types through the subclass, so the two the callers name are
// repeated here.
package com.wz.caldroid;

import android.content.Context;
import android.util.AttributeSet;

public class CalendarPickerView extends com.squareup.timessquare.CalendarPickerView {
    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static final class SelectionMode {
        public static final com.squareup.timessquare.CalendarPickerView.SelectionMode MULTIPLE =
                com.squareup.timessquare.CalendarPickerView.SelectionMode.MULTIPLE;

        private SelectionMode() {
        }
    }

    public interface OnDateSelectedListener extends com.squareup.timessquare.CalendarPickerView.OnDateSelectedListener {
    }
}
