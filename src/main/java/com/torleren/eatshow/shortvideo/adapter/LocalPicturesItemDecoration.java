package com.torleren.eatshow.shortvideo.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;

/**
 * Spacing of the picture and filter lists: "right_decoration" and "top_decoration" (px) after and
 * above each item; a missing key means no space.
 */
public class LocalPicturesItemDecoration extends RecyclerView.ItemDecoration {

    private HashMap<String, Integer> spaces;

    public LocalPicturesItemDecoration(HashMap<String, Integer> spaces) {
        this.spaces = spaces;
    }

    private int space(String key) {
        Integer value = spaces.get(key);
        return value == null ? 0 : value;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = space("right_decoration");
        outRect.top = space("top_decoration");
    }
}
