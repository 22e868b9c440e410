package com.app.pheducation.entity;

/**
 * A share target: its icon and label.
 */
public class ShareDialogEntity {

    private int drawableId;
    private String title;

    public ShareDialogEntity(int drawableId, String title) {
        this.drawableId = drawableId;
        this.title = title;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getTitle() {
        return title;
    }
}
