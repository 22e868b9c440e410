// Stand-in for flexbox-layout (com.google.android.flexbox), not served for the support library:
// where the items of a row are packed along the main axis.
package com.google.android.flexbox;

public @interface JustifyContent {
    int FLEX_START = 0;
    int FLEX_END = 1;
}
