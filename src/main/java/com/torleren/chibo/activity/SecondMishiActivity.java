/*
 * Lists sellers in the stored city, narrowed by four menus: recommendation, cuisine, trading area
 * and sort order. Startup chains three requests through one callback class. The cuisine-type
 * request goes first, its success starts the trading-area request, and that success builds all
 * four filter popups, so the menus do nothing until both succeed. The seller list loads in pages
 * of ten through onRefresh and onLoadMore. Each menu pick stores its value and refreshes, so the
 * next request starts again from page 1 with the new criteria.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.activity.adapter.ShangJiaListAdapter;
import com.torleren.chibo.activity.adapter.ShangQuanAdapter;
import com.torleren.chibo.activity.adapter.FilterAdapter;
import com.torleren.chibo.request.ShangjiaTypeRequest;
import com.torleren.chibo.request.CityRequest;
import com.torleren.chibo.request.ShopListRequest;
import com.torleren.chibo.data.SellerInfo;
import com.torleren.chibo.data.ShangQuanInfo;
import com.torleren.chibo.data.ShangjiaTypeInfo;
import com.torleren.chibo.util.PopupMenuHelper;
import com.torleren.chibo.util.StorageHelper;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

public class SecondMishiActivity extends BaseActivity implements View.OnClickListener,
	PullToRefreshListView.OnLoadDataListener,PullToRefreshListView.OnRefreshListener{
	private Context context;
	private RelativeLayout titleLayout;
	private TextView backButton;
	private LinearLayout filterLayout;
	private PullToRefreshListView listView;
	private RelativeLayout recommendLayout;
	private TextView recommendText;
	private RelativeLayout cuisineLayout;
	private TextView cuisineText;	
	private RelativeLayout areaLayout;
	private TextView areaText;
	private RelativeLayout sortLayout;
	private TextView sortText;
	
	private ShangJiaListAdapter sellerAdapter;
	
	private FilterAdapter recommendAdapter;
	private PopupMenuHelper recommendPopup;
	private FilterAdapter cuisineAdapter;
	private PopupMenuHelper cuisinePopup;
	private ShangQuanAdapter areaAdapter;
	private PopupMenuHelper areaPopup;
	private FilterAdapter sortAdapter;
	private PopupMenuHelper sortPopup;
	
	/**
	 * Index of the chosen recommendation option, sent unchanged with each list request.
	 */
	private int recommendPosition;
	/**
	 * Cuisine index preselected by the launching intent. It defaults to 0, the entry whose pick
	 * clears the cuisine filter.
	 */
	private int cuisinePosition;
	private List<ShangjiaTypeInfo> shangjiaTypes;
	/**
	 * Null until an area is picked, and the empty string after the city entry is picked.
	 */
	private String areaId;
	private int sortPosition;
	private int shangjiaRequestId = -1;
	/**
	 * Only this ID returns to -1 when its reply arrives. It keeps loadSellers from overlapping
	 * page requests; the other two IDs only route replies.
	 */
	private int listRequestId = -1;
	private int tradingAreaRequestId = -1;
	private String cuisineType;
	/**
	 * Next page to request; 0 means there are no further pages.
	 */
	private int page = 1;
	private int pageSize = 10;
	private String cityName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second_mishi);
		context = this;
		initViews();
	}

	private void initViews() {
		Intent intent = getIntent();
		if(intent != null) {
			cuisinePosition = intent.getIntExtra("SELECTPOSITION", 0);
			// The initial cuisine filter sent with list requests, kept until a cuisine pick
			// replaces it.
			cuisineType = intent.getStringExtra("BTYPE");
		}
		// City name stored on the device. All three request kinds use it, and it also labels the
		// whole-city area entry.
		cityName = StorageHelper.getInstance(context).getCity();
		titleLayout = (RelativeLayout)findViewById(R.id.title_layout);
		backButton = (TextView)findViewById(R.id.back);
		backButton.setOnClickListener(this);
		filterLayout = (LinearLayout)findViewById(R.id.mishichoose_layout);
		listView = (PullToRefreshListView)findViewById(R.id.chiborenzheng_list);
		
		recommendLayout = (RelativeLayout)findViewById(R.id.zhubotuijian_layout);
		recommendLayout.setOnClickListener(this);
		recommendText = (TextView)findViewById(R.id.zhubotuijian);
		cuisineLayout = (RelativeLayout)findViewById(R.id.caixi_layout);
		cuisineLayout.setOnClickListener(this);
		cuisineText = (TextView)findViewById(R.id.caixi);
		areaLayout = (RelativeLayout)findViewById(R.id.shangquan_layout);
		areaLayout.setOnClickListener(this);
		areaText = (TextView)findViewById(R.id.shangquan);
		sortLayout = (RelativeLayout)findViewById(R.id.paixu_layout);
		sortLayout.setOnClickListener(this);
		sortText = (TextView)findViewById(R.id.paixu);
		
		listView.initViews(context, true);
		
		sellerAdapter = new ShangJiaListAdapter(context);
		sellerAdapter.bindActivity(this);
		// Created empty here and filled only when the trading-area reply arrives.
		areaAdapter = new ShangQuanAdapter(context);
		
		// Starts the request chain that ends in setupFilters; the list itself loads separately
		// through the refresh below.
		loadShangjiaTypes();
		
		listView.setDataAdapter(sellerAdapter, true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listView.getHeaderViewsCount() > 0) {
					position -= 1;
				}
				// The position is also checked against the count, so taps on rows past the data,
				// such as a footer, are ignored.
				if(position >= 0 && position < sellerAdapter.getCount()) {
					String businessId = ((SellerInfo)sellerAdapter.getItem(position)).getBusinessId();
					Intent intent = new Intent(context, SellerDetailActivity.class);
					intent.putExtra("BSUINESSID", businessId);
					startActivity(intent);
				}
			}
		});
		
		listView.setOnRefreshListener(this);
		listView.setOnLoadDataListener(this);
		// Fires onRefresh, so page 1 loads alongside the filter-data requests.
		listView.refresh();
	}
	
	private void loadShangjiaTypes() {
		ShangjiaTypeRequest request = new ShangjiaTypeRequest(cityName);
		request.setCallback(new DataCallback(context));
		shangjiaRequestId = getEatShowApp().getRequestManager().addRequest(request);
	}
	
	private void loadSellers() {
		if(listRequestId == -1) {
			// Page 0 is set by a reply that reported no more pages; only the footer is shown.
			if (page == 0) {
				listView.showNoMoreData();
			} else {
				// Every current filter value goes into each page request, so later pages match the
				// criteria of the refreshed first page.
				ShopListRequest request = new ShopListRequest(pageSize, page, cityName, recommendPosition, areaId, cuisineType, sortPosition).sellers();
				request.setCallback(new DataCallback(context));
				listRequestId = getEatShowApp().getRequestManager().addRequest(request);
			}
		}
	}
	
	private void loadTradingAreas(){
		CityRequest request = new CityRequest(cityName);
		request.setCallback(new DataCallback(context));
		tradingAreaRequestId = getEatShowApp().getRequestManager().addRequest(request);
	}
	
	/**
	 * A new instance is attached to each request. Every instance tells replies apart by comparing
	 * the ID with the activity's fields, so replies may arrive in any order.
	 */
	class DataCallback extends ApiCallback {
		public DataCallback(Context context) {
			super(context);
		}
		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(int requestId, int requestCode, Object data) {
			super.onSuccess(requestId, requestCode, data);
			if(requestId == SecondMishiActivity.this.listRequestId) {
				listRequestId = -1;
				if(page == 1) {
					sellerAdapter.clearData();
					listView.finishLoad();
					listView.enableLoadMore();
				}else{
					listView.onLoadComplete(true);
				}
				List<SellerInfo> list = new ArrayList<SellerInfo>();
				if(data != null){
					list = (List<SellerInfo>) data;
				}
				if(list != null && list.size() > 0){
					sellerAdapter.addData(list);
				}
				// The reply's requestCode becomes the next page; for example, code 3 after page 2
				// means the next scroll asks for page 3.
				page = requestCode;
			}else if(requestId == SecondMishiActivity.this.tradingAreaRequestId){
					// A null reply still yields an empty list here, so the city entry below is
					// added in every case.
					List<ShangQuanInfo> shangquanlist=new ArrayList<ShangQuanInfo>();
					if(data!=null){
						shangquanlist=(List<ShangQuanInfo>)data;
					}			
					if(shangquanlist !=null){
						// A made-up first entry named after the city stands for the whole city.
						// Because it is always inserted, the area list has at least one item when
						// setupFilters reads item 0.
						ShangQuanInfo defaultShangQuan = new ShangQuanInfo();
						defaultShangQuan.setTradingAreaName(cityName);
						shangquanlist.add(0, defaultShangQuan);
						areaAdapter.setData(shangquanlist);
					}
					// All menus are built only here, after both the cuisine types and the areas
					// are known.
					setupFilters();
				}else if(requestId == SecondMishiActivity.this.shangjiaRequestId) {
					// Only a non-null cuisine-type result goes on to the trading-area request;
					// otherwise the chain stops and the menus are never built.
					if(data != null) {
						shangjiaTypes = (List<ShangjiaTypeInfo>) data;
						loadTradingAreas();
					}
				}
		}
		@Override
		public void onFailure(int requestId, int requestCode, String message) {
			super.onFailure(requestId, requestCode, message);
			// Only list failures need handling. Page is left as it was, so the same page is
			// retried.
			if(requestId == SecondMishiActivity.this.listRequestId) {
				listRequestId = -1;
				if(page == 1) {
					listView.finishLoad();
				}else{
					listView.onLoadComplete(false);
				}
			}
		}
		@Override
		public void onResult(int requestId, Object data) {
			super.onResult(requestId, data);
		}
	};

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
		case R.id.back:
			finish();
			break;
		case R.id.zhubotuijian_layout:
			// 筛选菜单在数据加载完成后才创建
			if (recommendPopup != null) {
				// The arrow turns upward while a menu is open; each menu's dismiss listener sets
				// it back down.
				recommendText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.smallshangjiantou, 0);
				recommendPopup.show(view);
			}
			break;
		case R.id.caixi_layout:
			if (cuisinePopup != null) {
				cuisineText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.smallshangjiantou, 0);
				cuisinePopup.show(view);
			}
			break;
		case R.id.shangquan_layout:
			if (areaPopup != null) {
				areaText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.smallshangjiantou, 0);
				areaPopup.show(view);
			}
			break;
		case R.id.paixu_layout:
			if (sortPopup != null) {
				sortText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.smallshangjiantou, 0);
				sortPopup.show(view);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds and wires all four menus. It must run after shangjiaTypes and the area list are set,
	 * because the cuisine adapter and the default area label read them.
	 */
	private void setupFilters() {
		// 推荐排序
		recommendAdapter = new FilterAdapter(context, 1);
		recommendAdapter.setSelectedPosition(recommendPosition);
		// The label shows the option at the kept recommendation position.
		String showRecommend = (String) recommendAdapter.getItem(recommendPosition);
		recommendText.setText(showRecommend);
		recommendPopup = new PopupMenuHelper(context, recommendAdapter);
		recommendPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
	            recommendText.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.smallxiajiantou, 0);  
			}
		});
		recommendPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				recommendPopup.dismiss();
				recommendPosition = position;
				String text = (String) recommendAdapter.getItem(position);
				recommendText.setText(text);
				recommendAdapter.setSelectedPosition(position);
				// Each pick refreshes from page 1. onRefresh also clears listRequestId, so a
				// pending page reply made with the old value is ignored.
				listView.refresh();
			}
		});
		// 菜系
		cuisineAdapter = new FilterAdapter(context, 0);
		cuisineAdapter.setTypeList(shangjiaTypes);
		cuisineAdapter.setSelectedPosition(cuisinePosition);
		// The label comes from the cuisine list filled above, at the position given by the
		// launching intent.
		String showCuisine = (String) cuisineAdapter.getItem(cuisinePosition);
		cuisineText.setText(showCuisine);
		cuisinePopup = new PopupMenuHelper(context, cuisineAdapter);
		cuisinePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				cuisineText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.smallxiajiantou, 0);  
			}
		});
		cuisinePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				cuisinePopup.dismiss();
				// Item 0 sets the cuisine filter to null while still showing that item's label.
				if (position == 0) {
					cuisineType = null;
					String stext = (String) cuisineAdapter.getItem(position);
					cuisineText.setText(stext);
				} else {
					// Any other item sends its display text as the cuisine filter value.
					cuisineType = (String) cuisineAdapter.getItem(position);
					cuisineText.setText(cuisineType);
				}
				cuisineAdapter.setSelectedPosition(position);
				listView.refresh();
			}
		});
		// 排序
		sortAdapter = new FilterAdapter(context, 2);
		// The sort menu always starts at option 0, which matches the default 0 of sortPosition.
		String defaultSort = (String) sortAdapter.getItem(0);
		sortText.setText(defaultSort);
		sortAdapter.setSelectedPosition(0);
		sortPopup = new PopupMenuHelper(context, sortAdapter);
		sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				sortText.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.smallxiajiantou, 0);  
			}
		});
		sortPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				sortPopup.dismiss();
				sortPosition = position;
				String text = (String) sortAdapter.getItem(position);
				sortText.setText(text);
				sortAdapter.setSelectedPosition(position);
				listView.refresh();
			}
		});
		//商圈区域
		areaPopup=new PopupMenuHelper(context, areaAdapter);
		// Item 0 is the city entry added in the area reply, so the label starts out as the city
		// name.
		ShangQuanInfo defaultShangQuan = (ShangQuanInfo) areaAdapter.getItem(0);
		String defaultShangQuanName = defaultShangQuan.getTradingAreaName();
		areaAdapter.setSelectedPosition(0);
		areaText.setText(defaultShangQuanName);
		
		areaPopup.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				areaPopup.dismiss();
				ShangQuanInfo  areaInfo=(ShangQuanInfo)areaAdapter.getItem(position);
				if(areaInfo!=null){
					String shangquanName=areaInfo.getTradingAreaName();
					areaText.setText(shangquanName);
					// Matching by name sends an empty area ID for the city entry, which never has
					// an ID set. Any other entry sends its own ID.
					if(shangquanName.equals(cityName)){
						areaId="";
					}else{
						areaId=areaInfo.getTradingAreaId();
					}
					areaAdapter.setSelectedPosition(position);	
					listView.refresh();
		        }
			}
		});
		areaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				areaText.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.smallxiajiantou, 0);  
			}
		});
	}


	@Override
	public void onPullRelease() {

	}

	@Override
	public void onLoadMore() {
		loadSellers();
	}

	@Override
	public void onRefresh() {
		// Refresh goes back to page 1 and stops tracking any pending page request, so its late
		// reply is ignored.
		page = 1;
		listRequestId = -1;
		loadSellers();
	}


	
}
