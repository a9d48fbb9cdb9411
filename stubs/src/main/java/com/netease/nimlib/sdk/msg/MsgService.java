// Stand-in for the NetEase IM SDK's message service: conversations are kept in memory.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.DoneFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The recent conversations, newest first, with their messages' unread counts. */
public class MsgService {

    private final Map<String, RecentContact> recents = new LinkedHashMap<>();

    /** The conversation with the contact, made when it does not exist yet. */
    public synchronized RecentContact openSession(String contactId, SessionTypeEnum type) {
        RecentContact recent = recents.get(type + "/" + contactId);
        if (recent == null) {
            recent = new RecentContact(contactId, type);
            recents.put(type + "/" + contactId, recent);
        }
        return recent;
    }

    /** A message from another account arrives (the IM server's push): its conversation holds it, unread. */
    public synchronized void receive(String fromAccount, String text) {
        openSession(fromAccount, SessionTypeEnum.P2P).receive(text);
    }

    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<>(recents.values());
        java.util.Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return DoneFuture.success(list);
    }

    public synchronized void deleteRecentContact(RecentContact recent) {
        if (recent != null) {
            recents.remove(recent.getSessionType() + "/" + recent.getContactId());
        }
    }

    public synchronized void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        RecentContact recent = recents.get(sessionType + "/" + account);
        if (recent != null) {
            recent.clear();
        }
    }

    public synchronized int getTotalUnreadCount() {
        int count = 0;
        for (RecentContact recent : recents.values()) {
            count += recent.getUnreadCount();
        }
        return count;
    }
}
