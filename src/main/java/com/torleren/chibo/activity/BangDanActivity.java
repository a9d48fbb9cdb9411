/*
 * Shows a paged ranking of anchors for one game, whose id arrives as the GAMEID extra, along with
 * the game's name, description and sign-up count taken from each response. The list view's refresh
 * and load-more callbacks both go through loadList, which queues a RankListRequest and keeps its
 * id in requestId. The shared responseListener acts only on the response with that id: it clears
 * requestId, then either replaces the rows (page 1) or appends to them. The sign-up button is
 * wired only when the STATE extra is "0", and opens the sign-up screen, or the login screen when
 * no user is signed in.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torleren.chibo.EatShowApp;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.AnchorListAdapter2;
import com.torleren.chibo.request.RankListRequest;
import com.torleren.chibo.data.AnchorInfo;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

public class BangDanActivity extends BaseActivity implements PullToRefreshListView.OnLoadDataListener,PullToRefreshListView.OnRefreshListener{
	private Context context;
	private TextView backView;
	/**
	 * Page to request next. It starts at 1 and is replaced by the statusCode of each successful
	 * response; 0 means there are no further pages.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	/**
	 * Id the request queue gave the pending request, or -1 when none is pending. loadList queues
	 * nothing while it is set.
	 */
	private int requestId = -1;
	private PullToRefreshListView listView;
	private AnchorListAdapter2 adapter;
	private TextView gameNameView;
	private TextView descView,signCountView;
	/**
	 * gameName, signGameId and agreeUrl are filled from the latest successful response and passed
	 * on to the sign-up screen.
	 */
	private String gameId,gameName,signGameId,state,agreeUrl;
	private Button signUpButton;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.setContentView(R.layout.bangdanlist);
		context = this;
		initView();
		
	}

	private void initView() {
		
		Intent intent = getIntent();
		gameId = intent.getStringExtra("GAMEID");
		state = intent.getStringExtra("STATE");
		signUpButton = (Button) findViewById(R.id.baoming_btn);
		// The button is made visible and given a listener only for state "0"; for any other state
		// the layout's own visibility applies.
		if(state.equals("0")){
			signUpButton.setVisibility(View.VISIBLE);
			signUpButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// These extras come from the last successful response, so they are still null
					// if the first page has not arrived yet.
					Intent intent = new Intent(context,CanjiahuodongActivity.class);
					intent.putExtra("gameId", signGameId);
					intent.putExtra("gameName", gameName);
					intent.putExtra("url", agreeUrl);
					// Sign-up needs a cached user; without one, the login screen opens instead and
					// no extras are passed.
					if(EatShowApp.getInstance().getUserInfo()!=null){
						context.startActivity(intent);
					}else{
						Intent intent1 = new Intent(context,LoginActivity.class);
						context.startActivity(intent1);
					}
					
				}
			});
		}
		
		gameNameView = (TextView) findViewById(R.id.gameName);
		
		descView = (TextView)findViewById(R.id.xyb_desc);
		signCountView = (TextView)findViewById(R.id.xyb_bmrs);
	
		backView = (TextView) findViewById(R.id.back);
		backView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (PullToRefreshListView) findViewById(R.id.bangdanlist);
		listView.initViews(context, true);
		adapter = new AnchorListAdapter2(context);
		listView.setDataAdapter(adapter,true);
		listView.setOnRefreshListener(this);
		listView.setOnLoadDataListener(this);
		listView.refresh();
		
	}
	private void loadList(){
		// Skips while a request is pending, so load-mores cannot overlap.
		if(requestId == -1){
			// A 0 stored from an earlier response ends paging here without touching the network.
			if(currentPage == 0){
				listView.showNoMoreData();
				return;
			}
			RankListRequest  request = new RankListRequest(pageSize, currentPage, gameId);
			request.setListener(responseListener);
			requestId  = this.getEatShowApp().getRequestQueue().add(request);
		}
	}
	private ResponseListener responseListener = new ApiCallback(this){

		@Override
		public void onSuccess(int status, int statusCode, Object value) {
			super.onSuccess(status, statusCode, value);
			// Responses whose id is not the pending one are dropped. This happens, for example,
			// when a refresh replaced the request while it was in flight.
			if(status == requestId){
				requestId = -1;
			}else{
				return;
			}
			
			// Page 1 answers a refresh, so old rows go before the new ones are added and load-more
			// is enabled again.
			if(currentPage == 1){
				adapter.clear();
				listView.finishLoad();
				listView.enableLoadMore();
			}else{
				listView.onLoadComplete(true);
			}
			
			List<AnchorInfo> list = new ArrayList<AnchorInfo>();
			if (value != null) {
				JSONObject jsonObject = (JSONObject)value;
				int curPage = jsonObject.getIntValue("currentPage");
				if (curPage < jsonObject.getIntValue("pageCount")) {
					int nextPage = curPage + 1;
				} 
				// The header fields are overwritten by every page, so they always show the latest
				// response.
				gameName = jsonObject.getString("gameName");
				signGameId = jsonObject.getString("gameId");
				agreeUrl = jsonObject.getString("agreeUrl");
				String description = jsonObject.getString("description");
				String signCount = jsonObject.getString("signCount");
				
				descView.setText(description);
				signCountView.setText("已报名人数："+signCount);
				adapter.setGameId(signGameId);
				gameNameView.setText(gameName);
				// The parsed list is checked below for null and emptiness before it reaches the
				// adapter.
				list = JSON.parseArray(jsonObject.getString("list"),AnchorInfo.class);
			}
			
			if (list != null && list.size() > 0) {
				adapter.addItems(list);
			}
			// Example: a first page answered with statusCode 2 makes the next load-more request
			// page 2; statusCode 0 makes it show no more data instead.
			currentPage = statusCode;
		}

		@Override
		public void onError(int status, int statusCode, String errorMsg) {
			super.onError(status, statusCode, errorMsg);
			if(status == requestId){
				requestId = -1;
			}else{
				return;
			}
			
			// Failure leaves both the rows and currentPage as they were, so the next attempt asks
			// for the same page.
			if(currentPage == 1){
				listView.finishLoad();
			}else{
				listView.onLoadComplete(false);
			}
		}

		@Override
		public void onResult(int requestId, Object value) {
			super.onResult(requestId, value);
		}
	};

	@Override
	public void onLoadMore() {
		loadList();
	}

	@Override
	public void onRefresh() {
		// Resetting requestId lets the new request go out at once; a late reply to the older
		// request then fails the id check in the listener.
		currentPage  = 1;
		requestId = -1;
		loadList();
		
	}

	@Override
	public void onPullRelease() {
		
	}
}
