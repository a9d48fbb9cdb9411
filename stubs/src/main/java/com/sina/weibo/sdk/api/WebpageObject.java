// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no Maven registry serves.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the Weibo SDK's web page part of a shared message.
 */
public class WebpageObject {

	public String identify;
	public String defaultText;
	public String title;
	public String description;
	public String actionUrl;
	public byte[] thumbData;

	/** Keeps the thumbnail as JPEG bytes. */
	public void setThumbImage(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		thumbData = out.toByteArray();
	}
}
