/*
 * Binds the wallet screen's ten views to the activity's fields and releases them. bind finds each
 * required id in the source, casts the view to the field's type and stores it. Only the back icon
 * gets a click listener, which forwards to the target's onClick. unbind nulls the same ten fields,
 * so both methods must change together.
 */
package com.torleren.eatshow.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class MyMoneyActivity$$ViewBinder<T extends com.torleren.eatshow.my.MyMoneyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This description appears in the error when the id is missing, and it records that both the
    // field and onClick depend on this view.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // then calls onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_last_name, "field 'tv_last_name'");
    target.tv_last_name = finder.castView(view, R.id.tv_last_name, "field 'tv_last_name'");
    // From here on each view is only stored in its field; none of them is routed to onClick.
    view = finder.findRequiredView(source, R.id.tv_get_money, "field 'tv_get_money'");
    target.tv_get_money = finder.castView(view, R.id.tv_get_money, "field 'tv_get_money'");
    view = finder.findRequiredView(source, R.id.tv_remainder_coin, "field 'tv_remainder_coin'");
    target.tv_remainder_coin = finder.castView(view, R.id.tv_remainder_coin, "field 'tv_remainder_coin'");
    view = finder.findRequiredView(source, R.id.tv_order_coin, "field 'tv_order_coin'");
    target.tv_order_coin = finder.castView(view, R.id.tv_order_coin, "field 'tv_order_coin'");
    view = finder.findRequiredView(source, R.id.tv_order_date, "field 'tv_order_date'");
    target.tv_order_date = finder.castView(view, R.id.tv_order_date, "field 'tv_order_date'");
    view = finder.findRequiredView(source, R.id.tv_order_money, "field 'tv_order_money'");
    target.tv_order_money = finder.castView(view, R.id.tv_order_money, "field 'tv_order_money'");
    view = finder.findRequiredView(source, R.id.tv_change, "field 'tv_change'");
    target.tv_change = finder.castView(view, R.id.tv_change, "field 'tv_change'");
    view = finder.findRequiredView(source, R.id.tv_money_more, "field 'tv_money_more'");
    target.tv_money_more = finder.castView(view, R.id.tv_money_more, "field 'tv_money_more'");
    view = finder.findRequiredView(source, R.id.lv_income, "field 'lv_income'");
    target.lv_income = finder.castView(view, R.id.lv_income, "field 'lv_income'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields bind set; the back icon keeps its listener on the view itself.
    target.iv_back = null;
    target.tv_last_name = null;
    target.tv_get_money = null;
    target.tv_remainder_coin = null;
    target.tv_order_coin = null;
    target.tv_order_date = null;
    target.tv_order_money = null;
    target.tv_change = null;
    target.tv_money_more = null;
    target.lv_income = null;
  }
}
