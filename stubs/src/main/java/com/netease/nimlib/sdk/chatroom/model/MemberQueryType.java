// Stand-in for the NetEase IM SDK's chat rooms (com.netease.nimlib.sdk.chatroom): rooms live in memory.
package com.netease.nimlib.sdk.chatroom.model;

/** Which members a query returns; the in-memory rooms hold online members only. */
public enum MemberQueryType {
	ONLINE_NORMAL
}
