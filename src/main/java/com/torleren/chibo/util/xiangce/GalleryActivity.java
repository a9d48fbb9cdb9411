/*
 * A full-screen pager that previews the bitmaps in SelectedPhotos.photos, with one zoomable
 * PhotoView page per photo. Pages are built once in onCreate, so the pager shows the selection as
 * it was at that moment. Back recycles the bitmaps and clears them from the photo entries, and
 * send returns to MyPhotoActivity with the activities above it removed.
 */
package com.torleren.chibo.util.xiangce;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torleren.chibo.activity.BaseActivity;
import com.torleren.chibo.activity.MyPhotoActivity;
import com.torleren.chibo.util.zoom.PhotoView;
import com.torleren.chibo.util.zoom.ViewPagerFixed;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseActivity {
	private ViewPagerFixed viewPager;
	private PhotoPagerAdapter adapter;
	private Button sendButton;
	private List<View> pages;

	private Context context;

	private final String className = getClass().getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		context = this;
		initViews();
	}

	private void initViews() {
		viewPager = (ViewPagerFixed) findViewById(R.id.viewPager);
		sendButton = (Button) findViewById(R.id.sendphoto);

		// Must run before the adapter is created, because the adapter keeps this same list.
		populateViews();

		adapter = new PhotoPagerAdapter(pages);
		viewPager.setAdapter(adapter);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,MyPhotoActivity.class);
				// CLEAR_TOP removes the activities above an existing MyPhotoActivity in the task
				// instead of stacking a new copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}

	private void populateViews() {
		if (pages == null) {
			pages = new ArrayList<View>();
		}

		for (int i = 0; i < SelectedPhotos.photos.size(); i++) {
			PhotoImageInfo photo = SelectedPhotos.photos.get(i);
			PhotoView pv = new PhotoView(context);
			pv.setImageResource(R.drawable.zhanweitu);
			pv.setImageBitmap(photo.getBitmap());
			pv.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			pages.add(pv);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Pages are reset to the placeholder first, so no view still draws a bitmap that is
			// about to be recycled.
			for (View page : pages) {
				((PhotoView) page).setImageResource(R.drawable.zhanweitu);
			}
			for (int i = 0; i < SelectedPhotos.photos.size(); i++) { // 关闭Activity的时候，回收Bitmap内存
				Bitmap b = SelectedPhotos.photos.get(i).getBitmap();
				if (b != null && (!b.isRecycled())) {
					b.recycle();
					// The entry is cleared so later readers get null rather than a recycled
					// bitmap.
					SelectedPhotos.photos.get(i).setBitmap(null);
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	class PhotoPagerAdapter extends PagerAdapter {
		private List<View> views;

		public PhotoPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is the view itself, so an identity check is enough.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the prebuilt view rather than creating one; destroyItem removes it again so the
			// same view can be added later.
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}
	}
}
