package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * Event: the number of unread messages (as text), for the badges on the main screen and "my" tab.
 */
public class UnReadMessageEvent implements Serializable {
    private final String count;

    public UnReadMessageEvent(String count) {
        this.count = count;
    }

    public String getCount() {
        return count;
    }
}
