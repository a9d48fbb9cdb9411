/*
 * Holds one is_open String in a Serializable bean; it is null until setIs_open is called.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;

public class WeiBoOpenInfo implements Serializable{
    private String is_open;

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }
}
