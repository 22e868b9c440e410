/*
 * Holds one item's fields (ids, text, a price as a String, and two int flags) plus a list of
 * further instances of the same class. A single object can therefore carry several child items in
 * list, and each child can in turn hold its own list.
 */
package com.app.pheducation.entity;

import java.util.List;

public class VipUpEntity {

    private int id;
    private String type;
    private String key;
    private String value_price;
    /**
     * Both isBuy and select are plain ints that read as 0 when never set; the code gives no
     * meaning to other values.
     */
    private int isBuy;
    private int select;
    private String student_vip_explain;
    private String organ_vip_explain;
    /**
     * Null until set, so callers must check it before looping over the child items.
     */
    private List<VipUpEntity> list;


    public List<VipUpEntity> getList() {
        return list;
    }

    public void setList(List<VipUpEntity> list) {
        this.list = list;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue_price() {
        return value_price;
    }

    public void setValue_price(String value_price) {
        this.value_price = value_price;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public String getStudent_vip_explain() {
        return student_vip_explain;
    }

    public void setStudent_vip_explain(String student_vip_explain) {
        this.student_vip_explain = student_vip_explain;
    }

    public String getOrgan_vip_explain() {
        return organ_vip_explain;
    }

    public void setOrgan_vip_explain(String organ_vip_explain) {
        this.organ_vip_explain = organ_vip_explain;
    }
}
