/*
 * Holds the result of a third-party login: a user object, a token and several int codes. Some
 * accessors are renamed: getAccessToken reads access_token, getUserId reads uid, and
 * getBindOauthId reads bind_oauth_id. Any int that is never set reads as 0.
 */
package com.app.pheducation.entity;

public class ThirdLoginEntity {

    private LoginUserEntity user;
    private int check_status;
    private int bind_oauth_id;
    private int role;
    private String access_token;
    private int uid;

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

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getAccessToken() {
        return access_token;
    }

    public void setAccessToken(String access_token) {
        this.access_token = access_token;
    }

    public int getUserId() {
        return uid;
    }

    public void setUserId(int uid) {
        this.uid = uid;
    }

    public int getBindOauthId() {
        return bind_oauth_id;
    }

    public void setBindOauthId(int bind_oauth_id) {
        this.bind_oauth_id = bind_oauth_id;
    }
}
