package com.app.pheducation.entity;

import java.util.List;

/**
 * The URLs of the uploaded agreement files.
 */
public class OrganAttestationEntity {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
