package com.torleren.chibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.torleren.eatshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The chibo chat's message menu: a long press on a message opens the menu, whose copy puts the
 * text on the clipboard and whose delete takes the message out of the conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest extends ChiboJobTestBase {

	/** Messages: message menu (copy / delete). */
	@Test
	public void messageMenuCopiesOrDeletesTheMessage() throws Exception {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_phone)).setText("13900005004");
		((EditText) login.findViewById(R.id.login_psw)).setText("123456");
		login.findViewById(R.id.login_btn).performClick();
		assertTrue(until(() -> "5004".equals(EMChatManager.getInstance().getCurrentUser())));
		ChatActivity chat = open(intent(ChatActivity.class).putExtra("userId", "5001").putExtra("userNick", "阿强吃播")
				.putExtra("fromLogo", ""));
		View root = chat.findViewById(R.id.container);
		for (String text : new String[] {"今晚吃什么", "火锅吧"}) {
			((EditText) find(root, EditText.class, null)).setText(text);
			find(root, Button.class, null).performClick();
		}
		ListView list = (ListView) find(root, ListView.class, null);
		assertEquals(2, list.getAdapter().getCount());

		pickInMenu(chat, list, 0, "复制", 1);
		ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("今晚吃什么", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		pickInMenu(chat, list, 1, "删除", 2);
		List<EMMessage> left = EMChatManager.getInstance()
				.getConversation("5001", EMConversation.EMConversationType.Chat).getAllMessages();
		assertEquals(1, left.size());
		assertEquals("今晚吃什么", left.get(0).getText());
		assertEquals(1, list.getAdapter().getCount());
	}

	/**
	 * Long-presses the message at that position, checks that the menu opened for it answers the
	 * result for the item of that label, and hands the result back to the chat.
	 */
	private static void pickInMenu(ChatActivity chat, ListView list, int position, String item, int result) {
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		Intent opened = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(ContextMenuActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(list.getAdapter().getItem(position),
				"5004: " + ((EMMessage) opened.getParcelableExtra("message")).getText());
		Activity menu = Robolectric.buildActivity(ContextMenuActivity.class, opened).setup().get();
		find(menu.getWindow().getDecorView(), TextView.class, item).performClick();
		assertTrue(menu.isFinishing());
		assertEquals(result, shadowOf(menu).getResultCode());
		shadowOf(chat).receiveResult(opened, result, null);
	}

	/** The first view of the type in the tree (with that text, when given). */
	private static View find(View view, Class<? extends View> type, String text) {
		if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
