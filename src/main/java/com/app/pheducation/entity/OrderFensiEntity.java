package com.app.pheducation.entity;

import java.util.List;

public class OrderFensiEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A fan's order. course is a nested object of this same type.
     */
    public static class ListBean {
        private String order_no;
        private int status;
        private String c_name;
        private String real_money;
        private String rebate_money;
        private String create_time;
        private String settlement_time;
        private String main_img_url;
        private ListBean course;

        public String getOrder_no() {
            return order_no;
        }

        public int getStatus() {
            return status;
        }

        public String getC_name() {
            return c_name;
        }

        public String getReal_money() {
            return real_money;
        }

        public String getRebate_money() {
            return rebate_money;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getSettlement_time() {
            return settlement_time;
        }

        public String getMain_img_url() {
            return main_img_url;
        }

        public ListBean getCourse() {
            return course;
        }
    }
}
