/*
 * Wires a VideoDetailsActivity to its layout: bind looks up each required view by id in source,
 * casts it into the matching field of target and attaches the back button's click handler, while
 * unbind clears the same fields. The fields hold views only between the two calls.
 */
package com.torleren.eatshow.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class VideoDetailsActivity$$ViewBinder<T extends VideoDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what ButterKnife puts into the error it raises when a required
    // view is missing, so a layout without iv_back fails here rather than later on a null field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap on back does
    // not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_last_name, "field 'tv_last_name'");
    target.tv_last_name = finder.castView(view, R.id.tv_last_name, "field 'tv_last_name'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    view = finder.findRequiredView(source, R.id.iv_tip, "field 'iv_tip'");
    target.iv_tip = finder.castView(view, R.id.iv_tip, "field 'iv_tip'");
    view = finder.findRequiredView(source, R.id.tv_error_tip, "field 'tv_error_tip'");
    target.tv_error_tip = finder.castView(view, R.id.tv_error_tip, "field 'tv_error_tip'");
    view = finder.findRequiredView(source, R.id.lv_video, "field 'lv_video'");
    target.lv_video = finder.castView(view, R.id.lv_video, "field 'lv_video'");
  }

  /**
   * Nulls every field set in bind, so the activity no longer holds references to the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.tv_last_name = null;
    target.tv_title = null;
    target.ll_empty = null;
    target.iv_tip = null;
    target.tv_error_tip = null;
    target.lv_video = null;
  }
}
