/*
 * Extends the chat library's conversation list with entries for system messages and anchor
 * announcements, a network-error banner, a delete context menu and a nickname and avatar lookup.
 * initView registers a receiver for two broadcast actions that refreshes the list, and onDestroy
 * unregisters it. setUpView loads the conversations newest first. For each peer whose cached
 * nickname or avatar is missing, it queues a user-info request, and a successful reply saves the
 * new profile when it differs from the cached one and refreshes the list. Tapping an item opens
 * the chat screen with the peer id, plus a chat type for group conversations.
 */
package com.torleren.chibo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.ui.EaseConversationListFragment;
import com.easemob.util.NetUtils;
import com.torleren.chibo.EatShowApp;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.activity.ChatActivity;
import com.torleren.chibo.activity.SysMsgListActivity;
import com.torleren.chibo.activity.ZhuBoGongGaoListActivity;
import com.torleren.chibo.request.UserInfoRequest2;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.hxsdk.ChatHelper;
import com.torleren.chibo.hxsdk.ConversationHistoryCleaner;
import com.torleren.chibo.util.LogUtil2;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

public class MessageFragment extends EaseConversationListFragment {

	/**
	 * A snapshot taken in setUpView. It is used only there, to find peers whose profile is
	 * incomplete.
	 */
	private List<EMConversation> conversations;
	private Context context;
	// 显示网络错误的文本框
	private TextView netErrorText;
	private RelativeLayout sysLayout;
	private RelativeLayout zhuboLayout;
	/**
	 * Non-null while registered. initView checks it so that a repeated call does not register
	 * twice, and onDestroy sets it back to null after unregistering.
	 */
	private WeiduXXReceive receiver;
	
	private final String tag=getClass().getSimpleName();
	
