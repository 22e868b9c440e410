package com.app.pheducation.ui;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A device without a location fix: every start answers once with a failed location. */
@Implements(AMapLocationClient.class)
public class ShadowAMapLocationClient {

    private AMapLocationListener listener;

    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void startLocation() {
        AMapLocation noFix = new AMapLocation("lbs");
        noFix.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(noFix));
    }
}
