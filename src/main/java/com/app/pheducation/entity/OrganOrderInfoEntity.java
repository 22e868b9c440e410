package com.app.pheducation.entity;

import java.util.List;

/**
 * Order statistics: today and month each hold one entry of this same type (orders, total).
 */
public class OrganOrderInfoEntity {

    private String orders;
    private String total;
    private List<OrganOrderInfoEntity> today;
    private List<OrganOrderInfoEntity> month;

    public String getOrders() {
        return orders;
    }

    public String getTotal() {
        return total;
    }

    public List<OrganOrderInfoEntity> getToday() {
        return today;
    }

    public List<OrganOrderInfoEntity> getMonth() {
        return month;
    }
}
