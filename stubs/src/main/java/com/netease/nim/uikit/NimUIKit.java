// Stand-in for the NetEase IM UI kit (no chat screens here): sessions are opened in memory.
package com.netease.nim.uikit;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** Entry to the IM conversation screens. */
public class NimUIKit {

    /** Opens the one-to-one conversation with the account (it joins the recent list). */
    public static void startP2PSession(Context context, String account) {
        if (account != null) {
            NIMClient.getService(MsgService.class).openSession(account, SessionTypeEnum.P2P);
        }
    }
}
