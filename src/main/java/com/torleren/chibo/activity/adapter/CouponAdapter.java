/*
 * Binds each CouponInfo into the coupon row, passing its amount and end date as format arguments
 * to the coupon_amount and coupon_date strings; this adapter sets no tap action.
 */
package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torleren.chibo.data.CouponInfo;
import com.torleren.eatshow.R;

/**
 * Coupon rows: amount and end date.
 */
public class CouponAdapter extends ListDataAdapter<CouponInfo> {

	public CouponAdapter(Context context) {
		super(context, R.layout.item_coupon);
	}

	@Override
	protected void bind(View view, CouponInfo item, int position) {
		((TextView) view.findViewById(R.id.coupon_amount)).setText(context.getString(R.string.coupon_amount, item.getAmount()));
		((TextView) view.findViewById(R.id.coupon_date)).setText(context.getString(R.string.coupon_date, item.getEndDate()));
	}
}
