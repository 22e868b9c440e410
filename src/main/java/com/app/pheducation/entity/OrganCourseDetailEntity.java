package com.app.pheducation.entity;

import java.util.List;

/**
 * The course, whose banner images are entries of this same type (main_img_url).
 */
public class OrganCourseDetailEntity {

    private String name;
    private String o_name;
    private String price;
    private String main_img_url;
    private int is_coupon;
    private String summary;
    private List<OrganCourseDetailEntity> banner;

    public String getName() {
        return name;
    }

    public String getO_name() {
        return o_name;
    }

    public String getPrice() {
        return price;
    }

    public String getMain_img_url() {
        return main_img_url;
    }

    public int getIs_coupon() {
        return is_coupon;
    }

    public String getSummary() {
        return summary;
    }

    public List<OrganCourseDetailEntity> getBanner() {
        return banner;
    }
}
