/*
 * Binds AccountSafetyActivity's four view fields from its layout and connects clicks on the back
 * arrow and the phone text to the activity's onClick. Each view is looked up as required, cast to
 * its field type and stored. unbind sets all four fields back to null.
 */
package com.torleren.eatshow.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class AccountSafetyActivity$$ViewBinder<T extends AccountSafetyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
    // tv_phone is both a field and a click target: the same view is stored on target and gets a
    // debounced listener that hands it to target.onClick.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'onClick'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_bg is bound without a listener; the activity only changes its image.
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
    target.iv_bg = finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
  }

  @Override public void unbind(T target) {
    target.iv_back = null;
    target.tv_tip = null;
    target.tv_phone = null;
    target.iv_bg = null;
  }
}
