/*
 * Refreshes the stored chat contact for a message's sender when a new-message broadcast arrives.
 * onReceive checks the action, reads the sender id from the "from" extra and starts a worker
 * thread with its own Looper, and fetchUserInfo queues a user-info request from that thread. The
 * request's callback compares the returned nickname and avatar with the stored user. When no user
 * is stored or either value differs, it saves the user and broadcasts a refresh. On both success
 * and failure it quits the Looper so the thread can end.
 */
package com.torleren.chibo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.easeui.domain.EaseUser;
import com.torleren.chibo.EatShowApp;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.request.UserInfoRequest2;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.hxsdk.ChatHelper;
import com.torleren.chibo.util.LogUtil2;

/**
 * 接受新消息的广播，用来获取环信用户信息
 *
 */
public class NewMessageReceive extends BroadcastReceiver {

    private Context context;

    private int requestId = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept in a field because the callback runs later and sends its broadcast through it.
        this.context = context;
        LogUtil2.debug("接受消息广播", "开始");
        if (intent == null || !intent.getAction().equals("new_message_receive_action")) {
            return;
        }
        final String from = intent.getStringExtra("from");
        // Without a sender id there is nothing to look up, so no thread is started.
        if (from != null) {
            // 获取新消息的时候更新用户信息
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // prepare() gives the worker thread its own Looper, and loop() then runs it.
                    // Anything posted to this thread's Looper during the request is handled here,
                    // and the thread stays in loop() until the request's callback quits it.
                    Looper.prepare();
                    fetchUserInfo(NewMessageReceive.this.context, from);
                    Looper.loop();
                }
            }).start();
        }
    }

    /**
     * 获取用户信息
     */
    private void fetchUserInfo(Context context, final String userId) {
        // Read on the worker thread after prepare(), so this is that thread's Looper, which the
        // callbacks quit later.
        final Looper looper = Looper.myLooper();
        UserInfoRequest2 request = new UserInfoRequest2(userId);
        request.setListener(new ApiCallback(context) {
            @Override
            public void onSuccess(int statusCode, int page, Object result) {
                super.onSuccess(statusCode, page, result);
                if (result != null) {
                    EatShowUserInfo data = (EatShowUserInfo) result;
                    if (data != null) {
                        final String nickName = data.getNickName();
                        final String avatar = data.getUserLogo();
                        EaseUser newUser = new EaseUser(userId);
                        newUser.setNick(nickName);
                        newUser.setAvatar(avatar);
                        EaseUser savedUser = ChatHelper.getInstance().getUser(userId);
                        // Saves only a new user or a changed nickname or avatar; TextUtils.equals
                        // treats two nulls as equal, so a missing nick on both sides counts as
                        // unchanged.
                        if (savedUser == null
                                || !TextUtils.equals(nickName, savedUser.getNick())
                                || !TextUtils.equals(avatar, savedUser.getAvatar())) {
                            // 保存用户信息
                            ChatHelper.getInstance().saveUser(newUser);
                            LogUtil2.debug("接受消息广播", "保存用户成功");
                            // Sent only after a save, so listeners redraw only when the sender's
                            // details have changed.
                            Intent intent = new Intent("new_message_refresh_action");
                            NewMessageReceive.this.context.sendBroadcast(intent);
                        } else {
                            LogUtil2.debug("接受消息广播", "用户已存在");
                        }
                    }
                }
                // Runs whether or not a user was saved, ending loop() so the worker thread's run
                // returns.
                if (looper != null) {
                    looper.quit();
                }
            }

            @Override
            public void onFailure(int statusCode, int errorCode, String errorMsg) {
                super.onFailure(statusCode, errorCode, errorMsg);
                if (looper != null) {
                    looper.quit();
                }
            }
        });
        requestId = EatShowApp.getInstance().getRequestQueue().addRequest(request);
    }
}
