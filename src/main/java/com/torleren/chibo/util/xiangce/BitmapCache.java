/*
 * Loads photo thumbnails off the UI thread and keeps them in a map of soft references keyed by
 * path, so the system may drop them under memory pressure. displayImage shows a placeholder and
 * then uses a cached bitmap if it is still alive. Otherwise it starts a thread that decodes the
 * local file, falls back to the remote path, caches the result and reports it through the callback
 * on the handler's thread. loadBitmap downsamples until neither side exceeds 256 pixels and
 * applies the EXIF rotation. displayImage reads resources from context, so it needs the Context
 * constructor.
 */
package com.torleren.chibo.util.xiangce;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.torleren.eatshow.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache extends Activity{
	/**
	 * Created on the constructing thread, so callbacks are posted to that thread's looper.
	 */
	public Handler handler = new Handler();
	public final String className = getClass().getSimpleName();

	private Context context;

	/**
	 * Loader threads write this map while callers read it, so every access synchronizes on the map
	 * itself.
	 */
	private HashMap<String, SoftReference<Bitmap>> cache =
			new HashMap<String, SoftReference<Bitmap>>();

	public BitmapCache() {

	}

	public BitmapCache(Context c) {
		context = c;
	}

	/**
	 * Empty keys and null bitmaps are ignored.
	 */
	public void cacheBitmap(String key, Bitmap bitmap) {
		if (!TextUtils.isEmpty(key) && bitmap != null) {
			synchronized (cache) {
				cache.put(key, new SoftReference<Bitmap>(bitmap));
			}
		}
	}

	/**
	 * Returns null when the key is empty or absent, or when its bitmap has already been collected.
	 */
	public Bitmap getCachedBitmap(String url) {
		if (!TextUtils.isEmpty(url)) {
			SoftReference<Bitmap> ref;
			synchronized (cache) {
				ref = cache.get(url);
			}
			Bitmap bitmap = ref != null ? ref.get() : null;
			if (bitmap != null) {
				return bitmap;
			}
		}
		return null;
	}

	public void displayImage(final ImageView imageView, final String url,final String remoteUrl,
							 final BitmapLoadCallback callback) {
		imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.zhanweitu));
		if(TextUtils.isEmpty(url)&&TextUtils.isEmpty(remoteUrl)){
			return;
		}
		final boolean local;
		final String cacheKey;
		// A non-empty local path is used as the key even when a remote path is also given, so the
		// same image reached only by its remote path is cached under a separate key.
		if (!TextUtils.isEmpty(url)) {
			cacheKey = url;
			local = true;
		}else if(!TextUtils.isEmpty(remoteUrl)){
			cacheKey = remoteUrl;
			local = false;
		}else{
			return ;
		}


		SoftReference<Bitmap> ref;
		synchronized (cache) {
			ref = cache.get(cacheKey);
		}
		if (ref != null) {
			Bitmap bitmap = ref.get();
			if (bitmap != null) {
				// On a cache hit the callback runs synchronously on the caller's thread, before
				// the image is set.
				if (callback != null) {
					callback.onBitmapLoaded(imageView, bitmap, remoteUrl);
				}
				imageView.setImageBitmap(bitmap);
				return;
			}
		}

		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					if(local){
						File file = new File(url);
						if(file.exists()){
							// loadBitmap opens a file, so remoteUrl is also treated as a file path
							// when it is tried as the second source.
							bitmap = loadBitmap(url);
							// try another time
							if (bitmap == null) {
								bitmap = loadBitmap(remoteUrl);
							}
						}else{
							bitmap = loadBitmap(remoteUrl);
						}
					}else{
						bitmap = loadBitmap(remoteUrl);
					}
				} catch (Exception e) {

				}

				// Any exception or null decode falls back to the placeholder, which is then cached
				// under the key, so later calls reuse the placeholder instead of trying to load
				// again.
				if (bitmap == null) {
					 bitmap = BitmapFactory.decodeResource(context.getResources(),
							R.drawable.zhanweitu);
				}

				cacheBitmap(cacheKey, bitmap);

				// Without a callback the loaded bitmap is cached but not set on imageView.
				if (callback != null) {
					final Bitmap b = bitmap;
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onBitmapLoaded(imageView, b, remoteUrl);
						}
					});
				}
			}
		}.start();
	}

	/**
	 * Reads the file twice, first with inJustDecodeBounds to get only the dimensions, then for the
	 * real decode with a power-of-two sample size.
	 */
	public Bitmap loadBitmap(String localPath) throws IOException {
		File file = new File(localPath);
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = true;
		Bitmap b = BitmapFactory.decodeStream(bis, null,option);
		bis.close();
		
		int angle = readExifRotation(file.getAbsolutePath());
		
		int scale = 0;
		
		// Example: a 1000x600 image stops at scale 2 (1000>>2 = 250, 600>>2 = 150), which gives
		// inSampleSize 4.
		while ((option.outWidth >> scale) > 256 || (option.outHeight >> scale) > 256) {
			scale++;
		}

		// A fresh stream is needed because the first one was consumed and closed.
		bis = new BufferedInputStream(new FileInputStream(new File(localPath)));
		option.inSampleSize = (int) Math.pow(2.0, scale);
		option.inJustDecodeBounds = false;
		try {
			// When the EXIF data asks for a rotation, the downsampled bitmap is rotated so it
			// shows upright.
			if(angle != 0){
				Bitmap bp = BitmapFactory.decodeStream(bis, null, option);
				b = rotateBitmap(angle, bp);
				bp.recycle();
			}else{
				b = BitmapFactory.decodeStream(bis, null, option);
			}
		} finally {
			bis.close();
		}
		return b;
	}
	/**
	 * 动态旋转图片
	 */
	public Bitmap rotateBitmap(int angle,Bitmap bitmap) {
		//旋转图片 动作
		Matrix matrix = new Matrix();;
		matrix.postRotate(angle);
		System.out.println("angle2="+angle);
		// Filtering smooths the rotated pixels; the source bitmap is recycled, so callers must not
		// use it afterward.
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		bitmap.recycle();
		return resizedBitmap;
		}
	/**
	 * Maps the EXIF orientation tag to degrees: 90, 180 or 270 for the rotate values, and 0 for
	 * any other value, including mirrored ones, or when the file cannot be read.
	 */
	public int readExifRotation(String filePath) {
		int angle = 0;
		try {
			ExifInterface exif = new ExifInterface(filePath);
			int attr = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (attr) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					angle = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					angle = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					angle = 270;
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return angle;
	}
	/**
	 * displayImage passes the remote path as the only element of params.
	 */
	public interface BitmapLoadCallback {
		void onBitmapLoaded(ImageView imageView, Bitmap bitmap, Object... params);
	}
}
