/*
 * Connects the coupon exchange screen's views to the fields of an ExchangeCouponActivity and
 * routes clicks back to it. bind looks up each view by id in source and casts it into the matching
 * target field. For the six clickable views (back, add, minus, agreement row, agreement image,
 * exchange) it also sets a debounced listener that calls target.onClick with the clicked view.
 * unbind clears every field that bind set, so the fields are only valid between the two calls.
 */
package com.torleren.eatshow.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class ExchangeCouponActivity$$ViewBinder<T extends ExchangeCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view reference is reused for every lookup, and each listener is attached right
    // after the cast, while view still holds that id's view.
    View view;
    // findRequiredView fails with an error naming the description string when the layout lacks
    // this id, so every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    // castView converts the found view to the field's declared type and fails with the field
    // description if the types do not match.
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views share the single onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tv_store_name'");
    target.tv_store_name = finder.castView(view, R.id.tv_store_name, "field 'tv_store_name'");
    view = finder.findRequiredView(source, R.id.tv_coupon_num, "field 'tv_coupon_num'");
    target.tv_coupon_num = finder.castView(view, R.id.tv_coupon_num, "field 'tv_coupon_num'");
    view = finder.findRequiredView(source, R.id.tv_use_permiss, "field 'tv_use_permiss'");
    target.tv_use_permiss = finder.castView(view, R.id.tv_use_permiss, "field 'tv_use_permiss'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time'");
    target.tv_start_time = finder.castView(view, R.id.tv_start_time, "field 'tv_start_time'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time'");
    target.tv_end_time = finder.castView(view, R.id.tv_end_time, "field 'tv_end_time'");
    view = finder.findRequiredView(source, R.id.tv_exchange_num, "field 'tv_exchange_num'");
    target.tv_exchange_num = finder.castView(view, R.id.tv_exchange_num, "field 'tv_exchange_num'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onClick'");
    target.iv_add = finder.castView(view, R.id.iv_add, "field 'iv_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_minus, "field 'iv_minus' and method 'onClick'");
    target.iv_minus = finder.castView(view, R.id.iv_minus, "field 'iv_minus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_coupon_coin, "field 'tv_coupon_coin'");
    target.tv_coupon_coin = finder.castView(view, R.id.tv_coupon_coin, "field 'tv_coupon_coin'");
    // The agreement row and the iv_used image below both forward to onClick, which treats a tap on
    // either one as toggling the same agreement state.
    view = finder.findRequiredView(source, R.id.rl_premiss, "field 'rl_premiss' and method 'onClick'");
    target.rl_premiss = finder.castView(view, R.id.rl_premiss, "field 'rl_premiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_used, "field 'iv_used' and method 'onClick'");
    target.iv_used = finder.castView(view, R.id.iv_used, "field 'iv_used'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_coin_num, "field 'tv_coin_num'");
    target.tv_coin_num = finder.castView(view, R.id.tv_coin_num, "field 'tv_coin_num'");
    view = finder.findRequiredView(source, R.id.tv_use_coin, "field 'tv_use_coin'");
    target.tv_use_coin = finder.castView(view, R.id.tv_use_coin, "field 'tv_use_coin'");
    view = finder.findRequiredView(source, R.id.tv_exchange, "field 'tv_exchange' and method 'onClick'");
    target.tv_exchange = finder.castView(view, R.id.tv_exchange, "field 'tv_exchange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views; any code that reads these
    // fields after unbind gets null.
    target.iv_back = null;
    target.tv_title = null;
    target.tv_store_name = null;
    target.tv_coupon_num = null;
    target.tv_use_permiss = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tv_exchange_num = null;
    target.iv_add = null;
    target.iv_minus = null;
    target.tv_coupon_coin = null;
    target.rl_premiss = null;
    target.iv_used = null;
    target.tv_coin_num = null;
    target.tv_use_coin = null;
    target.tv_exchange = null;
  }
}
