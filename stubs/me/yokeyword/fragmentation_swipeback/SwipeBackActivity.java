// Stand-in for Fragmentation's swipe-back activity (me.yokeyword.fragmentation_swipeback), not
// served by the registry: an AppCompatActivity whose back press goes through onBackPressedSupport.
package me.yokeyword.fragmentation_swipeback;

import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

public class SwipeBackActivity extends AppCompatActivity {
    private boolean mSwipeBackEnable = true;

    /** Edge swipe to close; no gesture is tracked here, the flag is kept. */
    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** Pops the fragment back stack while it holds more than one entry, else closes the screen. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }
}
