/*
 * Serializable bag of a user's profile, account and live-stream details, written through setters
 * and read through getters. Four boolean flags (isHost, isBusiness, isGame, isFocus) are public
 * fields as well as having accessors, so direct writes and setter calls change the same value.
 * Money and count values such as balance, coinBalance, amount, coinCount, fansNum and viewCount
 * are all Strings and are left unparsed.
 */
package com.torleren.chibo.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping members changes it and stops older serialized copies from loading.
 */
@SuppressWarnings("serial")
public class EatShowUserInfo implements Serializable {

	private String userId;// 用户Id

	private String nickName;// 昵称

	private String userLogo;// 头像Url

	private String phoneNum;// 手机号

	private String balance;// 余额

	private String sex;// 性别

	private String label;// 标签

	private String userSign;// 个人签名

	private String fansNum;// 粉丝数

	public boolean isHost;// 是否助播

	private String openId;

	/**
	 * Starts as an empty list, so getTagList() is non-null by default. setTagList can replace it
	 * with null or with a list shared elsewhere, because the reference is stored as given.
	 */
	private ArrayList<String> 		tagList			= new ArrayList<String>();

	/**
	 * Valid live time is kept as unparsed text.
	 */
	private String liveTime;// 直播有效时间

	private String userLevel;// 用户等级

	private String coinBalance;// 币种余额

	private String userNo;// 用户号

	private String oldNickname;// 原昵称

	private String unionId;

	private String amount;// 余额提现

	private boolean haveBindPay;// 是否绑定支付宝标识

	public boolean isBusiness;

	private String vid;// 评论审核需要

	private String duration;// 直播视频时间长度

	private String liveTitle;// 直播标题

	private String liveCoverUrl;// 封面

	private String viewCount;// 观影人次

	/**
	 * This private field shares its name with the isTeamLeader() getter, which Java allows because
	 * fields and methods live in separate namespaces.
	 */
	private boolean isTeamLeader;// 是否为战队团长

	/**
	 * Coin count is kept as a String, separate from balance and coinBalance, and nothing here
	 * keeps them consistent.
	 */
	private String coinCount;// 正式版，取消了余额，而是变成了币种个数

	private String cid;

	/**
	 * Start-live permission is held as a String, not a boolean, so callers must compare its text.
	 */
	private String canStartLive;

	/**
	 * Like completeDate below, this stays null until its setter is called, so readers of a record
	 * without it must handle null.
	 */
	private String orderNo;// 已完成的我的收益需要独有的订单号

	private String completeDate;// 已完成的我的收益需要的完成时间

	public boolean isGame;// 是否为投票

	/**
	 * Schedule state is stored as a String, and its values are not checked here.
	 */
	private String state;// 当前赛程状态

	private String pullUrl;// 播放直播地址

	/**
	 * Reads canCreateActivity, which is declared further down. Field order in the class body does
	 * not matter for instance fields read inside methods.
	 */
	public boolean isCanCreateActivity() {
		return canCreateActivity;
	}

	public boolean isTeamLeader() {
		return isTeamLeader;
	}

	/**
	 * Named setIsTeamLeader while the getter is isTeamLeader(), so the pair does not follow the
	 * usual get/set naming.
	 */
	public void setIsTeamLeader(boolean isTeamLeader) {
		this.isTeamLeader = isTeamLeader;
	}

	public String getCoinCount() {
		return coinCount;
	}

	public void setCoinCount(String coinCount) {
		this.coinCount = coinCount;
	}

	public String getCanStartLive() {
		return canStartLive;
	}

	public void setCanStartLive(String canStartLive) {
		this.canStartLive = canStartLive;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getLiveTitle() {
		return liveTitle;
	}

	public void setLiveTitle(String liveTitle) {
		this.liveTitle = liveTitle;
	}

	public String getLiveCoverUrl() {
		return liveCoverUrl;
	}

	public void setLiveCoverUrl(String liveCoverUrl) {
		this.liveCoverUrl = liveCoverUrl;
	}

	public String getViewCount() {
		return viewCount;
	}

	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setIsBusiness(boolean isBusiness) {
		this.isBusiness = isBusiness;
	}

	public boolean isBusiness() {
		return isBusiness;
	}

	public void setIsGame(boolean isGame) {
		this.isGame = isGame;
	}

	public boolean isGame() {
		return isGame;
	}

	public void setCanCreateActivity(boolean canCreateActivity) {
		this.canCreateActivity = canCreateActivity;
	}

	/**
	 * Boolean fields default to false until their setter runs.
	 */
	private boolean canCreateActivity;// 是否能发布活动

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setIsFocus(boolean isFocus) {
		this.isFocus = isFocus;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public boolean isFocus() {
		return isFocus;
	}

	public void setIsHost(boolean isHost) {
		this.isHost = isHost;
	}

	public boolean isFocus;// 是否关注

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserLogo() {
		return userLogo;
	}

	public void setUserLogo(String userLogo) {
		this.userLogo = userLogo;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getCompleteDate() {
		return completeDate;
	}

	public void setCompleteDate(String completeDate) {
		this.completeDate = completeDate;
	}

	public String getUserSign() {
		return userSign;
	}

	public void setUserSign(String userSign) {
		this.userSign = userSign;
	}

	public String getFansNum() {
		return fansNum;
	}

	public void setFansNum(String fansNum) {
		this.fansNum = fansNum;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public boolean isHost() {
		return isHost;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes this object's tags.
	 */
	public ArrayList<String> getTagList() {
		return tagList;
	}

	public void setTagList(ArrayList<String> tagList) {
		this.tagList = tagList;
	}

	public String getLiveTime() {
		return liveTime;
	}

	public void setLiveTime(String liveTime) {
		this.liveTime = liveTime;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	public String getCoinBalance() {
		return coinBalance;
	}

	public void setCoinBalance(String coinBalance) {
		this.coinBalance = coinBalance;
	}

	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public String getUnionId() {
		return unionId;
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}

	public boolean isHaveBindPay() {
		return haveBindPay;
	}

	public void setHaveBindPay(boolean haveBindPay) {
		this.haveBindPay = haveBindPay;
	}

	public String getOldNickname() {
		return oldNickname;
	}

	public void setOldNickname(String oldNickname) {
		this.oldNickname = oldNickname;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPullUrl() {
		return pullUrl;
	}

	public void setPullUrl(String pullUrl) {
		this.pullUrl = pullUrl;
	}

}
