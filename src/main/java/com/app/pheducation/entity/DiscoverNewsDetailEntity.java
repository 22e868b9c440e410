package com.app.pheducation.entity;

public class DiscoverNewsDetailEntity {

    private String art_title;
    private String oname;
    private String create_time;
    private String content;

    public String getArt_title() {
        return art_title;
    }

    public String getOname() {
        return oname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }
}
