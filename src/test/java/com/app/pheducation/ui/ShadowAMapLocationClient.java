package com.app.pheducation.ui;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's position as the Amap client reports it: every start answers once, with the fix a test placed or, without one, a failed location. */
@Implements(AMapLocationClient.class)
public class ShadowAMapLocationClient {

    /** Where the test put the device; null for a device without a location fix. */
    public static AMapLocation fix;

    private AMapLocationListener listener;

    public static void placeAt(double latitude, double longitude, String city) {
        fix = new AMapLocation("lbs");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setCity(city);
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void startLocation() {
        AMapLocation answer = fix;
        if (answer == null) {
            answer = new AMapLocation("lbs");
            answer.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        }
        AMapLocation location = answer;
        new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(location));
    }
}
