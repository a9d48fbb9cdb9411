/*
 * Connects a live-viewing screen's layout to a LookLiveActivity instance by looking up each view
 * by resource id, casting it to the type of the matching activity field and storing it there. Many
 * of those views also get a debounced click listener, and every one of those listeners forwards
 * the clicked view to the same target method, onBtnClick. The bind pass must run after the layout
 * exists in the source and before the activity reads any of these fields. The unbind pass later
 * resets the same set of fields to null so the activity no longer holds the views.
 */
package com.torleren.eatshow.eatlive;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

/**
 * The type bound T extends LookLiveActivity lets bind and unbind write the activity's view fields
 * directly, so each of those fields must be visible from this package rather than private.
 */
public class LookLiveActivity$$ViewBinder<T extends LookLiveActivity> implements ViewBinder<T> {
  /**
   * Each view follows one pattern: look it up, cast it into its field, then for clickable ones
   * attach a listener. The target is final because the anonymous listeners capture it and call it
   * later, long after bind has returned.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    // Reused for every lookup, so each listener has to be attached to this variable before it is
    // reassigned to the next view.
    View view;
    // findRequiredView throws an IllegalStateException, worded from the quoted field description,
    // if the id is absent from the source, so a missing view fails here rather than as a later
    // null access.
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
    // castView infers its result type from the field being assigned. A view whose class does not
    // fit that field type raises an error naming the field instead of a bare ClassCastException.
    target.iv_bg = finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'video_view'");
    target.video_view = finder.castView(view, R.id.video_view, "field 'video_view'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    // Attached while view still refers to iv_head. Moving this below the next findRequiredView
    // would wire the handler to the wrong widget.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          // DebouncingOnClickListener drops a click that arrives before its re-enable step has run
          // after the previous click, so quick repeated taps reach doClick once.
          @Override public void doClick(
            View p0
          ) {
            // Every clickable view in this method shares this one handler, and the clicked view is
            // passed as p0 so the handler can tell sources apart, for example by view id.
            target.onBtnClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.input_method_layout, "field 'input_method_layout'");
    target.input_method_layout = finder.castView(view, R.id.input_method_layout, "field 'input_method_layout'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBtnClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.tv_look_num, "field 'tv_look_num'");
    target.tv_look_num = finder.castView(view, R.id.tv_look_num, "field 'tv_look_num'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBtnClick(p0);
          }
        });
    // Text and display views such as tv_name and tv_id are only stored; no listener is attached,
    // so taps on them never reach onBtnClick.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tv_id'");
    target.tv_id = finder.castView(view, R.id.tv_id, "field 'tv_id'");
    // rv_user is only looked up and cast here; anything it displays is set up elsewhere through
    // the stored field.
    view = finder.findRequiredView(source, R.id.rv_user, "field 'rv_user'");
    target.rv_user = finder.castView(view, R.id.rv_user, "field 'rv_user'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBtnClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.tv_gold, "field 'tv_gold'");
    target.tv_gold = finder.castView(view, R.id.tv_gold, "field 'tv_gold'");
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tv_follow'");
    target.tv_follow = finder.castView(view, R.id.tv_follow, "field 'tv_follow'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBtnClick(p0);
          }
        });
    // fl_live_pop_message is stored without a listener, unlike its neighbours ll_coin and iv_chat,
    // which both forward clicks.
    view = finder.findRequiredView(source, R.id.fl_live_pop_message, "field 'fl_live_pop_message'");
    target.fl_live_pop_message = finder.castView(view, R.id.fl_live_pop_message, "field 'fl_live_pop_message'");
    view = finder.findRequiredView(source, R.id.ll_coin, "field 'll_coin'");
    target.ll_coin = finder.castView(view, R.id.ll_coin, "field 'll_coin'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBtnClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.iv_chat, "field 'iv_chat'");
    target.iv_chat = finder.castView(view, R.id.iv_chat, "field 'iv_chat'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBtnClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBtnClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.iv_more, "field 'iv_more'");
    target.iv_more = finder.castView(view, R.id.iv_more, "field 'iv_more'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBtnClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.iv_gift, "field 'iv_gift'");
    target.iv_gift = finder.castView(view, R.id.iv_gift, "field 'iv_gift'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBtnClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.iv_zan, "field 'iv_zan'");
    target.iv_zan = finder.castView(view, R.id.iv_zan, "field 'iv_zan'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBtnClick(p0);
          }
        });
    // rl_setting is bound without a listener, while the periscope view right after it does get
    // one.
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'rl_setting'");
    target.rl_setting = finder.castView(view, R.id.rl_setting, "field 'rl_setting'");
    // periscope receives clicks like a button, so a tap on it also goes to onBtnClick with this
    // view as the argument.
    view = finder.findRequiredView(source, R.id.periscope, "field 'periscope'");
    target.periscope = finder.castView(view, R.id.periscope, "field 'periscope'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBtnClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.btn_recharge, "field 'btn_recharge'");
    target.btn_recharge = finder.castView(view, R.id.btn_recharge, "field 'btn_recharge'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBtnClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.tv_kefu, "field 'tv_kefu'");
    target.tv_kefu = finder.castView(view, R.id.tv_kefu, "field 'tv_kefu'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBtnClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.tv_curr_balance, "field 'tv_curr_balance'");
    target.tv_curr_balance = finder.castView(view, R.id.tv_curr_balance, "field 'tv_curr_balance'");
    view = finder.findRequiredView(source, R.id.iv_recharge_close, "field 'iv_recharge_close'");
    target.iv_recharge_close = finder.castView(view, R.id.iv_recharge_close, "field 'iv_recharge_close'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBtnClick(p0);
          }
        });
    // The 8, 58 and 98 groups share one layout: only the ll_price_ container is clickable, while
    // its tv_coin_, tv_price_ and ll_coin_ children are stored for display only.
    view = finder.findRequiredView(source, R.id.ll_price_8, "field 'll_price_8'");
    target.ll_price_8 = finder.castView(view, R.id.ll_price_8, "field 'll_price_8'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBtnClick(p0);
          }
        });
    // These child views sit inside the clickable ll_price_8 group but have no listener of their
    // own.
    view = finder.findRequiredView(source, R.id.tv_coin_8, "field 'tv_coin_8'");
    target.tv_coin_8 = finder.castView(view, R.id.tv_coin_8, "field 'tv_coin_8'");
    view = finder.findRequiredView(source, R.id.tv_price_8, "field 'tv_price_8'");
    target.tv_price_8 = finder.castView(view, R.id.tv_price_8, "field 'tv_price_8'");
    view = finder.findRequiredView(source, R.id.ll_coin_8, "field 'll_coin_8'");
    target.ll_coin_8 = finder.castView(view, R.id.ll_coin_8, "field 'll_coin_8'");
    // Same arrangement as the 8 group: the container forwards clicks and its three children are
    // display fields.
    view = finder.findRequiredView(source, R.id.ll_price_58, "field 'll_price_58'");
    target.ll_price_58 = finder.castView(view, R.id.ll_price_58, "field 'll_price_58'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBtnClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.tv_coin_58, "field 'tv_coin_58'");
    target.tv_coin_58 = finder.castView(view, R.id.tv_coin_58, "field 'tv_coin_58'");
    view = finder.findRequiredView(source, R.id.tv_price_58, "field 'tv_price_58'");
    target.tv_price_58 = finder.castView(view, R.id.tv_price_58, "field 'tv_price_58'");
    view = finder.findRequiredView(source, R.id.ll_coin_58, "field 'll_coin_58'");
    target.ll_coin_58 = finder.castView(view, R.id.ll_coin_58, "field 'll_coin_58'");
    // Last of the three price groups. Adding another group needs both the lookups here and a
    // matching null assignment in unbind.
    view = finder.findRequiredView(source, R.id.ll_price_98, "field 'll_price_98'");
    target.ll_price_98 = finder.castView(view, R.id.ll_price_98, "field 'll_price_98'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBtnClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.tv_coin_98, "field 'tv_coin_98'");
    target.tv_coin_98 = finder.castView(view, R.id.tv_coin_98, "field 'tv_coin_98'");
    view = finder.findRequiredView(source, R.id.tv_price_98, "field 'tv_price_98'");
    target.tv_price_98 = finder.castView(view, R.id.tv_price_98, "field 'tv_price_98'");
    view = finder.findRequiredView(source, R.id.ll_coin_98, "field 'll_coin_98'");
    target.ll_coin_98 = finder.castView(view, R.id.ll_coin_98, "field 'll_coin_98'");
    // et_buy_num is stored without a listener. Any text-change handling for it has to be attached
    // through the field after bind.
    view = finder.findRequiredView(source, R.id.et_buy_num, "field 'et_buy_num'");
    target.et_buy_num = finder.castView(view, R.id.et_buy_num, "field 'et_buy_num'");
    view = finder.findRequiredView(source, R.id.tv_buy_num, "field 'tv_buy_num'");
    target.tv_buy_num = finder.castView(view, R.id.tv_buy_num, "field 'tv_buy_num'");
    // send_gift_btn gets no listener here even though it is a button, so its clicks do not go to
    // onBtnClick through this method.
    view = finder.findRequiredView(source, R.id.send_gift_btn, "field 'send_gift_btn'");
    target.send_gift_btn = finder.castView(view, R.id.send_gift_btn, "field 'send_gift_btn'");
    view = finder.findRequiredView(source, R.id.gift_layout, "field 'gift_layout'");
    target.gift_layout = finder.castView(view, R.id.gift_layout, "field 'gift_layout'");
    // The field name giftAnimationViewUp differs from the id gift_animation_view_up. The quoted
    // description uses the field name, so a failure message points at the Java field.
    view = finder.findRequiredView(source, R.id.gift_animation_view_up, "field 'giftAnimationViewUp'");
    target.giftAnimationViewUp = finder.castView(view, R.id.gift_animation_view_up, "field 'giftAnimationViewUp'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBtnClick(p0);
          }
        });
    // giftAnimationViewDown is bound to gift_animation_view, the id without a suffix, so renaming
    // either id means changing the matching lookup and cast pair.
    view = finder.findRequiredView(source, R.id.gift_animation_view, "field 'giftAnimationViewDown'");
    target.giftAnimationViewDown = finder.castView(view, R.id.gift_animation_view, "field 'giftAnimationViewDown'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBtnClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.iv_recharge, "field 'iv_recharge'");
    target.iv_recharge = finder.castView(view, R.id.iv_recharge, "field 'iv_recharge'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBtnClick(p0);
          }
        });
    // gift_recharge, tv_balance and tv_cost are display-only, unlike iv_recharge just above, which
    // forwards clicks.
    view = finder.findRequiredView(source, R.id.gift_recharge, "field 'gift_recharge'");
    target.gift_recharge = finder.castView(view, R.id.gift_recharge, "field 'gift_recharge'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    view = finder.findRequiredView(source, R.id.tv_cost, "field 'tv_cost'");
    target.tv_cost = finder.castView(view, R.id.tv_cost, "field 'tv_cost'");
    // iv_minus and iv_add both go to the same onBtnClick, which must use the passed view to choose
    // between decreasing and increasing.
    view = finder.findRequiredView(source, R.id.iv_minus, "field 'iv_minus'");
    target.iv_minus = finder.castView(view, R.id.iv_minus, "field 'iv_minus'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBtnClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.iv_add, "field 'iv_add'");
    target.iv_add = finder.castView(view, R.id.iv_add, "field 'iv_add'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBtnClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.tv_gift_num, "field 'tv_gift_num'");
    target.tv_gift_num = finder.castView(view, R.id.tv_gift_num, "field 'tv_gift_num'");
    // The viewpager and ll_dot views are stored only. Pages and any dot indicators are supplied
    // later through these fields.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.ll_dot, "field 'll_dot'");
    target.ll_dot = finder.castView(view, R.id.ll_dot, "field 'll_dot'");
    view = finder.findRequiredView(source, R.id.tv_send_time, "field 'tv_send_time'");
    target.tv_send_time = finder.castView(view, R.id.tv_send_time, "field 'tv_send_time'");
    view = finder.findRequiredView(source, R.id.ll_send, "field 'll_send'");
    target.ll_send = finder.castView(view, R.id.ll_send, "field 'll_send'");
    view = finder.findRequiredView(source, R.id.lv_live_message, "field 'lv_live_message'");
    target.lv_live_message = finder.castView(view, R.id.lv_live_message, "field 'lv_live_message'");
    // buffering_prompt skips castView and stores the plain View, so its field must be declared as
    // View (or a supertype), and no type check happens here.
    view = finder.findRequiredView(source, R.id.buffering_prompt, "field 'buffering_prompt'");
    target.buffering_prompt = view;
    view = finder.findRequiredView(source, R.id.ll_play_time, "field 'll_play_time'");
    target.ll_play_time = finder.castView(view, R.id.ll_play_time, "field 'll_play_time'");
    // Last lookup of bind. A missing id anywhere above throws before this point, leaving the
    // earlier fields set and this field and the ones after it unset.
    view = finder.findRequiredView(source, R.id.play_time, "field 'play_time'");
    target.play_time = finder.castView(view, R.id.play_time, "field 'play_time'");
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the activity stops referencing its
   * views. It only clears fields and does not detach the click listeners set in bind.
   */
  @Override public void unbind(T target) {
    // Each field assigned in bind needs a matching line here. A field added to bind but not here
    // keeps its view after unbind.
    target.iv_bg = null;
    target.video_view = null;
    target.iv_head = null;
    target.input_method_layout = null;
    target.tv_look_num = null;
    target.tv_name = null;
    target.tv_id = null;
    target.rv_user = null;
    target.iv_close = null;
    target.tv_gold = null;
    target.tv_follow = null;
    target.fl_live_pop_message = null;
    target.ll_coin = null;
    target.iv_chat = null;
    target.iv_share = null;
    target.iv_more = null;
    target.iv_gift = null;
    target.iv_zan = null;
    target.rl_setting = null;
    target.periscope = null;
    target.btn_recharge = null;
    target.tv_kefu = null;
    target.tv_curr_balance = null;
    target.iv_recharge_close = null;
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
    target.send_gift_btn = null;
    target.gift_layout = null;
    target.giftAnimationViewUp = null;
    target.giftAnimationViewDown = null;
    target.iv_recharge = null;
    target.gift_recharge = null;
    target.tv_balance = null;
    target.tv_cost = null;
    target.iv_minus = null;
    target.iv_add = null;
    target.tv_gift_num = null;
    target.viewpager = null;
    target.ll_dot = null;
    target.tv_send_time = null;
    target.ll_send = null;
    target.lv_live_message = null;
    // buffering_prompt is cleared like the cast fields even though bind stored it without a cast.
    target.buffering_prompt = null;
    target.ll_play_time = null;
    // After this assignment none of the fields bound above refer to a view, so reading one without
    // calling bind again yields null.
    target.play_time = null;
  }
}
