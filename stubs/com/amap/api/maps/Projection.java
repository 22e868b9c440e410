// Stand-in for the Amap 3D map SDK (com.amap.api.maps), a renderer that this machine does not have:
// screen pixels and positions convert around the camera's target at the view's centre, at the
// Web Mercator scale of the camera's zoom (256 pixels for 360 degrees at zoom 0, without the
// stretch of latitudes).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {

    private final LatLng target;
    private final int centerX, centerY;
    private final double pixelsPerDegree;

    Projection(CameraPosition camera, int centerX, int centerY) {
        this.target = camera.target;
        this.centerX = centerX;
        this.centerY = centerY;
        this.pixelsPerDegree = 256 * Math.pow(2, camera.zoom) / 360;
    }

    public Point toScreenLocation(LatLng position) {
        return new Point(centerX + (int) Math.round((position.longitude - target.longitude) * pixelsPerDegree),
                centerY - (int) Math.round((position.latitude - target.latitude) * pixelsPerDegree));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(target.latitude - (point.y - centerY) / pixelsPerDegree,
                target.longitude + (point.x - centerX) / pixelsPerDegree);
    }
}
