// Stand-in for the Amap search SDK (com.amap.api.services.geocoder), a geocoding web service that cannot be had here:
// a name finds the places of the data (com.amap.api.Places) that it names (the place's name, or
// its district and street address), in the query's city if one is given; a point finds the
// address of the nearest place. Answers come on the main thread with code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.Places;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int resultCode);

        void onGeocodeSearched(GeocodeResult result, int resultCode);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        RegeocodeAddress address = new RegeocodeAddress(Places.nearest(query.point.getLatitude(), query.point.getLongitude()));
        main.post(() -> listener.onRegeocodeSearched(new RegeocodeResult(address), 1000));
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        List<GeocodeAddress> found = new ArrayList<>();
        for (Places.Place p : Places.ALL) {
            boolean named = query.name.contains(p.name) || (query.name.contains(p.district) && query.name.contains(p.address));
            if (named && (query.city.isEmpty() || query.city.equals(p.city))) {
                found.add(new GeocodeAddress(p));
            }
        }
        main.post(() -> listener.onGeocodeSearched(new GeocodeResult(found), 1000));
    }
}
