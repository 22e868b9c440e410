package com.app.pheducation.entity;

import java.util.List;

/**
 * A student of a course, or the page holding them in list.
 */
public class OrganCourseStudentEntity {

    private String username;
    private String mobile;
    private List<OrganCourseStudentEntity> list;

    public List<OrganCourseStudentEntity> getList() {
        return list;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }
}
