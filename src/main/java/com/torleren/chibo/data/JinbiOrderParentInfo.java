/*
 * Page wrapper around JinbiOrderInfo records. It holds the list together with the currentPage and
 * pageCount ints and the bulletScreen count, which is kept as a string.
 */
package com.torleren.chibo.data;

import java.util.List;

/**
 * A page of coin spending records with the total bullet-comment count.
 */
public class JinbiOrderParentInfo {

	private List<JinbiOrderInfo> list;
	private String bulletScreen;
	/**
	 * Both paging fields default to 0 if never set, so a page 0 of 0 cannot be told apart from
	 * missing paging data.
	 */
	private int currentPage;
	private int pageCount;

	public List<JinbiOrderInfo> getList() {
		return list;
	}

	public void setList(List<JinbiOrderInfo> list) {
		this.list = list;
	}

	public String getBulletScreen() {
		return bulletScreen;
	}

	public void setBulletScreen(String bulletScreen) {
		this.bulletScreen = bulletScreen;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
}
