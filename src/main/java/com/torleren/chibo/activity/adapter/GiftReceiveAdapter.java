package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.View;

import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.eatshow.R;

/**
 * Gifts the anchor received: each giver with the coins they gave.
 */
public class GiftReceiveAdapter extends UserRowAdapter<EatShowUserInfo> {

	public GiftReceiveAdapter(Context context) {
		super(context);
	}

	@Override
	protected void bind(View view, EatShowUserInfo item, int position) {
		show(view, item.getUserLogo(), item.getNickName(), context.getString(R.string.guard_coins, item.getCoinCount()));
	}
}
