/*
 * Shows a paged, pull-to-refresh list of ranked anchors, with a search button that opens the
 * anchor search screen. onCreateView builds the views and refreshes the list at once. Both refresh
 * and load-more go through requestData, which queues an AnchorRankRequest and keeps the queue's id
 * in requestId. The callback acts only on the response whose id still matches, then clears
 * requestId so the next request can go out. page holds the page to ask for next and is replaced by
 * the value the callback receives as errCode.
 */
package com.torleren.chibo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.activity.SearchAnchorActivity;
import com.torleren.chibo.activity.adapter.AnchorListAdapter;
import com.torleren.chibo.request.AnchorRankRequest;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

/**
 *	排行
 */
public class Fragment_PaiHang extends BaseFragment implements PullToRefreshListView.OnLoadDataListener,
	PullToRefreshListView.OnRefreshListener{
	private Context context;
	private PullToRefreshListView listView;
	private AnchorListAdapter adapter;
	private ImageView searchButton;
	/**
	 * Page to request next. It starts at 1, onRefresh resets it to 1, and each successful response
	 * overwrites it. A value of 0 stops further requests.
	 */
	private int page = 1;
	private int pageSize = 10;
	/**
	 * -1 means no request is in flight. requestData sends a new one only then; a refresh drops
	 * the pending one, whose response is then ignored.
	 */
	private int requestId = -1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_paihang, null);
		context = this.getActivity();
		initViews(view);
		return view;
	}
	
	private void initViews(View view){
		searchButton = (ImageView) view.findViewById(R.id.paihang_search);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, SearchAnchorActivity.class);
				startActivity(i);
			}
		});		
		listView = (PullToRefreshListView) view.findViewById(R.id.paihang_list);
		listView.initViews(context, true);
		adapter = new AnchorListAdapter(context);
		listView.setDataAdapter(adapter, true);
		listView.setOnRefreshListener(this);
		listView.setOnLoadDataListener(this);
		// Loads the first page as soon as the views are wired.
		listView.refresh();
	}
	
	private void requestData() {
		// Overlapping loads are refused: a load-more while a request is pending does nothing.
		if (requestId == -1) {
			// A 0 here can only come from a previous response, and it marks the end of the list,
			// so only the no-more-data state is shown.
			if(page == 0){
				listView.showNoMoreData();
			}else{
				// Asks for pageSize entries of the current page. The two string arguments are
				// passed as they stand.
				AnchorRankRequest request = new AnchorRankRequest(pageSize, page,"","1");
				PaiHangLoadCallback callback = new PaiHangLoadCallback(context);
				request.setCallback(callback);
				// The id returned by the queue is what the callback compares against.
				requestId = getApp().getRequestQueue().add(request);
			}
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Reloads on becoming visible only when the list is empty, so a filled list keeps its
			// rows.
			if (adapter != null && adapter.getCount() == 0) {
				listView.refresh();
			}
		}
	}
	
	@Override
	public void onPullRelease() {
		
	}
	
	@Override
	public void onLoadMore() {
		requestData();
	}
	
	@Override
	public void onRefresh() {
		// Forgetting the pending id lets requestData send at once, and the older response then
		// fails the id check in the callback.
		requestId = -1;
		page = 1;
		requestData();
	}
	
	class PaiHangLoadCallback extends ApiCallback{
		
		public PaiHangLoadCallback(Context context) {
			super(context);
		}
		
		@Override
		public void onSuccess(int requestId, int errCode, Object object) {
			super.onSuccess(requestId, errCode, object);
			// Responses carrying an older id, such as one sent before a refresh, are dropped.
			if (requestId == Fragment_PaiHang.this.requestId){
				Fragment_PaiHang.this.requestId = -1;
				// Page 1 means this answers a refresh, so old rows are cleared before adding and
				// load-more is switched back on.
				if (page == 1) {
					adapter.clear();
					listView.finishLoad();
					listView.enableLoadMore();
				} else {
					listView.onLoadComplete(true);
				}
				List list = new ArrayList();
				if(object != null){
					list = (List)object;
				}
				if (list != null && list.size() > 0) {
					adapter.addData(list);
				}
				// The callback's second value becomes the next page. For example, errCode 2 makes
				// the next load-more ask for page 2, while 0 ends paging.
				page = errCode;
			}
		}
		
		@Override
		public void onError(int requestId, int errCode, String err) {
			super.onError(requestId, errCode, err);
			// On failure page is left unchanged, so the next load retries the same page.
			if (requestId == Fragment_PaiHang.this.requestId){
				Fragment_PaiHang.this.requestId = -1;
				if (page == 1) {
					listView.finishLoad();
				} else {
					listView.onLoadComplete(false);
				}
			}
		}
		
		@Override
		public void onData(int requestId, Object object) {
			super.onData(requestId, object);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PaiHangFragment");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PaiHangFragment");
	}
}
