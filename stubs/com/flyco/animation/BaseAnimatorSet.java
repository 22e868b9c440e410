// Stand-in for FlycoDialog's animations (com.flyco.animation), not served by the registry: an
// entrance animation that a dialog plays on its content view when it shows.
package com.flyco.animation;

import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {
    protected AnimatorSet animatorSet = new AnimatorSet();

    public abstract void setAnimation(View view);

    public void playOn(View view) {
        setAnimation(view);
        animatorSet.setDuration(500).start();
    }
}
