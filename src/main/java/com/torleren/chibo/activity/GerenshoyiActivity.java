/*
 * Shows a paged list of performance or earnings records. The integer "from" extra picks the title
 * pair and is also sent with each PerformanceRequest. initViews sets up the list and fires the
 * first load, and the list's load-more hook calls loadData again. requestId holds the manager's id
 * while a request is pending and -1 otherwise, and the callback resets it. page is the next page
 * to ask for and is taken from each reply, with 0 meaning there are no further pages.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.PerformanceAdapter;
import com.torleren.chibo.request.PerformanceRequest;
import com.torleren.chibo.util.EmptyViewHelper;
import com.torleren.chibo.weidget.MyLoadDataListView;
import com.torleren.eatshow.R;

import java.util.List;

public class GerenshoyiActivity extends BaseActivity implements View.OnClickListener, MyLoadDataListView.OnLoadMoreListener {
	private final String tag = this.getClass().getSimpleName();
	private MyLoadDataListView listView;
	/**
	 * Next page to request; it starts at 1, and 0 stops any further requests.
	 */
	private int page = 1;
	private int pageSize = 20;
	private Context context;
	private PerformanceAdapter adapter;
	/**
	 * -1 when idle, otherwise the id of the pending request, which makes loadData return early.
	 */
	private int requestId = -1;
	
	private TextView backButton;
	private TextView typeTitle;
	
	private int fromType;//0个人业绩  1个人收益 2家族业绩 3家族收益
	private EmptyViewHelper loadStateHelper;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yeji_list);
		context = this;
		initViews();
		View contentLayout = findViewById(R.id.content_layout);
		// Wraps the content area so replies can switch between the list and an empty-state view.
		loadStateHelper = new EmptyViewHelper(context, contentLayout);
	}
	
	private void initViews() {
		Intent intent = getIntent();
		if (intent != null) {
			fromType = intent.getIntExtra("from", 0);
		}
		backButton = (TextView)findViewById(R.id.back);
		backButton.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.yeji_title);
		listView = (MyLoadDataListView)findViewById(R.id.listview);
		listView.setOnLoadDataListener(this);
		typeTitle = (TextView)findViewById(R.id.type_title);
		// Values other than 0 to 3 leave both titles as the layout sets them.
		if(fromType==0){
			titleView.setText(R.string.gerenyeji);
			typeTitle.setText(R.string.meiyueyeji);
		}else if(fromType==1){
			titleView.setText(R.string.gerenshouyi);
			typeTitle.setText(R.string.meiyueshouyi);
		}else if(fromType==2){
			titleView.setText(R.string.jiazuyeji);
			typeTitle.setText(R.string.meiyueyeji);
		}else if(fromType==3){
			titleView.setText(R.string.jiazushouyi);
			typeTitle.setText(R.string.meiyueshouyi);
		}
		adapter = new PerformanceAdapter(context);
		listView.setAdapter(adapter);
		loadData();
	}
	
	private ResponseListener callback = new ApiCallback(this) {
		@Override
		public void onSuccess(int requestId, int status, Object data) {
			super.onSuccess(requestId, status, data);
			GerenshoyiActivity.this.requestId = -1;
			if (data != null) {
				List performanceList = (List)data;
				// A page-1 reply replaces whatever was shown and turns load more back on for the
				// list.
				if (GerenshoyiActivity.this.page == 1) {
					adapter.clearData();
					listView.enableLoadMore();
				}
				if (performanceList != null && performanceList.size() > 0) {
					adapter.addData(performanceList);
				}
				// The empty view appears only when the adapter is still empty after adding, e.g.
				// when page 1 returns zero rows.
				if(adapter!=null&&adapter.getCount()>0){
					loadStateHelper.showContent(listView);
				}else{
					loadStateHelper.showEmpty(listView, null, null, -1);
				}
				// the status value carries the next page number
				GerenshoyiActivity.this.page = status;
			} else if (adapter.getCount() == 0) {
				loadStateHelper.showEmpty(listView, null, null, -1);
			}
		}

		@Override
		public void onFailure(int requestId, int status, String msg) {
			super.onFailure(requestId, status, msg);
			GerenshoyiActivity.this.requestId = -1;
			// Hides the footer spinner; page is kept, so the next load-more asks for the same page
			// again.
			listView.setFootProgressVisible(false);
		}
	};
	
	private void loadData() {
		// Ignores calls while a request is pending, so repeated scroll triggers send only one
		// request.
		if(requestId!=-1){
			return;
		}
		// With page 0 nothing is sent, and the list is told there is no next page.
		if(page==0){
			listView.showNoNextPage();
		}else{
			PerformanceRequest request = new PerformanceRequest(page, pageSize, fromType);
			request.setCallback(callback);
			requestId = this.getEatShowApp().getRequestManager().sendRequest(request);
			}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadMore() {
		loadData();
	}
}
