package com.torleren.chibo.request;

/**
 * A contest's details, among them whether entrants must name a school (needSchool).
 */
public class GameDetailRequest extends BaseRequest {

	public GameDetailRequest(String gameId) {
		put("gameId", gameId);
	}

	@Override
	public String getPath() {
		return "game/detail";
	}

	@Override
	public Object parse(Object data) {
		return toJson(data);
	}
}
