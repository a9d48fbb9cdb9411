// Stand-in for the EaseUI chat UI library (com.easemob.easeui), which no Maven registry serves.
package com.easemob.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessageListener;
import com.easemob.easeui.widget.EaseConversationList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the EaseUI conversation list screen: the logged-in user's conversations, newest
 * first, redrawn when a message comes in. As in EaseUI, an app layout named
 * ease_fragment_conversation_list (with a ViewGroup fl_error_item and an EaseConversationList
 * list) replaces the plain one built here. When no user is logged in the chat counts as
 * disconnected and the error container shows.
 */
public class EaseConversationListFragment extends Fragment implements EMMessageListener {

	protected ViewGroup errorItemContainer;
	protected EaseConversationList conversationListView;
	protected final List<EMConversation> conversationList = new ArrayList<EMConversation>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = inflater.getContext();
		String pkg = context.getPackageName();
		int layout = getResources().getIdentifier("ease_fragment_conversation_list", "layout", pkg);
		if (layout != 0) {
			View root = inflater.inflate(layout, container, false);
			errorItemContainer = (ViewGroup) root.findViewById(getResources().getIdentifier("fl_error_item", "id", pkg));
			conversationListView = (EaseConversationList) root.findViewById(getResources().getIdentifier("list", "id", pkg));
			return root;
		}
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		errorItemContainer = new FrameLayout(context);
		root.addView(errorItemContainer, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		conversationListView = new EaseConversationList(context);
		root.addView(conversationListView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		setUpView();
	}

	/** Hook for subclasses to find their views; the base has nothing more to set up. */
	protected void initView() {
	}

	protected void setUpView() {
		conversationList.addAll(loadConversationList());
		conversationListView.init(conversationList);
		showConnectionState();
	}

	/** Shows the error container; subclasses fill in its text. */
	protected void onConnectionDisconnected() {
		errorItemContainer.setVisibility(View.VISIBLE);
	}

	/** The conversations that hold messages, newest last message first. */
	protected List<EMConversation> loadConversationList() {
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			if (conversation.getLastMessage() != null) {
				list.add(conversation);
			}
		}
		Collections.sort(list, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation a, EMConversation b) {
				return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
			}
		});
		return list;
	}

	/** Reloads the list. */
	public void refresh() {
		if (conversationListView == null) {
			return;
		}
		conversationList.clear();
		conversationList.addAll(loadConversationList());
		conversationListView.refresh();
		showConnectionState();
	}

	private void showConnectionState() {
		if (EMChatManager.getInstance().getCurrentUser() == null) {
			onConnectionDisconnected();
		} else {
			errorItemContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		EMChatManager.getInstance().addMessageListener(this);
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		EMChatManager.getInstance().removeMessageListener(this);
	}

	@Override
	public void onMessage(EMMessage message) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			refresh();
		} else {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					refresh();
				}
			});
		}
	}
}
