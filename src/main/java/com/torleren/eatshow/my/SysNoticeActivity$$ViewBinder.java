/*
 * Connects SysNoticeActivity to its layout. bind finds the back button, the two title text views
 * and the notice list inside source, stores each one in the matching target field, and sends
 * back-button clicks to target.onClick. unbind clears those same four fields.
 */
package com.torleren.eatshow.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class SysNoticeActivity$$ViewBinder<T extends SysNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id instead of returning null, so a layout without any of
    // these views stops binding here.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // The debouncing listener ignores taps that follow too closely on a previous one before it
    // forwards to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_last_name, "field 'tv_last_name'");
    target.tv_last_name = finder.castView(view, R.id.tv_last_name, "field 'tv_last_name'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.lv_sys, "field 'lv_sys'");
    target.lv_sys = finder.castView(view, R.id.lv_sys, "field 'lv_sys'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields means the activity no longer holds these views once it is unbound.
    target.iv_back = null;
    target.tv_last_name = null;
    target.tv_title = null;
    target.lv_sys = null;
  }
}
