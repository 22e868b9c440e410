// Stand-in for the Amap 3D map SDK (com.amap.api.maps.model), a renderer that this machine does not have:
// a position, latitude and longitude in degrees.
package com.amap.api.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
