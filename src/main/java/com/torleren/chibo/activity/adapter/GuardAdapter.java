/*
 * Rows are drawn by UserRowAdapter, each showing its place (the position plus one) before the
 * nickname, so rows must come in rank order; the coins go in the third text.
 */
package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.View;

import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.eatshow.R;

/**
 * An anchor's guards in rank order, with the coins each gave.
 */
public class GuardAdapter extends UserRowAdapter<EatShowUserInfo> {

	public GuardAdapter(Context context) {
		super(context);
	}

	@Override
	protected void bind(View view, EatShowUserInfo item, int position) {
		show(view, item.getUserLogo(), (position + 1) + ". " + item.getNickName(),
				context.getString(R.string.guard_coins, item.getCoinCount()));
	}
}
