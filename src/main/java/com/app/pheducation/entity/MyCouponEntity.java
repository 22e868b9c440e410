package com.app.pheducation.entity;

import java.util.List;

public class MyCouponEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * coupon_type 2 is a rate (discount) coupon, others take discount off.
     */
    public static class ListBean {
        private String title;
        private String use_end_time;
        private int coupon_type;
        private String rate;
        private String maxcoupon;
        private String discount;

        public String getTitle() {
            return title;
        }

        public String getUse_end_time() {
            return use_end_time;
        }

        public int getCoupon_type() {
            return coupon_type;
        }

        public String getRate() {
            return rate;
        }

        public String getMaxcoupon() {
            return maxcoupon;
        }

        public String getDiscount() {
            return discount;
        }
    }
}
