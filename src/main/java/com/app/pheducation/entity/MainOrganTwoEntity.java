/*
 * Holds one entry of id, image URL, price, coupon flag and name, plus a list of further entries of
 * this same type, so a single object can be either a page or an item.
 */
package com.app.pheducation.entity;

import java.util.List;

public class MainOrganTwoEntity {

    private String id;
    private String main_img_url;
    /**
     * price is text, so sorting or summing needs parsing first; as strings, "9.00" sorts after
     * "12.50".
     */
    private String price;
    private int is_coupon;
    private String name;
    private List<MainOrganTwoEntity> list;

    public List<MainOrganTwoEntity> getList() {
        return list;
    }

    public void setList(List<MainOrganTwoEntity> list) {
        this.list = list;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMain_img_url() {
        return main_img_url;
    }

    public void setMain_img_url(String main_img_url) {
        this.main_img_url = main_img_url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getIs_coupon() {
        return is_coupon;
    }

    public void setIs_coupon(int is_coupon) {
        this.is_coupon = is_coupon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
