package com.torleren.chibo.activity.adapter;

import android.content.Context;

import com.torleren.chibo.data.EatShowUserInfo;

import java.util.List;

/**
 * Lives and replays of a seller, shown like those of LiveListAdapter2, with list-style names for
 * emptying and appending.
 */
public class LiveListAdapter extends LiveListAdapter2 {

	public LiveListAdapter(Context context) {
		super(context);
	}

	public void clear() {
		clearData();
	}

	public void addAll(List<EatShowUserInfo> rows) {
		addData(rows);
	}
}
