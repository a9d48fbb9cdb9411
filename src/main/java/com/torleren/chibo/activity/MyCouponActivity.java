/*
 * Lists the user's coupons in a pull-to-refresh list, 10 per page, and in selection mode returns
 * the chosen coupon to the caller. A FROM extra of "MY" selects coupon type "0" and hides the
 * no-use row. Any other value, or none, selects type "1", shows the no-use checkbox and makes a
 * tap finish with RESULT_OK and the extras JINE and COUPONID. Ticking no-use returns "0" and an
 * empty id. Refresh resets page to 1 and load-more keeps it; both go through loadData, and the
 * callback replaces or appends rows, stores the next page and switches between empty and content
 * views. Unlike the other list screens, the callback does not filter replies by tag.
 */
package com.torleren.chibo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.CouponAdapter;
import com.torleren.chibo.request.CouponListRequest;
import com.torleren.chibo.data.CouponInfo;
import com.torleren.chibo.util.EmptyViewHelper;
import com.torleren.chibo.util.StringUtils;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.List;

public class MyCouponActivity extends BaseActivity implements
		PullToRefreshListView.OnLoadDataListener,
		PullToRefreshListView.OnRefreshListener {

	private static final String TAG = MyCouponActivity.class.getSimpleName();

	private Context context;
	private PullToRefreshListView listView;
	private CouponAdapter adapter;
	private TextView backButton;
	/**
	 * Page to request next; the callback sets it from its second argument, and 0 makes loadData
	 * show no-more-data.
	 */
	private int page = 1;
	private int pageSize = 10;
	private CheckBox noUseCheck;
	private RelativeLayout noUseLayout;
	private String couponType;
	/**
	 * Decides between browse mode ("MY") and selection mode.
	 */
	private String from;// 从哪个页面过来

	private EmptyViewHelper layoutHelper;

	private ResponseListener requestCallback = new ApiCallback(this) {
		@Override
		public void onSuccess(int tag, int requestId, Object obj) {
			super.onSuccess(tag, requestId, obj);
			// With a null result nothing changes, and neither finishLoad nor onLoadComplete is
			// called.
			if (obj != null) {
				List list = (List) obj;
				// Page 1 means a refresh: old coupons are cleared and load-more is re-enabled
				// before the new rows are added.
				if (page == 1) {
					adapter.clearData();
					listView.finishLoad();
					listView.enableLoadMore();
				} else {
					listView.onLoadComplete(true);
				}

				// An empty page also hides the no-use row, even in selection mode.
				if (list.size() > 0) {
					adapter.addData(list);
				}else{
					noUseLayout.setVisibility(View.GONE);
				}
				// The empty view is shown only when the adapter holds no coupons at all, so an
				// empty later page keeps earlier rows on screen.
				if(adapter!=null&&adapter.getCount()>0){
					layoutHelper.showContent(listView);
				}else{
					layoutHelper.showEmpty(listView, null, null, -1);
				}
				// Example: page 1 answered with requestId 2 makes the next load-more ask for page
				// 2.
				page = requestId;
			}
		}

		@Override
		public void onFailure(int tag, int requestId, String error) {
			super.onFailure(tag, requestId, error);
			// Failures end the refresh for page 1 and otherwise report an unsuccessful load-more;
			// page is left as it was.
			if (page == 1)
				listView.finishLoad();
			else
				listView.onLoadComplete(false);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_list);
		this.context = this;
		initViews();
	}

	private void initViews() {
		noUseLayout = (RelativeLayout) findViewById(R.id.no_use_layout);
		noUseCheck = (CheckBox) findViewById(R.id.no_use_check);
		Intent intent = getIntent();
		backButton = (TextView) findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (PullToRefreshListView) findViewById(R.id.couponlist);

		listView.initViews(context, true);
		adapter = new CouponAdapter(context);
		listView.setDataAdapter(adapter, true);
		listView.setOnRefreshListener(this);
		listView.setOnLoadDataListener(this);
		if (intent != null) {
			from = intent.getStringExtra("FROM");
			// The isEmpty check comes before equals, so a missing FROM extra falls into selection
			// mode.
			if (!StringUtils.isEmpty(from)&& from
					.equals("MY")) {
				couponType = "0";
				noUseLayout.setVisibility(View.GONE);
			} else {
				couponType = "1";
				noUseLayout.setVisibility(View.VISIBLE);
				noUseCheck.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent i = new Intent();
						// "0" and an empty coupon id tell the caller that no coupon is used.
						i.putExtra("JINE", "0");
						i.putExtra("COUPONID", "");
						setResult(Activity.RESULT_OK, i);
						finish();
					}
				});
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View arg1,
							int position, long id) {
						// ListView positions count header rows, so one is subtracted whenever any
						// header exists; e.g. tapping the first coupon under one header gives 1,
						// which becomes 0. The range check then ignores taps outside the adapter's
						// rows.
						int headerNum = listView.getHeaderViewsCount();
						if (headerNum > 0) {
							position = position - 1;
						}
						if(position >=0 && position <adapter.getCount()){
							CouponInfo item = (CouponInfo) adapter.getItem(position);
							Intent i = new Intent();
							i.putExtra("JINE", item.getAmount());
							i.putExtra("COUPONID", item.getCouponId());
							setResult(Activity.RESULT_OK, i);
							finish();
						}
                    }
				});
			}
		}
		listView.refresh();
		// The helper wraps content_layout and is what the callback uses to switch between the
		// empty view and the list.
		RelativeLayout container = (RelativeLayout) findViewById(R.id.content_layout);
		layoutHelper = new EmptyViewHelper(context,container);
	}

	private void loadData() {
		if (page==0) {
			listView.showNoMoreData();
		} else {
			// Requests pageSize (10) coupons of the current page for the chosen couponType.
			CouponListRequest request = new CouponListRequest(pageSize,page,
					couponType);
			request.setListener(requestCallback);
			getEatShowApp().getRequestManager().sendRequest(request);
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
		// Resetting to 1 makes the reply replace the list instead of appending.
		page = 1;
		loadData();
	}

}
