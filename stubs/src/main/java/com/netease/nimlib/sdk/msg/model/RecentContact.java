// Stand-in for the NetEase IM SDK's recent conversation entry.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** One conversation of the recent list: the other side, its last message and unread count. */
public class RecentContact {

    private final String contactId;
    private final SessionTypeEnum sessionType;
    private String content = "";
    private final long time;
    private int unreadCount;

    public RecentContact(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
        this.time = System.currentTimeMillis();
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /** A message arrives: it becomes the last message and counts as unread. */
    public void receive(String text) {
        content = text;
        unreadCount++;
    }

    public void clear() {
        content = "";
        unreadCount = 0;
    }
}
