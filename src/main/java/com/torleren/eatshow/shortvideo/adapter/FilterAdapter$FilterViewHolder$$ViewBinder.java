/*
 * Assigns FilterViewHolder's small_filter ImageView and filter_name TextView from the item view by
 * id, failing with the quoted field description if either id is absent. unbind sets both fields
 * back to null.
 */
package com.torleren.eatshow.shortvideo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torleren.eatshow.R;

public class FilterAdapter$FilterViewHolder$$ViewBinder<T extends com.torleren.eatshow.shortvideo.adapter.FilterAdapter.FilterViewHolder>
        implements ButterKnife.ViewBinder<T> {

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.small_filter, "field 'small_filter'");
        target.small_filter = (ImageView) finder.castView(view, R.id.small_filter, "field 'small_filter'");
        view = (View) finder.findRequiredView(source, R.id.filter_name, "field 'filter_name'");
        target.filter_name = (TextView) finder.castView(view, R.id.filter_name, "field 'filter_name'");
    }

    /**
     * Clears the same two fields bind filled, so the holder drops its references to the views.
     */
    public void unbind(T target) {
        target.small_filter = null;
        target.filter_name = null;
    }
}
