/*
 * Bean of one comment: the writer's id, nickname and avatar URL, the text and the creation date,
 * all kept as strings with a getter and a setter each.
 */
package com.torleren.chibo.data;

/**
 * One comment on a video or a photo: who wrote it, what and when.
 */
public class CommentInfo {

	private String userId;
	private String nickName;
	private String userLogo;
	private String content;
	/**
	 * The creation date is kept as the received text; nothing here parses it or applies a time
	 * zone.
	 */
	private String createDate;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserLogo() {
		return userLogo;
	}

	public void setUserLogo(String userLogo) {
		this.userLogo = userLogo;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
