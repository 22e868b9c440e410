/*
 * Holds one news item with plain getters and setters, and through list also a page of further
 * items of this same type, so one class models both the wrapper and each entry.
 */
package com.app.pheducation.entity;

import java.util.List;

public class DiscoverNewsEntity {

    private int id;
    private String art_title;
    /**
     * create_time is text here, unlike the int create_time in DiscoverNearOrganEntity.
     */
    private String create_time;
    private String main_img;
    /**
     * An int, not a boolean, read with getbSelect and written with setbSelect; it defaults to 0
     * when never set.
     */
    private int bSelect;
    private String name;
    private List<DiscoverNewsEntity> list;

    public List<DiscoverNewsEntity> getList() {
        return list;
    }

    public void setList(List<DiscoverNewsEntity> list) {
        this.list = list;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getArt_title() {
        return art_title;
    }

    public void setArt_title(String art_title) {
        this.art_title = art_title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getMain_img() {
        return main_img;
    }

    public void setMain_img(String main_img) {
        this.main_img = main_img;
    }

    public int getbSelect() {
        return bSelect;
    }

    public void setbSelect(int bSelect) {
        this.bSelect = bSelect;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
