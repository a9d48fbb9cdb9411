/*
 * Connects RankingListActivity's view fields to the views of its layout and wires four of them to
 * the activity's click handler. For each id, bind looks it up in source through the Finder, casts
 * it to the field's type and stores it on the target. The back button and the three follow buttons
 * also get a debouncing listener that passes the tapped view to onBtnClick. unbind drops every one
 * of these references, so bind must run before the fields are read, and the fields are null again
 * afterwards.
 */
package com.torleren.eatshow.find;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

/**
 * Typed on T so the same binder serves subclasses of the activity; it writes the fields directly,
 * so none of them can be private.
 */
public class RankingListActivity$$ViewBinder<T extends RankingListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reads from source and writes into target. A view that is missing or of the wrong
   * type stops binding with an exception.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; its value only matters between a lookup and the listener attached
    // right after it.
    View view;
    // findRequiredView throws with the quoted description in its message when the id is absent
    // from source, so every view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onBtnClick'");
    // castView converts to the declared field type; a view of another type also fails with the
    // description text.
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // The listener has to be set before view is reassigned by the next lookup, or it would attach
    // to a different view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Hands over the tapped view so onBtnClick can branch on its id.
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_top_bg, "field 'iv_top_bg'");
    target.iv_top_bg = finder.castView(view, R.id.iv_top_bg, "field 'iv_top_bg'");
    view = finder.findRequiredView(source, R.id.iv_bottom_bg, "field 'iv_bottom_bg'");
    target.iv_bottom_bg = finder.castView(view, R.id.iv_bottom_bg, "field 'iv_bottom_bg'");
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
    // The follow buttons for slots 2, 1 and 3 all feed the same handler, which tells them apart by
    // id.
    view = finder.findRequiredView(source, R.id.iv_add_follow_2, "field 'iv_add_follow_2' and method 'onBtnClick'");
    target.iv_add_follow_2 = finder.castView(view, R.id.iv_add_follow_2, "field 'iv_add_follow_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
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
    // These empty-state views get no listener here; they are only stored.
    view = finder.findRequiredView(source, R.id.ll_no_news, "field 'll_no_news'");
    target.ll_no_news = finder.castView(view, R.id.ll_no_news, "field 'll_no_news'");
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh'");
    target.btn_refresh = finder.castView(view, R.id.btn_refresh, "field 'btn_refresh'");
    view = finder.findRequiredView(source, R.id.tv_error_tip, "field 'tv_error_tip'");
    target.tv_error_tip = finder.castView(view, R.id.tv_error_tip, "field 'tv_error_tip'");
    view = finder.findRequiredView(source, R.id.iv_tip, "field 'iv_tip'");
    target.iv_tip = finder.castView(view, R.id.iv_tip, "field 'iv_tip'");
    // The list is cast to the XRecyclerView type declared on the field.
    view = finder.findRequiredView(source, R.id.lv_send_coin, "field 'lv_send_coin'");
    target.lv_send_coin = finder.castView(view, R.id.lv_send_coin, "field 'lv_send_coin'");
  }

  /**
   * Nulls each field that bind set, so the target no longer holds the views; calling a method on
   * one of these fields after this throws NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.iv_back = null;
    target.tv_title = null;
    target.iv_top_bg = null;
    target.iv_bottom_bg = null;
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
