package com.torleren.chibo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.torleren.chibo.data.PhotoInfo;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.request.PhotoAddRequest;
import com.torleren.chibo.request.PhotoListRequest2;
import com.torleren.chibo.request.UploadImageRequest2;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.chibo.util.StringUtils;
import com.torleren.chibo.util.xiangce.PhoneMainActivity;
import com.torleren.chibo.util.xiangce.SelectedPhotos;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * My photos: the user's album on the server, in a grid; a photo opens the photo pager. "Add" opens
 * the album picker, which comes back here when its photos are sent (the picked photos, in
 * SelectedPhotos, are then uploaded one by one and added to the album) or the picking is cancelled.
 */
public class MyPhotoActivity extends BaseActivity {

	private final ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
	private final List<String> imageIds = new ArrayList<String>();
	private BaseAdapter adapter;
	private int page = 1;
	private int listRequestId = -1;
	private int uploadRequestId = -1;
	private int addRequestId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_photo);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.add_photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, PhoneMainActivity.class));
			}
		});
		final int size = StringUtils.getScreenWidth(this) / 3;
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return photos.size();
			}

			@Override
			public Object getItem(int position) {
				return photos.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView imageView = (ImageView) convertView;
				if (imageView == null) {
					imageView = new ImageView(mContext);
					imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				ImageLoader.loadImage(photos.get(position).getPhotoURL(), imageView);
				return imageView;
			}
		};
		GridView grid = (GridView) findViewById(R.id.photo_grid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, XiangceBigActivity.class);
				intent.putExtra("photoInfo", photos);
				intent.putExtra("currentPosition", position);
				// 0: the pager shows likes, comments and report (1 hides them).
				intent.putExtra("FROM", 0);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The picker screens fill the selection while this screen waits below them; sent photos
		// come back here still selected.
		if (SelectedPhotos.photos.isEmpty()) {
			reload();
		} else if (uploadRequestId == -1 && addRequestId == -1) {
			imageIds.clear();
			uploadNext();
		}
	}

	private void reload() {
		page = 1;
		photos.clear();
		loadPage();
	}

	private void loadPage() {
		PhotoListRequest2 request = new PhotoListRequest2(30, page, getEatShowApp().getUserInfo().getUserId());
		request.setListener(callback);
		listRequestId = getEatShowApp().getRequestManager().addRequest(request);
	}

	/** Uploads the next picked photo; once all are up, adds them to the album. */
	private void uploadNext() {
		if (imageIds.size() < SelectedPhotos.photos.size()) {
			UploadImageRequest2 request = new UploadImageRequest2(SelectedPhotos.photos.get(imageIds.size()).path);
			request.setListener(callback);
			uploadRequestId = getEatShowApp().getRequestManager().addRequest(request);
		} else {
			StringBuilder ids = new StringBuilder();
			for (String imageId : imageIds) {
				ids.append(ids.length() == 0 ? "" : ",").append(imageId);
			}
			PhotoAddRequest request = new PhotoAddRequest(ids.toString());
			request.setListener(callback);
			uploadRequestId = -1;
			addRequestId = getEatShowApp().getRequestManager().addRequest(request);
		}
	}

	private final ApiCallback callback = new ApiCallback(this) {
		@Override
		public void onSuccess(int requestId, int code, Object data) {
			super.onSuccess(requestId, code, data);
			if (requestId == listRequestId) {
				photos.addAll((List<PhotoInfo>) data);
				adapter.notifyDataSetChanged();
				// code is the next page, 0 when this was the last.
				if (code > 0) {
					page = code;
					loadPage();
				}
			} else if (requestId == uploadRequestId) {
				imageIds.add(((JSONObject) data).getString("imageId"));
				uploadNext();
			} else if (requestId == addRequestId) {
				addRequestId = -1;
				SelectedPhotos.photos.clear();
				reload();
			}
		}

		@Override
		public void onFailure(int requestId, int code, String msg) {
			super.onFailure(requestId, code, msg);
			if (requestId == uploadRequestId || requestId == addRequestId) {
				// The picked photos stay selected for another try (the next return to this screen).
				uploadRequestId = -1;
				addRequestId = -1;
			}
		}
	};
}
