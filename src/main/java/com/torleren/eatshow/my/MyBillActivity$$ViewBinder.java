/*
 * Looks up each view of the bill screen by resource id, stores it in the matching field of the
 * target activity, and in unbind sets those fields back to null. bind goes through the ids in a
 * fixed order. For each id the finder first locates the view in the source and then casts it to
 * the field's type. Four views also get a click listener that forwards to the target's onClick:
 * the back icon, the two gift "more" links and the recharge "more" link. unbind clears the same
 * twenty-six fields that bind fills.
 */
package com.torleren.eatshow.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

/**
 * The fields it writes are package-private in MyBillActivity, so this binder must stay in the same
 * package; T lets it serve MyBillActivity or a subclass.
 */
public class MyBillActivity$$ViewBinder<T extends com.torleren.eatshow.my.MyBillActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so a click listener must be attached before the next
    // lookup overwrites it.
    View view;
    // A required lookup fails bind with an error quoting this description if the id is absent from
    // the layout, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    // The cast is to the field's declared type, here ImageView, so a layout element of another
    // type fails at this point rather than at first use.
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing listener ignores a click that arrives before the previous one is
        // released, so a fast double tap reaches onClick once.
        @Override
        public void doClick(View p0) {
          // The clicked view is passed through unchanged because onClick switches on its id to
          // pick the action.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_last_name, "field 'tv_last_name'");
    target.tv_last_name = finder.castView(view, R.id.tv_last_name, "field 'tv_last_name'");
    // Same pattern as the back icon: bind the field, then route clicks to the shared onClick.
    view = finder.findRequiredView(source, R.id.tv_get_gift_more, "field 'tv_get_gift_more' and method 'onClick'");
    target.tv_get_gift_more = finder.castView(view, R.id.tv_get_gift_more, "field 'tv_get_gift_more'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_get_gift_num, "field 'tv_get_gift_num'");
    target.tv_get_gift_num = finder.castView(view, R.id.tv_get_gift_num, "field 'tv_get_gift_num'");
    view = finder.findRequiredView(source, R.id.tv_get_money, "field 'tv_get_money'");
    target.tv_get_money = finder.castView(view, R.id.tv_get_money, "field 'tv_get_money'");
    // This container is where MyBillActivity adds one row per received gift.
    view = finder.findRequiredView(source, R.id.ll_get_gift, "field 'll_get_gift'");
    target.ll_get_gift = finder.castView(view, R.id.ll_get_gift, "field 'll_get_gift'");
    view = finder.findRequiredView(source, R.id.ll_get_bill, "field 'll_get_bill'");
    target.ll_get_bill = finder.castView(view, R.id.ll_get_bill, "field 'll_get_bill'");
    view = finder.findRequiredView(source, R.id.ll_get_empty, "field 'll_get_empty'");
    target.ll_get_empty = finder.castView(view, R.id.ll_get_empty, "field 'll_get_empty'");
    // Third clickable view, routed to the same onClick.
    view = finder.findRequiredView(source, R.id.tv_send_gift_more, "field 'tv_send_gift_more' and method 'onClick'");
    target.tv_send_gift_more = finder.castView(view, R.id.tv_send_gift_more, "field 'tv_send_gift_more'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_send_gift_num, "field 'tv_send_gift_num'");
    target.tv_send_gift_num = finder.castView(view, R.id.tv_send_gift_num, "field 'tv_send_gift_num'");
    view = finder.findRequiredView(source, R.id.tv_send_money, "field 'tv_send_money'");
    target.tv_send_money = finder.castView(view, R.id.tv_send_money, "field 'tv_send_money'");
    view = finder.findRequiredView(source, R.id.ll_send_gift, "field 'll_send_gift'");
    target.ll_send_gift = finder.castView(view, R.id.ll_send_gift, "field 'll_send_gift'");
    view = finder.findRequiredView(source, R.id.ll_send_bill, "field 'll_send_bill'");
    target.ll_send_bill = finder.castView(view, R.id.ll_send_bill, "field 'll_send_bill'");
    view = finder.findRequiredView(source, R.id.ll_send_empty, "field 'll_send_empty'");
    target.ll_send_empty = finder.castView(view, R.id.ll_send_empty, "field 'll_send_empty'");
    // Last clickable view; every later lookup only fills a field.
    view = finder.findRequiredView(source, R.id.tv_recharge_more, "field 'tv_recharge_more' and method 'onClick'");
    target.tv_recharge_more = finder.castView(view, R.id.tv_recharge_more, "field 'tv_recharge_more'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_recharge_money, "field 'tv_recharge_money'");
    target.tv_recharge_money = finder.castView(view, R.id.tv_recharge_money, "field 'tv_recharge_money'");
    view = finder.findRequiredView(source, R.id.tv_recharge_coin, "field 'tv_recharge_coin'");
    target.tv_recharge_coin = finder.castView(view, R.id.tv_recharge_coin, "field 'tv_recharge_coin'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.tv_recharge_status, "field 'tv_recharge_status'");
    target.tv_recharge_status = finder.castView(view, R.id.tv_recharge_status, "field 'tv_recharge_status'");
    view = finder.findRequiredView(source, R.id.tv_recharge_result, "field 'tv_recharge_result'");
    target.tv_recharge_result = finder.castView(view, R.id.tv_recharge_result, "field 'tv_recharge_result'");
    view = finder.findRequiredView(source, R.id.tv_recharge_way, "field 'tv_recharge_way'");
    target.tv_recharge_way = finder.castView(view, R.id.tv_recharge_way, "field 'tv_recharge_way'");
    view = finder.findRequiredView(source, R.id.ll_money_bill, "field 'll_money_bill'");
    target.ll_money_bill = finder.castView(view, R.id.ll_money_bill, "field 'll_money_bill'");
    view = finder.findRequiredView(source, R.id.rl_bill_details, "field 'rl_bill_details'");
    target.rl_bill_details = finder.castView(view, R.id.rl_bill_details, "field 'rl_bill_details'");
    view = finder.findRequiredView(source, R.id.ll_money_empty, "field 'll_money_empty'");
    target.ll_money_empty = finder.castView(view, R.id.ll_money_empty, "field 'll_money_empty'");
    view = finder.findRequiredView(source, R.id.iv_tip, "field 'iv_tip'");
    target.iv_tip = finder.castView(view, R.id.iv_tip, "field 'iv_tip'");
    view = finder.findRequiredView(source, R.id.tv_error_tip, "field 'tv_error_tip'");
    // Final required lookup, so a layout missing any of the twenty-six ids stops bind before it
    // returns.
    target.tv_error_tip = finder.castView(view, R.id.tv_error_tip, "field 'tv_error_tip'");
  }

  /**
   * Any use of these fields after unbind sees null. The click listeners set in bind are left on
   * the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.iv_back = null;
    target.tv_last_name = null;
    target.tv_get_gift_more = null;
    target.tv_get_gift_num = null;
    target.tv_get_money = null;
    target.ll_get_gift = null;
    target.ll_get_bill = null;
    target.ll_get_empty = null;
    target.tv_send_gift_more = null;
    target.tv_send_gift_num = null;
    target.tv_send_money = null;
    target.ll_send_gift = null;
    target.ll_send_bill = null;
    target.ll_send_empty = null;
    target.tv_recharge_more = null;
    target.tv_recharge_money = null;
    target.tv_recharge_coin = null;
    target.tv_date = null;
    target.tv_recharge_status = null;
    target.tv_recharge_result = null;
    target.tv_recharge_way = null;
    target.ll_money_bill = null;
    target.rl_bill_details = null;
    target.ll_money_empty = null;
    target.iv_tip = null;
    target.tv_error_tip = null;
  }
}
