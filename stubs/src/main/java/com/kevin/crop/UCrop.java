// Stand-in for the UCrop image-crop library (com.kevin.crop fork): builds the crop request and
// reads its result; the app's own crop screen (given by withTargetActivity) does the cropping.
package com.kevin.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Crop request builder. start() opens the target activity for result REQUEST_CROP with the
 * source and destination Uris, the aspect ratio and the largest output size as extras; the crop
 * screen answers RESULT_OK with EXTRA_OUTPUT_URI, or RESULT_ERROR with EXTRA_ERROR.
 */
public class UCrop {

	public static final int REQUEST_CROP = 69;
	public static final int RESULT_ERROR = 96;

	public static final String EXTRA_INPUT_URI = "com.kevin.crop.InputUri";
	public static final String EXTRA_OUTPUT_URI = "com.kevin.crop.OutputUri";
	public static final String EXTRA_ERROR = "com.kevin.crop.Error";
	public static final String EXTRA_ASPECT_RATIO_X = "com.kevin.crop.AspectRatioX";
	public static final String EXTRA_ASPECT_RATIO_Y = "com.kevin.crop.AspectRatioY";
	public static final String EXTRA_MAX_SIZE_X = "com.kevin.crop.MaxSizeX";
	public static final String EXTRA_MAX_SIZE_Y = "com.kevin.crop.MaxSizeY";

	private final Intent intent = new Intent();
	private Class<?> target;

	private UCrop(Uri source, Uri destination) {
		intent.putExtra(EXTRA_INPUT_URI, source);
		intent.putExtra(EXTRA_OUTPUT_URI, destination);
	}

	public static UCrop of(Uri source, Uri destination) {
		return new UCrop(source, destination);
	}

	public UCrop withAspectRatio(float x, float y) {
		intent.putExtra(EXTRA_ASPECT_RATIO_X, x);
		intent.putExtra(EXTRA_ASPECT_RATIO_Y, y);
		return this;
	}

	public UCrop withMaxResultSize(int width, int height) {
		intent.putExtra(EXTRA_MAX_SIZE_X, width);
		intent.putExtra(EXTRA_MAX_SIZE_Y, height);
		return this;
	}

	public UCrop withTargetActivity(Class<?> activity) {
		target = activity;
		return this;
	}

	public void start(Activity activity) {
		intent.setClass(activity, target);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}

	public static Uri getOutput(Intent result) {
		return result == null ? null : (Uri) result.getParcelableExtra(EXTRA_OUTPUT_URI);
	}

	public static Throwable getError(Intent result) {
		return result == null ? null : (Throwable) result.getSerializableExtra(EXTRA_ERROR);
	}
}
