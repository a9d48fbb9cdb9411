package com.torleren.chibo.activity.adapter;

import android.content.Context;

/**
 * Rows of notices to anchors, one title a row.
 */
public class NoticeAdapter extends MessageListAdapter {

	public NoticeAdapter(Context context) {
		super(context);
	}
}
