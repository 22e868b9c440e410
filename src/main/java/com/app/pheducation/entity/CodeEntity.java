package com.app.pheducation.entity;

public class CodeEntity {

    private int status;

    public int getStatus() {
        return status;
    }
}
