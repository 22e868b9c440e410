// Stand-in for flexbox-layout (com.google.android.flexbox), not served for the support library:
// the main axis of FlexboxLayoutManager's rows.
package com.google.android.flexbox;

public @interface FlexDirection {
    int ROW = 0;
    int ROW_REVERSE = 1;
}
