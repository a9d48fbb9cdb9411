package com.torleren.chibo.request;

/**
 * One page of a contest's ranking with the contest itself: {currentPage, pageCount, gameName, gameId,
 * agreeUrl, description, signCount, list}.
 */
public class RankListRequest extends BaseRequest {

	public RankListRequest(int pageSize, int page, String gameId) {
		put("pageSize", pageSize);
		put("page", page);
		put("gameId", gameId);
	}

	@Override
	public String getPath() {
		return "game/rank";
	}

	@Override
	public Object parse(Object data) {
		return toJson(data);
	}
}
