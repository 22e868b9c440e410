/*
 * Holds three strings, user_agreement, ad and bond, each with a plain getter and setter that store
 * and return the value unchanged, and each null until set.
 */
package com.app.pheducation.entity;

public class AgreementEntity {

    private String user_agreement;
    private String ad;
    private String bond;

    public String getUser_agreement() {
        return user_agreement;
    }

    public void setUser_agreement(String user_agreement) {
        this.user_agreement = user_agreement;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public String getBond() {
        return bond;
    }

    public void setBond(String bond) {
        this.bond = bond;
    }
}