	@Override
	protected void initView() {
		// Set first, because the receiver is registered on this context and onDestroy must
		// unregister it from the same one.
		context=this.getActivity();
		super.initView();
		if (receiver == null) {
			receiver = new WeiduXXReceive();
			// Either action triggers the same refresh.
			IntentFilter intentFilter = new IntentFilter("weidumessage");
			intentFilter.addAction("new_message_refresh_action");
			context.registerReceiver(receiver, intentFilter);
		}

		View errorView = (LinearLayout) View.inflate(getActivity(),
				R.layout.em_chat_neterror_item, null);
		// The banner's text is chosen later in onConnectionDisconnected.
		errorItemContainer.addView(errorView);

		netErrorText = (TextView) errorView.findViewById(R.id.tv_connect_errormsg);
		
		sysLayout = (RelativeLayout) getView().findViewById(R.id.sys_layout);
		
		sysLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						SysMsgListActivity.class);
				startActivity(intent);
			}
		});
		
		
		zhuboLayout = (RelativeLayout) getView().findViewById(R.id.zhubogonggao);
		
		zhuboLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ZhuBoGongGaoListActivity.class);
				startActivity(intent);
			}
		});
	}

	
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Conversations are re-read every time the fragment is shown again.
			refresh();
		}
	}

	@Override
	protected void setUpView() {

		super.setUpView();

		conversations = loadConversationList();

		for (EMConversation conversation : conversations) {
			EaseUser user = ChatHelper.getInstance().getUser(conversation.getUserName());
			// A missing nickname or a missing avatar triggers one lookup per conversation. Each
			// reply may refresh the list later.
			if (user.getNick() == null || user.getAvatar() == null) {

				fetchUserInfo(conversation.getUserName());
			}

		}
		registerForContextMenu(conversationListView);
		conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				EMConversation conversation = conversationListView
						.getItem(position);
				String username = conversation.getUserName();

				String nickName = EatShowApp.getInstance().getUserInfo()
						.getNickName();

				// Choosing a conversation with the logged-in user shows a toast instead of opening
				// the chat.
				if (username.equals(EMChatManager.getInstance()
						.getCurrentUser()))
					Toast.makeText(getActivity(),
							R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT)
							.show();
				else {
					Intent intent = new Intent(getActivity(),
							ChatActivity.class);
					// Chat rooms get chat type 3 and other group conversations get 2. Single chats
					// add no type.
					if (conversation.isGroup()) {
						if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
							intent.putExtra("chatType", 3);
						} else {
							intent.putExtra("chatType", 2);
						}

					}
					intent.putExtra("userId", username);
					startActivity(intent);
				}
			}
		});
	
	}

	@Override
	protected void onConnectionDisconnected() {
		super.onConnectionDisconnected();
		// With a network present, the chat server is reported as unreachable. Without one, the
		// device is reported as offline.
		if (NetUtils.hasNetwork(getActivity()))
			netErrorText.setText(R.string.can_not_connect_chat_server_connection);
		else
			netErrorText.setText(R.string.the_current_network);

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		getActivity().getMenuInflater().inflate(R.menu.em_delete_message, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Only delete_conversation also removes the messages. Any other item deletes the
		// conversation, keeps its messages and falls through to the parent handler.
		boolean deleteMessage = false;
		if (itemId == R.id.delete_conversation) {
			deleteMessage = true;
		}
		EMConversation tobeDeleteCons = conversationListView
				.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
		// 删除此会话
		EMChatManager.getInstance().deleteConversation(
				tobeDeleteCons.getUserName(),
				tobeDeleteCons.isGroup(), deleteMessage);
		// Also clears this user's locally kept history before the list is refreshed.
		new ConversationHistoryCleaner(getActivity())
		.clearHistory(tobeDeleteCons.getUserName());
		refresh();
		if (!deleteMessage) {
			return super.onContextItemSelected(item);
		}
		return true;
	}
	

	/**
	 * 获取会话列表
	 */
	@Override
	protected List<EMConversation> loadConversationList() {
		// 获取所有会话
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		// 过滤掉messages seize为0的conversation
		// 记录每个会话最后一条消息的时间，用于排序
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		// Iterates the library's shared table under its own lock so that it cannot change
		// mid-loop.
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				// Empty conversations are skipped, which also avoids asking for a last message
				// that does not exist.
				if (conversation.getAllMessages().size() != 0) {
					sortList.add(new Pair<Long, EMConversation>(conversation
							.getLastMessage().getMsgTime(), conversation));
				}
			}
		}
		// If the sort throws, the error is printed and the list is returned in table order.
		try {
			sortConversations(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);

		}
		return list;
	}

	/**
	 * 根据最后一条消息的时间排序
	 */
	private void sortConversations(
			List<Pair<Long, EMConversation>> conversationList) {
		Collections.sort(conversationList,
				new Comparator<Pair<Long, EMConversation>>() {
					@Override
					public int compare(final Pair<Long, EMConversation> con1,
							final Pair<Long, EMConversation> con2) {

						// Orders by last-message time, newest first. For example, times 100, 300
						// and 200 sort to 300, 200, 100. Equal times compare as 0, so the stable
						// sort keeps their table order.
						if (con1.first.equals(con2.first)) {
							return 0;
						} else if (con2.first > con1.first) {
							return 1;
						} else {
							return -1;
						}
					}

				});
	}

	private void fetchUserInfo(final String userId) {

		UserInfoRequest2 request = new UserInfoRequest2(userId);
		ApiCallback reponseListener = new ApiCallback(context) {

			@Override
			public void onSuccess(int requestId, int errorCode, Object object) {
				super.onSuccess(requestId, errorCode, object);

				if (object != null) {

					EatShowUserInfo userInfo = (EatShowUserInfo) object;
					if (userInfo != null) {
						String nickeName = userInfo.getNickName();
						String avatar = userInfo.getUserLogo();
						EaseUser user = new EaseUser(userId);
						user.setNick(nickeName);
						user.setAvatar(avatar);
						EaseUser user2 = ChatHelper.getInstance().getUser(userId);
						// Saves and refreshes only when a cached user exists and either its
						// nickname or its avatar differs from the reply. When getUser returns
						// null, nothing is saved.
						if (user2 != null && (!TextUtils.equals(nickeName, user2.getNick())
								|| !TextUtils.equals(avatar, user2.getAvatar()))) {
							ChatHelper.getInstance().saveUser(user);
							LogUtil2.log(tag, "聊天用户保存成功");
							refresh();
						} else {
							LogUtil2.log(tag, "用户已存在");
						}
					}

				}

			}

			@Override
			public void onError(int requestId, int errorCode, String errMsg) {
				super.onError(requestId, errorCode, errMsg);

			}
		};
		request.setCallback(reponseListener);
		EatShowApp.getInstance().getRequestQueue().add(request);
	}
	
	public class WeiduXXReceive extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast matching the filter just reloads the conversation list.
			refresh();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			// Unregisters from the same context it was registered on, and the null check keeps a
			// second destroy from unregistering twice.
			context.unregisterReceiver(receiver);
			receiver = null;
		}

	}

}
