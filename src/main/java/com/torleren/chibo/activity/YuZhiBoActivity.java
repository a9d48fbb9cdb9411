package com.torleren.chibo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torleren.chibo.data.SellerInfo;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.request.SellerInfoRequest;
import com.torleren.eatshow.R;

/**
 * Pre-live screen. Opened from a seller's page with extra BUSINESSID it names the seller the live
 * is for; an approved anchor opens it without one.
 */
public class YuZhiBoActivity extends BaseActivity {

	private TextView sellerText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuzhibo);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sellerText = (TextView) findViewById(R.id.yuzhibo_seller);
		String businessId = getIntent().getStringExtra("BUSINESSID");
		if (businessId != null) {
			SellerInfoRequest request = new SellerInfoRequest(businessId);
			request.setListener(new ApiCallback(this) {
				@Override
				public void onSuccess(int requestId, int code, Object data) {
					if (data != null) {
						sellerText.setText(((SellerInfo) data).getBusinessName());
					}
				}
			});
			getEatShowApp().getRequestQueue().add(request);
		}
	}
}
