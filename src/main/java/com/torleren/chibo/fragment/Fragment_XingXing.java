/*
 * Shows a pull-to-refresh list of anchors loaded by XingXingRequest, with a search button that
 * opens the anchor search screen. The list's refresh and load-more callbacks both call
 * requestData, which queues the request and stores its queue id in requestId. The callback accepts
 * only a response whose id matches, clears requestId, then either replaces or appends rows. The
 * request carries no page number, so page only decides whether rows are replaced or appended and
 * whether another request is sent.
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
import com.torleren.chibo.request.XingXingRequest;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

/**
 *	星星
 */
public class Fragment_XingXing extends BaseFragment implements PullToRefreshListView.OnLoadDataListener,
	PullToRefreshListView.OnRefreshListener{
	private Context context;
	private PullToRefreshListView listView;
	private AnchorListAdapter adapter;
	private ImageView searchButton;
	/**
	 * -1 means no request is in flight. requestData sends one only then; a refresh forgets it first.
	 */
	private int requestId = -1;
	/**
	 * 1 means the next response replaces the list, and 0 means no more requests are sent. Each
	 * successful response overwrites it.
	 */
	private int page = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_xingxing, null);
		context = this.getActivity();
		initViews(view);
		return view;
	}
	
	private void initViews(View view){
		searchButton = (ImageView) view.findViewById(R.id.xingxing_search);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, SearchAnchorActivity.class);
				startActivity(i);
			}
		});
		listView = (PullToRefreshListView) view.findViewById(R.id.xingxing_list);
		listView.initViews(context, true);
		adapter = new AnchorListAdapter(context);
		listView.setDataAdapter(adapter, true);
		listView.setOnRefreshListener(this);
		listView.setOnLoadDataListener(this);
		// Starts the first load as soon as the views are wired.
		listView.refresh();
	}
	
	private void requestData() {
		// Blocks a second request while one is pending.
		if (requestId == -1) {
			// A previous response set page to 0, so only the no-more-data state is shown.
			if(page == 0){
				listView.showNoMoreData();
			}else{
				XingXingRequest request = new XingXingRequest();
				XingXingLoadCallback callback = new XingXingLoadCallback(context);
				request.setCallback(callback);
				// The queue id is kept so that only this request's callback is applied.
				requestId = getApp().getRequestQueue().add(request);
			}
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// An empty list is reloaded each time the fragment is shown again, and a filled one is
			// left as is.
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
		page = 1;
		// Dropping the pending id means any response still in flight will fail the id check and be
		// ignored.
		requestId = -1;
		requestData();
	}
	
	class XingXingLoadCallback extends ApiCallback{
		
		public XingXingLoadCallback(Context context) {
			super(context);
		}
		
		@Override
		public void onSuccess(int requestId, int errCode, Object object) {
			super.onSuccess(requestId, errCode, object);
			// Responses from requests that a refresh replaced are ignored here.
			if (requestId == Fragment_XingXing.this.requestId){
				Fragment_XingXing.this.requestId = -1;
				// After a refresh the old rows are cleared and load-more is switched back on.
				// Later responses are appended.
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
				// The callback's second value drives paging: 0 makes the next load-more show
				// no-more-data, and any other value lets it send again.
				page = errCode;
			}
		}
		
		@Override
		public void onError(int requestId, int errCode, String err) {
			super.onError(requestId, errCode, err);
			if (requestId == Fragment_XingXing.this.requestId){
				Fragment_XingXing.this.requestId = -1;
				// On failure page is kept, so a later load can try again.
				if (page == 1) {
					listView.finishLoad();
				} else {
					listView.onLoadComplete(false);
				}
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("XingxingFragment");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("XingxingFragment");
	}

}
