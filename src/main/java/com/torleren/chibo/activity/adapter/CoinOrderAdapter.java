package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.View;

import com.torleren.chibo.data.JinbiOrderInfo;
import com.torleren.eatshow.R;

/**
 * Coin spending: to whom, the gift or bullet comment, its coins and date.
 */
public class CoinOrderAdapter extends UserRowAdapter<JinbiOrderInfo> {

	public CoinOrderAdapter(Context context) {
		super(context);
	}

	@Override
	protected void bind(View view, JinbiOrderInfo item, int position) {
		show(view, item.getUserLogo(), item.getNickName() + " " + item.getGiftName() + "\n" + item.getCreateDate(),
				context.getString(R.string.coin_count, item.getCoinCount()));
	}
}
