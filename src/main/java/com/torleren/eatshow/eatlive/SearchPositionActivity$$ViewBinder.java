/*
 * Binds the search-position screen's views into SearchPositionActivity's fields by resource id. It
 * also routes clicks on the back icon, the cancel text and the no-address row to the activity's
 * onClick. bind fills nine fields and attaches three debounced click listeners; unbind nulls those
 * same nine fields again.
 */
package com.torleren.eatshow.eatlive;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;

public class SearchPositionActivity$$ViewBinder<T extends com.torleren.eatshow.eatlive.SearchPositionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step finds a view, casts it to the field's declared type and assigns it. The description
   * string names the field, and the method where one is bound, so a missing or mistyped view can
   * be reported by name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_title, "field 'root_title'");
    target.root_title = finder.castView(view, R.id.root_title, "field 'root_title'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // DebouncingOnClickListener ignores a second click arriving before the first is handled, so a
    // quick double tap calls onClick once; all three clickable views share the same onClick and
    // are told apart by id there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_last_name, "field 'tv_last_name'");
    target.tv_last_name = finder.castView(view, R.id.tv_last_name, "field 'tv_last_name'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_no_address, "field 'rl_no_address' and method 'onClick'");
    target.rl_no_address = finder.castView(view, R.id.rl_no_address, "field 'rl_no_address'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.lv_search_result, "field 'lv_search_result'");
    target.lv_search_result = finder.castView(view, R.id.lv_search_result, "field 'lv_search_result'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views and still
   * reference target.
   */
  @Override public void unbind(T target) {
    target.root_title = null;
    target.iv_back = null;
    target.tv_title = null;
    target.tv_last_name = null;
    target.et_search = null;
    target.tv_cancel = null;
    target.rl_no_address = null;
    target.tv_address = null;
    target.lv_search_result = null;
  }
}
