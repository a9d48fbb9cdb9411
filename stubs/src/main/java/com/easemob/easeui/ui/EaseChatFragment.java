// Stand-in for the EaseUI chat UI library (com.easemob.easeui), which no Maven registry serves.
package com.easemob.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.ClipboardManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessageListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the EaseUI chat screen, built in code: the messages of the conversation with the
 * user in argument "userId" (chat type in "chatType": 1 single, 2 group, 3 chat room) and a text
 * input that sends through EMChatManager. New messages of the conversation redraw the list. A long
 * press on a message keeps it as contextMenuMessage and tells the chat fragment listener.
 */
public class EaseChatFragment extends Fragment implements EMMessageListener {

	/** What the screen around the chat is told of. */
	public interface EaseChatFragmentListener {
		void onMessageBubbleLongClick(EMMessage message);
	}

	protected EMConversation conversation;
	protected EMMessage contextMenuMessage;
	protected ClipboardManager clipboard;
	private EaseChatFragmentListener chatFragmentListener;
	private List<EMMessage> messages = new ArrayList<EMMessage>();
	protected String toChatUsername;
	protected int chatType;
	private EMConversation.EMConversationType conversationType;
	private ArrayAdapter<String> messageAdapter;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments() == null ? new Bundle() : getArguments();
		toChatUsername = args.getString("userId");
		chatType = args.getInt("chatType", 1);
		conversationType = chatType == 3 ? EMConversation.EMConversationType.ChatRoom
				: chatType == 2 ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;

		conversation = EMChatManager.getInstance().getConversation(toChatUsername, conversationType);
		Context context = inflater.getContext();
		clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		ListView messageList = new ListView(context);
		messageAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
		messageList.setAdapter(messageAdapter);
		messageList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				contextMenuMessage = messages.get(position);
				if (chatFragmentListener != null) {
					chatFragmentListener.onMessageBubbleLongClick(contextMenuMessage);
				}
				return true;
			}
		});
		root.addView(messageList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout inputRow = new LinearLayout(context);
		final EditText input = new EditText(context);
		inputRow.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(context);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = input.getText().toString().trim();
				if (text.length() > 0) {
					EMChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage(text, toChatUsername),
							conversationType);
					input.setText("");
				}
			}
		});
		inputRow.addView(send);
		root.addView(inputRow, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		refresh();
		return root;
	}

	public void setChatFragmentListener(EaseChatFragmentListener listener) {
		chatFragmentListener = listener;
	}

	/** Reloads the messages of the conversation. */
	public void refresh() {
		if (messageAdapter == null) {
			return;
		}
		messageAdapter.clear();
		conversation = EMChatManager.getInstance().getConversation(toChatUsername, conversationType);
		messages = conversation == null ? new ArrayList<EMMessage>() : conversation.getAllMessages();
		if (conversation != null) {
			for (EMMessage message : messages) {
				messageAdapter.add(message.getFrom() + ": " + message.getText());
			}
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
		if (!toChatUsername.equals(message.getTo()) && !toChatUsername.equals(message.getFrom())) {
			return;
		}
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

	/** Back leaves the chat. */
	public void onBackPressed() {
		getActivity().finish();
	}
}
