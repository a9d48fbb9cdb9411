/*
 * Holds one ydy_url String with a setter and getter; it stays null until set.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;

public class YdyInfo implements Serializable{
    private String ydy_url;
    public void setYdy_url(String ydy_url) {
        this.ydy_url = ydy_url;
    }
    public String getYdy_url() {
        return ydy_url;
    }
}
