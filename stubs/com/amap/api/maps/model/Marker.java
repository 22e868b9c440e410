// Stand-in for the Amap 3D map SDK (com.amap.api.maps.model), a renderer that this machine does not have:
// a marker keeps its state and draws nothing; one placed by pixels stays on the screen, so its
// position is the one under those pixels at the map's current camera.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

public final class Marker {

    private final AMap map;
    private final MarkerOptions options;
    private Point pixels;
    private float zIndex;
    private Animation animation;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public LatLng getPosition() {
        return pixels == null ? null : map.getProjection().fromScreenLocation(pixels);
    }

    public void setPositionByPixels(int x, int y) {
        pixels = new Point(x, y);
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Nothing is drawn, so the animation has nothing to move; true when one was set. */
    public boolean startAnimation() {
        return animation != null;
    }
}
