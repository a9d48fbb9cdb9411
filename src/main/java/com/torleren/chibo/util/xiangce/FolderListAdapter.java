/*
 * Holds the folder list given to setFolders and fills each row from a reused item layout, looking
 * its views up on every bind. A row shows the folder name with its photo count in brackets. When
 * the folder has photos, the first photo's path is loaded into the cover through the image loader.
 */
package com.torleren.chibo.util.xiangce;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleren.chibo.util.ImageLoader;
import com.torleren.eatshow.R;

import java.util.ArrayList;

/**
 * List of photo folders: first photo, name and photo count.
 */
public class FolderListAdapter extends BaseAdapter {

	private final Context context;
	private ArrayList<PhotoFolderInfo> folders = new ArrayList<PhotoFolderInfo>();

	public FolderListAdapter(Context context) {
		this.context = context;
	}

	/** A null list shows no folders. */
	public void setFolders(ArrayList<PhotoFolderInfo> folders) {
		// Swapping null for an empty list keeps getCount and getView from dereferencing null.
		this.folders = folders == null ? new ArrayList<PhotoFolderInfo>() : folders;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		return folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.xiangce_folder_item, parent, false);
		}
		PhotoFolderInfo folder = folders.get(position);
		ImageView cover = (ImageView) convertView.findViewById(R.id.xiangce_folder_cover);
		TextView name = (TextView) convertView.findViewById(R.id.xiangce_folder_name);
		// For example, a folder "Camera" holding 12 photos shows "Camera (12)".
		name.setText(folder.folderName + " (" + folder.images.size() + ")");
		if (!folder.images.isEmpty()) {
			ImageLoader.display(folder.images.get(0).path, cover);
		}
		return convertView;
	}
}
