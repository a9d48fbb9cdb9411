/*
 * Shows a sign-up confirmation. The order number and fee arrive as the ORDERNO and FEE extras and
 * go into two text views, and the back view closes the screen.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torleren.eatshow.R;

public class BaoMingChengGongActivity extends BaseActivity {
	private Context context;
	private TextView backView,orderNoView,feeView;
	private String orderNo,fee;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.setContentView(R.layout.baoming_success);
		context = this;
		initView();
	}

	private void initView() {
		Intent intent = getIntent();
		// Without an intent, orderNo and fee stay null when they are put on the views.
		if(intent != null){
			orderNo = intent.getStringExtra("ORDERNO");
			fee = intent.getStringExtra("FEE");
		}
		orderNoView = (TextView) findViewById(R.id.fanpiaohao);
		orderNoView.setText(orderNo);
		feeView = (TextView) findViewById(R.id.shifukuan);
		feeView.setText(fee);
		backView = (TextView) findViewById(R.id.back);
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
}
