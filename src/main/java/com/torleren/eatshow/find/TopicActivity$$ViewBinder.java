/*
 * Attaches a TopicActivity to its inflated layout. bind looks up each required view by id, casts
 * it to the field's type and stores it on the target. For the five clickable views (back,
 * apply-presider, main tab, hot tab, live), it also attaches a debouncing listener that forwards
 * the click to target.BtnClick. findRequiredView throws when an id is absent, and the quoted text
 * names the field in that error. unbind nulls the same thirteen fields so the activity stops
 * holding the views.
 */
package com.torleren.eatshow.find;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class TopicActivity$$ViewBinder<T extends TopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener is attached before view is reassigned,
    // so it belongs to the view just found.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'BtnClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap reaches BtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.BtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_topic, "field 'tv_topic'");
    target.tv_topic = finder.castView(view, R.id.tv_topic, "field 'tv_topic'");
    view = finder.findRequiredView(source, R.id.tv_look_num, "field 'tv_look_num'");
    target.tv_look_num = finder.castView(view, R.id.tv_look_num, "field 'tv_look_num'");
    view = finder.findRequiredView(source, R.id.tv_join_num, "field 'tv_join_num'");
    target.tv_join_num = finder.castView(view, R.id.tv_join_num, "field 'tv_join_num'");
    view = finder.findRequiredView(source, R.id.tv_apply_presider, "field 'tv_apply_presider' and method 'BtnClick'");
    target.tv_apply_presider = finder.castView(view, R.id.tv_apply_presider, "field 'tv_apply_presider'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.BtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main' and method 'BtnClick'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.BtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_main, "field 'line_main'");
    // line_main is declared as a plain View, so no castView is needed for it.
    target.line_main = view;
    view = finder.findRequiredView(source, R.id.tv_main, "field 'tv_main'");
    target.tv_main = finder.castView(view, R.id.tv_main, "field 'tv_main'");
    view = finder.findRequiredView(source, R.id.ll_hot, "field 'll_hot' and method 'BtnClick'");
    target.ll_hot = finder.castView(view, R.id.ll_hot, "field 'll_hot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.BtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_hot, "field 'line_hot'");
    target.line_hot = view;
    view = finder.findRequiredView(source, R.id.tv_hot, "field 'tv_hot'");
    target.tv_hot = finder.castView(view, R.id.tv_hot, "field 'tv_hot'");
    view = finder.findRequiredView(source, R.id.iv_live, "field 'iv_live' and method 'BtnClick'");
    target.iv_live = finder.castView(view, R.id.iv_live, "field 'iv_live'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.BtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_pager, "field 'view_pager'");
    target.view_pager = finder.castView(view, R.id.view_pager, "field 'view_pager'");
  }

  /**
   * Must mirror bind: every field bind sets is cleared here, and code touching these fields after
   * unbind sees null.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.tv_topic = null;
    target.tv_look_num = null;
    target.tv_join_num = null;
    target.tv_apply_presider = null;
    target.ll_main = null;
    target.line_main = null;
    target.tv_main = null;
    target.ll_hot = null;
    target.line_hot = null;
    target.tv_hot = null;
    target.iv_live = null;
    target.view_pager = null;
  }
}
