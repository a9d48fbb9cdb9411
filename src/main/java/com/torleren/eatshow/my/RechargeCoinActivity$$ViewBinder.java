/*
 * Connects RechargeCoinActivity to its layout. bind looks up each view by resource id and stores
 * it in the activity's matching field. Taps on the back arrow, the customer-service text, the
 * three price tiles, the recharge button and the agreement text are routed to the activity's
 * onClick(View). unbind clears the same twenty fields afterwards, and bind needs the layout to
 * exist already because every lookup is required.
 */
package com.torleren.eatshow.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

/**
 * T is bounded by RechargeCoinActivity so the fields and onClick can be reached directly, which
 * means none of them can be private in the activity.
 */
public class RechargeCoinActivity$$ViewBinder<T extends com.torleren.eatshow.my.RechargeCoinActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached right after its own
    // lookup, before the variable is overwritten.
    View view;
    // findRequiredView throws rather than returning null when the id is absent from source, and
    // this text names the field and method in that error. castView likewise fails if the view is
    // not of the field's type.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // The debouncing listener drops taps that arrive before the main thread runs its posted
    // re-enable, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without a listener, such as the balance text, are only stored so the activity
    // can read or update them.
    view = finder.findRequiredView(source, R.id.tv_last_name, "field 'tv_last_name'");
    target.tv_last_name = finder.castView(view, R.id.tv_last_name, "field 'tv_last_name'");
    view = finder.findRequiredView(source, R.id.tv_kefu, "field 'tv_kefu' and method 'onClick'");
    target.tv_kefu = finder.castView(view, R.id.tv_kefu, "field 'tv_kefu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_coin, "field 'tv_coin'");
    target.tv_coin = finder.castView(view, R.id.tv_coin, "field 'tv_coin'");
    // Each price tile is bound as a group with its inner coin and price texts, one group each for
    // 8, 58 and 98.
    view = finder.findRequiredView(source, R.id.ll_price_8, "field 'll_price_8' and method 'onClick'");
    target.ll_price_8 = finder.castView(view, R.id.ll_price_8, "field 'll_price_8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_coin_8, "field 'tv_coin_8'");
    target.tv_coin_8 = finder.castView(view, R.id.tv_coin_8, "field 'tv_coin_8'");
    view = finder.findRequiredView(source, R.id.tv_price_8, "field 'tv_price_8'");
    target.tv_price_8 = finder.castView(view, R.id.tv_price_8, "field 'tv_price_8'");
    view = finder.findRequiredView(source, R.id.ll_coin_8, "field 'll_coin_8'");
    target.ll_coin_8 = finder.castView(view, R.id.ll_coin_8, "field 'll_coin_8'");
    view = finder.findRequiredView(source, R.id.ll_price_58, "field 'll_price_58' and method 'onClick'");
    target.ll_price_58 = finder.castView(view, R.id.ll_price_58, "field 'll_price_58'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_coin_58, "field 'tv_coin_58'");
    target.tv_coin_58 = finder.castView(view, R.id.tv_coin_58, "field 'tv_coin_58'");
    view = finder.findRequiredView(source, R.id.tv_price_58, "field 'tv_price_58'");
    target.tv_price_58 = finder.castView(view, R.id.tv_price_58, "field 'tv_price_58'");
    view = finder.findRequiredView(source, R.id.ll_coin_58, "field 'll_coin_58'");
    target.ll_coin_58 = finder.castView(view, R.id.ll_coin_58, "field 'll_coin_58'");
    view = finder.findRequiredView(source, R.id.ll_price_98, "field 'll_price_98' and method 'onClick'");
    target.ll_price_98 = finder.castView(view, R.id.ll_price_98, "field 'll_price_98'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_coin_98, "field 'tv_coin_98'");
    target.tv_coin_98 = finder.castView(view, R.id.tv_coin_98, "field 'tv_coin_98'");
    view = finder.findRequiredView(source, R.id.tv_price_98, "field 'tv_price_98'");
    target.tv_price_98 = finder.castView(view, R.id.tv_price_98, "field 'tv_price_98'");
    view = finder.findRequiredView(source, R.id.ll_coin_98, "field 'll_coin_98'");
    target.ll_coin_98 = finder.castView(view, R.id.ll_coin_98, "field 'll_coin_98'");
    // The amount entry field gets no listener here because the activity watches its text itself.
    view = finder.findRequiredView(source, R.id.et_buy_num, "field 'et_buy_num'");
    target.et_buy_num = finder.castView(view, R.id.et_buy_num, "field 'et_buy_num'");
    view = finder.findRequiredView(source, R.id.tv_buy_num, "field 'tv_buy_num'");
    target.tv_buy_num = finder.castView(view, R.id.tv_buy_num, "field 'tv_buy_num'");
    view = finder.findRequiredView(source, R.id.btn_recharge, "field 'btn_recharge' and method 'onClick'");
    target.btn_recharge = finder.castView(view, R.id.btn_recharge, "field 'btn_recharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'tv_agree' and method 'onClick'");
    target.tv_agree = finder.castView(view, R.id.tv_agree, "field 'tv_agree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners stay attached to the views and
   * still hold target until the views themselves are released.
   */
  @Override
  public void unbind(T target) {
    target.iv_back = null;
    target.tv_last_name = null;
    target.tv_kefu = null;
    target.tv_coin = null;
    target.ll_price_8 = null;
    target.tv_coin_8 = null;
    target.tv_price_8 = null;
    target.ll_coin_8 = null;
    target.ll_price_58 = null;
    target.tv_coin_58 = null;
    target.tv_price_58 = null;
    target.ll_coin_58 = null;
    target.ll_price_98 = null;
    target.tv_coin_98 = null;
    target.tv_price_98 = null;
    target.ll_coin_98 = null;
    target.et_buy_num = null;
    target.tv_buy_num = null;
    target.btn_recharge = null;
    target.tv_agree = null;
  }
}
