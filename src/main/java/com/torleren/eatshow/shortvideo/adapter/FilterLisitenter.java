/*
 * Callbacks for filter preview rows: a tap reports the view, position and the effect's FilterType,
 * and a long press reports the view and position.
 */
package com.torleren.eatshow.shortvideo.adapter;

import android.view.View;

import com.torleren.eatshow.shortvideo.utils.GPUImageFilterTools;

public class FilterLisitenter {
    public interface onItemClickLisitenter {
        void onItemClick(View v, int position, GPUImageFilterTools.FilterType type);
    }

    public interface onItemLongClickLisitenter {
        void onItemLongClick(View v, int position);
    }

}
