// Stand-in for the Amap 3D map SDK (com.amap.api.maps), a renderer that this machine does not have:
// makes the camera moves that AMap.moveCamera applies.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}
