/*
 * Rows are OrderInfo sign-ups shown in UserRowAdapter's avatar-and-nickname row; the third text is
 * the initiator label or empty.
 */
package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.View;

import com.torleren.chibo.data.OrderInfo;
import com.torleren.eatshow.R;

import java.util.List;

/**
 * People signed up for an activity; the initiator (fqrId) is marked as such.
 */
public class BaoMingRenListAdapter extends UserRowAdapter<OrderInfo> {

	private String fqrId;

	public BaoMingRenListAdapter(Context context) {
		super(context);
	}

	public void setFqrId(String fqrId) {
		this.fqrId = fqrId;
	}

	public void clear() {
		clearData();
	}

	public void addItems(List<OrderInfo> rows) {
		addData(rows);
	}

	@Override
	protected void bind(View view, OrderInfo item, int position) {
		// With fqrId unset (null) no row is marked; otherwise only rows whose user id equals it
		// are marked.
		boolean initiator = fqrId != null && fqrId.equals(item.getUserId());
		show(view, item.getUserLogo(), item.getNickName(), initiator ? context.getString(R.string.initiator) : "");
	}
}
