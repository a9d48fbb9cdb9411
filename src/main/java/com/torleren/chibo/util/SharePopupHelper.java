/*
 * Keeps one helper per context through a weak static reference, so neither the helper nor its
 * context is held alive by this class. Each showShare call builds a new single-view popup pinned
 * to the bottom of the anchor's window. Tapping it dismisses the popup and starts a share chooser
 * from the stored context.
 */
package com.torleren.chibo.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import com.torleren.eatshow.R;

/**
 * Share bar at the bottom of the screen; tapping it hands text and link to the system share
 * chooser.
 */
public class SharePopupHelper {

	/**
	 * The reference is weak so this static field does not keep the helper, and through it an
	 * activity context, alive.
	 */
	private static WeakReference<SharePopupHelper> instance;
	private final Context context;

	private SharePopupHelper(Context context) {
		this.context = context;
	}

	/** A helper for this context (a new one when the context changes). */
	public static synchronized SharePopupHelper getInstance(Context context) {
		SharePopupHelper helper = instance == null ? null : instance.get();
		// Contexts are compared by identity, so any other context object gets a new helper.
		if (helper == null || helper.context != context) {
			helper = new SharePopupHelper(context);
			instance = new WeakReference<SharePopupHelper>(helper);
		}
		return helper;
	}

	public void showShare(final String text, final String url, PopupWindow.OnDismissListener dismissListener,
			View anchor) {
		TextView shareView = new TextView(context);
		shareView.setText(R.string.share);
		shareView.setGravity(Gravity.CENTER);
		// The padding is in pixels, not dp.
		shareView.setPadding(0, 40, 0, 40);
		shareView.setBackgroundColor(Color.WHITE);
		final PopupWindow popupWindow = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(dismissListener);
		shareView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first runs the dismiss listener before the chooser opens.
				popupWindow.dismiss();
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				// The text and the link are joined by one space; a null value appears as "null".
				intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
				context.startActivity(Intent.createChooser(intent, null));
			}
		});
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}
}
