package com.app.pheducation.entity;

import java.util.List;

/**
 * A city row, or (type 1 located, 2 history, 3 hot) a section whose cities are in list.
 */
public class CityChooseEntity {

    private int type;
    private String initials;
    private String city;
    private String lng;
    private String lat;
    private List<CityChooseEntity> list;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public List<CityChooseEntity> getList() {
        return list;
    }

    public void setList(List<CityChooseEntity> list) {
        this.list = list;
    }
}
