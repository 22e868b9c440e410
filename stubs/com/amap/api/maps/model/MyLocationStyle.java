// Stand-in for the Amap 3D map SDK (com.amap.api.maps.model), a renderer that this machine does not have:
// the my-location point's style, kept and not drawn.
package com.amap.api.maps.model;

public final class MyLocationStyle {

    private int strokeColor, radiusFillColor;

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }
}
