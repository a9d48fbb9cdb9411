/*
 * Connects the purchase details layout to MoneyDetailsActivity. bind finds each view by id, casts
 * it into the target's field, and sends clicks from the back icon and the two phone views to the
 * activity's onClick. unbind clears the nine fields that bind set.
 */
package com.torleren.eatshow.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class MoneyDetailsActivity$$ViewBinder<T extends MoneyDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type fails here with the quoted description, at bind
    // time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // The debouncing listener drops a tap that lands while a previous one is still being handled,
    // so a quick double tap on a phone view opens one dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_coin_num, "field 'tv_coin_num'");
    target.tv_coin_num = finder.castView(view, R.id.tv_coin_num, "field 'tv_coin_num'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tv_pay_type'");
    target.tv_pay_type = finder.castView(view, R.id.tv_pay_type, "field 'tv_pay_type'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tv_create_time'");
    target.tv_create_time = finder.castView(view, R.id.tv_create_time, "field 'tv_create_time'");
    view = finder.findRequiredView(source, R.id.tv_coupon_num, "field 'tv_coupon_num'");
    target.tv_coupon_num = finder.castView(view, R.id.tv_coupon_num, "field 'tv_coupon_num'");
    // Both phone views get the same handler, and onClick treats them as one case.
    view = finder.findRequiredView(source, R.id.tv_order_phone, "field 'tv_order_phone' and method 'onClick'");
    target.tv_order_phone = finder.castView(view, R.id.tv_order_phone, "field 'tv_order_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complain_phone, "field 'tv_complain_phone' and method 'onClick'");
    target.tv_complain_phone = finder.castView(view, R.id.tv_complain_phone, "field 'tv_complain_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Listeners stay attached to the views; only the activity's references are cleared.
    target.iv_back = null;
    target.tv_title = null;
    target.tv_coin_num = null;
    target.tv_price = null;
    target.tv_pay_type = null;
    target.tv_create_time = null;
    target.tv_coupon_num = null;
    target.tv_order_phone = null;
    target.tv_complain_phone = null;
  }
}
