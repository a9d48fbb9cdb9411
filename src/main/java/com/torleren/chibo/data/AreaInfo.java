/*
 * Plain bean that holds a city's id and display name as strings, with a getter and a setter for
 * each.
 */
package com.torleren.chibo.data;

/**
 * A city in the city list.
 */
public class AreaInfo {

	private String areaId;
	private String areaName;

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
}
