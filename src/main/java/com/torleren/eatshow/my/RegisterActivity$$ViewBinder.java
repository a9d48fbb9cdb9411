/*
 * Binds RegisterActivity's layout views to its fields and routes their clicks to its click
 * handler. bind looks up each of thirteen required views by id through the Finder, casts it to the
 * field's type and stores it on the target. Six of those views (root, back, avatar, finish, code
 * request and agreement) also get a DebouncingOnClickListener that forwards to target.onBtnClick,
 * so the activity's click switch handles them. bind must run before the activity reads any of
 * these fields; unbind clears the same fields afterwards.
 */
package com.torleren.eatshow.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root' and method 'onBtnClick'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    // A debouncing listener drops a second click that arrives before the first one is handled, so
    // a quick double tap does not call onBtnClick twice for the same view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onBtnClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head_change, "field 'iv_head_change' and method 'onBtnClick'");
    target.iv_head_change = finder.castView(view, R.id.iv_head_change, "field 'iv_head_change'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // The four input fields and the two radio buttons only get field bindings; the activity reads
    // them rather than reacting to their clicks.
    view = finder.findRequiredView(source, R.id.et_login_phone, "field 'et_login_phone'");
    target.et_login_phone = finder.castView(view, R.id.et_login_phone, "field 'et_login_phone'");
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'et_login_password'");
    target.et_login_password = finder.castView(view, R.id.et_login_password, "field 'et_login_password'");
    view = finder.findRequiredView(source, R.id.et_login_test, "field 'et_login_test'");
    target.et_login_test = finder.castView(view, R.id.et_login_test, "field 'et_login_test'");
    view = finder.findRequiredView(source, R.id.et_login_nickname, "field 'et_login_nickname'");
    target.et_login_nickname = finder.castView(view, R.id.et_login_nickname, "field 'et_login_nickname'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btn_finish' and method 'onBtnClick'");
    target.btn_finish = finder.castView(view, R.id.btn_finish, "field 'btn_finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_get_test_num, "field 'tv_get_test_num' and method 'onBtnClick'");
    target.tv_get_test_num = finder.castView(view, R.id.tv_get_test_num, "field 'tv_get_test_num'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_man, "field 'btn_man'");
    target.btn_man = finder.castView(view, R.id.btn_man, "field 'btn_man'");
    view = finder.findRequiredView(source, R.id.btn_woman, "field 'btn_woman'");
    target.btn_woman = finder.castView(view, R.id.btn_woman, "field 'btn_woman'");
    view = finder.findRequiredView(source, R.id.ll_eat_agreement, "field 'll_eat_agreement' and method 'onBtnClick'");
    target.ll_eat_agreement = finder.castView(view, R.id.ll_eat_agreement, "field 'll_eat_agreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // empty_view is declared as a plain View, so the found view is assigned directly with no
    // castView step.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = view;
  }

  @Override
  public void unbind(T target) {
    target.rl_root = null;
    target.iv_back = null;
    target.iv_head_change = null;
    target.et_login_phone = null;
    target.et_login_password = null;
    target.et_login_test = null;
    target.et_login_nickname = null;
    target.btn_finish = null;
    target.tv_get_test_num = null;
    target.btn_man = null;
    target.btn_woman = null;
    target.ll_eat_agreement = null;
    target.empty_view = null;
  }
}
