package com.app.pheducation.entity;

public class ServiceTimeEntity {

    private String time;

    public String getTime() {
        return time;
    }
}
