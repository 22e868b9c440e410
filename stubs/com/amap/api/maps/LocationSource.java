// Stand-in for the Amap 3D map SDK (com.amap.api.maps), a renderer that this machine does not have:
// the source of the my-location point, activated by AMap.setMyLocationEnabled.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
