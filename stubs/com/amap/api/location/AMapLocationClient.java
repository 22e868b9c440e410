// Stand-in for the Amap location SDK's client (com.amap.api.location), a position device that this
// machine does not have: once started it answers fixes on the main thread, at once and then every
// interval until stopped (one fix with setOnceLocation), at the position com.amap.api.Places gives
// (the system property "amap.location"), with the city of the nearest place in the data.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.Places;

public class AMapLocationClient {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable answer = this::answer;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        main.removeCallbacks(answer);
        main.post(answer);
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacks(answer);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void answer() {
        if (!started || listener == null) {
            return;
        }
        if (option.onceLocation) {
            started = false;
        } else {
            main.postDelayed(answer, option.interval);
        }
        double[] here = Places.here();
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(here[0]);
        fix.setLongitude(here[1]);
        if (option.needAddress) {
            fix.city = Places.nearest(here[0], here[1]).city;
        }
        listener.onLocationChanged(fix);
    }
}
