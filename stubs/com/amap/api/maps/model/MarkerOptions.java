// Stand-in for the Amap 3D map SDK (com.amap.api.maps.model), a renderer that this machine does not have:
// the options a marker is added with, kept and not drawn.
package com.amap.api.maps.model;

public final class MarkerOptions {

    private float anchorU = 0.5f, anchorV = 1f;
    private BitmapDescriptor icon;

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
