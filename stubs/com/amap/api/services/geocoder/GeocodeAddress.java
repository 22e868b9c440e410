// Stand-in for the Amap search SDK (com.amap.api.services.geocoder), a geocoding web service that cannot be had here:
// a place a name found, with its point.
package com.amap.api.services.geocoder;

import com.amap.api.Places;
import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {

    private final Places.Place place;

    GeocodeAddress(Places.Place place) {
        this.place = place;
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(place.lat, place.lng);
    }
}
