/*
 * Sets LocalMusicViewHolder's music_name and music_author TextViews from the item view by id,
 * failing with the field description if either is missing, and clears both in unbind.
 */
package com.torleren.eatshow.shortvideo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torleren.eatshow.R;

public class LocalMusicAdapter$LocalMusicViewHolder$$ViewBinder<T extends com.torleren.eatshow.shortvideo.adapter.LocalMusicAdapter.LocalMusicViewHolder>
        implements ButterKnife.ViewBinder<T> {

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.music_name, "field 'music_name'");
        target.music_name = (TextView) finder.castView(view, R.id.music_name, "field 'music_name'");
        view = (View) finder.findRequiredView(source, R.id.music_author, "field 'music_author'");
        target.music_author = (TextView) finder.castView(view, R.id.music_author, "field 'music_author'");
    }

    /**
     * Only the two fields set in bind are cleared, so a new field must be added to both methods.
     */
    public void unbind(T target) {
        target.music_name = null;
        target.music_author = null;
    }
}
