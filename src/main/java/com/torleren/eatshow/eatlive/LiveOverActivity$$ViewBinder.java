/*
 * Wires LiveOverActivity's layout views into its fields and routes clicks on its close, follow and
 * five share views to one handler. bind looks up each view by id in source, casts it to the
 * field's type and stores it on target, attaching a debounced click listener where the view has a
 * click action. unbind clears the same twelve fields. bind needs the layout to be inflated first,
 * since every lookup is required to succeed.
 */
package com.torleren.eatshow.eatlive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class LiveOverActivity$$ViewBinder<T extends LiveOverActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the description string when the id is absent
    // from source. A layout missing any of these ids stops the whole screen from binding.
    view = finder.findRequiredView(source, R.id.iv_live_cover_bg, "field 'iv_live_cover_bg'");
    // castView checks the found view against the field's declared type, here ImageView, and
    // reports a mismatch with the same description.
    target.iv_live_cover_bg = finder.castView(view, R.id.iv_live_cover_bg, "field 'iv_live_cover_bg'");
    view = finder.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'onBtnClick'");
    target.tv_close = finder.castView(view, R.id.tv_close, "field 'tv_close'");
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap on close or share does not run onBtnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven clickable views pass themselves to onBtnClick, which tells them apart by view
        // id.
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'onBtnClick'");
    target.tv_follow = finder.castView(view, R.id.tv_follow, "field 'tv_follow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_live_time, "field 'tv_live_time'");
    target.tv_live_time = finder.castView(view, R.id.tv_live_time, "field 'tv_live_time'");
    view = finder.findRequiredView(source, R.id.tv_audience_num, "field 'tv_audience_num'");
    target.tv_audience_num = finder.castView(view, R.id.tv_audience_num, "field 'tv_audience_num'");
    view = finder.findRequiredView(source, R.id.tv_like_num, "field 'tv_like_num'");
    target.tv_like_num = finder.castView(view, R.id.tv_like_num, "field 'tv_like_num'");
    view = finder.findRequiredView(source, R.id.iv_wechat_share, "field 'iv_wechat_share' and method 'onBtnClick'");
    target.iv_wechat_share = finder.castView(view, R.id.iv_wechat_share, "field 'iv_wechat_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sina_share, "field 'iv_sina_share' and method 'onBtnClick'");
    target.iv_sina_share = finder.castView(view, R.id.iv_sina_share, "field 'iv_sina_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq_share, "field 'iv_qq_share' and method 'onBtnClick'");
    target.iv_qq_share = finder.castView(view, R.id.iv_qq_share, "field 'iv_qq_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq_room_share, "field 'iv_qq_room_share' and method 'onBtnClick'");
    target.iv_qq_room_share = finder.castView(view, R.id.iv_qq_room_share, "field 'iv_qq_room_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wechatfriend_share, "field 'iv_wechatfriend_share' and method 'onBtnClick'");
    target.iv_wechatfriend_share = finder.castView(view, R.id.iv_wechatfriend_share, "field 'iv_wechatfriend_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.iv_live_cover_bg = null;
    target.tv_close = null;
    target.iv_head = null;
    target.tv_follow = null;
    target.tv_live_time = null;
    target.tv_audience_num = null;
    target.tv_like_num = null;
    target.iv_wechat_share = null;
    target.iv_sina_share = null;
    target.iv_qq_share = null;
    target.iv_qq_room_share = null;
    target.iv_wechatfriend_share = null;
  }
}
