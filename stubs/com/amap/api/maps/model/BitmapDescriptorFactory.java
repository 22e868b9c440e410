// Stand-in for the Amap 3D map SDK (com.amap.api.maps.model), a renderer that this machine does not have:
// makes marker icons from resources.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
