/*
 * Binds each PhotoInfo into item_photo_grid through ImageLoader. Before loading, it resizes the
 * cell to a square whose side is the GridView's column width at that moment.
 */
package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.torleren.chibo.data.PhotoInfo;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.eatshow.R;

/**
 * Photo album cells, square to the grid's column width.
 */
public class PhotoGridAdapter extends ListDataAdapter<PhotoInfo> {

	private final GridView gridView;

	public PhotoGridAdapter(Context context, GridView gridView) {
		super(context, R.layout.item_photo_grid);
		this.gridView = gridView;
	}

	@Override
	protected void bind(View view, PhotoInfo item, int position) {
		// With a width of 0 or less, the cell keeps the size from its layout. For example, a
		// 240-pixel column makes the cell 240 by 240.
		int width = gridView.getColumnWidth();
		if (width > 0) {
			view.setLayoutParams(new AbsListView.LayoutParams(width, width));
		}
		ImageLoader.display(item.getPhotoURL(), (ImageView) view.findViewById(R.id.photo_image));
	}
}
