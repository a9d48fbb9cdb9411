package com.torleren.chibo.util.xiangce;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * A photo on the device: its file path and its order in the media store (higher is newer;
 * lists sort newest first). The thumbnail bitmap is kept while the photo is shown and is not
 * serialized.
 */
public class PhotoImageInfo implements Serializable, Comparable<PhotoImageInfo> {

	public String path;
	public int order;
	private transient Bitmap bitmap;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Override
	public int compareTo(PhotoImageInfo another) {
		return another.order < order ? -1 : (another.order == order ? 0 : 1);
	}
}
