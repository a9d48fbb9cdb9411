/*
 * Attaches PicturesFragment's seven view fields to views found in the given source and sends
 * clicks on three of them to onDownClick. bind must run before the fragment reads any of those
 * fields. unbind clears the same seven fields, so the target stops holding the views once its
 * layout is gone.
 */
package com.torleren.eatshow.shortvideo.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;
import com.torleren.eatshow.shortvideo.view.TCVideoView;

public class PicturesFragment$$ViewBinder<T extends PicturesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with this description in the message, when the id is absent.
    // Binding therefore stops at the first id the layout lacks, and later fields stay unset.
    view = finder.findRequiredView(source, R.id.pictures_cancel, "field 'picturesCancel' and method 'onDownClick'");
    target.picturesCancel = finder.castView(view, R.id.pictures_cancel, "field 'picturesCancel'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run its posted
    // reset. A rapid double tap therefore reaches onDownClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDownClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.camera_film, "field 'cameraFilm' and method 'onDownClick'");
    target.cameraFilm = finder.castView(view, R.id.camera_film, "field 'cameraFilm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDownClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.picture_next, "field 'pictureNext' and method 'onDownClick'");
    target.pictureNext = finder.castView(view, R.id.picture_next, "field 'pictureNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDownClick(p0);
      }
    });
    // The remaining four views are only assigned and get no listener.
    view = finder.findRequiredView(source, R.id.show_pictures, "field 'showPictures'");
    target.showPictures = finder.castView(view, R.id.show_pictures, "field 'showPictures'");
    view = finder.findRequiredView(source, R.id.local_pictures_recyclerview, "field 'localPicturesRecyclerview'");
    target.localPicturesRecyclerview = finder.castView(view, R.id.local_pictures_recyclerview, "field 'localPicturesRecyclerview'");
    view = finder.findRequiredView(source, R.id.pictures_relative, "field 'pictures_relative'");
    target.pictures_relative = finder.castView(view, R.id.pictures_relative, "field 'pictures_relative'");
    view = finder.findRequiredView(source, R.id.videoview, "field 'videoview'");
    target.videoview = finder.castView(view, R.id.videoview, "field 'videoview'");
  }

  /**
   * Nulls exactly the fields bind set. After this the fragment must not touch them.
   */
  @Override public void unbind(T target) {
    target.picturesCancel = null;
    target.cameraFilm = null;
    target.pictureNext = null;
    target.showPictures = null;
    target.localPicturesRecyclerview = null;
    target.pictures_relative = null;
    target.videoview = null;
  }
}
