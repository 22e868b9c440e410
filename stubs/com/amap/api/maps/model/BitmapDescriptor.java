// Stand-in for the Amap 3D map SDK (com.amap.api.maps.model), a renderer that this machine does not have:
// a marker's icon, kept as its resource id and not drawn.
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
