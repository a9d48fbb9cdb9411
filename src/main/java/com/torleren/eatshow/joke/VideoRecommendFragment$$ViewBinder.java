/*
 * Puts the five views of VideoRecommendFragment's layout into its fields, looked up by resource
 * id, and clears them in unbind. No click listener is attached here; the fragment sets the refresh
 * button's listener itself in initView.
 */
package com.torleren.eatshow.joke;

import android.view.View;

import butterknife.ButterKnife;

import com.torleren.eatshow.R;

public class VideoRecommendFragment$$ViewBinder<T extends VideoRecommendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    view = finder.findRequiredView(source, R.id.iv_tip, "field 'iv_tip'");
    target.iv_tip = finder.castView(view, R.id.iv_tip, "field 'iv_tip'");
    view = finder.findRequiredView(source, R.id.tv_error_tip, "field 'tv_error_tip'");
    target.tv_error_tip = finder.castView(view, R.id.tv_error_tip, "field 'tv_error_tip'");
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh'");
    target.btn_refresh = finder.castView(view, R.id.btn_refresh, "field 'btn_refresh'");
    view = finder.findRequiredView(source, R.id.lv_topic, "field 'lv_topic'");
    target.lv_topic = finder.castView(view, R.id.lv_topic, "field 'lv_topic'");
  }

  /**
   * Dropping the references stops the fragment from holding the destroyed views.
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
