/*
 * Shows a paged, pull-to-refresh list of one business's dishes, with the FROM extra picking one of
 * three modes: values 1, 2 and 3 mean view, select, or recommend and edit. Each resume asks the
 * list view to refresh. A refresh resets the page and calls loadData, which sends a
 * CaiPinListRequest through the app's request manager. One shared callback tells list and delete
 * responses apart by comparing the returned id with listRequestId and deleteRequestId. A page-1
 * result replaces the adapter contents and later pages are appended. Mode 2 returns the chosen
 * dishes as a newline-joined string. Mode 3 edits on tap and deletes through a context menu, then
 * reloads from page 1.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.CaiPinAdapter;
import com.torleren.chibo.request.DeleteDishRequest;
import com.torleren.chibo.request.CaiPinListRequest;
import com.torleren.chibo.data.CaiPinInfo;
import com.torleren.chibo.util.StringUtils;
import com.torleren.chibo.weidget.PullToRefreshListView;
import com.torleren.chibo.weidget.PullToRefreshListView.OnLoadDataListener;
import com.torleren.chibo.weidget.PullToRefreshListView.OnRefreshListener;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

public class CaiPinListActivity extends BaseActivity implements OnClickListener, 
OnLoadDataListener , OnRefreshListener{
	
	private Context context;
	
	private TextView shopNameView;
	private PullToRefreshListView listView;
	private CaiPinAdapter adapter;
	private TextView backButton;
	/**
	 * Only shown as the header text in mode 1.
	 */
	private String title;
	
	/**
	 * Sent with every list request to choose whose dishes are loaded.
	 */
	private String businessId;
	
	// -1 means no list request is pending
	private int listRequestId = -1;
	/**
	 * Page sent by the next list request. onSuccess overwrites it with the callback's pageNo, and
	 * a value of 0 makes loadData show the no-more-data state instead of sending a request.
	 */
	private int page = 1;
	private int pageSize = 10;
	
	/**
	 * Display mode read from the FROM extra, 1 if the extra is absent.
	 */
	private int from;
	private TextView sureButton;
	/**
	 * Newline-separated dish names passed in for mode 2. They are split into selectedList so those
	 * dishes start out selected.
	 */
	private String selectedDishes;
	private List<String> selectedList = new ArrayList<String>();
	
	/**
	 * Holds -1 when no delete is pending, like listRequestId.
	 */
	private int deleteRequestId = -1;
	private LinearLayout footLayout;
	private Button createDishButton;
	
	/**
	 * Shared by list and delete requests. A response whose id matches neither field is only passed
	 * to the superclass.
	 */
	private ResponseListener callback = new ApiCallback(this) {
		@Override
		public void onSuccess(int requestId, int pageNo, Object ret) {
			super.onSuccess(requestId, pageNo, ret);
			if (requestId == listRequestId) {
				listRequestId = -1;
				// Here page still holds the page that was requested, so a page-1 result clears the
				// adapter and resets load-more, while later pages are appended.
				if (CaiPinListActivity.this.page == 1) {
					adapter.clearData();
					listView.onRefreshComplete();
					listView.resetLoadMore();
				} else {
					listView.onLoadMoreComplete(true);
				}
				// A null result leaves this list empty, so a page-1 response still clears the list
				// but adds nothing.
				List<CaiPinInfo> shopList = new ArrayList<CaiPinInfo>();
				if (ret != null) {
					shopList = (List<CaiPinInfo>)ret;
				}
				if (shopList != null && shopList.size() > 0) {
					CaiPinListActivity.this.adapter.addData(shopList);
				}
				// Example: requesting page 1 and receiving pageNo 2 makes the next load-more ask
				// for page 2, while pageNo 0 stops paging.
				CaiPinListActivity.this.page = pageNo;
			} else if (requestId == deleteRequestId) {
				deleteRequestId = -1;
				// After a delete, the list reloads from page 1, replacing any pending list
				// request.
				listRequestId = -1;
				page = 1;
				loadData();
			}
		}
		
		@Override
		public void onFailure(int requestId, int pageNo, String error) {
			super.onFailure(requestId, pageNo, error);
			if (requestId == listRequestId) {
				listRequestId = -1;
				// page is not changed on failure, so the next load-more retries the same page.
				// Passing false tells the list view that the load failed.
				if (CaiPinListActivity.this.page == 1) {
					listView.onRefreshComplete();
				} else {
					listView.onLoadMoreComplete(false);
				}
			} else if (requestId == deleteRequestId) {
				// A failed delete only clears the id, and the list is left as it is.
				deleteRequestId = -1;
			}
		}
		
		@Override
		public void onResponse(int requestId, Object ret) {
			super.onResponse(requestId, ret);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.caipinlist);
		
		context = this;
		
		initView();
	}
	
	private void initView() {
		Intent intent = getIntent();
		title = intent.getStringExtra("TITLE");
		businessId = intent.getStringExtra("BUSINESSID");
		from = intent.getIntExtra("FROM", 1);
		selectedDishes = intent.getStringExtra("SELECT_CAIPIN");
		backButton = (TextView)findViewById(R.id.back);
		backButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		shopNameView = (TextView)findViewById(R.id.shangjia_name);
		sureButton = (TextView)findViewById(R.id.sure_btn);
		footLayout = (LinearLayout)findViewById(R.id.foot_layout);
		createDishButton = (Button)findViewById(R.id.create_new_caipin);
		createDishButton.setOnClickListener(this);
		
		//是商家菜品
		if (from == 1) {
			shopNameView.setText(title);
			adapter = new CaiPinAdapter(context, false);
			sureButton.setVisibility(View.GONE);
			footLayout.setVisibility(View.GONE);
		} else if (from == 2) {
			//是选择菜品
			shopNameView.setText(R.string.choose_caipin);
			adapter = new CaiPinAdapter(context, true);
			sureButton.setVisibility(View.VISIBLE);
			footLayout.setVisibility(View.VISIBLE);
			// Example: "A\nB" becomes two preselected entries, "A" and "B".
			if (!StringUtils.isEmpty(selectedDishes)) {
				String[] array = selectedDishes.split("\n");
				for (int i=0; i<array.length; i++) {
					selectedList.add(array[i]);
				}
				adapter.setSelectedList(selectedList);
			}
		} else if (from == 3) {
			//推荐菜品
			shopNameView.setText(R.string.recommend_dish);
			adapter = new CaiPinAdapter(context, false);
			sureButton.setVisibility(View.GONE);
			footLayout.setVisibility(View.VISIBLE);
		}
		
		// Joins the selection with newlines and no trailing separator, so A and B give "A\nB" plus
		// a count of 2. The adapter's selection is cleared before finishing.
		sureButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				List<String> selectList = adapter.getSelectedList();
				String caipin = "";
				for (int i=0; i<selectList.size(); i++) {
					caipin += selectList.get(i);
					if (i != selectList.size()-1) {
						caipin += "\n";
					}
				}
				Intent back = new Intent();
				back.putExtra("SELECTCAIPIN", caipin);
				back.putExtra("SELECT_ALREADY", "已选择" + selectList.size() +"道菜");
				setResult(RESULT_OK, back);
				adapter.clearSelectedList();
				finish();
			}
		});
		
		listView = (PullToRefreshListView)findViewById(R.id.caipin_list);
		listView.init(context, true);
		listView.setListAdapter(adapter, true);
		if (from == 1) {
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The pull-to-refresh header occupies position 0, so a click at position 1
					// maps to adapter index 0. The range check ignores header and footer clicks.
					if (listView.getHeaderViewsCount() > 0) {
						position--;
					}
					if (position >= 0 && position < adapter.getCount()) {
						CaiPinInfo caiPinInfo = (CaiPinInfo)adapter.getItem(position);
						String bigImage = caiPinInfo.getDishBigLogo();
						Intent intent = new Intent(context, ShowBigImageActivity.class);
						intent.putExtra("BIGIMAGE", bigImage);
						startActivity(intent);
					}
				}
			});
		} else if (from == 3) {
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (listView.getHeaderViewsCount() > 0) {
						position--;
					}
					if (position >= 0 && position < adapter.getCount()) {
						CaiPinInfo caiPinInfo = (CaiPinInfo)adapter.getItem(position);
						Intent intent = new Intent(context, CreateDishActivity.class);
						intent.putExtra("FROM", 2);//修改
						intent.putExtra("DISHINFO", caiPinInfo);
						startActivity(intent);
					}
				}
			});
			// The context menu is registered only in mode 3, so delete is offered only there.
			listView.setOnCreateContextMenuListener(this);
		}
		listView.setOnRefreshListener(this);
		listView.setOnLoadDataListener(this);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Uses the same header offset and range check as the item click handlers.
		int currentPosition = ((AdapterContextMenuInfo)menuInfo).position;
		if (listView.getHeaderViewsCount() > 0) {
			currentPosition--;
		}
		
		if (currentPosition >= 0 && currentPosition < adapter.getCount()) {
			menu.setHeaderTitle(R.string.prompt);
			// Item id 0 is the delete action that onContextItemSelected checks for.
			menu.add(0, 0, 0, R.string.delete);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int currentPosition = ((AdapterContextMenuInfo)item.getMenuInfo()).position;
		if (listView.getHeaderViewsCount() > 0) {
			currentPosition--;
		}
		// Positions outside the adapter return false, so the selection is not treated as handled.
		if (currentPosition >= 0 && currentPosition < adapter.getCount()) {
			//删除
			if (item.getItemId() == 0) {
				CaiPinInfo shopInfo = (CaiPinInfo)adapter.getItem(currentPosition);
				if (shopInfo != null) {
					String shopId = shopInfo.getDishId();
					deleteDish(shopId);
				}
			}
			return super.onContextItemSelected(item);
		}
		return false;
	}

	private void deleteDish(String dishId) {
		DeleteDishRequest request = new DeleteDishRequest(dishId);
		request.setListener(callback);
		// The id is stored so the callback can recognise this response. A second delete overwrites
		// it, so only the latest delete's success triggers a reload.
		deleteRequestId = getEatShowApp().getRequestManager().addRequest(request);
	}

	private void loadData() {
		// Only one list request runs at a time, so load-more calls made while one is pending are
		// dropped; a refresh forgets the pending request first.
		if (listRequestId == -1) {
			// page reaches 0 only when a success callback reported pageNo 0.
			if (page == 0) {
				listView.showNoMoreData();
			} else {
				CaiPinListRequest request = new CaiPinListRequest(pageSize, page, businessId);
				request.setListener(callback);
				listRequestId = getEatShowApp().getRequestManager().addRequest(request);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each resume, including a return from CreateDishActivity, asks the list view to start a
		// refresh.
		listView.startRefresh();
	}
	
	@Override
	public void onPullRelease() {
		
	}
	
	@Override
	public void onLoadMore() {
		// Dropped by loadData while a list request is still pending.
		loadData();
	}
	
	@Override
	public void onRefresh() {
		// Forgetting the pending id lets loadData send at once. A late response to the older
		// request then matches neither id and is ignored.
		listRequestId = -1;
		page = 1;
		loadData();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.create_new_caipin :
				Intent intent = new Intent(context, CreateDishActivity.class);
				// FROM 1 opens CreateDishActivity to add a dish, while mode-3 item clicks pass
				// FROM 2 with DISHINFO to edit one.
				intent.putExtra("FROM", 1);//增加一道
				startActivity(intent);
				break;
		}
	}
}
