/*
 * Checks four social screens against the server's store: AnchorActivity's follow button,
 * VideoDetailActivity's comment box, ChatActivity sending through the EMChatManager client, and
 * UpdateNickNameActivity. Each test logs in first and then acts on the screen. Three use logIn;
 * the chat test goes through the login screen and waits until the chat client reports a current
 * user. Assertions compare both the views and the store's rows. follow finds one follow row, and
 * find returns the first view of a given type in a tree.
 */
package com.torleren.chibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.torleren.chibo.EatShowApp;
import com.torleren.chibo.data.CommentInfo;
import com.torleren.eatshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The chibo social jobs against the stand-in server: following an anchor, commenting a video,
 * chatting and renaming oneself.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest extends ChiboJobTestBase {

	@Test
	public void anchorFollowButtonTogglesLabelFansAndServer() throws Exception {
		logIn("5004");
		AnchorActivity anchor = open(AnchorActivity.createIntent(EatShowApp.getInstance(), "5001"));
		TextView button = (TextView) anchor.findViewById(R.id.attention_btn);
		TextView fans = (TextView) anchor.findViewById(R.id.fans_num);
		// User 5004 already follows 5001, who starts with 2 fans; the label must match exactly,
		// including the spaces after 粉丝.
		assertTrue(until(() -> fans.getText().toString().equals("粉丝    2")));
		assertEquals(anchor.getString(R.string.attention_already), button.getText().toString());

		// One tap unfollows: the count drops to 1, the button label flips, and on the server the
		// follows row goes and fansNum drops.
		button.performClick();
		assertTrue(until(() -> fans.getText().toString().equals("粉丝    1")));
		assertEquals(anchor.getString(R.string.attention), button.getText().toString());
		assertNull(follow("5004", "5001"));
		assertEquals("1", field("users", "userId", "5001", "fansNum"));

		// A second tap follows again, restoring both the row and the count of 2.
		button.performClick();
		assertTrue(until(() -> fans.getText().toString().equals("粉丝    2")));
		assertEquals(anchor.getString(R.string.attention_already), button.getText().toString());
		assertNotNull(follow("5004", "5001"));
		assertEquals("2", field("users", "userId", "5001", "fansNum"));
	}

	@Test
	public void postedCommentTopsTheVideosComments() throws Exception {
		logIn("5004");
		VideoDetailActivity detail = open(intent(VideoDetailActivity.class).putExtra("videoid", "v1").putExtra("UID", "5001"));
		BaseAdapter comments = rows(detail, R.id.comment_list);
		int before = server.store().findAll("comments", "videoId", "v1").size();
		assertTrue(until(() -> comments.getCount() == before));
		((EditText) detail.findViewById(R.id.pinglun)).setText("  皮脆肉嫩  ");
		detail.findViewById(R.id.fabiaopinglun).performClick();
		assertTrue(until(() -> comments.getCount() == before + 1));
		assertEquals("皮脆肉嫩", ((CommentInfo) comments.getItem(0)).getContent());
		assertEquals("5004", field("comments", "content", "皮脆肉嫩", "userId"));
	}

	@Test
	public void chatMessageGoesIntoTheConversation() throws Exception {
		// This test logs in through the screen and waits until EMChatManager reports 5004 as its
		// current user before opening the chat.
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_phone)).setText("13900005004");
		((EditText) login.findViewById(R.id.login_psw)).setText("123456");
		login.findViewById(R.id.login_btn).performClick();
		assertTrue(until(() -> "5004".equals(EMChatManager.getInstance().getCurrentUser())));

		ChatActivity chat = open(intent(ChatActivity.class).putExtra("userId", "5001").putExtra("userNick", "阿强吃播")
				.putExtra("fromLogo", ""));
		// The input and send button are found by type: the first EditText and the first Button
		// under the container view.
		View root = chat.findViewById(R.id.container);
		((EditText) find(root, EditText.class)).setText("今晚吃什么");
		find(root, Button.class).performClick();
		// The conversation is keyed by the peer's id, 5001; its single message must carry the
		// typed text and sender 5004.
		List<EMMessage> messages = EMChatManager.getInstance()
				.getConversation("5001", EMConversation.EMConversationType.Chat).getAllMessages();
		assertEquals(1, messages.size());
		assertEquals("今晚吃什么", messages.get(0).getText());
		assertEquals("5004", messages.get(0).getFrom());
	}

	@Test
	public void newNicknameIsSavedOnServerAndInApp() throws Exception {
		logIn("103");
		UpdateNickNameActivity rename = Robolectric.setupActivity(UpdateNickNameActivity.class);
		((EditText) rename.findViewById(R.id.nickname_edit)).setText("路人乙");
		rename.findViewById(R.id.save).performClick();
		assertTrue(until(rename::isFinishing));
		assertEquals("路人乙", field("users", "userId", "103", "nickName"));
		assertEquals("路人乙", EatShowApp.getInstance().getUserInfo().getNickName());
		// Only the nickname was edited; user 103's sex field must still read "true" after the
		// save.
		assertEquals("true", field("users", "userId", "103", "sex"));
	}

	/**
	 * Scans only userId's follows rows and returns the one whose targetId matches, or null when
	 * there is none.
	 */
	private static Object follow(String userId, String targetId) {
		for (Object row : server.store().findAll("follows", "userId", userId)) {
			if (targetId.equals(((com.alibaba.fastjson.JSONObject) row).getString("targetId"))) {
				return row;
			}
		}
		return null;
	}

	/** The first view of the type in the tree. */
	private static View find(View view, Class<? extends View> type) {
		// Depth-first, children in index order, so the first match in that order wins; returns
		// null when the tree has none.
		if (type.isInstance(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
