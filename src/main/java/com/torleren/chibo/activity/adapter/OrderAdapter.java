/*
 * Shows each OrderInfo in the platform's two-line row. The order number and the fee are passed as
 * arguments to the order_no and fee_yuan string resources, which are read through the adapter's
 * context.
 */
package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torleren.chibo.data.OrderInfo;
import com.torleren.eatshow.R;

/**
 * Rows of orders: order number and amount.
 */
public class OrderAdapter extends ListDataAdapter<OrderInfo> {

	public OrderAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
	}

	@Override
	protected void bind(View view, OrderInfo item, int position) {
		((TextView) view.findViewById(android.R.id.text1)).setText(context.getString(R.string.order_no, item.getOrderNo()));
		((TextView) view.findViewById(android.R.id.text2)).setText(context.getString(R.string.fee_yuan, item.getFee()));
	}
}
