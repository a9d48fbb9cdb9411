/*
 * Callback for a tap on a filter thumbnail, reporting the view and its position.
 */
package com.torleren.eatshow.shortvideo.adapter;

import android.view.View;

public class EditFilterListener {

    public interface setOnEditFilterItemListener {
        void onEditFilterItemListener(View v, int position);
    }
}
