/*
 * Lists cities in a pull-to-refresh list and returns the tapped city's name and id to the screen
 * that started it for a result. Loading goes through loadCities, which sends a CityListRequest
 * only when none is pending. The callback accepts a response only if its id matches
 * pendingRequestId, then either replaces the list (page 1) or appends to it. The page value from
 * each response drives the next load; 0 stops further loads.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torleren.chibo.activity.adapter.CityAdapter;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.data.AreaInfo;
import com.torleren.chibo.request.CityListRequest;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

public class CityListActivity extends BaseActivity implements CityAdapter.OnCityClickListener, PullToRefreshListView.OnLoadDataListener, PullToRefreshListView.OnRefreshListener{

	private CityAdapter adapter;
	private PullToRefreshListView listView;
	/**
	 * -1 means no request is in flight; any other value is the id of the one response that will be
	 * accepted.
	 */
	private int pendingRequestId=-1;
	private int page=1,pageSize=10;
	private TextView backView;
	private Context context;
	private ResponseListener callback=new ApiCallback(this){
		@Override
		public void onSuccess(int requestId, int nextPage, Object result){
			super.onSuccess(requestId, nextPage, result);
			// Responses with any other id are stale, for example one dropped by a refresh, and are
			// ignored.
			if(requestId==pendingRequestId){
				pendingRequestId=-1;
				// Page 1 means a refresh, so old rows are cleared before the new ones are added;
				// later pages append.
				if(page==1){
					adapter.clear();
					listView.finishLoad();
					listView.resetLoadMore();
				}else{
					listView.onLoadComplete(true);
				}
				List<AreaInfo> list=new ArrayList<AreaInfo>();
				if(result!=null){
					list=(List<AreaInfo>) result;
				}
				if(list!=null&&list.size()>0){
					adapter.addData(list);
				}
				// The second callback argument is taken as the next page number, and 0 makes the
				// next loadCities call show "no more data".
				page=nextPage;
			}
		}
		
		@Override
		public void onFailure(int requestId, int status, String msg){
			super.onFailure(requestId, status, msg);
			if(requestId==pendingRequestId){
				pendingRequestId=-1;
				// A failure leaves page unchanged, so the next load retries the same page.
				if(page==1){
					listView.finishLoad();
				}else{
					listView.onLoadComplete(false);
				}
			}
		}
		
		@Override
		public void onProgress(int requestId, Object obj){
			super.onProgress(requestId, obj);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_list);
		context = this;
		
		initViews();
	}

	private void initViews() {
		backView = (TextView)findViewById(R.id.back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		listView=(PullToRefreshListView) findViewById(R.id.citylist);
		listView.init(context, true);
		adapter=new CityAdapter(context);
		adapter.setOnCityClickListener(this);
		listView.setListAdapter(adapter, true);
		listView.setOnRefreshListener(this);
		listView.setOnLoadDataListener(this);
		listView.startRefresh();		
		
	}
	
	private void loadCities() {
		// With a request already pending, the call does nothing, so repeated load-more events
		// cannot send duplicate requests.
		if(pendingRequestId == -1) {
			// page为0表示没有更多数据
			if(page==0) {
				listView.showNoMoreData();
			} else {
				CityListRequest crtAct = new CityListRequest();
				crtAct.setListener(callback);
				pendingRequestId = getEatShowApp().getRequestQueue().add(crtAct);
			}	
		}
	}
	
	@Override
	public void onCityClick(int pos) {
		AreaInfo info = (AreaInfo) adapter.getItem(pos);
		Intent data=new Intent();  
        // The create-event screen reads "areaName" from this intent.
        data.putExtra("areaName", info.getAreaName());
        data.putExtra("areaId", info.getAreaId());
        setResult(RESULT_OK, data);  
        finish();
	}

	@Override
	public void onPullRelease() {
		
	}

	@Override
	public void onLoadMore() {
		loadCities();
	}

	@Override
	public void onRefresh() {
		// Resetting to page 1 makes the next result replace the list. A request that is still
		// pending is dropped, so its response is ignored and a new one is sent.
		page = 1;
		pendingRequestId = -1;
		loadCities();
	}
	
}
