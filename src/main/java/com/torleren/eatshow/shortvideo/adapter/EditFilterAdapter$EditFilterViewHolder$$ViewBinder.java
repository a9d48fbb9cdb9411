/*
 * Looks up the single small_filter ImageView in an EditFilterViewHolder's item view, failing with
 * the field description if the id is missing, and clears that field in unbind.
 */
package com.torleren.eatshow.shortvideo.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torleren.eatshow.R;

public class EditFilterAdapter$EditFilterViewHolder$$ViewBinder<T extends com.torleren.eatshow.shortvideo.adapter.EditFilterAdapter.EditFilterViewHolder>
        implements ButterKnife.ViewBinder<T> {

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.small_filter, "field 'small_filter'");
        target.small_filter = (ImageView) finder.castView(view, R.id.small_filter, "field 'small_filter'");
    }

    public void unbind(T target) {
        target.small_filter = null;
    }
}
