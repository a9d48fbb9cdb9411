package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.eatshow.R;

/**
 * Rows of subordinate anchors with their earnings in the month. In the user's own list a tap opens
 * the anchors under that anchor, unless it only closes the screen's month picker.
 */
public class SubordinateAdapter extends UserRowAdapter<EatShowUserInfo> {

	/** The screen's month picker: closes it if open and says whether it was. */
	public interface PopupDismissListener {
		boolean dismissPopup();
	}

	private PopupDismissListener popupDismissListener;
	private boolean ownList;

	public SubordinateAdapter(Context context) {
		super(context);
	}

	public void setPopupDismissListener(PopupDismissListener listener) {
		this.popupDismissListener = listener;
	}

	public void setOwnList(boolean ownList) {
		this.ownList = ownList;
	}

	public void clear() {
		clearData();
	}

	@Override
	protected void bind(View view, final EatShowUserInfo item, int position) {
		show(view, item.getUserLogo(), item.getNickName(), context.getString(R.string.earnings,
				item.getAmount() == null ? "0" : item.getAmount()));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupDismissListener != null && popupDismissListener.dismissPopup()) {
					return;
				}
				if (ownList) {
					// The rows' context is the subordinate anchor screen itself.
					Intent intent = new Intent(context, context.getClass());
					intent.putExtra("from", 1);
					intent.putExtra("userId", item.getUserId());
					context.startActivity(intent);
				}
			}
		});
	}
}
