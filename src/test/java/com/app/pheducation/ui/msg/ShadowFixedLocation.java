package com.app.pheducation.ui.msg;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A device with a location fix on Nanjing East Road, Shanghai: every start answers once with it. */
@Implements(AMapLocationClient.class)
public class ShadowFixedLocation {

    static final double LATITUDE = 31.2304;
    static final double LONGITUDE = 121.4737;

    private AMapLocationListener listener;

    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void startLocation() {
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(LATITUDE);
        fix.setLongitude(LONGITUDE);
        fix.setCity("上海市");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onLocationChanged(fix);
            }
        });
    }
}
