/*
 * Holds one authorization status value as text, serializable so it can be stored or passed as a
 * whole, with plain accessors.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * 主播状态信息类
 */
public class AnchorStatusInfo implements Serializable {

    private String auth_status;

    public String getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(String auth_status) {
        this.auth_status = auth_status;
    }
}
