// Stand-in for the Amap search SDK (com.amap.api.services.geocoder), a geocoding web service that cannot be had here:
// the places a name found.
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {

    private final List<GeocodeAddress> addresses;

    GeocodeResult(List<GeocodeAddress> addresses) {
        this.addresses = addresses;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return addresses;
    }
}
