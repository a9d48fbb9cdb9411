// Stand-in for the UMeng share SDK: an image (here a URL) attached to a share.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * Share thumbnail given by URL.
 */
public class UMImage {

	public UMImage(Context context, String url) {
	}
}
