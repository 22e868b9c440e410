// Stand-in for FlycoDialog (com.flyco.dialog.widget.base), not served by the registry: a
// BaseDialog at the bottom of the screen, full width.
package com.flyco.dialog.widget.base;

import android.content.Context;
import android.view.Gravity;

public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends BaseDialog<T> {
    public BottomBaseDialog(Context context) {
        super(context, 1f, Gravity.BOTTOM);
    }
}
