/*
 * Holds a live room's state: the play url, view count, dynamic and audience lists, balance and
 * status, each set and read through plain accessors.
 */
package com.torleren.chibo.data;

import java.util.List;

public class LiveParentInfo {

	private String pullUrl;// 播放直播地址

	private String viewCount;// 观影人次

	/**
	 * Lists are stored and returned by reference, so changes made through a getter's result show
	 * up in this object. They are null until set.
	 */
	private List<DynamicInfo> dynamicList;// 动态信息

	private List<AudieceInfo> audienceList;// 观众信息

	private String coinBalance;// 余额

	/**
	 * Status is free text, and no values are checked here.
	 */
	private String status;

	public String getPullUrl() {
		return pullUrl;
	}

	public void setPullUrl(String pullUrl) {
		this.pullUrl = pullUrl;
	}

	public String getViewCount() {
		return viewCount;
	}

	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}

	public List<DynamicInfo> getDynamicList() {
		return dynamicList;
	}

	public void setDynamicList(List<DynamicInfo> dynamicList) {
		this.dynamicList = dynamicList;
	}

	public List<AudieceInfo> getAudienceList() {
		return audienceList;
	}

	public void setAudienceList(List<AudieceInfo> audienceList) {
		this.audienceList = audienceList;
	}

	public String getCoinBalance() {
		return coinBalance;
	}

	public void setCoinBalance(String coinBalance) {
		this.coinBalance = coinBalance;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
