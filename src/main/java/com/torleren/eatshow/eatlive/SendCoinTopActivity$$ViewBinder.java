/*
 * Connects the views of the ranking screen's layout to the fields of SendCoinTopActivity and
 * routes their clicks to its onBtnClick. bind looks up each id in source through finder, casts the
 * view to the field's type and stores it on target. The back icon, the three tab layouts and the
 * three follow icons then get a debouncing listener that forwards the clicked view. unbind sets to
 * null every field that bind assigned, so calls must come in the order bind, then unbind.
 */
package com.torleren.eatshow.eatlive;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

/**
 * T may be SendCoinTopActivity or any subclass; because the binder writes target's fields
 * directly, those fields must stay non-private and keep the types cast to here.
 */
public class SendCoinTopActivity$$ViewBinder<T extends SendCoinTopActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached right after its own
    // lookup; the listeners capture target, not view, so later reassignment does not affect them.
    View view;
    // If source has no view with this id, finder fails with an error that quotes this description,
    // so the layout must contain every id listed in bind.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onBtnClick'");
    // castView checks the found view against the field's declared type and names the field in the
    // error if it does not match.
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a fast double tap calls onBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on unchanged because onBtnClick picks its action from the
        // view's id; all seven listeners end in this same method.
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_day, "field 'll_day' and method 'onBtnClick'");
    target.ll_day = finder.castView(view, R.id.ll_day, "field 'll_day'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_week, "field 'll_week' and method 'onBtnClick'");
    target.ll_week = finder.castView(view, R.id.ll_week, "field 'll_week'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_all, "field 'll_all' and method 'onBtnClick'");
    target.ll_all = finder.castView(view, R.id.ll_all, "field 'll_all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // The three underline fields are declared as plain View, so no cast is needed and the found
    // view is stored as is.
    view = finder.findRequiredView(source, R.id.line_day, "field 'line_day'");
    target.line_day = view;
    view = finder.findRequiredView(source, R.id.line_week, "field 'line_week'");
    target.line_week = view;
    view = finder.findRequiredView(source, R.id.line_all, "field 'line_all'");
    target.line_all = view;
    // From here on views are only assigned to fields, except iv_add_follow_*, which also call
    // onBtnClick.
    view = finder.findRequiredView(source, R.id.iv_head_2, "field 'iv_head_2'");
    target.iv_head_2 = finder.castView(view, R.id.iv_head_2, "field 'iv_head_2'");
    view = finder.findRequiredView(source, R.id.iv_level_2, "field 'iv_level_2'");
    target.iv_level_2 = finder.castView(view, R.id.iv_level_2, "field 'iv_level_2'");
    view = finder.findRequiredView(source, R.id.iv_anchor_level_2, "field 'iv_anchor_level_2'");
    target.iv_anchor_level_2 = finder.castView(view, R.id.iv_anchor_level_2, "field 'iv_anchor_level_2'");
    view = finder.findRequiredView(source, R.id.tv_nickname_2, "field 'tv_nickname_2'");
    target.tv_nickname_2 = finder.castView(view, R.id.tv_nickname_2, "field 'tv_nickname_2'");
    view = finder.findRequiredView(source, R.id.tv_send_coin_2, "field 'tv_send_coin_2'");
    target.tv_send_coin_2 = finder.castView(view, R.id.tv_send_coin_2, "field 'tv_send_coin_2'");
    view = finder.findRequiredView(source, R.id.iv_add_follow_2, "field 'iv_add_follow_2' and method 'onBtnClick'");
    target.iv_add_follow_2 = finder.castView(view, R.id.iv_add_follow_2, "field 'iv_add_follow_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // The first-place slot is the only one with a ranking image field; slots two and three have no
    // such view.
    view = finder.findRequiredView(source, R.id.iv_head_1, "field 'iv_head_1'");
    target.iv_head_1 = finder.castView(view, R.id.iv_head_1, "field 'iv_head_1'");
    view = finder.findRequiredView(source, R.id.iv_ranking_1, "field 'iv_ranking_1'");
    target.iv_ranking_1 = finder.castView(view, R.id.iv_ranking_1, "field 'iv_ranking_1'");
    view = finder.findRequiredView(source, R.id.iv_level_1, "field 'iv_level_1'");
    target.iv_level_1 = finder.castView(view, R.id.iv_level_1, "field 'iv_level_1'");
    view = finder.findRequiredView(source, R.id.iv_anchor_level_1, "field 'iv_anchor_level_1'");
    target.iv_anchor_level_1 = finder.castView(view, R.id.iv_anchor_level_1, "field 'iv_anchor_level_1'");
    view = finder.findRequiredView(source, R.id.tv_nickname_1, "field 'tv_nickname_1'");
    target.tv_nickname_1 = finder.castView(view, R.id.tv_nickname_1, "field 'tv_nickname_1'");
    view = finder.findRequiredView(source, R.id.tv_send_coin_1, "field 'tv_send_coin_1'");
    target.tv_send_coin_1 = finder.castView(view, R.id.tv_send_coin_1, "field 'tv_send_coin_1'");
    view = finder.findRequiredView(source, R.id.iv_add_follow_1, "field 'iv_add_follow_1' and method 'onBtnClick'");
    target.iv_add_follow_1 = finder.castView(view, R.id.iv_add_follow_1, "field 'iv_add_follow_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head_3, "field 'iv_head_3'");
    target.iv_head_3 = finder.castView(view, R.id.iv_head_3, "field 'iv_head_3'");
    view = finder.findRequiredView(source, R.id.iv_level_3, "field 'iv_level_3'");
    target.iv_level_3 = finder.castView(view, R.id.iv_level_3, "field 'iv_level_3'");
    view = finder.findRequiredView(source, R.id.iv_anchor_level_3, "field 'iv_anchor_level_3'");
    target.iv_anchor_level_3 = finder.castView(view, R.id.iv_anchor_level_3, "field 'iv_anchor_level_3'");
    view = finder.findRequiredView(source, R.id.tv_nickname_3, "field 'tv_nickname_3'");
    target.tv_nickname_3 = finder.castView(view, R.id.tv_nickname_3, "field 'tv_nickname_3'");
    view = finder.findRequiredView(source, R.id.tv_send_coin_3, "field 'tv_send_coin_3'");
    target.tv_send_coin_3 = finder.castView(view, R.id.tv_send_coin_3, "field 'tv_send_coin_3'");
    view = finder.findRequiredView(source, R.id.iv_add_follow_3, "field 'iv_add_follow_3' and method 'onBtnClick'");
    target.iv_add_follow_3 = finder.castView(view, R.id.iv_add_follow_3, "field 'iv_add_follow_3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // Empty-state views follow; they have no listener here, so a click on btn_refresh reaches
    // nothing in this binder.
    view = finder.findRequiredView(source, R.id.ll_no_news, "field 'll_no_news'");
    target.ll_no_news = finder.castView(view, R.id.ll_no_news, "field 'll_no_news'");
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh'");
    target.btn_refresh = finder.castView(view, R.id.btn_refresh, "field 'btn_refresh'");
    view = finder.findRequiredView(source, R.id.tv_error_tip, "field 'tv_error_tip'");
    target.tv_error_tip = finder.castView(view, R.id.tv_error_tip, "field 'tv_error_tip'");
    view = finder.findRequiredView(source, R.id.iv_tip, "field 'iv_tip'");
    target.iv_tip = finder.castView(view, R.id.iv_tip, "field 'iv_tip'");
    // Cast to the field's XRecyclerView type; the layout must use that class for this id or
    // castView fails.
    view = finder.findRequiredView(source, R.id.lv_send_coin, "field 'lv_send_coin'");
    target.lv_send_coin = finder.castView(view, R.id.lv_send_coin, "field 'lv_send_coin'");
  }

  /**
   * Clears every reference bind stored, so the activity no longer holds its views; code that runs
   * after this sees null fields, and the listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.iv_back = null;
    target.ll_day = null;
    target.ll_week = null;
    target.ll_all = null;
    target.line_day = null;
    target.line_week = null;
    target.line_all = null;
    target.iv_head_2 = null;
    target.iv_level_2 = null;
    target.iv_anchor_level_2 = null;
    target.tv_nickname_2 = null;
    target.tv_send_coin_2 = null;
    target.iv_add_follow_2 = null;
    target.iv_head_1 = null;
    target.iv_ranking_1 = null;
    target.iv_level_1 = null;
    target.iv_anchor_level_1 = null;
    target.tv_nickname_1 = null;
    target.tv_send_coin_1 = null;
    target.iv_add_follow_1 = null;
    target.iv_head_3 = null;
    target.iv_level_3 = null;
    target.iv_anchor_level_3 = null;
    target.tv_nickname_3 = null;
    target.tv_send_coin_3 = null;
    target.iv_add_follow_3 = null;
    target.ll_no_news = null;
    target.btn_refresh = null;
    target.tv_error_tip = null;
    target.iv_tip = null;
    target.lv_send_coin = null;
  }
}
