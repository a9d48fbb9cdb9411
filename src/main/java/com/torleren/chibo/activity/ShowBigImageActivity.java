/*
 * Full-screen view of one image whose URL comes from the "BIGIMAGE" extra. A placeholder drawable
 * is shown first, then ImageLoader loads the URL into the view; PhotoViewAttacher adds zoom, and a
 * tap on the photo closes the screen.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torleren.chibo.util.ImageLoader;
import com.torleren.chibo.util.zoom.PhotoView;
import com.torleren.chibo.util.zoom.PhotoViewAttacher;
import com.torleren.eatshow.R;

/**
 * 显示大图
 */
public class ShowBigImageActivity extends BaseActivity {

	private Context context;
	private String imageUrl;
	private PhotoView imageView;
	private PhotoViewAttacher attacher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showimage);
		context = this;
		initViews();
	}

	private void initViews() {
		imageUrl = getIntent().getStringExtra("BIGIMAGE");
		imageView = (PhotoView) findViewById(R.id.image_big);
		// Shown until ImageLoader supplies the real image.
		imageView.setImageResource(R.drawable.zhanweitu);
		attacher = new PhotoViewAttacher(imageView);
		// Any tap on the photo finishes the activity; there is no other close control.
		attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

			@Override
			public void onPhotoTap(View view, float x, float y) {
				finish();
			}
		});
		ImageLoader.display(imageUrl, imageView);
	}

}
