/*
 * Wires HomeFragment's layout to its fields and its click handler. bind looks up each required
 * view, casts four of them and stores them on the target, and sends clicks on three ids to
 * target.onClick. unbind nulls the same four fields.
 */
package com.torleren.eatshow.home;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every view
    // looked up here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh' and method 'onClick'");
    target.btn_refresh = finder.castView(view, R.id.btn_refresh, "field 'btn_refresh'");
    // The listener goes on the view just stored as btn_refresh, and the debouncing base class
    // collapses rapid repeat taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // et_search and iv_refresh are looked up only to attach listeners, so unbind has no field of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.et_search, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_refresh, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.recyclerview = null;
    target.ll_empty = null;
    target.btn_refresh = null;
  }
}
