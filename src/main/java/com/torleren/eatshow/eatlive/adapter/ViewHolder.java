/*
 * Groups one row's image view and its title and count text views.
 */
package com.torleren.eatshow.eatlive.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    public ImageView image;
    public TextView title;
    public TextView count;
}
