package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.View;

import com.torleren.chibo.data.EatShowUserInfo;

/**
 * Rows of users (fans, followed users, dining partners): avatar, nickname and signature.
 */
public class ChiBanListAdapter extends UserRowAdapter<EatShowUserInfo> {

	public ChiBanListAdapter(Context context) {
		super(context);
	}

	@Override
	protected void bind(View view, EatShowUserInfo item, int position) {
		show(view, item.getUserLogo(), item.getNickName(), item.getUserSign());
	}
}
