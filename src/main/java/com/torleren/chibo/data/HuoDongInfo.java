/*
 * Serializable bean that carries one dining activity between screens: titles, times and place,
 * fees and head counts, the host's profile fields and the seller's fields. Every field is a
 * String, except the two sex-limit ints, the focus flag and the list of invited anchors. It has no
 * logic beyond getters and setters, so any conversion or check of the values happens where they
 * are used.
 */
package com.torleren.chibo.data;

import java.io.Serializable;
import java.util.List;

/**
 * A dining activity (约饭) or group meal: what it is, when and where, its fees and head counts,
 * the host, the seller that took it, and the invited anchors (getList).
 */
@SuppressWarnings("serial")
public class HuoDongInfo implements Serializable {

	/**
	 * Ids are kept as strings, so they are compared with equals, not as numbers.
	 */
	private String activityId;
	private String activityTitle;
	private String description;
	/**
	 * Both times are kept as text, so ordering activities by time or working out a duration means
	 * parsing these values where they are used.
	 */
	private String startTime;
	private String lastTime;
	private String city;
	private String address;
	private String state;
	/**
	 * fee and totalFee are strings, so any sum or comparison of amounts needs them parsed first.
	 */
	private String fee;
	private String totalFee;
	/**
	 * The four counts are strings. Comparing them as text orders them wrongly: "10".compareTo("9")
	 * is negative, so checking signCount against maxCount needs both parsed to numbers first.
	 */
	private String maxCount;
	private String signCount;
	private String totalCount;
	private String anchorCount;
	/**
	 * ifJoin and state are strings, so callers test them by matching their text.
	 */
	private String ifJoin;
	private String phoneNum;
	private String userId;
	private String nickName;
	private String userLogo;
	private String userSign;
	private String businessId;
	private String businessName;
	private String businessLogo;
	private String telephone;
	private String promiseDish;
	private String facility;
	private String backup;
	/**
	 * The sex limits are ints that stay 0 if the source never sets them, so 0 cannot be told apart
	 * from a missing value.
	 */
	private int sexMLimit;
	private int sexFLimit;
	/**
	 * The flag defaults to false; its getter is isFocus() and its setter setIsFocus().
	 */
	private boolean isFocus;
	/**
	 * For the whole object to serialize, every element of this list must be serializable as well.
	 * No serialVersionUID is declared, so the runtime derives one from the class's shape, and
	 * adding or removing a field changes it.
	 */
	private List<EatShowUserInfo> list;

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getActivityTitle() {
		return activityTitle;
	}

	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public String getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(String maxCount) {
		this.maxCount = maxCount;
	}

	public String getSignCount() {
		return signCount;
	}

	public void setSignCount(String signCount) {
		this.signCount = signCount;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getAnchorCount() {
		return anchorCount;
	}

	public void setAnchorCount(String anchorCount) {
		this.anchorCount = anchorCount;
	}

	public String getIfJoin() {
		return ifJoin;
	}

	public void setIfJoin(String ifJoin) {
		this.ifJoin = ifJoin;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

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

	public String getUserSign() {
		return userSign;
	}

	public void setUserSign(String userSign) {
		this.userSign = userSign;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public String getBusinessLogo() {
		return businessLogo;
	}

	public void setBusinessLogo(String businessLogo) {
		this.businessLogo = businessLogo;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getPromiseDish() {
		return promiseDish;
	}

	public void setPromiseDish(String promiseDish) {
		this.promiseDish = promiseDish;
	}

	public String getFacility() {
		return facility;
	}

	public void setFacility(String facility) {
		this.facility = facility;
	}

	public String getBackup() {
		return backup;
	}

	public void setBackup(String backup) {
		this.backup = backup;
	}

	public int getSexMLimit() {
		return sexMLimit;
	}

	public void setSexMLimit(int sexMLimit) {
		this.sexMLimit = sexMLimit;
	}

	public int getSexFLimit() {
		return sexFLimit;
	}

	public void setSexFLimit(int sexFLimit) {
		this.sexFLimit = sexFLimit;
	}

	public boolean isFocus() {
		return isFocus;
	}

	public void setIsFocus(boolean isFocus) {
		this.isFocus = isFocus;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller's changes show in this object. The
	 * value is null if the list was never set.
	 */
	public List<EatShowUserInfo> getList() {
		return list;
	}

	public void setList(List<EatShowUserInfo> list) {
		this.list = list;
	}
}
