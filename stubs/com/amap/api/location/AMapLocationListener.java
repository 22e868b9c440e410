// Stand-in for the Amap location SDK's listener (com.amap.api.location): a position device is not
// had here, see AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
