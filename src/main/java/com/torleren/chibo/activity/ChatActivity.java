/*
 * Hosts the chat screen with one other user and hands all launch extras to a ChatFragment. Before
 * showing it, the activity compares the nickname and avatar passed in with the stored contact. It
 * saves them when they differ, or fetches them from the server when both the contact and the
 * extras lack a value. A static instance and onNewIntent keep one chat page per partner.
 */
package com.torleren.chibo.activity;

import android.content.Intent;
import android.os.Bundle;

import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.ui.EaseBaseActivity;
import com.easemob.easeui.ui.EaseChatFragment;
import com.torleren.chibo.EatShowApp;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.request.UserInfoRequest2;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.fragment.ChatFragment;
import com.torleren.chibo.hxsdk.ChatHelper;
import com.torleren.chibo.util.LogUtil2;
import com.torleren.eatshow.R;

public class ChatActivity extends EaseBaseActivity {
	/**
	 * Points at the live chat page; onDestroy clears it only if no newer page has replaced it.
	 */
	public static ChatActivity instance = null;
	String userId, userNick, fromLogo;
	private EaseChatFragment chatFragment;

	private final String tag = getClass().getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_chat);
		instance = this;
		// 聊天人id
		userId = getIntent().getExtras().getString("userId");
		userNick = getIntent().getExtras().getString("userNick");
		fromLogo = getIntent().getExtras().getString("fromLogo");

		EaseUser fromUser = new EaseUser(userId);
		fromUser.setNick(userNick);
		fromUser.setAvatar(fromLogo);
		EaseUser user = ChatHelper.getInstance().getUser(userId);

		// With a stored contact whose nick or avatar differs from a non-null extra, the extras are
		// saved. When the contact lacks either value and the intent also lacks one, the profile is
		// fetched instead. With no stored contact, neither happens.
		if (user != null
				&& (userNick != null && !userNick.equals(user.getNick()) || (fromLogo != null && !fromLogo
						.equals(user.getAvatar())))) {
			ChatHelper.getInstance().saveContact(fromUser);
		} else if (user != null && (user.getNick() == null || user.getAvatar() == null)) {
			if (userNick == null || fromLogo == null) {
				loadUserInfo(userId);
			}
		}

		chatFragment = new ChatFragment();
		// 传入参数
		chatFragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();

	}

	/**
	 * 根据聊天人id获取用户昵称，头像
	 * 
	 * @param userId
	 *            聊天人id
	 */
	private void loadUserInfo(String userId) {

		UserInfoRequest2 request = new UserInfoRequest2(userId);
		request.setListener(new ApiCallback(this) {

			@Override
			public void onSuccess(int requestId, int code, Object obj) {
				super.onSuccess(requestId, code, obj);
				// Saves the fetched name and avatar only when a stored contact exists and either
				// value differs, then refreshes the fragment so the chat shows them.
				if (obj != null) {
					EatShowUserInfo userInfo = (EatShowUserInfo) obj;
					if (userInfo != null) {
						String username = userInfo.getNickName();
						String avatar = userInfo.getUserLogo();
						EaseUser user = new EaseUser(userId);
						user.setNick(username);
						user.setAvatar(avatar);
						EaseUser user2 = ChatHelper.getInstance().getUser(userId);
						// 是否保存在数据库
						if (user2 != null
								&& ((username != null && !username.equals(user2.getNick())) || (avatar != null && !avatar
										.equals(user2.getAvatar())))) {
							ChatHelper.getInstance().saveContact(user);
							LogUtil2.debug(tag, "聊天用户保存成功");
							((ChatFragment) chatFragment).refresh();
						} else {
							LogUtil2.debug(tag, "用户已存在");
						}
					}
				}
			}

			@Override
			public void onError(int requestId, int code, String errMsg) {
				super.onError(requestId, code, errMsg);
			}
		});
		EatShowApp.getInstance().getRequestQueue().add(request);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// 保证只有一个聊天页面
		String username = intent.getStringExtra("userId");
		// The same partner keeps this page; a different one finishes it and starts a new page with
		// the new intent.
		if (userId.equals(username))
			super.onNewIntent(intent);
		else {
			finish();
			startActivity(intent);
		}

	}

	@Override
	public void onBackPressed() {
		// Back is handled by the fragment instead of the default activity behaviour.
		chatFragment.onBackPressed();
	}
}
