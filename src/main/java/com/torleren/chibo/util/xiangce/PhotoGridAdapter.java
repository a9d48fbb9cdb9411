/*
 * Shows photos in a grid, checking each one whose order matches an entry in the selected list, and
 * asks a BitmapCache for each photo's bitmap. The selected list is held by reference from setData,
 * so any later changes the caller makes to it show on the next bind. The adapter itself only
 * stores a thumbnail on the photo object. It forwards each check tap, with the row's position and
 * mark view, to the listener.
 */
package com.torleren.chibo.util.xiangce;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of device photos with a check box each; the listener decides what a check means.
 */
public class PhotoGridAdapter extends BaseAdapter {

	/** Told when a photo's check box is tapped; imageView is the photo's "selected" mark. */
	public interface OnItemCheckListener {
		void onItemCheck(CheckBox cb, int position, boolean checked, ImageView imageView);
	}

	private final Context context;
	private final BitmapCache bitmapCache;
	private List<PhotoImageInfo> images = new ArrayList<PhotoImageInfo>();
	private List<PhotoImageInfo> selected = new ArrayList<PhotoImageInfo>();
	private OnItemCheckListener checkListener;

	public PhotoGridAdapter(Context context, GridView grid) {
		this.context = context;
		bitmapCache = new BitmapCache(context);
	}

	public void setOnItemCheckListener(OnItemCheckListener listener) {
		checkListener = listener;
	}

	/** Shows all photos, those in the selection checked. */
	public void setData(List<PhotoImageInfo> all, List<PhotoImageInfo> selectedPhotos) {
		images = all;
		selected = selectedPhotos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private boolean isSelected(PhotoImageInfo image) {
		for (PhotoImageInfo s : selected) {
			// Photos are matched by order rather than by object, so photo objects from a different
			// load still count as selected.
			if (s.order == image.order) {
				return true;
			}
		}
		return false;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.xiangce_photo_item, parent, false);
		}
		final ImageView photo = (ImageView) convertView.findViewById(R.id.xiangce_photo);
		final CheckBox check = (CheckBox) convertView.findViewById(R.id.xiangce_check);
		final ImageView mark = (ImageView) convertView.findViewById(R.id.xiangce_selected);
		final PhotoImageInfo image = images.get(position);
		// The tag records which path this view should show; the load callback compares against it
		// before setting the bitmap.
		photo.setTag(image.path);
		bitmapCache.displayImage(photo, image.path, null, new BitmapCache.BitmapLoadCallback() {
			@Override
			public void onBitmapLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
				// Only a checked photo keeps its thumbnail, for the preview of the selection.
				if (isSelected(image)) {
					image.setBitmap(bitmap);
				}
				// The view may show another photo by now.
				if (image.path.equals(imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			}
		});
		// The check box and the mark are set from the selection on every bind, because recycled
		// views keep the previous row's state.
		boolean checked = isSelected(image);
		check.setChecked(checked);
		mark.setVisibility(checked ? View.VISIBLE : View.GONE);
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// By the time onClick runs, the box has already toggled, so isChecked gives the
				// new state. Checking keeps the cached bitmap on the photo; unchecking drops it.
				image.setBitmap(check.isChecked() ? bitmapCache.getCachedBitmap(image.path) : null);
				if (checkListener != null) {
					// The position and mark are the ones captured when this row was last bound.
					checkListener.onItemCheck(check, position, check.isChecked(), mark);
				}
			}
		});
		return convertView;
	}
}
