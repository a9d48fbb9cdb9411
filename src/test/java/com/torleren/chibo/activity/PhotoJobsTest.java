/*
 * Builds a folder of ten copies of a PNG in the app's cache, then opens it through the folder list
 * and the picker. All ten are ticked, so the nine-photo limit is hit. The nine sent photos are
 * then expected in the user's album screen and in the store, and the first one's URL must serve
 * the same bytes. Opening that photo in the pager and liking it raises its like count to 1.
 */
package com.torleren.chibo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torleren.chibo.EatShowApp;
import com.torleren.chibo.data.PhotoInfo;
import com.torleren.chibo.util.xiangce.PhoneFolderActivity;
import com.torleren.chibo.util.xiangce.PhoneMainActivity;
import com.torleren.chibo.util.xiangce.PhotoFolderInfo;
import com.torleren.chibo.util.xiangce.PhotoImageInfo;
import com.torleren.eatshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import stubserver.StubServer;

/**
 * My photos in chibo against the stand-in server: photos picked in the album picker (at most 9)
 * are uploaded into the user's album, which the server serves back, and open in the photo pager.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest extends ChiboJobTestBase {

	/** My photos: add from the album picker (folders, 9-photo limit) and upload; photo pager (like). */
	@Test
	public void pickedPhotosGoIntoMyAlbumAndOpenInThePager() throws Exception {
		logIn("101");
		// The PNG comes from the server package's resources, so the bytes uploaded and later
		// downloaded can be compared exactly.
		byte[] png = readAll(StubServer.class.getResourceAsStream("/stubserver/files/photos/p1.png"));
		PhotoFolderInfo folder = new PhotoFolderInfo();
		folder.folderName = "Camera";
		folder.images = new ArrayList<PhotoImageInfo>();
		File dir = new File(EatShowApp.getInstance().getCacheDir(), "Camera");
		dir.mkdirs();
		// Ten files, one more than the picker allows. The order of each image runs from 1 to 10,
		// and each path points at a file written with the same PNG bytes.
		for (int i = 1; i <= 10; i++) {
			PhotoImageInfo image = new PhotoImageInfo();
			image.order = i;
			image.path = new File(dir, "IMG_" + i + ".png").getPath();
			FileOutputStream out = new FileOutputStream(image.path);
			out.write(png);
			out.close();
			folder.images.add(image);
		}
		ArrayList<PhotoFolderInfo> folders = new ArrayList<PhotoFolderInfo>();
		folders.add(folder);

		// The folder list gets the built folders as a parcelable list extra instead of scanning
		// the device.
		PhoneFolderActivity folderList = open(intent(PhoneFolderActivity.class).putParcelableArrayListExtra("folderlist", folders));
		ListView folderRows = (ListView) folderList.findViewById(R.id.folder_list);
		folderRows.performItemClick(null, 0, 0);
		PhoneMainActivity picker = open(nextStarted(folderList));
		GridView grid = (GridView) picker.findViewById(R.id.photolist);
		// Each row view is made fresh from the adapter and its checkbox is clicked. The tenth
		// click is refused with the only_select_nine toast, and the send label stays at 9.
		for (int i = 0; i < 10; i++) {
			grid.getAdapter().getView(i, null, grid).findViewById(R.id.xiangce_check).performClick();
		}
		assertEquals(picker.getString(R.string.only_select_nine), ShadowToast.getTextOfLatestToast());
		assertEquals(String.format(picker.getString(R.string.send_photo_num), 9),
				((TextView) picker.findViewById(R.id.sendphoto)).getText().toString());
		picker.findViewById(R.id.sendphoto).performClick();

		MyPhotoActivity mine = open(nextStarted(picker));
		BaseAdapter album = (BaseAdapter) ((GridView) mine.findViewById(R.id.photo_grid)).getAdapter();
		assertTrue(until(() -> album.getCount() == 9));
		assertEquals(9, server.store().findAll("photos", "userId", "101").size());
		PhotoInfo first = (PhotoInfo) album.getItem(0);
		// The first album item's URL is fetched and compared byte for byte with the source PNG.
		assertArrayEquals(png, readAll(new URL(first.getPhotoURL()).openStream()));

		GridView albumGrid = (GridView) mine.findViewById(R.id.photo_grid);
		albumGrid.performItemClick(null, 0, 0);
		Intent opened = nextStarted(mine);
		// The pager receives all nine photos as a serializable list extra.
		assertEquals(9, ((ArrayList<?>) opened.getSerializableExtra("photoInfo")).size());
		Activity pager = open(opened);
		TextView counts = (TextView) pager.findViewById(R.id.comment_list_to);
		// Counts start at 0 likes and 0 comments. One tap on zan should give 1 like both on screen
		// and in the photo's stored zanNum.
		assertTrue(until(() -> "0 赞 · 0 评论".equals(counts.getText().toString())));
		pager.findViewById(R.id.zan).performClick();
		assertTrue(until(() -> "1 赞 · 0 评论".equals(counts.getText().toString())));
		assertEquals("1", field("photos", "imageId", first.getImageId(), "zanNum"));
	}

	private static byte[] readAll(InputStream in) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		// read answers -1 at the end of the stream, which ends the loop. The stream is closed
		// here, so callers hand it over and do not close it themselves.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
