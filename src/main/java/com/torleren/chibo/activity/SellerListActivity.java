/*
 * Shows the sellers for one food item, given by the FOODID and AREAID intent extras, inside a
 * scroll view topped by the food's image, name and introduction. It loads the next page of ten
 * each time the scroll view reports reaching its bottom. The one callback accepts only the reply
 * whose ID matches the outstanding request. It reads a JSON object holding the header fields and a
 * "list" array parsed into SellerInfo rows, then stores the next page number.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.ShangJiaListAdapter;
import com.torleren.chibo.request.SellerListRequest;
import com.torleren.chibo.data.SellerInfo;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.chibo.util.LogUtil2;
import com.torleren.chibo.util.StringUtils;
import com.torleren.chibo.weidget.MyCustomListView;
import com.torleren.chibo.weidget.MyScrollView;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

public class SellerListActivity extends BaseActivity implements MyScrollView.OnScrollBottomListener{
	private Context context;
	private MyScrollView scrollView;
	private ImageView logoView;
	private TextView nameText;
	private TextView noteText;
	private TextView backButton;
	private MyCustomListView listView;
	private ShangJiaListAdapter adapter;
	private int page = 1;
	private int pageSize = 10;
	private int requestId = -1;
	private String foodId;
	private String areaId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sellerlist);
		context = this;
		initViews();
	}

	private void initViews() {
		Intent intent = getIntent();
		foodId = intent.getStringExtra("FOODID");
		// Both IDs are passed unchanged to every page request.
		areaId = intent.getStringExtra("AREAID");
		scrollView = (MyScrollView)findViewById(R.id.seller_scrollView);
		scrollView.setOnScrollListener(this);
		logoView = (ImageView)findViewById(R.id.fooddetail_logo);
		nameText = (TextView)findViewById(R.id.fooddetail_name);
		noteText = (TextView)findViewById(R.id.fooddetail_note);
		backButton = (TextView)findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (MyCustomListView)findViewById(R.id.sellerpulllist);
		adapter = new ShangJiaListAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A header row shifts positions by one; the later bounds check ignores taps
				// outside the data rows.
				if (listView.getHeaderViewsCount() > 0) {
					position -= 1;
				}
				if(position >= 0 && position < adapter.getCount()) {
					String businessId = ((SellerInfo)adapter.getItem(position)).getBusinessId();
					Intent intent = new Intent(context, SellerDetailActivity.class);
					intent.putExtra("BSUINESSID", businessId);
					startActivity(intent);
				}
			}
		});
		// The first page loads directly here, since this screen has no refresh gesture.
		loadData();
	}
	
	private void loadData() {
		// Drops the call while a request is outstanding, so repeated bottom-of-scroll events send
		// only one request.
		if(requestId == -1) {
			// Page 0 comes from a reply that reported no more pages; only the no-more footer is
			// shown.
			if (page == 0) {
				listView.showNoMoreFooter();
			} else {
				SellerListRequest request = new SellerListRequest(pageSize,  page, foodId, areaId);
				request.setCallback(listCallback);
				requestId = getEatShowApp().getRequestManager().addRequest(request);
			}
		}
	}
	
	private ResponseListener listCallback = new ApiCallback(this) {
		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(int requestId, int requestCode, Object data) {
			super.onSuccess(requestId, requestCode, data);
			if(requestId == SellerListActivity.this.requestId) {
				SellerListActivity.this.requestId = -1;
				// Page 1 is only requested on the first load or a retry of it, so old rows are
				// cleared before the new ones are added.
				if(page == 1) {
					adapter.clearData();
				}
				List<SellerInfo> list = new ArrayList<SellerInfo>();
				if(data != null){
					// Every page reply carries the header fields again, and they are rewritten
					// each time.
					JSONObject object = (JSONObject)data;
					int currentPage = object.getIntValue("currentPage");
					int pageCount = object.getIntValue("pageCount");
					if(currentPage < pageCount) {
						int nextPage = currentPage + 1;
					} 
					String foodName = object.getString("foodName");
					String foodImage = object.getString("foodBigLogo");
					String foodIntro = object.getString("foodIntroduction");
					// The image is replaced only when the URL is not empty, so an empty value
					// keeps whatever the view already shows.
					if(foodImage != null && foodImage.length() > 0) {
						ImageLoader.displayImage(foodImage, logoView);
					}
					StringUtils.ImageSize size = StringUtils.getImageSize(context, R.drawable.default_big_image);
					LogUtil2.debug("图片大小", size.width + "******" + size.height);
					nameText.setText(foodName);
					noteText.setText(foodIntro);
					// The rows come from the "list" field of the same object; the null check below
					// also covers a parse that yields no list.
					list = JSON.parseArray(object.getString("list"), SellerInfo.class);
				}
				if(list != null && list.size() > 0){
					adapter.addData(list);
				}
				// The reply's requestCode is kept as the next page; 0 makes the next scroll show
				// the no-more footer.
				page = requestCode;
			}
		}
		@Override
		public void onFailure(int requestId, int requestCode, String message) {
			super.onFailure(requestId, requestCode, message);
			// On failure only the tracking is cleared, so the next scroll to the bottom retries
			// the same page.
			if(requestId == SellerListActivity.this.requestId) {
				SellerListActivity.this.requestId = -1;
			}
		}
		@Override
		public void onResult(int requestId, Object data) {
			super.onResult(requestId, data);
		}
	};

	@Override
	public void onScrollBottom() {
		loadData();
	}

}
