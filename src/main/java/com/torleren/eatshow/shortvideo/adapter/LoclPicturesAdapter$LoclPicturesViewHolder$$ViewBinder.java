/*
 * Binds the picture row's iv_local_pictures image view into LoclPicturesViewHolder when a row is
 * created, and unbind sets it back to null.
 */
package com.torleren.eatshow.shortvideo.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torleren.eatshow.R;

public class LoclPicturesAdapter$LoclPicturesViewHolder$$ViewBinder<T extends LoclPicturesAdapter.LoclPicturesViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is required, so a row layout without this id makes binding fail with this field
    // description instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.iv_local_pictures, "field 'iv_local_pictures'");
    target.iv_local_pictures = finder.castView(view, R.id.iv_local_pictures, "field 'iv_local_pictures'");
  }

  @Override
  public void unbind(T target) {
    target.iv_local_pictures = null;
  }
}
