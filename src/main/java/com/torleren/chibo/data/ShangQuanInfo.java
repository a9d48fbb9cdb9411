/*
 * Plain bean holding one trading area's id and display name through paired getters and setters,
 * with no checks on either value.
 */
package com.torleren.chibo.data;

/**
 * A trading area (商圈) of a city.
 */
public class ShangQuanInfo {

	private String tradingAreaId;
	private String tradingAreaName;

	public String getTradingAreaId() {
		return tradingAreaId;
	}

	public void setTradingAreaId(String tradingAreaId) {
		this.tradingAreaId = tradingAreaId;
	}

	public String getTradingAreaName() {
		return tradingAreaName;
	}

	public void setTradingAreaName(String tradingAreaName) {
		this.tradingAreaName = tradingAreaName;
	}
}
