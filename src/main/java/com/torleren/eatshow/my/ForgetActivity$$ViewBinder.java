/*
 * Binds ForgetActivity's layout views to its fields and click handling. bind looks up each
 * required view by id in source and casts it to the field's type. For the back icon, the finish
 * button and the code-request text, it also sets a debounced listener that forwards the tap to
 * onBtnClick. unbind clears the same eight fields.
 */
package com.torleren.eatshow.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class ForgetActivity$$ViewBinder<T extends ForgetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the failure message if the id is missing from the layout,
    // so binding stops at the first absent view.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_last_name, "field 'tv_last_name'");
    target.tv_last_name = finder.castView(view, R.id.tv_last_name, "field 'tv_last_name'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onBtnClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // DebouncingOnClickListener ignores rapid repeat taps, so one quick double tap does not run
    // onBtnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btn_finish' and method 'onBtnClick'");
    target.btn_finish = finder.castView(view, R.id.btn_finish, "field 'btn_finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_login_phone, "field 'et_login_phone'");
    target.et_login_phone = finder.castView(view, R.id.et_login_phone, "field 'et_login_phone'");
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'et_login_password'");
    target.et_login_password = finder.castView(view, R.id.et_login_password, "field 'et_login_password'");
    view = finder.findRequiredView(source, R.id.et_login_test, "field 'et_login_test'");
    target.et_login_test = finder.castView(view, R.id.et_login_test, "field 'et_login_test'");
    // This is the third view routed to onBtnClick; the target tells the three apart by view id.
    view = finder.findRequiredView(source, R.id.tv_get_test_num, "field 'tv_get_test_num' and method 'onBtnClick'");
    target.tv_get_test_num = finder.castView(view, R.id.tv_get_test_num, "field 'tv_get_test_num'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind only drops the field references; the click listeners stay attached to the views
    // themselves.
    target.tv_title = null;
    target.tv_last_name = null;
    target.iv_back = null;
    target.btn_finish = null;
    target.et_login_phone = null;
    target.et_login_password = null;
    target.et_login_test = null;
    target.tv_get_test_num = null;
  }
}
