/*
 * Answer of both getConvention and getProtect in ApiWrapper, read-only.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * An agreement text (HTML).
 */
public class ProtectInfo implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
