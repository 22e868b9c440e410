// Stand-in for the Amap 3D map SDK (com.amap.api.maps.model), a renderer that this machine does not have:
// where the camera looks, kept by AMap.
package com.amap.api.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
