/*
 * Callback reporting a chosen picture's view, path and name.
 */
package com.torleren.eatshow.shortvideo.adapter;

import android.view.View;

public class LocalListener {

    public interface onPicturesItemListener {
        void setOnPicturesItemListener(View v, String picturesPath, String picturesName);
    }
}
