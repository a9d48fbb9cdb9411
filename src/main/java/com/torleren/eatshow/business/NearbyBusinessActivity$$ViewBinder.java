/*
 * Connects NearbyBusinessActivity's back arrow, banner image and business list to their layout
 * views. Both images get a debouncing listener that calls the activity's onClick, and unbind nulls
 * all three fields.
 */
package com.torleren.eatshow.business;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class NearbyBusinessActivity$$ViewBinder<T extends NearbyBusinessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The banner is wired to onClick like the back arrow, so the handler's switch receives its id
    // too.
    view = finder.findRequiredView(source, R.id.iv_banner, "field 'iv_banner' and method 'onClick'");
    target.iv_banner = finder.castView(view, R.id.iv_banner, "field 'iv_banner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_business, "field 'lv_business'");
    target.lv_business = finder.castView(view, R.id.lv_business, "field 'lv_business'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these references are null until bind runs again.
    target.iv_back = null;
    target.iv_banner = null;
    target.lv_business = null;
  }
}
