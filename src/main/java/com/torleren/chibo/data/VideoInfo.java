/*
 * Mutable data holder for one video: each field has a plain getter and setter with no checks, all
 * counts and the creation date stay as unparsed strings, and two boolean flags hold the isZan and
 * isCollect state.
 */
package com.torleren.chibo.data;

/**
 * One video of a user or a seller, as the server lists it (fastjson bean).
 */
public class VideoInfo {

	private String videoId;// 视频id
	private String userId;// 上传者id
	/**
	 * ShouYeFragment sends this value to the video detail screen as the YOUKUVIDEOID extra, next
	 * to videoId as videoid and userId as UID.
	 */
	private String path;// 播放地址(优酷视频id)
	private String videoLogo;// 封面
	/**
	 * The home tab uses this text as a row's title line.
	 */
	private String videoIntroduction;// 简介
	private String createDate;
	/**
	 * Kept as a string like the other counters below, so comparing or adding them needs a parse
	 * first; the home tab only formats it into its play-count text.
	 */
	private String playNum;
	private String zanNum;
	private String shangNum;
	private String collectNum;
	private String shareNum;
	private String voteNum;
	/**
	 * The accessors are named getIsZan and setIsZan rather than isZan, so the bean property
	 * derived from them keeps the Is prefix; isCollect follows the same pattern.
	 */
	private boolean isZan;
	private boolean isCollect;

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getVideoLogo() {
		return videoLogo;
	}

	public void setVideoLogo(String videoLogo) {
		this.videoLogo = videoLogo;
	}

	public String getVideoIntroduction() {
		return videoIntroduction;
	}

	public void setVideoIntroduction(String videoIntroduction) {
		this.videoIntroduction = videoIntroduction;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getPlayNum() {
		return playNum;
	}

	public void setPlayNum(String playNum) {
		this.playNum = playNum;
	}

	public String getZanNum() {
		return zanNum;
	}

	public void setZanNum(String zanNum) {
		this.zanNum = zanNum;
	}

	public String getShangNum() {
		return shangNum;
	}

	public void setShangNum(String shangNum) {
		this.shangNum = shangNum;
	}

	public String getCollectNum() {
		return collectNum;
	}

	public void setCollectNum(String collectNum) {
		this.collectNum = collectNum;
	}

	public String getShareNum() {
		return shareNum;
	}

	public void setShareNum(String shareNum) {
		this.shareNum = shareNum;
	}

	public String getVoteNum() {
		return voteNum;
	}

	public void setVoteNum(String voteNum) {
		this.voteNum = voteNum;
	}

	public boolean getIsZan() {
		return isZan;
	}

	public void setIsZan(boolean isZan) {
		this.isZan = isZan;
	}

	public boolean getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}
}
