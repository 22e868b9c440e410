// Stand-in for the Amap 3D map SDK (com.amap.api.maps.model.animation), a renderer that this machine does not have:
// a marker animation keeps its interpolator and duration; nothing moves on a screen.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {

    private Interpolator interpolator;
    private long duration;

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
