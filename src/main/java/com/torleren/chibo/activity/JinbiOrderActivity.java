/*
 * Shows a paged list of coin orders with a highlighted bullet-screen total above it. initViews
 * attaches the adapter and sends the first CoinOrderRequest, and each load-more from the list
 * calls loadData again. The callback handles only the reply whose id matches requestId. It
 * replaces the rows on page 1 and appends them otherwise. It then computes the next page from the
 * reply's current page and page count, using 0 to stop.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.CoinOrderAdapter;
import com.torleren.chibo.request.CoinOrderRequest;
import com.torleren.chibo.data.JinbiOrderInfo;
import com.torleren.chibo.data.JinbiOrderParentInfo;
import com.torleren.chibo.weidget.MyLoadDataListView;
import com.torleren.eatshow.R;

import java.util.List;

public class JinbiOrderActivity extends BaseActivity implements MyLoadDataListView.OnLoadMoreListener {
	private Context context;
	private MyLoadDataListView listView;
	private CoinOrderAdapter adapter;
	/**
	 * Id of the pending request, or -1; loadData does nothing while it is set.
	 */
	private int requestId = -1;
	private int pageSize = 20;
	private int page = 1;

	private TextView backButton;
	private TextView totalDanmuView;
	
	private RelativeLayout titleLayout;
	private LinearLayout giftLayout;
	private RelativeLayout coinLayout;
	
	
	/**
	 * Keeps the default "0" until a reply supplies the total.
	 */
	private String bulletCount="0";//弹幕总数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jinbi_order);
		context = this;
		initViews();
	}
	
	private void initViews() {
		coinLayout = (RelativeLayout)findViewById(R.id.activity_zhubo_coin);
		titleLayout = (RelativeLayout)findViewById(R.id.title_layout);
		backButton = (TextView)findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		giftLayout = (LinearLayout)findViewById(R.id.send_gift_layout);
		totalDanmuView = (TextView)findViewById(R.id.total_danmu);
		
		listView = (MyLoadDataListView)findViewById(R.id.send_gift_list);
		adapter = new CoinOrderAdapter(context);
		listView.setOnLoadDataListener(this);
		listView.setAdapter(adapter);
		
		loadData();
	}
	
	private ResponseListener callback = new ApiCallback(this) {
		@Override
		public void onSuccess(int requestId, int status, Object data) {
			super.onSuccess(requestId, status, data);
			if (requestId == JinbiOrderActivity.this.requestId) {
				JinbiOrderActivity.this.requestId = -1;
				if (data != null) {
					JinbiOrderParentInfo parentInfo = (JinbiOrderParentInfo)data;
					List<JinbiOrderInfo> orderInfos = parentInfo.getList();
					if (page == 1) {
						adapter.clearData();
						listView.enableLoadMore();
					}
					if (orderInfos != null && orderInfos.size() > 0) {
						adapter.addData(orderInfos);
					}
					bulletCount = parentInfo.getBulletScreen();
					// The count is inserted into a formatted string resource and then found again
					// with indexOf so only it gets coloured. For a count "25" found at index 4,
					// characters 4 up to 6 (exclusive) take the orange colour.
					String totalDanmuStr = getString(R.string.danmu_total_count, bulletCount);
					int startIndex = totalDanmuStr.indexOf(bulletCount);
					int len = bulletCount.length();
					SpannableString totalDanmuSpan = new SpannableString(totalDanmuStr);
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.over_orange));
					totalDanmuSpan.setSpan(colorSpan, startIndex, startIndex+len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					totalDanmuView.setText(totalDanmuSpan);
					totalDanmuView.setVisibility(View.VISIBLE);
					
					// For example, current page 2 of 5 gives next page 3, while page 5 of 5 gives
					// 0, after which loadData only shows that there is no next page.
					page = parentInfo.getCurrentPage() < parentInfo.getPageCount() ? parentInfo.getCurrentPage() + 1 : 0;
				}
			}
		}

		@Override
		public void onFailure(int requestId, int status, String msg) {
			super.onFailure(requestId, status, msg);
			if (requestId == JinbiOrderActivity.this.requestId) {
				JinbiOrderActivity.this.requestId = -1;
				// Hides only the footer spinner; page is unchanged, so the next load-more asks for
				// the same page again.
				listView.setFootProgressVisible(false);
			}
		}
	};
	
	private void loadData() {
		if (requestId != -1)
			return ;
		// page is set to 0 only by a reply that reports the last page.
		if (page == 0)
			listView.showNoNextPage();
		else {
			// The arguments are pageSize, then page.
			CoinOrderRequest sendgifRequest = new CoinOrderRequest(pageSize, page);
			sendgifRequest.setCallback(callback);
			requestId = this.getEatShowApp().getRequestManager().sendRequest(sendgifRequest);
		}
	}

	@Override
	public void onLoadMore() {
		loadData();
	}

}
