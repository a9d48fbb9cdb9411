// Stand-in for the NetEase IM SDK's conversation kinds.
package com.netease.nimlib.sdk.msg.constant;

/** Kind of conversation. */
public enum SessionTypeEnum {
    None, P2P, Team, ChatRoom
}
