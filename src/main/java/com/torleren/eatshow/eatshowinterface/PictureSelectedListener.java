/*
 * Callback that hands a chosen picture's Uri and Bitmap back.
 */
package com.torleren.eatshow.eatshowinterface;

import android.graphics.Bitmap;
import android.net.Uri;

public interface PictureSelectedListener {
    // 图片选择回调
    void onPictureSelected(Uri fileUri, Bitmap bitmap);
}
