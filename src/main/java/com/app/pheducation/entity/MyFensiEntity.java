package com.app.pheducation.entity;

/**
 * initials is not in the JSON: it is set from the key of the group the fan came in.
 */
public class MyFensiEntity {

    private String uid;
    private String nickname;
    private String avatar;
    private String initials;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }
}
