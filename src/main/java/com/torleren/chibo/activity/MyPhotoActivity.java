package com.torleren.chibo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.torleren.chibo.util.StringUtils;
import com.torleren.chibo.util.xiangce.BitmapCache;
import com.torleren.chibo.util.xiangce.PhoneMainActivity;
import com.torleren.chibo.util.xiangce.SelectedPhotos;
import com.torleren.eatshow.R;

/**
 * My photos: the photos picked in the album screens (SelectedPhotos), in a grid. "Add" opens the
 * album, which comes back here when its photos are sent or the picking is cancelled.
 */
public class MyPhotoActivity extends BaseActivity {

	private BitmapCache bitmapCache;
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_photo);
		bitmapCache = new BitmapCache(this);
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
				return SelectedPhotos.photos.size();
			}

			@Override
			public Object getItem(int position) {
				return SelectedPhotos.photos.get(position);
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
				final String path = SelectedPhotos.photos.get(position).path;
				imageView.setTag(path);
				bitmapCache.displayImage(imageView, path, null, new BitmapCache.BitmapLoadCallback() {
					@Override
					public void onBitmapLoaded(ImageView view, Bitmap bitmap, Object... params) {
						// The view may show another photo by now.
						if (path.equals(view.getTag())) {
							view.setImageBitmap(bitmap);
						}
					}
				});
				return imageView;
			}
		};
		((GridView) findViewById(R.id.photo_grid)).setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The album screens change the selection while this screen waits below them.
		adapter.notifyDataSetChanged();
	}
}
