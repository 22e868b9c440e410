/*
 * Holds a set of text values for inviting and sharing, each kept as a String with its own getter
 * and setter. It can also hold one nested instance of the same class through share, so a parsed
 * object may carry its values either directly or one level down.
 */
package com.app.pheducation.entity;

public class SpreadMakeMoneyEntity {

    /**
     * Null unless it is set; callers reading nested values must check it first.
     */
    private SpreadMakeMoneyEntity share;
    private String inviteUrl;
    private String logo;
    private String title;
    private String content;
    private String invitecode;
    /**
     * The rebate and count values are stored as text, so any arithmetic needs the caller to parse
     * them and handle non-numeric input.
     */
    private String estmateRebate;
    private String successRebate;
    private String sharenum;

    public SpreadMakeMoneyEntity getShare() {
        return share;
    }

    public void setShare(SpreadMakeMoneyEntity share) {
        this.share = share;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInvitecode() {
        return invitecode;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }

    public String getSharenum() {
        return sharenum;
    }

    public void setSharenum(String sharenum) {
        this.sharenum = sharenum;
    }


    public String getSuccessRebate() {
        return successRebate;
    }

    public void setSuccessRebate(String successRebate) {
        this.successRebate = successRebate;
    }

    public String getEstmateRebate() {
        return estmateRebate;
    }

    public void setEstmateRebate(String estmateRebate) {
        this.estmateRebate = estmateRebate;
    }
}
