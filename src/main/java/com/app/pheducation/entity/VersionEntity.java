/*
 * Holds four version fields as strings. @SerializedName ties each field to a JSON key with a
 * different name, so Gson fills version_android from "version", for example. Renaming a Java field
 * keeps parsing working, but changing an annotation value leaves that field null.
 */
package com.app.pheducation.entity;

import com.google.gson.annotations.SerializedName;

public class VersionEntity {

    /**
     * A version string such as "2.1.0" is kept as text; any comparison with the installed version
     * must be done by the caller.
     */
    @SerializedName("version")
    private String version_android;
    @SerializedName("version_explain")
    private String version_android_explain;
    @SerializedName("version_url")
    private String version_android_url;
    @SerializedName("version_upgrade")
    private String version_android_upgrade;

    public String getVersionAndroid() {
        return version_android;
    }

    public void setVersionAndroid(String version_android) {
        this.version_android = version_android;
    }

    public String getVersionAndroidExplain() {
        return version_android_explain;
    }

    public void setVersionAndroidExplain(String version_android_explain) {
        this.version_android_explain = version_android_explain;
    }

    public String getVersionAndroidUrl() {
        return version_android_url;
    }

    public void setVersionAndroidUrl(String version_android_url) {
        this.version_android_url = version_android_url;
    }

    public String getVersionAndroidUpgrade() {
        return version_android_upgrade;
    }

    public void setVersionAndroidUpgrade(String version_android_upgrade) {
        this.version_android_upgrade = version_android_upgrade;
    }
}
