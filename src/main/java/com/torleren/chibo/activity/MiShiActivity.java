/*
 * Shows two pull-to-refresh shop lists for the stored city, switched by two checkboxes so that
 * only one is visible at a time, plus a location label that opens a trading-area popup to filter
 * the visible list. The handlers decide which list to act on by checking which one is visible.
 * Every request goes through the app's request manager with the one shared responseListener, which
 * routes each response by comparing its id with the four request id fields. A featured-foods
 * request runs at start and on each tab switch. Its response fills the visible list's adapter and
 * then starts a shop-list load with no area filter.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.FoodListAdapter2;
import com.torleren.chibo.activity.adapter.ShangQuanAdapter;
import com.torleren.chibo.request.AreaListRequest;
import com.torleren.chibo.request.CityRequest;
import com.torleren.chibo.request.ShopListRequest;
import com.torleren.chibo.data.FoodInfo;
import com.torleren.chibo.data.ShangQuanInfo;
import com.torleren.chibo.util.PopupMenuHelper;
import com.torleren.chibo.util.StorageHelper;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

public class MiShiActivity extends BaseActivity implements View.OnClickListener, PullToRefreshListView.OnLoadDataListener,
		PullToRefreshListView.OnRefreshListener {
	
	private Context context;
	private PullToRefreshListView verifiedList;
	private PullToRefreshListView recommendList;
	private CheckBox verifiedCheckBox;
	private CheckBox recommendCheckBox;
	private FoodListAdapter2 verifiedAdapter;
	private FoodListAdapter2 recommendAdapter;
	private TextView locationText;
	private PopupMenuHelper tradingAreaPopup;
	private ShangQuanAdapter tradingAreaAdapter;
	/**
	 * The trading area last picked in the popup. It is null until the first pick.
	 */
	private ShangQuanInfo selectedArea;
	private String city;
	private TextView backButton;
	/**
	 * The area filter that is applied. It is null until a popup pick and "" for the prepended
	 * all-areas entry. onLoadMore and onRefresh pass "" when it is null.
	 */
	private String areaId;
	private ImageView searchButton;
	/**
	 * The area id from the last featured response, handed to whichever adapter was visible then.
	 */
	private String currentAreaId;
	
	/**
	 * The next page to request for each list. Page 1 means the next success clears the adapter
	 * first, and 0 means the last response reported no further page.
	 */
	private int verifiedPage = 1;
	private int recommendPage = 1;
	private int pageSize = 10;
	/**
	 * A request id of -1 means nothing is in flight. The load methods send only while the id is
	 * -1, and both callbacks reset it to -1 before touching the list. A refresh resets it too, so the
	 * pending response is ignored.
	 */
	private int verifiedRequestId = -1;
	private int recommendRequestId = -1;
	/**
	 * Matched in onSuccess to fill and open the trading-area popup.
	 */
	private int tradingAreaRequestId = -1;

	private int featuredRequestId = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mishi);
		context = this;
		initViews();
	}

	private void initViews() {
		this.backButton = (TextView) findViewById(R.id.back);
		this.backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Read once, and passed to every request this screen sends.
		city = StorageHelper.getInstance(context).getCity();
		searchButton = (ImageView) findViewById(R.id.shangjia_search);
		searchButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context,SearchShangJiaActivity.class));//跳转搜索商家页面
			}
		});
		locationText = (TextView) findViewById(R.id.didian);
		locationText.setText(city);
		locationText.setOnClickListener(this);
		
		verifiedCheckBox = (CheckBox) findViewById(R.id.chiborenzheng_btn);
		verifiedCheckBox.setOnClickListener(this);
		recommendCheckBox = (CheckBox) findViewById(R.id.wangyoutuijian_btn);
		recommendCheckBox.setOnClickListener(this);
		// The verified tab starts selected, to match the visibility set on the lists below.
		verifiedCheckBox.setChecked(true);//默认选中认证
		recommendCheckBox.setChecked(false);
		
		
		verifiedList = (PullToRefreshListView) findViewById(R.id.chiborenzheng_list);
		recommendList = (PullToRefreshListView) findViewById(R.id.wangyoutuijian_list);
		
		verifiedList.setVisibility(View.VISIBLE);
		recommendList.setVisibility(View.GONE);
		
		verifiedList.initViews(context, true);
		verifiedAdapter = new FoodListAdapter2(context);
		verifiedList.setDataAdapter(verifiedAdapter, true);
		verifiedList.setOnRefreshListener(this);
		verifiedList.setOnLoadDataListener(this);
		verifiedList.refresh();
		
		recommendList.initViews(context, true);
		recommendAdapter = new FoodListAdapter2(context);
		recommendList.setDataAdapter(recommendAdapter, true);
		recommendList.setOnRefreshListener(this);
		recommendList.setOnLoadDataListener(this);
		recommendList.refresh();
		// The popup is not built here. It is built only when a trading-area response arrives.
		tradingAreaAdapter = new ShangQuanAdapter(context);
		
		loadFeaturedFoods();
	}
	
	/**
	 * Builds a new popup each time trading areas arrive. A pick sets the label and areaId, resets
	 * the visible list to page 1 and loads it with the new filter.
	 */
	private void initTradingAreaPopup() {
		this.tradingAreaPopup = new PopupMenuHelper(context, tradingAreaAdapter);
		this.tradingAreaPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tradingAreaPopup.dismiss();
				selectedArea = (ShangQuanInfo) tradingAreaAdapter.getItem(position);
				if (selectedArea != null) {
					String name = selectedArea.getTradingAreaName();
					locationText.setText(name);
					// The prepended entry carries only a name, so it is recognised by that name
					// and mapped to an empty area id.
					if(name.equals("全部")){
						areaId="";
					}
					else{
						areaId = selectedArea.getTradingAreaId();
					}					
					// Only the visible list reloads. The hidden one keeps its pages until it is
					// shown again.
					if (verifiedList.getVisibility() == View.VISIBLE) {
						verifiedPage = 1;
						loadVerifiedList(areaId);
					} else if (recommendList.getVisibility() == View.VISIBLE) {
						recommendPage = 1;
						loadRecommendList(areaId);
					}
				}
			}
		});
		this.tradingAreaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				
			}
		});
		this.tradingAreaPopup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tradingAreaPopup.dismiss();
			}
		});
	}
	/**
	 * Asks for the city's trading areas. The popup opens from onSuccess, not from here.
	 */
	private void loadTradingAreas() {
		CityRequest cityRequest = new CityRequest(city);
		cityRequest.setListener(responseListener);
		tradingAreaRequestId = getEatShowApp().getRequestManager().addRequest(cityRequest);
	}
	/**
	 * Does nothing while a verified request is in flight, so repeated scroll events do not
	 * queue duplicates.
	 */
	private void loadVerifiedList(String areaId) {
		if (verifiedRequestId == -1) {
			if (verifiedPage == 0) {
				verifiedList.showNoMoreData();
			} else {
				// Takes the same arguments as loadRecommendList, except that the fourth is 0 here
				// and 1 there.
				ShopListRequest request = new ShopListRequest(pageSize, verifiedPage, city, 0, areaId, null, 0);
				request.setListener(responseListener);
				verifiedRequestId = getEatShowApp().getRequestManager().addRequest(request);
			}
		}
	}
	/**
	 * Always asks for page 1 with 10 items. It has no in-flight check, so each call replaces
	 * featuredRequestId.
	 */
	private void loadFeaturedFoods() {
		AreaListRequest request = new AreaListRequest(10, 1,city);
		request.setListener(responseListener);
		featuredRequestId = getEatShowApp().getRequestManager().addRequest(request);
	}
	/**
	 * Mirrors loadVerifiedList for the recommend list and its own page and id fields.
	 */
	private void loadRecommendList(String areaId) {
		if (recommendRequestId == -1) {
			if (recommendPage == 0) {
				recommendList.showNoMoreData();
			} else {
				ShopListRequest request = new ShopListRequest(pageSize, recommendPage, city, 1, areaId,null, 0);
				request.setListener(responseListener);
				recommendRequestId = getEatShowApp().getRequestManager().addRequest(request);
			}
		}
	}
	/**
	 * A single callback for all of this screen's requests. A response whose id matches none of the
	 * id fields is handled only by the base class.
	 */
	private ResponseListener responseListener = new ApiCallback(context) {
		
		@Override
		public void onSuccess(int requestId, int page, Object item) {
			super.onSuccess(requestId, page, item);
			if (requestId == verifiedRequestId) {
				verifiedRequestId = -1;
				// Page 1 means a fresh load, so old rows are cleared and load-more is re-enabled.
				// Any later page just closes the load-more footer as successful.
				if (verifiedPage == 1) {
					verifiedAdapter.clear();
					verifiedList.finishLoad();
					verifiedList.enableLoadMore();
				} else {
					verifiedList.onLoadComplete(true);
				}
				List<FoodInfo> foodList = new ArrayList<FoodInfo>();
				if (item != null) {
					// The item is cast to List<FoodInfo>, and a null item counts as an empty page.
					foodList = (List<FoodInfo>) item;
				}
				if (foodList != null && foodList.size() > 0) {
					verifiedAdapter.appendData(foodList);
				}
				// The response's page becomes the next page to ask for. For example, requesting
				// page 1 and getting page 2 back makes the next onLoadMore fetch page 2. Getting 0
				// back makes the next call show no more data.
				verifiedPage = page;
			} else if (requestId == recommendRequestId) {
				recommendRequestId = -1;
				if (recommendPage == 1) {
					recommendAdapter.clear();
					recommendList.finishLoad();
					recommendList.enableLoadMore();
				} else {
					recommendList.onLoadComplete(true);
				}
				List<FoodInfo> foodList = new ArrayList<FoodInfo>();
				if (item != null) {
					foodList = (List<FoodInfo>) item;
				}
				if (foodList != null && foodList.size() > 0) {
					recommendAdapter.appendData(foodList);
				}
				recommendPage = page;
			} else if (requestId == tradingAreaRequestId) {
				//商圈列表请求成功时
				List<ShangQuanInfo> tradingAreas = new ArrayList<ShangQuanInfo>();
				if (item != null) {
					tradingAreas = (List<ShangQuanInfo>) item;
				}
				// The entry named "全部" is inserted at index 0 of the received list only when the
				// list is non-empty. The popup is then rebuilt and shown either way.
				if (tradingAreas != null && tradingAreas.size() > 0) {
					ShangQuanInfo area = new ShangQuanInfo();
					area.setTradingAreaName("全部");
					tradingAreas.add(0,area);
					tradingAreaAdapter.setData(tradingAreas);
					
				}
				initTradingAreaPopup();
				tradingAreaPopup.show(locationText);
			} else if (requestId == featuredRequestId) {
				// 推荐数据请求成功后填充当前显示的列表
			if(item!=null){
				if(verifiedList.getVisibility() == View.VISIBLE){
					List<FoodInfo> foodList = new ArrayList<FoodInfo>();
					JSONObject json = (JSONObject) item;
					int currentPage = json.getIntValue("currentPage");
					int pageCount = json.getIntValue("pageCount");
					if (currentPage < pageCount) {
						int nextPage = currentPage + 1;
					}
					currentAreaId = json.getString("areaId");
					verifiedAdapter.setAreaId(currentAreaId);
					
					foodList =JSON.parseArray(json.getString("list"),FoodInfo.class);
					// setData replaces the adapter's rows. Then a shop-list request follows at the
					// list's current page with no area filter.
					verifiedAdapter.setData(foodList);
					loadVerifiedList("");
				}
				else if(recommendList.getVisibility() == View.VISIBLE){
					List<FoodInfo> foodList = new ArrayList<FoodInfo>();
					JSONObject json = (JSONObject) item;
					int currentPage = json.getIntValue("currentPage");
					int pageCount = json.getIntValue("pageCount");
					if (currentPage < pageCount) {
						int nextPage = currentPage + 1;
					}
					currentAreaId = json.getString("areaId");
					recommendAdapter.setAreaId(currentAreaId);
					
					foodList =JSON.parseArray(json.getString("list"),FoodInfo.class);
					
					recommendAdapter.setData(foodList);
					loadRecommendList("");
				}
			}
			}
		};
		@Override
		public void onFailure(int requestId, int errorCode, String message) {
			super.onFailure(requestId, errorCode, message);
			// Clears the in-flight id so a later load can send. The page is kept, so a retry asks
			// for the same page. Trading-area and featured failures go only to the base handler.
			if (requestId == verifiedRequestId) {
				verifiedRequestId = -1;
				if (verifiedPage == 1) {
					verifiedList.finishLoad();
				} else {
					verifiedList.onLoadComplete(false);
				}
			} else if (requestId == recommendRequestId) {
				recommendRequestId = -1;
				if (recommendPage == 1) {
					recommendList.finishLoad();
				} else {
					recommendList.onLoadComplete(false);
				}
			}
		};
		
	};

	@Override
	public void onPullRelease() {
		
	}

	/**
	 * Fetches the next page of the visible list, using the current area filter or "" if none has
	 * been picked.
	 */
	@Override
	public void onLoadMore() {
		if (verifiedList.getVisibility() == View.VISIBLE) {
			if (this.areaId == null) {
				loadVerifiedList("");
			} else {
				loadVerifiedList(this.areaId);
			}
		} else if (recommendList.getVisibility() == View.VISIBLE) {
			if (this.areaId == null) {
				loadRecommendList("");
			} else {
				loadRecommendList(this.areaId);
			}
		}
	}

	@Override
	public void onRefresh() {
		if (verifiedList.getVisibility() == View.VISIBLE) {
			verifiedPage = 1;
			// Clearing the id makes loadVerifiedList send even while an older request is pending.
			verifiedRequestId = -1;
			if (this.areaId == null) {
				loadVerifiedList("");
			} else {
				loadVerifiedList(this.areaId);
			}
		} else if (recommendList.getVisibility() == View.VISIBLE) {
			recommendPage = 1;
			recommendRequestId = -1;
			if (this.areaId == null) {
				loadRecommendList("");
			} else {
				loadRecommendList(this.areaId);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Switching tabs clears both the area list and the target list, reloads featured data and
		// restarts paging at page 1. areaId is passed as it is, which may be null here.
		case R.id.chiborenzheng_btn://点击吃播认证
			verifiedCheckBox.setChecked(true);
			recommendCheckBox.setChecked(false);
			verifiedList.setVisibility(View.VISIBLE);
			recommendList.setVisibility(View.GONE);
			tradingAreaAdapter.clear();
			verifiedAdapter.clear();
			loadFeaturedFoods();
			verifiedPage=1;
			loadVerifiedList(areaId);
			break;
		case R.id.wangyoutuijian_btn:// 点击网友推荐
			recommendCheckBox.setChecked(true);
			verifiedCheckBox.setChecked(false);
			recommendList.setVisibility(View.VISIBLE);
			verifiedList.setVisibility(View.GONE);
			tradingAreaAdapter.clear();
			recommendAdapter.clear();
			loadFeaturedFoods();
			recommendPage=1;
			loadRecommendList(areaId);
			break;
		// The area list is cleared and fetched again on every tap. The popup appears only when the
		// response arrives.
		case R.id.didian:// 点击地点
			tradingAreaAdapter.clear();
			loadTradingAreas();
			break;
		default:
			break;
		}
	}
}
