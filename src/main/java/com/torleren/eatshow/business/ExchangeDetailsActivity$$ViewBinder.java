/*
 * Connects the exchange details screen's views to the fields of an ExchangeDetailsActivity. bind
 * finds each view by id in source and casts it into the target field. It gives the back button and
 * the two phone labels a debounced listener that forwards to target.onClick. unbind clears all
 * nine fields that bind set, and every listed id must be present in the layout, or the lookup
 * fails with an error naming the field.
 */
package com.torleren.eatshow.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;
import com.torleren.eatshow.views.CircleImageView;

public class ExchangeDetailsActivity$$ViewBinder<T extends ExchangeDetailsActivity> implements ButterKnife.ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // The cast here yields the custom CircleImageView type declared on the field; a plain
    // ImageView at this id would fail the cast.
    view = finder.findRequiredView(source, R.id.iv_store_head, "field 'iv_store_head'");
    target.iv_store_head = finder.castView(view, R.id.iv_store_head, "field 'iv_store_head'");
    view = finder.findRequiredView(source, R.id.tv_coupon_name, "field 'tv_coupon_name'");
    target.tv_coupon_name = finder.castView(view, R.id.tv_coupon_name, "field 'tv_coupon_name'");
    view = finder.findRequiredView(source, R.id.tv_used_coin, "field 'tv_used_coin'");
    target.tv_used_coin = finder.castView(view, R.id.tv_used_coin, "field 'tv_used_coin'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tv_create_time'");
    target.tv_create_time = finder.castView(view, R.id.tv_create_time, "field 'tv_create_time'");
    view = finder.findRequiredView(source, R.id.tv_coupon_num, "field 'tv_coupon_num'");
    target.tv_coupon_num = finder.castView(view, R.id.tv_coupon_num, "field 'tv_coupon_num'");
    // Both phone labels are clickable and forward to the same onClick, which handles them
    // identically.
    view = finder.findRequiredView(source, R.id.tv_order_phone, "field 'tv_order_phone' and method 'onClick'");
    target.tv_order_phone = finder.castView(view, R.id.tv_order_phone, "field 'tv_order_phone'");
    // Debouncing keeps a quick double tap from opening two dial prompts.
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
    // After this the fields are null, so any code reading them after unbind gets null.
    target.iv_back = null;
    target.tv_title = null;
    target.iv_store_head = null;
    target.tv_coupon_name = null;
    target.tv_used_coin = null;
    target.tv_create_time = null;
    target.tv_coupon_num = null;
    target.tv_order_phone = null;
    target.tv_complain_phone = null;
  }
}
