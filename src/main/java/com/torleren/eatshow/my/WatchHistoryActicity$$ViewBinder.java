/*
 * Wires a WatchHistoryActicity to its layout: bind finds each required view by id, casts it into
 * the matching field and routes debounced taps on iv_back to onClick, and unbind nulls the same
 * six fields. The fields must not be used before bind or after unbind.
 */
package com.torleren.eatshow.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class WatchHistoryActicity$$ViewBinder<T extends WatchHistoryActicity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If iv_back is absent from the layout, findRequiredView fails with this description in its
    // message instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_last_name, "field 'tv_last_name'");
    target.tv_last_name = finder.castView(view, R.id.tv_last_name, "field 'tv_last_name'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    view = finder.findRequiredView(source, R.id.iv_tip, "field 'iv_tip'");
    target.iv_tip = finder.castView(view, R.id.iv_tip, "field 'iv_tip'");
    view = finder.findRequiredView(source, R.id.tv_error_tip, "field 'tv_error_tip'");
    target.tv_error_tip = finder.castView(view, R.id.tv_error_tip, "field 'tv_error_tip'");
    // castView converts the found view to the field's declared XRecyclerView type, and a view of
    // another class fails here.
    view = finder.findRequiredView(source, R.id.lv_watch, "field 'lv_watch'");
    target.lv_watch = finder.castView(view, R.id.lv_watch, "field 'lv_watch'");
  }

  @Override public void unbind(T target) {
    target.iv_back = null;
    target.tv_last_name = null;
    target.ll_empty = null;
    target.iv_tip = null;
    target.tv_error_tip = null;
    target.lv_watch = null;
  }
}
