package com.torleren.chibo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Text checks, screen sizes, dp conversion and bitmap decoding.
 */
public class StringUtils {

	/** Width and height in pixels. */
	public static class ImageSize {
		public int width;
		public int height;
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** Empty or only whitespace. */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	public static int dp2px(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	/** Size of a drawable resource as decoded for this screen, without loading its pixels. */
	public static ImageSize getImageSize(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId, options);
		ImageSize size = new ImageSize();
		size.width = options.outWidth;
		size.height = options.outHeight;
		return size;
	}

	/**
	 * Decodes an image file, halving its size until both sides are at most 1280 px.
	 */
	public static Bitmap decodeBitmap(String path) throws IOException {
		if (!new File(path).exists()) {
			throw new FileNotFoundException(path);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / sample > 1280 || options.outHeight / sample > 1280) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			throw new IOException("cannot decode " + path);
		}
		return bitmap;
	}
}
