package com.torleren.chibo.data;

/**
 * State of the anchor application (0/5 none, 1/4 under review, 2 approved, 3 refused) and the reason given.
 */
public class ApplyStateInfo {

	private int state;
	private String reason;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
