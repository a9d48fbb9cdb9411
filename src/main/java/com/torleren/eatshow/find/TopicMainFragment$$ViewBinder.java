/*
 * Binds the required lv_topic view of a TopicMainFragment to its field by id, failing through the
 * finder if the view is missing.
 */
package com.torleren.eatshow.find;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;

public class TopicMainFragment$$ViewBinder<T extends TopicMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_topic, "field 'lv_topic'");
    target.lv_topic = (XRecyclerView) finder.castView(view, R.id.lv_topic, "field 'lv_topic'");
  }

  @Override public void unbind(T target) {
    // Dropping the reference on unbind keeps the fragment from holding the old view.
    target.lv_topic = null;
  }
}
