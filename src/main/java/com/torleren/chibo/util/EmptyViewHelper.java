package com.torleren.chibo.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torleren.eatshow.R;

/**
 * Switches a screen between its content and an "empty" state. The instance form adds a centred
 * text to the content layout; the static form toggles the screen's own error/empty layouts.
 */
public class EmptyViewHelper {

	private final Context context;
	private final View contentLayout;
	private TextView emptyView;

	public EmptyViewHelper(Context context, View contentLayout) {
		this.context = context;
		this.contentLayout = contentLayout;
	}

	/**
	 * Hides the content and shows the empty text: message, else title, else the default text;
	 * iconRes above it unless -1.
	 */
	public void showEmpty(View content, String title, String message, int iconRes) {
		if (content != null) {
			content.setVisibility(View.GONE);
		}
		TextView view = getEmptyView();
		if (view == null) {
			return;
		}
		String text = !TextUtils.isEmpty(message) ? message : title;
		if (TextUtils.isEmpty(text)) {
			view.setText(R.string.empty_content);
		} else {
			view.setText(text);
		}
		view.setCompoundDrawablesWithIntrinsicBounds(0, iconRes == -1 ? 0 : iconRes, 0, 0);
		view.setVisibility(View.VISIBLE);
	}

	public void showEmptyView(View content, String title, String message, int iconRes) {
		showEmpty(content, title, message, iconRes);
	}

	/** Shows the content and hides the empty text. */
	public void showContent(View content) {
		if (content != null) {
			content.setVisibility(View.VISIBLE);
		}
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
	}

	public void showContentView(View content) {
		showContent(content);
	}

	public void hideEmptyView(View content) {
		showContent(content);
	}

	private TextView getEmptyView() {
		if (emptyView == null && contentLayout instanceof ViewGroup) {
			emptyView = new TextView(context);
			emptyView.setGravity(Gravity.CENTER);
			((ViewGroup) contentLayout).addView(emptyView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		return emptyView;
	}

	/** Shows the error/empty layouts instead of the content. */
	public static void showEmpty(View errorLayout, View emptyLayout, View content) {
		setVisible(errorLayout, true);
		setVisible(emptyLayout, true);
		setVisible(content, false);
	}

	public static void showEmptyView(View errorLayout, View emptyLayout, View content) {
		showEmpty(errorLayout, emptyLayout, content);
	}

	/** Shows the content and hides the error/empty layouts. */
	public static void showContent(View errorLayout, View emptyLayout, View content) {
		setVisible(errorLayout, false);
		setVisible(emptyLayout, false);
		setVisible(content, true);
	}

	public static void showContentView(View errorLayout, View emptyLayout, View content) {
		showContent(errorLayout, emptyLayout, content);
	}

	private static void setVisible(View view, boolean visible) {
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
