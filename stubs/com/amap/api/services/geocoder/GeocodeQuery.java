// Stand-in for the Amap search SDK (com.amap.api.services.geocoder), a geocoding web service that cannot be had here:
// a place name to find, in a city or ("") anywhere.
package com.amap.api.services.geocoder;

public class GeocodeQuery {

    final String name, city;

    public GeocodeQuery(String locationName, String city) {
        this.name = locationName == null ? "" : locationName;
        this.city = city == null ? "" : city;
    }
}
