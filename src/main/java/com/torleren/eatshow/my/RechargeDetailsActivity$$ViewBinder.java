/*
 * Connects RechargeDetailsActivity to its layout: bind stores the back arrow, the record list and
 * the empty-state layout in the activity's fields, and unbind nulls them.
 */
package com.torleren.eatshow.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class RechargeDetailsActivity$$ViewBinder<T extends com.torleren.eatshow.my.RechargeDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // Taps on the back arrow are debounced against rapid repeats and call the activity's
    // no-argument onClick, so the tapped view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The list and the empty layout are required too, so a missing id makes bind throw.
    view = finder.findRequiredView(source, R.id.lv_recharge, "field 'lv_recharge'");
    target.lv_recharge = finder.castView(view, R.id.lv_recharge, "field 'lv_recharge'");
    view = finder.findRequiredView(source, R.id.ll_money_empty, "field 'll_money_empty'");
    target.ll_money_empty = finder.castView(view, R.id.ll_money_empty, "field 'll_money_empty'");
  }

  @Override
  public void unbind(T target) {
    target.iv_back = null;
    target.lv_recharge = null;
    target.ll_money_empty = null;
  }
}
