/*
 * Connects the views of the LoginActivity layout to the activity's fields and routes their clicks
 * to its onClick. bind looks up each of 19 ids, casts the found view to the field's type and
 * stores it. For the 12 ids that also have a click handler, it attaches a debounced listener that
 * forwards the click. unbind undoes only the field assignments, setting all 19 fields back to
 * null. bind must run once the layout exists, since every lookup is required.
 */
package com.torleren.eatshow.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

/**
 * Typed on T extends LoginActivity so one binder serves the activity and any subclass; it writes
 * the fields directly, so they cannot be private and this class must stay in the same package as
 * the activity.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Finder decides how views are looked up in source; target is final because the click listeners
   * below capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description string when the id is absent,
    // so a layout missing any of these ids stops bind at that point instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root' and method 'onClick'");
    // castView casts to the declared field type; a mismatch, such as the id naming a TextView
    // while the field is a LinearLayout, fails with a message built from the same description.
    target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
    // The listener must be set before view is reassigned by the next lookup.
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap reaches
    // target.onClick once, and onClick then branches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Ids whose description names only a field, like this input, get no listener; text changes on
    // it are handled by watchers the activity adds itself.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_register_title, "field 'll_register_title' and method 'onClick'");
    target.ll_register_title = finder.castView(view, R.id.ll_register_title, "field 'll_register_title'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_register, "field 'iv_register'");
    target.iv_register = finder.castView(view, R.id.iv_register, "field 'iv_register'");
    view = finder.findRequiredView(source, R.id.ll_register, "field 'll_register'");
    target.ll_register = finder.castView(view, R.id.ll_register, "field 'll_register'");
    view = finder.findRequiredView(source, R.id.ll_login, "field 'll_login'");
    target.ll_login = finder.castView(view, R.id.ll_login, "field 'll_login'");
    view = finder.findRequiredView(source, R.id.ll_login_title, "field 'll_login_title' and method 'onClick'");
    target.ll_login_title = finder.castView(view, R.id.ll_login_title, "field 'll_login_title'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_login, "field 'iv_login'");
    target.iv_login = finder.castView(view, R.id.iv_login, "field 'iv_login'");
    view = finder.findRequiredView(source, R.id.et_login_phone, "field 'et_login_phone'");
    target.et_login_phone = finder.castView(view, R.id.et_login_phone, "field 'et_login_phone'");
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'et_login_password'");
    target.et_login_password = finder.castView(view, R.id.et_login_password, "field 'et_login_password'");
    view = finder.findRequiredView(source, R.id.tv_forget, "field 'tv_forget' and method 'onClick'");
    target.tv_forget = finder.castView(view, R.id.tv_forget, "field 'tv_forget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_go_login, "field 'iv_go_login' and method 'onClick'");
    target.iv_go_login = finder.castView(view, R.id.iv_go_login, "field 'iv_go_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onClick'");
    target.iv_clear = finder.castView(view, R.id.iv_clear, "field 'iv_clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_jump, "field 'll_jump' and method 'onClick'");
    target.ll_jump = finder.castView(view, R.id.ll_jump, "field 'll_jump'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_eat_agreement, "field 'll_eat_agreement' and method 'onClick'");
    target.ll_eat_agreement = finder.castView(view, R.id.ll_eat_agreement, "field 'll_eat_agreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wechat_login, "field 'iv_wechat_login' and method 'onClick'");
    target.iv_wechat_login = finder.castView(view, R.id.iv_wechat_login, "field 'iv_wechat_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sina_login, "field 'iv_sina_login' and method 'onClick'");
    target.iv_sina_login = finder.castView(view, R.id.iv_sina_login, "field 'iv_sina_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq_login, "field 'iv_qq_login' and method 'onClick'");
    target.iv_qq_login = finder.castView(view, R.id.iv_qq_login, "field 'iv_qq_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners attached in bind stay on the views and
   * still hold target. After this call any use of the fields in the activity sees null.
   */
  @Override public void unbind(T target) {
    target.ll_root = null;
    target.et_phone = null;
    target.btn_next = null;
    target.ll_register_title = null;
    target.iv_register = null;
    target.ll_register = null;
    target.ll_login = null;
    target.ll_login_title = null;
    target.iv_login = null;
    target.et_login_phone = null;
    target.et_login_password = null;
    target.tv_forget = null;
    target.iv_go_login = null;
    target.iv_clear = null;
    target.ll_jump = null;
    target.ll_eat_agreement = null;
    target.iv_wechat_login = null;
    target.iv_sina_login = null;
    target.iv_qq_login = null;
  }
}
