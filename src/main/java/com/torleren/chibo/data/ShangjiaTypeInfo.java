package com.torleren.chibo.data;

/**
 * A seller (cuisine) type of a city.
 */
public class ShangjiaTypeInfo {

	private String typeName;

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
