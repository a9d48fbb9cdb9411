/*
 * Wraps one chat room of a live for the screen, which must implement Listener. enter shows a
 * welcome tip, starts observing incoming messages and joins. Once joined, it reports the online
 * count and shows members and recent text. onEvent splits incoming room messages into member
 * notifications, which adjust the locally kept online count and the audience, and ordinary
 * messages, which show routes to chat lines, barrages or custom events. send attaches the user's
 * nick, avatar and level to every message and shows it through the same show path once the room
 * accepted it. exit stops observing and leaves.
 */
package com.torleren.eatshow.eatlive;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberQueryType;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.torleren.eatshow.eatlive.constant.GiftConstant;
import com.torleren.eatshow.eatlive.module.BarrageAttachment;
import com.torleren.eatshow.eatlive.module.FollowAttachment;
import com.torleren.eatshow.eatlive.module.GiftAttachment;
import com.torleren.eatshow.eatlive.module.ShareAttachment;
import com.torleren.eatshow.model.AudienceInfo;
import com.torleren.eatshow.model.CustomMessageInfo;
import com.torleren.eatshow.utils.PreferencesUtil;
import com.torleren.eatshow.utils.ToastUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A live's chat room as the live screens use it: enters with the user's nick and avatar, turns
 * what the room delivers into chat lines, audience changes, online counts, barrages and custom
 * messages for the screen, and sends the user's text and custom messages, signed with nick, avatar
 * and level. What the user sends reaches the screen the same way once the room took it.
 */
class LiveRoom implements Observer<List<ChatRoomMessage>> {

    /** What the screen shows of the room. */
    interface Listener {
        void onMessage(CustomMessageInfo message);

        void onOnlineCount(int count);

        void onAudience(AudienceInfo audience, boolean in);

        void onCustom(CustomMessageInfo sender, MsgAttachment attachment);

        void onBarrage(CustomMessageInfo sender, String text);
    }

    private final String roomId;
    private final Listener listener;
    private final CustomMessageInfo me;
    /**
     * Online count from the enter result, then adjusted by join and leave notifications.
     */
    private int online;

    LiveRoom(String roomId, Context context) {
        this.roomId = roomId;
        // The context must implement Listener; otherwise the cast throws ClassCastException.
        this.listener = (Listener) context;
        me = new CustomMessageInfo(PreferencesUtil.getString(context, "user_logo", ""),
                PreferencesUtil.getString(context, "user_name", ""), "", "content", NIMClient.getAccount(), "0",
                PreferencesUtil.getString(context, "user_level", ""));
    }

    /** The user as a message sender. */
    CustomMessageInfo me() {
        return me;
    }

    /**
     * These keys are read back by sender for messages and by notification for the joining member's
     * avatar.
     */
    private Map<String, Object> signature() {
        Map<String, Object> ext = new HashMap<>();
        ext.put("nickname", me.getNickname());
        ext.put("user_logo", me.getHead());
        ext.put("user_level", me.getUser_level());
        return ext;
    }

    private static CustomMessageInfo tip(String text) {
        return new CustomMessageInfo(null, null, text, "tip", null, "0", null);
    }

    void enter() {
        listener.onMessage(tip("欢迎来到直播间！请文明发言，理性消费。"));
        // Observing starts before entering so messages arriving during the join are not missed.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(this, true);
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        data.setNick(me.getNickname());
        data.setAvatar(me.getHead());
        data.setNotifyExtension(signature());
        NIMClient.getService(ChatRoomService.class).enterChatRoom(data).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                online = result.getOnlineUserCount();
                listener.onOnlineCount(online);
                showMembersAndHistory();
            }

            @Override
            public void onFailed(int code) {
                listener.onMessage(tip("进入聊天室失败（" + code + "）"));
            }

