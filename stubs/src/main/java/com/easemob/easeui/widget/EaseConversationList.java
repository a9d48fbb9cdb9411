// Stand-in for the EaseUI chat UI library (com.easemob.easeui), which no Maven registry serves.
package com.easemob.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the EaseUI conversation list: a ListView with one two-line row per conversation
 * (the other user's name and the last message).
 */
public class EaseConversationList extends ListView {

	private List<EMConversation> conversations = new ArrayList<EMConversation>();

	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return conversations.size();
		}

		@Override
		public EMConversation getItem(int position) {
			return conversations.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
			int padding = (int) (12 * getResources().getDisplayMetrics().density);
			row.setPadding(padding, padding, padding, padding);
			EMConversation conversation = getItem(position);
			EMMessage last = conversation.getLastMessage();
			row.setText(conversation.getUserName() + "\n" + (last == null || last.getText() == null ? "" : last.getText()));
			return row;
		}
	};

	public EaseConversationList(Context context) {
		super(context);
		setAdapter(adapter);
	}

	public EaseConversationList(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(adapter);
	}

	/** Shows the given list; refresh() redraws it after it changed. */
	public void init(List<EMConversation> conversations) {
		this.conversations = conversations;
		adapter.notifyDataSetChanged();
	}

	public EMConversation getItem(int position) {
		return (EMConversation) adapter.getItem(position);
	}

	public void refresh() {
		adapter.notifyDataSetChanged();
	}
}
