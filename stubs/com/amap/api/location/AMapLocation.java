// Stand-in for the Amap location SDK's fix (com.amap.api.location), the position of a device that
// this machine does not have: a platform Location with the city of the nearest place in the data.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;

    String city = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    /** The stand-in device always has its set position. */
    public int getErrorCode() {
        return LOCATION_SUCCESS;
    }

    public String getErrorInfo() {
        return "success";
    }

    public String getCity() {
        return city;
    }
}
