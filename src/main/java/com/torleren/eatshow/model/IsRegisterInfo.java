/*
 * Wraps a single is_register flag as text with no values defined here, so callers compare it as a
 * string.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * 是否注册接口
 */

public class IsRegisterInfo implements Serializable{
    public String getIs_register() {
        return is_register;
    }

    public void setIs_register(String is_register) {
        this.is_register = is_register;
    }

    private String is_register;
}
