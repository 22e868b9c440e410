// Stand-in for the Amap 3D map SDK (com.amap.api.maps.model.animation), a renderer that this machine does not have:
// a move of the marker towards a position, kept and not drawn.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {

    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }
}
