/*
 * Puts the five views of VideoNewsFragment's layout into its fields, looked up by resource id, and
 * connects the refresh button to the fragment's onClick. unbind clears the same fields. Each
 * lookup is required, so a layout that lacks one of these ids fails inside bind.
 */
package com.torleren.eatshow.joke;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class VideoNewsFragment$$ViewBinder<T extends VideoNewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    view = finder.findRequiredView(source, R.id.iv_tip, "field 'iv_tip'");
    target.iv_tip = finder.castView(view, R.id.iv_tip, "field 'iv_tip'");
    view = finder.findRequiredView(source, R.id.tv_error_tip, "field 'tv_error_tip'");
    target.tv_error_tip = finder.castView(view, R.id.tv_error_tip, "field 'tv_error_tip'");
    // The description names both the field and the click method, so a missing button is reported
    // against both bindings.
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh' and method 'onClick'");
    target.btn_refresh = finder.castView(view, R.id.btn_refresh, "field 'btn_refresh'");
    // DebouncingOnClickListener ignores taps that follow too closely, so a quick double tap starts
    // only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_topic, "field 'lv_topic'");
    target.lv_topic = finder.castView(view, R.id.lv_topic, "field 'lv_topic'");
  }

  /**
   * Clearing the fields stops the fragment from holding on to the destroyed view hierarchy.
   */
  @Override
  public void unbind(T target) {
    target.ll_empty = null;
    target.iv_tip = null;
    target.tv_error_tip = null;
    target.btn_refresh = null;
    target.lv_topic = null;
  }
}