            @Override
            public void onException(Throwable exception) {
                listener.onMessage(tip("进入聊天室失败"));
            }
        });
    }

    private void showMembersAndHistory() {
        ChatRoomService service = NIMClient.getService(ChatRoomService.class);
        // Up to 100 online members, starting at offset 0; the user is skipped so they don't appear
        // in their own audience.
        service.fetchRoomMembers(roomId, MemberQueryType.ONLINE_NORMAL, 0, 100).setCallback(new Callback<List<ChatRoomMember>>() {
            @Override
            public void onSuccess(List<ChatRoomMember> members) {
                for (ChatRoomMember member : members) {
                    if (!member.getAccount().equals(me.getAcc_id())) {
                        listener.onAudience(audience(member.getAccount(), member.getAvatar()), true);
                    }
                }
            }
        });
        service.pullMessageHistory(roomId, 0, 20).setCallback(new Callback<List<ChatRoomMessage>>() {
            @Override
            public void onSuccess(List<ChatRoomMessage> history) {
                // The returned list is reversed before display, and only plain text messages (no
                // attachment) are shown from history.
                Collections.reverse(history);
                for (ChatRoomMessage message : history) {
                    if (message.getAttachment() == null) {
                        listener.onMessage(line(sender(message), message.getContent()));
                    }
                }
            }
        });
    }

    void exit() {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(this, false);
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
    }

    /** Sends text (attachment null) or a custom message to the room. */
    void send(MsgAttachment attachment, String text) {
        final ChatRoomMessage message = attachment == null ? ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, text)
                : ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, attachment);
        message.setRemoteExtension(signature());
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new Callback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // Shown with me as sender rather than being parsed from the extension; it appears
                // only after the room accepted it.
                show(message, me);
            }

            @Override
            public void onFailed(int code) {
                // Exceptions arrive here as -1 through Callback, so they show the generic failure
                // text with -1.
                ToastUtil.showToast(code == ChatRoomService.RES_CHATROOM_MUTED ? "您已被禁言" : "发送失败（" + code + "）");
            }
        });
    }

    @Override
    public void onEvent(List<ChatRoomMessage> messages) {
        for (ChatRoomMessage message : messages) {
            // The observer gets messages of every room, so other rooms' messages are dropped.
            if (roomId.equals(message.getSessionId())) {
                if (message.getAttachment() instanceof ChatRoomNotificationAttachment) {
                    notification((ChatRoomNotificationAttachment) message.getAttachment());
                } else {
                    show(message, sender(message));
                }
            }
        }
    }

    /**
     * Text becomes a chat line and a barrage goes only to onBarrage. Every other attachment goes
     * to onCustom, after a chat event line for gifts, follows and shares.
     */
    private void show(ChatRoomMessage message, CustomMessageInfo sender) {
        MsgAttachment attachment = message.getAttachment();
        if (attachment == null) {
            listener.onMessage(line(sender, message.getContent()));
        } else if (attachment instanceof BarrageAttachment) {
            listener.onBarrage(sender, ((BarrageAttachment) attachment).getContent());
        } else {
            if (attachment instanceof GiftAttachment) {
                GiftAttachment gift = (GiftAttachment) attachment;
                // The gift's type value indexes the same title table GiftPanel uses.
                listener.onMessage(event(sender, "送出" + GiftConstant.titles[gift.getGiftType().getValue()] + " ×" + gift.getCount()));
            } else if (attachment instanceof FollowAttachment) {
                listener.onMessage(event(sender, "关注了主播"));
            } else if (attachment instanceof ShareAttachment) {
                listener.onMessage(event(sender, "分享了直播"));
            }
            listener.onCustom(sender, attachment);
        }
    }

    private void notification(ChatRoomNotificationAttachment notice) {
        // Notifications without a target are ignored, and only the first target is reported.
        if (notice.getTargets() == null || notice.getTargets().isEmpty()) {
            return;
        }
        String account = notice.getTargets().get(0);
        String nick = notice.getTargetNicks().get(0);
        CustomMessageInfo who = new CustomMessageInfo(null, nick, "", "enter", account, "0", null);
        switch (notice.getType()) {
            case ChatRoomMemberIn:
                listener.onOnlineCount(++online);
                Map<String, Object> ext = notice.getExtension();
                listener.onAudience(audience(account, ext == null ? null : (String) ext.get("user_logo")), true);
                listener.onMessage(new CustomMessageInfo(null, nick, "来了", "enter", account, "0", null));
                break;
            case ChatRoomMemberExit:
            case ChatRoomMemberKicked:
                // Clamped at 0 so leave notifications never drive the count negative.
                online = Math.max(0, online - 1);
                listener.onOnlineCount(online);
                listener.onAudience(audience(account, null), false);
                if (notice.getType() == ChatRoomNotificationAttachment.Type.ChatRoomMemberKicked) {
                    listener.onMessage(event(who, "被请出了直播间"));
                }
                break;
            case ChatRoomMemberMuteAdd:
                listener.onMessage(event(who, "被禁言"));
                break;
            case ChatRoomMemberMuteRemove:
                listener.onMessage(event(who, "被解除禁言"));
                break;
        }
    }

    private static AudienceInfo audience(String account, String logo) {
        AudienceInfo audience = new AudienceInfo();
        audience.setAccid(account);
        audience.setUser_logo(logo);
        return audience;
    }

    /**
     * Without an extension the nick, avatar and level are null; only the account comes from the
     * message itself.
     */
    private static CustomMessageInfo sender(ChatRoomMessage message) {
        Map<String, Object> ext = message.getRemoteExtension();
        if (ext == null) {
            ext = Collections.emptyMap();
        }
        return new CustomMessageInfo((String) ext.get("user_logo"), (String) ext.get("nickname"), "", "content",
                message.getFromAccount(), "0", (String) ext.get("user_level"));
    }

    private static CustomMessageInfo line(CustomMessageInfo sender, String text) {
        return new CustomMessageInfo(sender.getHead(), sender.getNickname(), text, "content", sender.getAcc_id(),
                sender.getIs_manager(), sender.getUser_level());
    }

    /** Something a member did, shown in the tips' colour. */
    private static CustomMessageInfo event(CustomMessageInfo who, String what) {
        return new CustomMessageInfo(who.getHead(), who.getNickname(), what, "event", who.getAcc_id(), "0", who.getUser_level());
    }

    /** A request callback whose failures only count as failures. */
    private abstract static class Callback<T> implements RequestCallback<T> {
        @Override
        public void onFailed(int code) {
        }

        @Override
        public void onException(Throwable exception) {
            onFailed(-1);
        }
    }
}
