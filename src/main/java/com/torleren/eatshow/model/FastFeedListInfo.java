package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * A quick-feedback option or a help question (id, titles).
 */
public class FastFeedListInfo implements Serializable {
    private String id;
    private String feed_title;
    private String help_title;

    public String getId() {
        return id;
    }

    public String getFeed_title() {
        return feed_title;
    }

    public String getHelp_title() {
        return help_title;
    }
}
