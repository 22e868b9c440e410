package com.app.pheducation.entity;

/**
 * organ_agree holds the agreement file URLs, comma separated.
 */
public class OrganAgreeEntity {

    private String organ_agree;

    public String getOrgan_agree() {
        return organ_agree;
    }
}
