// Stand-in for FlycoDialog's BounceTopEnter (com.flyco.animation), not served by the registry:
// the view drops in from above and settles with a small bounce.
package com.flyco.animation.BounceEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class BounceTopEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        float height = view.getContext().getResources().getDisplayMetrics().density * 250;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(view, "translationY", -height, 30, -10, 0));
    }
}
