/*
 * Bean of a message with an id, a title and the body text, all strings. MessageListAdapter shows
 * only the title, so the id and content are not shown in that list.
 */
package com.torleren.chibo.data;

/**
 * A system message or anchor notice.
 */
public class MessageInfo {

	private String msgId;
	private String msgTitle;
	private String msgContent;

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
}
