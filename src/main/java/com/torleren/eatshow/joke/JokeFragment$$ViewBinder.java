/*
 * Binds the views of JokeFragment's layout into its fields and wires its click handlers through
 * ButterKnife. bind looks up each id in source with findRequiredView, which throws if the view is
 * absent, so every listed id must exist in the layout. castView then assigns each view to the
 * field named in the message string. The four clickable views (tv_recommend, tv_hot, tv_new and
 * btn_refresh) each get a DebouncingOnClickListener that forwards to the fragment's single
 * onClick, which switches on the view id. ButterKnife's debouncing listener drops clicks that
 * arrive while an earlier click is still being handled within the same frame, so a double tap does
 * not start two activities. unbind nulls every field that bind set, so the fragment stops holding
 * views after its view is destroyed. The set of fields here has to match the @Bind annotations in
 * JokeFragment one for one.
 */
package com.torleren.eatshow.joke;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class JokeFragment$$ViewBinder<T extends com.torleren.eatshow.joke.JokeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field in the error raised when the id cannot be found.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_toolbar1, "field 'll_toolbar1'");
    target.ll_toolbar1 = finder.castView(view, R.id.ll_toolbar1, "field 'll_toolbar1'");
    view = finder.findRequiredView(source, R.id.tv_recommend, "field 'tv_recommend' and method 'onClick'");
    target.tv_recommend = finder.castView(view, R.id.tv_recommend, "field 'tv_recommend'");
    // All four listeners share target.onClick, so adding a clickable view here also needs a case
    // in that switch.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_recommend, "field 'll_recommend'");
    target.ll_recommend = finder.castView(view, R.id.ll_recommend, "field 'll_recommend'");
    view = finder.findRequiredView(source, R.id.tv_hot, "field 'tv_hot' and method 'onClick'");
    target.tv_hot = finder.castView(view, R.id.tv_hot, "field 'tv_hot'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_hot, "field 'll_hot'");
    target.ll_hot = finder.castView(view, R.id.ll_hot, "field 'll_hot'");
    view = finder.findRequiredView(source, R.id.tv_new, "field 'tv_new' and method 'onClick'");
    target.tv_new = finder.castView(view, R.id.tv_new, "field 'tv_new'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_new, "field 'll_new'");
    target.ll_new = finder.castView(view, R.id.ll_new, "field 'll_new'");
    view = finder.findRequiredView(source, R.id.sv_joke, "field 'sv_joke'");
    target.sv_joke = finder.castView(view, R.id.sv_joke, "field 'sv_joke'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh' and method 'onClick'");
    target.btn_refresh = finder.castView(view, R.id.btn_refresh, "field 'btn_refresh'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_tip, "field 'iv_tip'");
    target.iv_tip = finder.castView(view, R.id.iv_tip, "field 'iv_tip'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same twelve fields that bind assigned.
    target.title = null;
    target.ll_toolbar1 = null;
    target.tv_recommend = null;
    target.ll_recommend = null;
    target.tv_hot = null;
    target.ll_hot = null;
    target.tv_new = null;
    target.ll_new = null;
    target.sv_joke = null;
    target.ll_empty = null;
    target.btn_refresh = null;
    target.iv_tip = null;
  }
}
