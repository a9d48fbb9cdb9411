/*
 * Package-private base for adapters whose rows use item_user_row. Subclasses implement bind and
 * call show with the avatar URL, nickname and detail text they take from their own item type.
 */
package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleren.chibo.util.ImageLoader;
import com.torleren.eatshow.R;

/**
 * Rows of people: avatar, nickname and a line of detail.
 */
abstract class UserRowAdapter<T> extends ListDataAdapter<T> {

	UserRowAdapter(Context context) {
		super(context, R.layout.item_user_row);
	}

	/**
	 * Nickname and detail are set unchanged, so any formatting is done by the caller.
	 */
	protected void show(View view, String logo, String nick, String detail) {
		ImageLoader.display(logo, (ImageView) view.findViewById(R.id.user_logo));
		((TextView) view.findViewById(R.id.user_nick)).setText(nick);
		((TextView) view.findViewById(R.id.user_detail)).setText(detail);
	}
}
