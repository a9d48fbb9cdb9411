// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no Maven registry serves.
package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu map SDK's search result base: the error state.
 */
public class SearchResult {

	/** Outcome of a search. */
	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND, PERMISSION_UNFINISHED
	}

	public ERRORNO error = ERRORNO.NO_ERROR;
}
