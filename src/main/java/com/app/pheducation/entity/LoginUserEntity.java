/*
 * Holds a login result made of a token, user id, role and check status, plus a nested user of the
 * same type that carries its own set of these fields.
 */
package com.app.pheducation.entity;

public class LoginUserEntity {

    private String access_token;
    private int uid;
    private int role;
    private LoginUserEntity user;

    public LoginUserEntity getUser() {
        return user;
    }

    public void setUser(LoginUserEntity user) {
        this.user = user;
    }

    public int getCheck_status() {
        return check_status;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    private int check_status;

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * getAccessToken and getUserId expose the fields access_token and uid under different names.
     */
    public String getAccessToken() {
        return access_token;
    }

    public void setAccessToken(String token) {
        this.access_token = token;
    }

    public int getUserId() {
        return uid;
    }

    public void setUserId(int userId) {
        this.uid = userId;
    }
}
