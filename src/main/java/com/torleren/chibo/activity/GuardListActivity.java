/*
 * Lists the guard users of one anchor, whose id comes from the "zhuboid" extra, in a list that
 * supports pull-to-refresh and paging on scroll. Pull-to-refresh calls onRefresh, which resets to
 * page 1, and reaching the end calls onLoadMore. Both go through loadData, which sends a
 * GuardListRequest unless a request is pending or page is 0. The shared callback acts only on
 * replies whose id matches the stored requestId, so replies to forgotten requests are ignored.
 * Tapping a row opens AnchorActivity for that user.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.GuardAdapter;
import com.torleren.chibo.request.GuardListRequest;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.util.EmptyViewHelper;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

public class GuardListActivity extends BaseActivity implements PullToRefreshListView.OnLoadDataListener, PullToRefreshListView.OnRefreshListener{
	private Context context;
	private PullToRefreshListView listView;
	private GuardAdapter adapter;
	private int page = 1;
	/**
	 * Ten rows per request; GuardListRequest takes this value before page.
	 */
	private int pageSize  = 10;
	/**
	 * Id of the pending request, or -1; replies carrying any other id are dropped.
	 */
	private int requestId = -1;
	private TextView backButton;
	private EmptyViewHelper loadStateHelper;
	private String anchorId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guard_list);
		context = this;
		initViews();
	}
	
	private void initViews() {
		Intent intent = getIntent();
		if(intent!=null){
			anchorId = intent.getStringExtra("zhuboid");
		}
		backButton = (TextView)findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (PullToRefreshListView)findViewById(R.id.guard_list);
		listView.initViews(context, true);

		adapter = new GuardAdapter(context);
		
		listView.setDataAdapter(adapter, true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Corrects for the header row: with a header present, position 1 maps to adapter
				// item 0. The bounds check then skips a tap on the header itself (position -1) or
				// on rows past the adapter's end.
				if (listView.getHeaderViewsCount() > 0) {
					position -= 1;
				}
				if (position >= 0 && position < adapter.getCount()) {
					EatShowUserInfo eatShowUserInfo = (EatShowUserInfo) adapter.getItem(position);
					startActivity(AnchorActivity.createIntent(context, eatShowUserInfo.getUserId()));
				}
			}

		});
		listView.setOnRefreshListener(this);
		listView.setOnLoadDataListener(this);
		listView.refresh();
		RelativeLayout contentLayout = (RelativeLayout)findViewById(R.id.content_layout);
		loadStateHelper = new EmptyViewHelper(context, contentLayout);
	}
	private ResponseListener callback = new ApiCallback(this) {
		@Override
		public void onSuccess(int requestId, int status, Object data) {
			super.onSuccess(requestId, status, data);
			if(requestId == GuardListActivity.this.requestId){
				GuardListActivity.this.requestId = -1;
				// A page-1 reply clears the old rows and ends the refresh state; a later page ends
				// the footer load instead.
				if(page==1){
					adapter.clearData();
					listView.finishLoad();
					listView.enableLoadMore();
				}else{
					listView.onLoadComplete(true);
				}
				// Starts as an empty list, so a null payload adds nothing but still updates page
				// and the empty view.
				List userInfos = new ArrayList<EatShowUserInfo>();
				if(data!=null){
					userInfos = (List)data;
					
				}
				if(userInfos!=null&&userInfos.size()>0){
					adapter.addData(userInfos);
				}
				// the status value carries the next page number
				GuardListActivity.this.page = status;
				// Shows the empty view when no rows remain after this reply, and the list
				// otherwise.
				if(adapter!= null&& adapter.getCount()==0){
					loadStateHelper.showEmpty(listView, null, null, -1);
				}else{
					loadStateHelper.showContent(listView);

				}
			}
		}

		@Override
		public void onFailure(int requestId, int status, String msg) {
			super.onFailure(requestId, status, msg);
			if(requestId == GuardListActivity.this.requestId){
				GuardListActivity.this.requestId = -1;
				// Ends whichever loading indicator was active, chosen by page as in onSuccess;
				// page is left unchanged, so the same page is retried.
				if(page == 1){
					listView.finishLoad();
				}else{
					listView.onLoadComplete(false);
				}
			}
		}

		@Override
		public void onCancel(int requestId, Object tag) {
			super.onCancel(requestId, tag);
		}
	};
	
	private void loadData() {
		if (requestId != -1)
			return ;
		// page 0 comes from a reply's status and stops further requests until onRefresh resets it.
		if (page == 0)
			listView.showNoMoreData();
		else {
			GuardListRequest request = new GuardListRequest(pageSize, page, anchorId);
			request.setCallback(callback);
			requestId = this.getEatShowApp().getRequestManager().sendRequest(request);
		}
	}
	
	@Override
	public void onPullRelease() {
	}

	@Override
	public void onLoadMore() {
		loadData();
	}

	@Override
	public void onRefresh() {
		// Setting page to 1 makes the next reply clear the adapter. A still-pending request is
		// forgotten, so its reply is dropped and page 1 is requested.
		requestId = -1;
		page = 1;
		loadData();
	}
}
