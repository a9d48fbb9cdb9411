package com.torleren.eatshow.services;

import android.app.IntentService;
import android.content.Intent;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.torleren.eatshow.model.UnReadMessageEvent;

import de.greenrobot.event.EventBus;

/**
 * Message poll run by PollingUtils' alarm (action com.torleren.eatshow.task.msg): when there are
 * unread messages it posts UnReadMessageEvent with their number, for the unread badges.
 */
public class TaskPullMsgService extends IntentService {

    private static final String POLL_TASK_ACTION = "com.torleren.eatshow.task.msg";

    public TaskPullMsgService() {
        super("TaskPullMsgService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && POLL_TASK_ACTION.equals(intent.getAction())) {
            int unread = NIMClient.getService(MsgService.class).getTotalUnreadCount();
            if (unread > 0) {
                EventBus.getDefault().post(new UnReadMessageEvent(String.valueOf(unread)));
            }
        }
    }
}
