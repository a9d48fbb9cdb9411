/*
 * Binds TopicHotFragment's single lv_topic list from its layout, throwing if the id is missing;
 * unbind sets the field back to null.
 */
package com.torleren.eatshow.find;

import android.view.View;

import butterknife.ButterKnife;

import com.torleren.eatshow.R;

public class TopicHotFragment$$ViewBinder<T extends TopicHotFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_topic, "field 'lv_topic'");
    target.lv_topic = finder.castView(view, R.id.lv_topic, "field 'lv_topic'");
  }

  @Override public void unbind(T target) {
    target.lv_topic = null;
  }
}
