/*
 * Binds six views from the layout into SearchDetailActivity's fields by resource id. Clicks on the
 * back, clear and cancel views are routed to the activity's onClick, which tells them apart by
 * view id. bind must run before the activity reads these fields, and unbind nulls them afterwards.
 */
package com.torleren.eatshow.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;

public class SearchDetailActivity$$ViewBinder<T extends SearchDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description in its message if the layout has no view with
    // this id, so a layout without it fails as soon as bind runs.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    // castView casts the found view to the field's type and uses the description if the cast
    // fails.
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // Debounced, so several quick taps produce a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // et_search is only bound here; the activity attaches its text watcher and search-key listener
    // itself.
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onClick'");
    target.iv_clear = finder.castView(view, R.id.iv_clear, "field 'iv_clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_title, "field 'tv_search_title'");
    target.tv_search_title = finder.castView(view, R.id.tv_search_title, "field 'tv_search_title'");
    // The result list is bound last; the activity sets its layout manager, adapter and loading
    // listener in initView.
    view = finder.findRequiredView(source, R.id.lv_search_result, "field 'lv_search_result'");
    target.lv_search_result = finder.castView(view, R.id.lv_search_result, "field 'lv_search_result'");
  }

  @Override
  public void unbind(T target) {
    // Clears only the field references; the listeners remain attached to the views.
    target.iv_back = null;
    target.et_search = null;
    target.iv_clear = null;
    target.tv_cancel = null;
    target.tv_search_title = null;
    target.lv_search_result = null;
  }
}
