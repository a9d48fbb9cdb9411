/*
 * Fills AudioViewHolder's audio_name and small_filter fields from the item view by id, failing
 * with the quoted field description if either id is missing, and nulls both fields again in
 * unbind.
 */
package com.torleren.eatshow.shortvideo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torleren.eatshow.R;

public class AudioMusicAdapter$AudioViewHolder$$ViewBinder<T extends com.torleren.eatshow.shortvideo.adapter.AudioMusicAdapter.AudioViewHolder>
        implements ButterKnife.ViewBinder<T> {

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.audio_name, "field 'audio_name'");
        target.audio_name = (TextView) finder.castView(view, R.id.audio_name, "field 'audio_name'");
        view = (View) finder.findRequiredView(source, R.id.small_filter, "field 'small_filter'");
        target.small_filter = (ImageView) finder.castView(view, R.id.small_filter, "field 'small_filter'");
    }

    /**
     * Clears exactly the two fields bind assigned.
     */
    public void unbind(T target) {
        target.audio_name = null;
        target.small_filter = null;
    }
}
