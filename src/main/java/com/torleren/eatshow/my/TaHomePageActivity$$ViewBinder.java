/*
 * Connects TaHomePageActivity to its layout. bind finds each of nineteen views in source, casts it
 * to the type of the matching target field and stores it. The back button and the two "more" links
 * also get listeners that forward to target.onClick. unbind sets those nineteen fields back to
 * null.
 */
package com.torleren.eatshow.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class TaHomePageActivity$$ViewBinder<T extends TaHomePageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, so each listener must be attached right after
    // its own lookup, before view is reassigned.
    View view;
    // The description string goes into the failure message when the id is missing from source,
    // naming both the field and the click method tied to it.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // DebouncingOnClickListener ignores taps that follow too closely on an earlier one before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share target.onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    // Lookups without a click method only store the view. castView takes its type from the field
    // being assigned, and a view of another class fails with the description in the message.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
    view = finder.findRequiredView(source, R.id.iv_level, "field 'iv_level'");
    target.iv_level = finder.castView(view, R.id.iv_level, "field 'iv_level'");
    view = finder.findRequiredView(source, R.id.iv_anchor_level, "field 'iv_anchor_level'");
    target.iv_anchor_level = finder.castView(view, R.id.iv_anchor_level, "field 'iv_anchor_level'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tv_id'");
    target.tv_id = finder.castView(view, R.id.tv_id, "field 'tv_id'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tv_sign'");
    target.tv_sign = finder.castView(view, R.id.tv_sign, "field 'tv_sign'");
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tv_follow'");
    target.tv_follow = finder.castView(view, R.id.tv_follow, "field 'tv_follow'");
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'tv_fans'");
    target.tv_fans = finder.castView(view, R.id.tv_fans, "field 'tv_fans'");
    view = finder.findRequiredView(source, R.id.tv_coin, "field 'tv_coin'");
    target.tv_coin = finder.castView(view, R.id.tv_coin, "field 'tv_coin'");
    // Same setup as the back button, here for the link that opens the full live list.
    view = finder.findRequiredView(source, R.id.tv_live_more, "field 'tv_live_more' and method 'onClick'");
    target.tv_live_more = finder.castView(view, R.id.tv_live_more, "field 'tv_live_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_video_title, "field 'rl_video_title'");
    target.rl_video_title = finder.castView(view, R.id.rl_video_title, "field 'rl_video_title'");
    // Same setup again, for the link that opens the video list.
    view = finder.findRequiredView(source, R.id.tv_video_more, "field 'tv_video_more' and method 'onClick'");
    target.tv_video_more = finder.castView(view, R.id.tv_video_more, "field 'tv_video_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_video, "field 'll_video'");
    target.ll_video = finder.castView(view, R.id.ll_video, "field 'll_video'");
    view = finder.findRequiredView(source, R.id.ll_live, "field 'll_live'");
    target.ll_live = finder.castView(view, R.id.ll_live, "field 'll_live'");
    view = finder.findRequiredView(source, R.id.ll_no_live, "field 'll_no_live'");
    target.ll_no_live = finder.castView(view, R.id.ll_no_live, "field 'll_no_live'");
    view = finder.findRequiredView(source, R.id.iv_tip, "field 'iv_tip'");
    target.iv_tip = finder.castView(view, R.id.iv_tip, "field 'iv_tip'");
    view = finder.findRequiredView(source, R.id.tv_error_tip, "field 'tv_error_tip'");
    target.tv_error_tip = finder.castView(view, R.id.tv_error_tip, "field 'tv_error_tip'");
  }

  /**
   * Clears every field that bind set, so the activity stops holding these views; the click
   * listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.iv_back = null;
    target.iv_head = null;
    target.tv_nickname = null;
    target.iv_sex = null;
    target.iv_level = null;
    target.iv_anchor_level = null;
    target.tv_id = null;
    target.tv_sign = null;
    target.tv_follow = null;
    target.tv_fans = null;
    target.tv_coin = null;
    target.tv_live_more = null;
    target.rl_video_title = null;
    target.tv_video_more = null;
    target.ll_video = null;
    target.ll_live = null;
    target.ll_no_live = null;
    target.iv_tip = null;
    target.tv_error_tip = null;
  }
}
