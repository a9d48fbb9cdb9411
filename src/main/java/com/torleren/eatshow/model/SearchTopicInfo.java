/*
 * Pairs a tag_name with a live_address in a Serializable bean; both start null, and the setters
 * store any text without checks.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;

public class SearchTopicInfo implements Serializable{
    private String live_address;
    private String tag_name;

    public String getLive_address() {
        return live_address;
    }

    public void setLive_address(String live_address) {
        this.live_address = live_address;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }
}
