/*
 * Inflates item_photo_grid for each PhotoInfo and hands the photo's URL to ImageLoader for the
 * photo_image view; clear() hands on to the inherited clearData.
 */
package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.torleren.chibo.data.PhotoInfo;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.eatshow.R;

/**
 * Cells of the photos taken at a dining activity.
 */
public class PhotoAdapter extends ListDataAdapter<PhotoInfo> {

	public PhotoAdapter(Context context) {
		super(context, R.layout.item_photo_grid);
	}

	public void clear() {
		clearData();
	}

	@Override
	protected void bind(View view, PhotoInfo item, int position) {
		// The cell keeps the size set in its layout, whereas PhotoGridAdapter resizes its cells to
		// the grid's column width.
		ImageLoader.display(item.getPhotoURL(), (ImageView) view.findViewById(R.id.photo_image));
	}
}
