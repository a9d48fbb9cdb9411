/*
 * Binds the views of the StartLiveActivity layout, including the video surface, message list, chat
 * input, gift animation views and the header and toolbar controls, to fields on the activity, and
 * routes taps on the interactive ones to its onBtnClick method. bind walks the ids in a fixed
 * order: it finds each required view in source, casts it to the field's type, assigns it, and
 * installs a debouncing click forwarder where a handler is declared. unbind is the matching
 * teardown that sets the same fields back to null. It assumes bind ran on this target, and its
 * list has to mirror the assignments in bind.
 */
package com.torleren.eatshow.eatlive;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

/**
 * Bounding T by StartLiveActivity lets the binder write that activity's fields and invoke
 * onBtnClick without reflection, so those members need at least package visibility.
 */
public class StartLiveActivity$$ViewBinder<T extends com.torleren.eatshow.eatlive.StartLiveActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because every listener created below captures it and calls back into it after
   * bind has returned. source is whatever root the Finder searches. Any id absent from it makes
   * findRequiredView throw, aborting bind partway. For instance, a missing R.id.rv_user leaves
   * rv_user, iv_chat and every field after them unset, while iv_bg through iv_close are already
   * filled.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn, and the listener installation right after a
    // lookup depends on it still pointing at that view.
    View view;
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
    target.iv_bg = finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
    // The quoted text names both the field and the handler, so the error raised for a missing
    // iv_head tells which binding required it.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onBtnClick'");
    // castView returns the field's declared type. A layout element of an incompatible class fails
    // here with this description attached rather than later in the activity.
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    // The debouncing wrapper ignores taps arriving in rapid succession, so one quick double tap on
    // the avatar reaches onBtnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All clickable views share this handler, and the view passed through is what tells them
        // apart inside onBtnClick.
        target.onBtnClick(p0);
      }
    });
    // Text fields such as tv_id are bound for display only, so no listener is installed and taps
    // on them never reach onBtnClick.
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tv_id'");
    target.tv_id = finder.castView(view, R.id.tv_id, "field 'tv_id'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_look_num, "field 'tv_look_num' and method 'onBtnClick'");
    target.tv_look_num = finder.castView(view, R.id.tv_look_num, "field 'tv_look_num'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // The input layout container is itself clickable and forwards to the same handler, so taps on
    // its background land in onBtnClick like any button.
    view = finder.findRequiredView(source, R.id.input_method_layout, "field 'input_method_layout' and method 'onBtnClick'");
    target.input_method_layout = finder.castView(view, R.id.input_method_layout, "field 'input_method_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_coin, "field 'll_coin' and method 'onBtnClick'");
    target.ll_coin = finder.castView(view, R.id.ll_coin, "field 'll_coin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onBtnClick'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_user, "field 'rv_user'");
    target.rv_user = finder.castView(view, R.id.rv_user, "field 'rv_user'");
    view = finder.findRequiredView(source, R.id.iv_chat, "field 'iv_chat' and method 'onBtnClick'");
    target.iv_chat = finder.castView(view, R.id.iv_chat, "field 'iv_chat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onBtnClick'");
    target.iv_more = finder.castView(view, R.id.iv_more, "field 'iv_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onBtnClick'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_fair, "field 'iv_fair' and method 'onBtnClick'");
    target.iv_fair = finder.castView(view, R.id.iv_fair, "field 'iv_fair'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.play_more, "field 'play_more'");
    target.play_more = finder.castView(view, R.id.play_more, "field 'play_more'");
    view = finder.findRequiredView(source, R.id.ll_camera_return, "field 'll_camera_return' and method 'onBtnClick'");
    target.ll_camera_return = finder.castView(view, R.id.ll_camera_return, "field 'll_camera_return'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_flash, "field 'll_flash' and method 'onBtnClick'");
    target.ll_flash = finder.castView(view, R.id.ll_flash, "field 'll_flash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_flash, "field 'iv_flash'");
    target.iv_flash = finder.castView(view, R.id.iv_flash, "field 'iv_flash'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'video_view'");
    target.video_view = finder.castView(view, R.id.video_view, "field 'video_view'");
    view = finder.findRequiredView(source, R.id.lv_live_message, "field 'lv_live_message'");
    target.lv_live_message = finder.castView(view, R.id.lv_live_message, "field 'lv_live_message'");
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'rl_setting'");
    target.rl_setting = finder.castView(view, R.id.rl_setting, "field 'rl_setting'");
    view = finder.findRequiredView(source, R.id.fl_message, "field 'fl_message'");
    target.fl_message = finder.castView(view, R.id.fl_message, "field 'fl_message'");
    view = finder.findRequiredView(source, R.id.ib_barrage, "field 'ib_barrage' and method 'onBtnClick'");
    target.ib_barrage = finder.castView(view, R.id.ib_barrage, "field 'ib_barrage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.periscope, "field 'periscope' and method 'onBtnClick'");
    target.periscope = finder.castView(view, R.id.periscope, "field 'periscope'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // The field name differs from the id here. The description string uses the field name, so an
    // error message for a missing R.id.gift_animation_view_up mentions giftAnimationViewUp.
    view = finder.findRequiredView(source, R.id.gift_animation_view_up, "field 'giftAnimationViewUp'");
    target.giftAnimationViewUp = finder.castView(view, R.id.gift_animation_view_up, "field 'giftAnimationViewUp'");
    // giftAnimationViewDown is bound from R.id.gift_animation_view, not from an id ending in down.
    // Renaming either side means changing this lookup and its cast together.
    view = finder.findRequiredView(source, R.id.gift_animation_view, "field 'giftAnimationViewDown'");
    target.giftAnimationViewDown = finder.castView(view, R.id.gift_animation_view, "field 'giftAnimationViewDown'");
    view = finder.findRequiredView(source, R.id.fl_live_pop_message, "field 'fl_live_pop_message'");
    target.fl_live_pop_message = finder.castView(view, R.id.fl_live_pop_message, "field 'fl_live_pop_message'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'et_message'");
    target.et_message = finder.castView(view, R.id.et_message, "field 'et_message'");
    // btn_send is the only control in the message input row that gets a listener; et_message is
    // bound without one just above.
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onBtnClick'");
    target.btn_send = finder.castView(view, R.id.btn_send, "field 'btn_send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gold, "field 'tv_gold'");
    target.tv_gold = finder.castView(view, R.id.tv_gold, "field 'tv_gold'");
    // play_time is the last lookup, so it is set only when every earlier id was present in source.
    view = finder.findRequiredView(source, R.id.play_time, "field 'play_time'");
    target.play_time = finder.castView(view, R.id.play_time, "field 'play_time'");
  }

  /**
   * Resets each field bind assigned so the activity no longer references the views. It leaves the
   * listeners attached to those views, and it makes no lookups, so it cannot fail on a missing id.
   */
  @Override public void unbind(T target) {
    target.iv_bg = null;
    target.iv_head = null;
    target.tv_id = null;
    target.tv_name = null;
    target.tv_look_num = null;
    target.input_method_layout = null;
    target.ll_coin = null;
    target.iv_close = null;
    target.rv_user = null;
    target.iv_chat = null;
    target.iv_more = null;
    target.iv_share = null;
    target.iv_fair = null;
    target.play_more = null;
    target.ll_camera_return = null;
    target.ll_flash = null;
    target.iv_flash = null;
    target.video_view = null;
    target.lv_live_message = null;
    target.rl_setting = null;
    target.fl_message = null;
    target.ib_barrage = null;
    target.periscope = null;
    target.giftAnimationViewUp = null;
    target.giftAnimationViewDown = null;
    target.fl_live_pop_message = null;
    target.et_message = null;
    target.btn_send = null;
    target.tv_gold = null;
    target.play_time = null;
  }
}
