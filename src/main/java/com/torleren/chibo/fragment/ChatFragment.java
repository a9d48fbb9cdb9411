package com.torleren.chibo.fragment;

import com.easemob.easeui.ui.EaseChatFragment;

/**
 * The app's chat screen: the EaseUI chat with the user in the "userId" argument (ChatActivity
 * passes its extras as the arguments); refresh() reloads the messages.
 */
public class ChatFragment extends EaseChatFragment {
}
