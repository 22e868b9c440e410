package com.app.pheducation.entity;

import java.util.List;

/**
 * A choice (reason or option), or the list holding them. isSelect is view state only.
 */
public class CommonTypeEntity {

    private int id;
    private String name;
    private String reason;
    private int isSelect;
    private List<CommonTypeEntity> list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReason() {
        return reason;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public List<CommonTypeEntity> getList() {
        return list;
    }
}
