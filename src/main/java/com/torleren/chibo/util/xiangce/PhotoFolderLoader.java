/*
 * A process-wide singleton that keeps the application context from init and the last folder list
 * it read. loadFolders queries the external images table with the newest id first and groups rows
 * by parent directory, in the order each directory is first met. It caches the result, so later
 * calls return the same list until refresh is asked for. init must run before the first load,
 * since the query uses the stored context.
 */
package com.torleren.chibo.util.xiangce;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's photos from the media store, grouped by folder.
 */
public class PhotoFolderLoader {

	private static PhotoFolderLoader instance;
	private Context context;
	private List<PhotoFolderInfo> folders;

	public static synchronized PhotoFolderLoader getInstance() {
		if (instance == null) {
			instance = new PhotoFolderLoader();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
	}

	/** The folders with their photos; read again when refresh is set or nothing was read yet. */
	public synchronized List<PhotoFolderInfo> loadFolders(boolean refresh) {
		if (folders != null && !refresh) {
			return folders;
		}
		// A LinkedHashMap keeps folders in first-seen order; because ids come in descending order,
		// the folder holding the newest photo comes first.
		Map<String, PhotoFolderInfo> byFolder = new LinkedHashMap<String, PhotoFolderInfo>();
		String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection, null, null, MediaStore.Images.Media._ID + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				PhotoImageInfo image = new PhotoImageInfo();
				image.order = cursor.getInt(0);
				image.path = cursor.getString(1);
				if (image.path == null) {
					continue;
				}
				File parent = new File(image.path).getParentFile();
				// A path with no parent goes into a folder whose key and name are both the empty
				// string.
				String name = parent == null ? "" : parent.getName();
				// Keying by the full path keeps same-named folders in different places apart, such
				// as two folders both called "Camera".
				String key = parent == null ? "" : parent.getPath();
				PhotoFolderInfo folder = byFolder.get(key);
				if (folder == null) {
					folder = new PhotoFolderInfo();
					folder.folderName = name;
					folder.images = new ArrayList<PhotoImageInfo>();
					// sequence is the folder's zero-based index in first-seen order.
					folder.sequence = byFolder.size();
					byFolder.put(key, folder);
				}
				folder.images.add(image);
			}
			cursor.close();
		}
		folders = new ArrayList<PhotoFolderInfo>(byFolder.values());
		return folders;
	}
}
