/*
 * Holds one organ record with plain getters and setters, and also serves as a page wrapper through
 * the list field, which holds more objects of this same type. One class therefore describes both
 * the outer response and each item. An object filled only as a wrapper keeps its item fields at
 * null or zero, and an item keeps list null unless it is set.
 */
package com.app.pheducation.entity;

import java.util.List;

public class DiscoverNearOrganEntity {

    /**
     * organ_id and organ_no are strings while uid is an int, so comparing ids across these fields
     * needs a conversion.
     */
    private String organ_id;
    private String organ_no;
    private int uid;
    private String o_name;
    /**
     * is_open, check_status, ovip, bond and sales are ints that default to 0 when never set, so 0
     * cannot be told apart from an absent value.
     */
    private int is_open;
    /**
     * open_time is text, while bstart_time and bend_time below are ints; the code keeps no link
     * between them.
     */
    private String open_time;
    private int check_status;
    private String content;
    private String phone;
    private String bank_num;
    private int ovip;
    private int bond;
    private String agree;
    private int sales;
    private String business;
    private String logo;
    /**
     * balance is held as text, so any arithmetic needs parsing first, and a null or non-numeric
     * value would fail there.
     */
    private String balance;
    private String address;
    /**
     * longitude and latitude are strings declared apart from each other; any map or distance use
     * must parse both, e.g. "116.4" becomes 116.4 through Double.parseDouble.
     */
    private String longitude;
    private int bstart_time;
    private int bend_time;
    private String latitude;
    /**
     * check_time and create_time are ints here, while other entities in this package keep
     * create_time as a String.
     */
    private int check_time;
    private int create_time;
    private String talk_group_id;
    /**
     * Nested entries of this same type; getList returns this list object itself, so changes made
     * through it show in this entity.
     */
    private List<DiscoverNearOrganEntity> list;

    public String getTalk_group_id() {
        return talk_group_id;
    }

    public void setTalk_group_id(String talk_group_id) {
        this.talk_group_id = talk_group_id;
    }

    public List<DiscoverNearOrganEntity> getList() {
        return list;
    }

    public void setList(List<DiscoverNearOrganEntity> list) {
        this.list = list;
    }

    public String getOrgan_id() {
        return organ_id;
    }

    public void setOrgan_id(String organ_id) {
        this.organ_id = organ_id;
    }

    public String getOrgan_no() {
        return organ_no;
    }

    public void setOrgan_no(String organ_no) {
        this.organ_no = organ_no;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getO_name() {
        return o_name;
    }

    public void setO_name(String o_name) {
        this.o_name = o_name;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public int getCheck_status() {
        return check_status;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBank_num() {
        return bank_num;
    }

    public void setBank_num(String bank_num) {
        this.bank_num = bank_num;
    }

    public int getOvip() {
        return ovip;
    }

    public void setOvip(int ovip) {
        this.ovip = ovip;
    }

    public int getBond() {
        return bond;
    }

    public void setBond(int bond) {
        this.bond = bond;
    }

    public String getAgree() {
        return agree;
    }

    public void setAgree(String agree) {
        this.agree = agree;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getBstart_time() {
        return bstart_time;
    }

    public void setBstart_time(int bstart_time) {
        this.bstart_time = bstart_time;
    }

    public int getBend_time() {
        return bend_time;
    }

    public void setBend_time(int bend_time) {
        this.bend_time = bend_time;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getCheck_time() {
        return check_time;
    }

    public void setCheck_time(int check_time) {
        this.check_time = check_time;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }
}
