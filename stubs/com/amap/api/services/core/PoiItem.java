// Stand-in for the Amap search SDK (com.amap.api.services), a place web service that cannot be had here:
// a place of the data (com.amap.api.Places) as the searches answer it; the snippet is its street
// address, the codes are its district's administrative code and the province's and city's made from it.
package com.amap.api.services.core;

import com.amap.api.Places;

public class PoiItem {

    private final Places.Place place;

    public PoiItem(Places.Place place) {
        this.place = place;
    }

    public String getTitle() {
        return place.name;
    }

    public String getSnippet() {
        return place.address;
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(place.lat, place.lng);
    }

    public String getProvinceName() {
        return place.province;
    }

    public String getCityName() {
        return place.city;
    }

    public String getAdName() {
        return place.district;
    }

    public String getProvinceCode() {
        return place.adcode.substring(0, 2) + "0000";
    }

    public String getCityCode() {
        return place.adcode.substring(0, 4) + "00";
    }

    public String getAdCode() {
        return place.adcode;
    }
}
