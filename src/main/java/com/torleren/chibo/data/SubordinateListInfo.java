/*
 * Plain bean for one page of a paged list: the rows, the page number shown and the total page
 * count, each set and read without checks.
 */
package com.torleren.chibo.data;

import java.util.List;

/**
 * A page of subordinate anchors with their earnings.
 */
public class SubordinateListInfo {

	/**
	 * Stays null until setList is called; the getter returns the very list it was given.
	 */
	private List<EatShowUserInfo> list;
	private int currentPage;
	private int pageCount;

	public List<EatShowUserInfo> getList() {
		return list;
	}

	public void setList(List<EatShowUserInfo> list) {
		this.list = list;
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
