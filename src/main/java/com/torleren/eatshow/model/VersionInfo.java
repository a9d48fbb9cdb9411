package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * Latest app version the server offers: code, change text, whether forced ("0" = not) and download url.
 */
public class VersionInfo implements Serializable {
    private String versionCode;
    private String contentDesc;
    private String is_force;
    private String newApkUrl;

    public String getVersionCode() {
        return versionCode;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public String getIs_force() {
        return is_force;
    }

    public String getNewApkUrl() {
        return newApkUrl;
    }
}
