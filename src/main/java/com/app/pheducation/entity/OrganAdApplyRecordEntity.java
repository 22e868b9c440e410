/*
 * Holds one record with create time, ad price, gear, take time, number and status, each with a
 * plain getter and setter. A list of further records of this same type lets one object carry a
 * whole page.
 */
package com.app.pheducation.entity;

import java.util.List;

public class OrganAdApplyRecordEntity {

    private String create_time;
    private String ad_price;
    private String gear;
    private String take_time;
    private String adNo;
    /**
     * status is the only int field; it is 0 when never set, and this class gives no meaning to its
     * values.
     */
    private int status;
    private List<OrganAdApplyRecordEntity> list;

    public List<OrganAdApplyRecordEntity> getList() {
        return list;
    }

    public void setList(List<OrganAdApplyRecordEntity> list) {
        this.list = list;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getAd_price() {
        return ad_price;
    }

    public void setAd_price(String ad_price) {
        this.ad_price = ad_price;
    }

    public String getGear() {
        return gear;
    }

    public void setGear(String gear) {
        this.gear = gear;
    }

    public String getTake_time() {
        return take_time;
    }

    public void setTake_time(String take_time) {
        this.take_time = take_time;
    }

    public String getAdNo() {
        return adNo;
    }

    public void setAdNo(String adNo) {
        this.adNo = adNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
