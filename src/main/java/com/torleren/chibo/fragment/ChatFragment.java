package com.torleren.chibo.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.ui.EaseChatFragment;
import com.torleren.chibo.activity.ContextMenuActivity;

/**
 * The app's chat screen: the EaseUI chat with the user in the "userId" argument (ChatActivity
 * passes its extras as the arguments); refresh() reloads the messages. A long press on a message
 * opens its menu (ContextMenuActivity), which answers 1 to copy the text, 2 to delete the message.
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentListener {

	private static final int REQUEST_CODE_CONTEXT_MENU = 14;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChatFragmentListener(this);
	}

	@Override
	public void onMessageBubbleLongClick(EMMessage message) {
		startActivityForResult(new Intent(getActivity(), ContextMenuActivity.class).putExtra("message", message),
				REQUEST_CODE_CONTEXT_MENU);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
			switch (resultCode) {
			case 1: // 复制消息
				clipboard.setText(contextMenuMessage.getText());
				break;
			case 2: // 删除消息
				conversation.removeMessage(contextMenuMessage.getMsgId());
				refresh();
				break;
			default:
				break;
			}
		}
	}
}
