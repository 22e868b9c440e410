package com.app.pheducation.entity;

import java.util.List;

/**
 * A nearby group chat, or the page holding them in list.
 */
public class DiscoverNearGroupEntity {

    private String talk_group_id;
    private String name;
    private String image;
    private String distance;
    private List<DiscoverNearGroupEntity> list;

    public List<DiscoverNearGroupEntity> getList() {
        return list;
    }

    public String getTalk_group_id() {
        return talk_group_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDistance() {
        return distance;
    }
}
