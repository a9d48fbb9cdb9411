/*
 * Mutable holder for one anchor's profile and voting state, filled and read only through its
 * setters and getters. Every field is a String, so no value is parsed or checked here.
 */
package com.torleren.chibo.data;

public class AnchorInfo {

	private String	nickName;//名称

	private String	anchorId;// 主播ID

	private String	anchorLogo;// 头像Url

	private String	anchorCode;// 主播号

	private String	anchorSign;// 个性签名

	/**
	 * Vote count is kept as text, so a caller must parse it before doing any arithmetic.
	 */
	private String	anchorVote;// 主播票数

	/**
	 * The voted flag is a String rather than a boolean, so checks must compare string values.
	 */
	private String 	isVote;//是否投过票

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAnchorId() {
		return anchorId;
	}

	public void setAnchorId(String anchorId) {
		this.anchorId = anchorId;
	}

	public String getAnchorLogo() {
		return anchorLogo;
	}

	public void setAnchorLogo(String anchorLogo) {
		this.anchorLogo = anchorLogo;
	}

	public String getAnchorCode() {
		return anchorCode;
	}

	public void setAnchorCode(String anchorCode) {
		this.anchorCode = anchorCode;
	}

	public String getAnchorSign() {
		return anchorSign;
	}

	public void setAnchorSign(String anchorSign) {
		this.anchorSign = anchorSign;
	}

	public String getAnchorVote() {
		return anchorVote;
	}

	public void setAnchorVote(String anchorVote) {
		this.anchorVote = anchorVote;
	}

	public String getIsVote() {
		return isVote;
	}
	public void setIsVote(String isVote) {
		this.isVote=isVote;
	}
}
