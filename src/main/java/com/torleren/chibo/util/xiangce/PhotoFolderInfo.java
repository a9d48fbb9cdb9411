/*
 * Describes one photo folder by name, image list and sequence number. Folders sort by the order of
 * their first image, largest first. They are written to and read from a Parcel in a fixed order:
 * sequence, name, images.
 */
package com.torleren.chibo.util.xiangce;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PhotoFolderInfo implements Parcelable,Comparable {
	public String folderName;
	public List<PhotoImageInfo> images;

	public int sequence = 0;

	@Override
	public int compareTo(Object another) {
		PhotoFolderInfo folder = (PhotoFolderInfo) another;
		return compareFolders(folder);

	}

	/**
	 * Both folders need a non-empty images list, and a null argument counts as equal. Example:
	 * first-image orders 7 and 3 give -1, which places this folder first.
	 */
	public int compareFolders(PhotoFolderInfo folder) {
		int result = 0;
		if (folder == null) {
			result = 0;
		} else {
			int order0 = this.images.get(0).order;
			int order1 = folder.images.get(0).order;

			if (order0 > order1) {
				result = -1;
			} else if (order0 < order1) {
				result = 1;
			} else {
				result = 0;
			}
		}

		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.sequence);
		dest.writeString(this.folderName);
		dest.writeList(images);
	}

	public static final Parcelable.Creator<PhotoFolderInfo> CREATOR = new Parcelable.Creator() {
		@Override
		public Object createFromParcel(Parcel source) {
			return readFromParcel(source);
		}

		@Override
		public Object[] newArray(int size) {
			return newFolderArray(size);
		}

		public PhotoFolderInfo readFromParcel(Parcel source) {
			PhotoFolderInfo info = new PhotoFolderInfo();
			// Reads the fields in exactly the order writeToParcel writes them, so both sides must
			// change together.
			info.sequence = source.readInt();
			info.folderName = source.readString();
			info.images = new ArrayList<PhotoImageInfo>();
			// The class loader lets readList rebuild the PhotoImageInfo items.
			source.readList(info.images, PhotoImageInfo.class.getClassLoader());
			return info;
		}

		public PhotoFolderInfo[] newFolderArray(int size) {
			return new PhotoFolderInfo[size];
		}
	};
}
