/*
 * Binds TopicListActivity's four views (iv_back, tv_last_name, tv_title and lv_topic) by id, casts
 * each one and stores it on the target. A missing id throws with the quoted field name. Only
 * iv_back gets a debouncing click listener, which forwards to target.onClick. unbind nulls the
 * same four fields.
 */
package com.torleren.eatshow.find;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class TopicListActivity$$ViewBinder<T extends TopicListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // Repeated quick taps are dropped until the listener re-enables, so finish runs once per tap
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_last_name, "field 'tv_last_name'");
    target.tv_last_name = finder.castView(view, R.id.tv_last_name, "field 'tv_last_name'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.lv_topic, "field 'lv_topic'");
    target.lv_topic = finder.castView(view, R.id.lv_topic, "field 'lv_topic'");
  }

  @Override public void unbind(T target) {
    target.iv_back = null;
    target.tv_last_name = null;
    target.tv_title = null;
    target.lv_topic = null;
  }
}
