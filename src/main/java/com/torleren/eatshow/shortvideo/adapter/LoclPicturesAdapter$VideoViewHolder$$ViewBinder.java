/*
 * Looks up the thumbnail image and the duration text of a video row and stores them in
 * VideoViewHolder, and unbind nulls both so the holder drops its view references. Both lookups are
 * required, so a layout missing either id fails at bind time.
 */
package com.torleren.eatshow.shortvideo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torleren.eatshow.R;

public class LoclPicturesAdapter$VideoViewHolder$$ViewBinder<T extends LoclPicturesAdapter.VideoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_imagevideo, "field 'video_imagevideo'");
    target.video_imagevideo = finder.castView(view, R.id.video_imagevideo, "field 'video_imagevideo'");
    view = finder.findRequiredView(source, R.id.video_size, "field 'video_size'");
    target.video_size = finder.castView(view, R.id.video_size, "field 'video_size'");
  }

  @Override
  public void unbind(T target) {
    target.video_imagevideo = null;
    target.video_size = null;
  }
}
