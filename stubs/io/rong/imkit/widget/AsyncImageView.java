// Stand-in for the RongCloud IM SDK (io.rong), whose cloud cannot be had here: the kit's portrait view, a plain ImageView.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AsyncImageView extends ImageView {

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
