/*
 * Earnings and performance summary for a user and a group, plus one page of OrderInfo entries with
 * paging numbers. Amounts are Strings and are not parsed or totalled here.
 */
package com.torleren.chibo.data;

import java.util.List;

public class YueChangeInfo {

	private String userPerformance;// 我的主播表现

	private String userEarnings;// 我的余额

	/**
	 * pageCount and currentPage default to 0 and are not checked against each other. For example,
	 * currentPage 5 with pageCount 3 is stored as given.
	 */
	private int pageCount; // 总页数

	private String groupPerformance;// 团体主播表现

	private String groupEarnings;// 团体主播余额

	private int currentPage;

	/**
	 * The same reference is stored and returned, so the page's entries are shared with the caller.
	 * The list is null until set.
	 */
	private List<OrderInfo> list;

	/**
	 * 我的表现收益
	 */
	private String nowBalance;	

	public String getNowBalance() {
		return nowBalance;
	}

	public void setNowBalance(String nowBalance) {
		this.nowBalance = nowBalance;
	}

	public String getUserPerformance() {
		return userPerformance;
	}

	public void setUserPerformance(String userPerformance) {
		this.userPerformance = userPerformance;
	}

	public String getUserEarnings() {
		return userEarnings;
	}

	public void setUserEarnings(String userEarnings) {
		this.userEarnings = userEarnings;
	}

	public String getGroupPerformance() {
		return groupPerformance;
	}

	public void setGroupPerformance(String groupPerformance) {
		this.groupPerformance = groupPerformance;
	}

	public String getGroupEarnings() {
		return groupEarnings;
	}

	public void setGroupEarnings(String groupEarnings) {
		this.groupEarnings = groupEarnings;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public List<OrderInfo> getList() {
		return list;
	}

	public void setList(List<OrderInfo> list) {
		this.list = list;
	}

}
