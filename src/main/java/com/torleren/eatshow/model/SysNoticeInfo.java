/*
 * One item of ApiWrapper.getSysNotice's paged list; only its text is kept.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * A system notice.
 */
public class SysNoticeInfo implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
