/*
 * Holds about-page values as plain fields with getters and setters; getDesc and setDesc read and
 * write the field named about, not a field named desc.
 */
package com.app.pheducation.entity;

public class AboutUsEntity {

    private String name;
    private int is_quit;
    private String customer_service_phone;
    private String about;
    /**
     * Starts as an empty array rather than null.
     */
    private String[] about1 = new String[]{};

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIs_quit() {
        return is_quit;
    }

    public void setIs_quit(int is_quit) {
        this.is_quit = is_quit;
    }

    public String getCustomer_service_phone() {
        return customer_service_phone;
    }

    public void setCustomer_service_phone(String customer_service_phone) {
        this.customer_service_phone = customer_service_phone;
    }

    public String getDesc() {
        return about;
    }

    public void setDesc(String desc) {
        this.about = desc;
    }
}
