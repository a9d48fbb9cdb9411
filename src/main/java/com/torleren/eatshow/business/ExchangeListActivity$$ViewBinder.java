/*
 * Connects the fields that ExchangeListActivity marks with Bind to the matching views in its
 * layout, and later releases them. bind looks up each view by id, casts it to the field's type and
 * stores it on the target. The back arrow also gets a click listener that calls the activity's
 * onClick. unbind nulls every field that bind set.
 */
package com.torleren.eatshow.business;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class ExchangeListActivity$$ViewBinder<T extends ExchangeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // Clicks go through ButterKnife's debouncing listener, so quick repeated taps are collapsed
    // before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are fields only, with no listeners. findRequiredView throws if an id is missing
    // from the layout, and the message names the field.
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    view = finder.findRequiredView(source, R.id.iv_tip, "field 'iv_tip'");
    target.iv_tip = finder.castView(view, R.id.iv_tip, "field 'iv_tip'");
    view = finder.findRequiredView(source, R.id.tv_error_tip, "field 'tv_error_tip'");
    target.tv_error_tip = finder.castView(view, R.id.tv_error_tip, "field 'tv_error_tip'");
    view = finder.findRequiredView(source, R.id.lv_ticket, "field 'lv_ticket'");
    target.lv_ticket = finder.castView(view, R.id.lv_ticket, "field 'lv_ticket'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the fields are null, so the views must be bound again before the activity
    // touches them.
    target.iv_back = null;
    target.ll_empty = null;
    target.iv_tip = null;
    target.tv_error_tip = null;
    target.lv_ticket = null;
  }
}
