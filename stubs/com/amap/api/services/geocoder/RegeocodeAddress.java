// Stand-in for the Amap search SDK (com.amap.api.services.geocoder), a geocoding web service that cannot be had here:
// the address of the place nearest to a point; a city that is its province (a municipality) is
// not repeated in the formatted address.
package com.amap.api.services.geocoder;

import com.amap.api.Places;

public class RegeocodeAddress {

    private final Places.Place place;

    RegeocodeAddress(Places.Place place) {
        this.place = place;
    }

    public String getFormatAddress() {
        return place.province + (place.city.equals(place.province) ? "" : place.city) + place.district + place.township + place.address;
    }

    public String getProvince() {
        return place.province;
    }

    public String getCity() {
        return place.city;
    }

    public String getDistrict() {
        return place.district;
    }

    public String getTownship() {
        return place.township;
    }
}
