/*
 * Connects the views of the anchor's live-over screen to the fields of a LiveOverAnchorActivity,
 * and later disconnects them. bind looks up each view by its resource id in the given source,
 * casts it to the field's declared type and stores it on the target. For the back view, the delete
 * view and the five share views, it also installs a click listener that forwards to the target's
 * onBtnClick. unbind clears the same fourteen fields, so the fields can only be read between bind
 * and unbind.
 */
package com.torleren.eatshow.eatlive;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class LiveOverAnchorActivity$$ViewBinder<T extends com.torleren.eatshow.eatlive.LiveOverAnchorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call must come right after
    // its own findRequiredView, or the listener would be attached to the wrong view.
    View view;
    // findRequiredView fails, naming the field in the quoted description, if the id is not found
    // in source, so every id listed here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.iv_live_cover_bg, "field 'iv_live_cover_bg'");
    target.iv_live_cover_bg = finder.castView(view, R.id.iv_live_cover_bg, "field 'iv_live_cover_bg'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    // The debouncing listener suppresses rapid repeated taps, so a quick double tap on back
    // reaches finish once. The real handling is in target.onBtnClick, which switches on the
    // clicked view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_delete_play, "field 'll_delete_play'");
    target.ll_delete_play = finder.castView(view, R.id.ll_delete_play, "field 'll_delete_play'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.tv_live_time, "field 'tv_live_time'");
    target.tv_live_time = finder.castView(view, R.id.tv_live_time, "field 'tv_live_time'");
    view = finder.findRequiredView(source, R.id.tv_audience_num, "field 'tv_audience_num'");
    target.tv_audience_num = finder.castView(view, R.id.tv_audience_num, "field 'tv_audience_num'");
    view = finder.findRequiredView(source, R.id.tv_like_num, "field 'tv_like_num'");
    target.tv_like_num = finder.castView(view, R.id.tv_like_num, "field 'tv_like_num'");
    view = finder.findRequiredView(source, R.id.tv_coin_num, "field 'tv_coin_num'");
    target.tv_coin_num = finder.castView(view, R.id.tv_coin_num, "field 'tv_coin_num'");
    view = finder.findRequiredView(source, R.id.tv_ratio, "field 'tv_ratio'");
    target.tv_ratio = finder.castView(view, R.id.tv_ratio, "field 'tv_ratio'");
    // Each share view gets its own listener instance, but all of them route to the same
    // onBtnClick. The id of p0 there decides which platform the share goes to.
    view = finder.findRequiredView(source, R.id.iv_wechat_share, "field 'iv_wechat_share'");
    target.iv_wechat_share = finder.castView(view, R.id.iv_wechat_share, "field 'iv_wechat_share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_sina_share, "field 'iv_sina_share'");
    target.iv_sina_share = finder.castView(view, R.id.iv_sina_share, "field 'iv_sina_share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_qq_share, "field 'iv_qq_share'");
    target.iv_qq_share = finder.castView(view, R.id.iv_qq_share, "field 'iv_qq_share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_qq_room_share, "field 'iv_qq_room_share'");
    target.iv_qq_room_share = finder.castView(view, R.id.iv_qq_room_share, "field 'iv_qq_room_share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_wechatfriend_share, "field 'iv_wechatfriend_share'");
    target.iv_wechatfriend_share = finder.castView(view, R.id.iv_wechatfriend_share, "field 'iv_wechatfriend_share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBtnClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to the views
    // themselves.
    target.iv_live_cover_bg = null;
    target.ll_back = null;
    target.ll_delete_play = null;
    target.iv_head = null;
    target.tv_live_time = null;
    target.tv_audience_num = null;
    target.tv_like_num = null;
    target.tv_coin_num = null;
    target.tv_ratio = null;
    target.iv_wechat_share = null;
    target.iv_sina_share = null;
    target.iv_qq_share = null;
    target.iv_qq_room_share = null;
    target.iv_wechatfriend_share = null;
  }
}
