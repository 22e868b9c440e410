package com.app.pheducation.entity;

import java.util.List;

/**
 * One class serves as the page (list) and as each account record.
 */
public class AccountMoneyEntity {

    private String desc;
    private String create_time;
    private String fina_type;
    private String fina_cash;
    private List<AccountMoneyEntity> list;

    public List<AccountMoneyEntity> getList() {
        return list;
    }

    public String getDesc() {
        return desc;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getFina_type() {
        return fina_type;
    }

    public String getFina_cash() {
        return fina_cash;
    }
}
