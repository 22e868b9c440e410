// Stand-in data shared by the Amap location, map and search stand-ins (no position device and no
// place web service here): the places of places.json beside this file, each with its address,
// province, city, district and coordinates, and the device's position, which the system property
// "amap.location" ("latitude,longitude") sets, read at every location start; default: the first place.
package com.amap.api;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public final class Places {

    public static final class Place {
        public String name, address, province, city, district, township, adcode;
        public double lat, lng;
    }

    public static final List<Place> ALL = load();

    private static List<Place> load() {
        try (Reader in = new InputStreamReader(Places.class.getResourceAsStream("/com/amap/api/places.json"), StandardCharsets.UTF_8)) {
            return Arrays.asList(new Gson().fromJson(in, Place[].class));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device's position {latitude, longitude}. */
    public static double[] here() {
        String set = System.getProperty("amap.location", "").trim();
        if (set.isEmpty()) {
            return new double[]{ALL.get(0).lat, ALL.get(0).lng};
        }
        String[] parts = set.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    public static Place nearest(double lat, double lng) {
        Place best = ALL.get(0);
        for (Place p : ALL) {
            if (meters(lat, lng, p) < meters(lat, lng, best)) {
                best = p;
            }
        }
        return best;
    }

    /** Great-circle distance in metres from the point to the place. */
    public static double meters(double lat, double lng, Place p) {
        double dLat = Math.toRadians(p.lat - lat), dLng = Math.toRadians(p.lng - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(p.lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
