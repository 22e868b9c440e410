// Stand-in for the Amap 3D map SDK (com.amap.api.maps), a renderer that this machine does not have:
// a camera move, applied by AMap.moveCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
