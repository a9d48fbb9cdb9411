/*
 * Binds the settings screen's views to the activity's fields and its clickable views to its
 * onClick handler; unbinds them by clearing those fields. bind looks up each view by id in the
 * source, casts it to the field's type and stores it on the target. The eight clickable views get
 * a listener that forwards to target.onClick, and that method tells them apart by view id. unbind
 * sets each of the eighteen fields bound in bind back to null, so the activity keeps no view
 * references after unbinding. bind must run before the activity reads any of these fields.
 */
package com.torleren.eatshow.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

/**
 * The target's generic bound means this binder only accepts a FunctionSettingActivity or a
 * subclass, so it can write the activity's package-private view fields directly.
 */
public class FunctionSettingActivity$$ViewBinder<T extends com.torleren.eatshow.my.FunctionSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local variable is reused for every lookup, and each cast result is stored on the
    // target before the next lookup overwrites it.
    View view;
    // findRequiredView fails with the quoted description in its message when the id is missing
    // from the layout, so a renamed or removed view stops binding here rather than leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // Each clickable view gets its own DebouncingOnClickListener, which filters rapid repeat
    // clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same target.onClick with the clicked view, so a new clickable
        // view also needs a case for its id in that switch.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_last_name, "field 'tv_last_name'");
    target.tv_last_name = finder.castView(view, R.id.tv_last_name, "field 'tv_last_name'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.ll_account_safety, "field 'll_account_safety' and method 'onClick'");
    target.ll_account_safety = finder.castView(view, R.id.ll_account_safety, "field 'll_account_safety'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_blacklist, "field 'll_blacklist' and method 'onClick'");
    target.ll_blacklist = finder.castView(view, R.id.ll_blacklist, "field 'll_blacklist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_manager, "field 'll_manager' and method 'onClick'");
    target.ll_manager = finder.castView(view, R.id.ll_manager, "field 'll_manager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_new_news, "field 'iv_new_news' and method 'onClick'");
    target.iv_new_news = finder.castView(view, R.id.iv_new_news, "field 'iv_new_news'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_close_tip, "field 'tv_close_tip'");
    target.tv_close_tip = finder.castView(view, R.id.tv_close_tip, "field 'tv_close_tip'");
    view = finder.findRequiredView(source, R.id.line_tip1, "field 'line_tip1'");
    // line_tip1, line_tip and line are declared as plain View, so the found view is stored without
    // castView.
    target.line_tip1 = view;
    view = finder.findRequiredView(source, R.id.line_tip, "field 'line_tip'");
    target.line_tip = view;
    view = finder.findRequiredView(source, R.id.iv_live, "field 'iv_live' and method 'onClick'");
    target.iv_live = finder.castView(view, R.id.iv_live, "field 'iv_live'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.ll_change_pass, "field 'll_change_pass' and method 'onClick'");
    target.ll_change_pass = finder.castView(view, R.id.ll_change_pass, "field 'll_change_pass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_out, "field 'tv_login_out' and method 'onClick'");
    target.tv_login_out = finder.castView(view, R.id.tv_login_out, "field 'tv_login_out'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    view = finder.findRequiredView(source, R.id.tv_error_tip, "field 'tv_error_tip'");
    target.tv_error_tip = finder.castView(view, R.id.tv_error_tip, "field 'tv_error_tip'");
    // lv_news is cast to the field's declared type, XRecyclerView, so the layout must use that
    // class for this id or the cast fails during binding.
    view = finder.findRequiredView(source, R.id.lv_news, "field 'lv_news'");
    target.lv_news = finder.castView(view, R.id.lv_news, "field 'lv_news'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order they were bound. Listeners set in bind are not removed
    // here.
    target.iv_back = null;
    target.tv_last_name = null;
    target.tv_title = null;
    target.ll_account_safety = null;
    target.ll_blacklist = null;
    target.ll_manager = null;
    target.iv_new_news = null;
    target.tv_close_tip = null;
    target.line_tip1 = null;
    target.line_tip = null;
    target.iv_live = null;
    target.tv_tip = null;
    target.line = null;
    target.ll_change_pass = null;
    target.tv_login_out = null;
    target.ll_empty = null;
    target.tv_error_tip = null;
    target.lv_news = null;
  }
}
