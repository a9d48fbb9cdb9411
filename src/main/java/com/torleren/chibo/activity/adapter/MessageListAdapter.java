/*
 * Shows MessageInfo items in the platform's one-line list row, putting each message's title into
 * the row's text1 view; clear() only hands on to the inherited clearData.
 */
package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torleren.chibo.data.MessageInfo;

/**
 * Rows of system messages or notices, one title a row.
 */
public class MessageListAdapter extends ListDataAdapter<MessageInfo> {

	public MessageListAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}

	public void clear() {
		clearData();
	}

	@Override
	protected void bind(View view, MessageInfo item, int position) {
		((TextView) view.findViewById(android.R.id.text1)).setText(item.getMsgTitle());
	}
}
