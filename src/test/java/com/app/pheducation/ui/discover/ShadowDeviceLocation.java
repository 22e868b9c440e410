package com.app.pheducation.ui.discover;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's position as the Amap client reports it: every start answers once with a fix where the test put the device. */
@Implements(AMapLocationClient.class)
public class ShadowDeviceLocation {

    static double latitude;
    static double longitude;
    static String city;

    private AMapLocationListener listener;

    static void placeAt(double lat, double lng, String cityName) {
        latitude = lat;
        longitude = lng;
        city = cityName;
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void startLocation() {
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setCity(city);
        new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(fix));
    }
}
