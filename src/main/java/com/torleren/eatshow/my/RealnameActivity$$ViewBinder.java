/*
 * Wires the views of RealnameActivity's layout into that activity's fields and routes three of
 * them to its click handler. bind() runs a fixed sequence of required lookups, one per view,
 * casting each result and storing it on the target. Where a view also takes clicks, a listener is
 * attached right after its lookup. unbind() clears the same fields so the activity no longer
 * points at its old views.
 */
package com.torleren.eatshow.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

/**
 * Generic over RealnameActivity so a subclass can reuse it; the target's fields are
 * package-private, which lets this class in the same package assign them directly.
 */
public class RealnameActivity$$ViewBinder<T extends com.torleren.eatshow.my.RealnameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call must come right after
    // the lookup of its own view and before the next reassignment.
    View view;
    // Required lookup: the description string names the field, and the method where one is bound,
    // so a missing id produces a clear error instead of a null field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    // castView checks the view against the field's declared type; a layout using a different
    // widget class for this id fails here rather than at first use.
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_last_name, "field 'tv_last_name'");
    target.tv_last_name = (TextView) finder.castView(view, R.id.tv_last_name, "field 'tv_last_name'");
    // This description mentions both the field and onBtnClick because this view feeds both.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onBtnClick'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // The debouncing listener collapses rapid repeated taps into one call, so back, SMS request
    // and next are each handled once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_schedule, "field 'iv_schedule'");
    target.iv_schedule = (ImageView) finder.castView(view, R.id.iv_schedule, "field 'iv_schedule'");
    view = finder.findRequiredView(source, R.id.radio_type, "field 'radio_type'");
    target.radio_type = (TextView) finder.castView(view, R.id.radio_type, "field 'radio_type'");
    view = finder.findRequiredView(source, R.id.rg_land, "field 'rg_land'");
    target.rg_land = (RadioButton) finder.castView(view, R.id.rg_land, "field 'rg_land'");
    view = finder.findRequiredView(source, R.id.rg_taiwan, "field 'rg_taiwan'");
    target.rg_taiwan = (RadioButton) finder.castView(view, R.id.rg_taiwan, "field 'rg_taiwan'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = (TextView) finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = (EditText) finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_sms, "field 'et_sms'");
    target.et_sms = (EditText) finder.castView(view, R.id.et_sms, "field 'et_sms'");
    // Shares onBtnClick with the other two clickable views; the handler tells them apart by
    // v.getId().
    view = finder.findRequiredView(source, R.id.btn_get_sms, "field 'btn_get_sms' and method 'onBtnClick'");
    target.btn_get_sms = (Button) finder.castView(view, R.id.btn_get_sms, "field 'btn_get_sms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tv_error'");
    target.tv_error = (TextView) finder.castView(view, R.id.tv_error, "field 'tv_error'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onBtnClick'");
    target.btn_next = (Button) finder.castView(view, R.id.btn_next, "field 'btn_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    // These four containers are looked up like any other view; the activity switches their
    // visibility when it moves from the phone step to the ID step.
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'll_phone'");
    target.ll_phone = (LinearLayout) finder.castView(view, R.id.ll_phone, "field 'll_phone'");
    view = finder.findRequiredView(source, R.id.ll_user_name, "field 'll_user_name'");
    target.ll_user_name = (LinearLayout) finder.castView(view, R.id.ll_user_name, "field 'll_user_name'");
    view = finder.findRequiredView(source, R.id.ll_sms, "field 'll_sms'");
    target.ll_sms = (LinearLayout) finder.castView(view, R.id.ll_sms, "field 'll_sms'");
    view = finder.findRequiredView(source, R.id.ll_user_idcard, "field 'll_user_idcard'");
    target.ll_user_idcard = (LinearLayout) finder.castView(view, R.id.ll_user_idcard, "field 'll_user_idcard'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = (EditText) finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_idcard, "field 'et_idcard'");
    target.et_idcard = (EditText) finder.castView(view, R.id.et_idcard, "field 'et_idcard'");
  }

  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.tv_last_name = null;
    target.iv_back = null;
    target.iv_schedule = null;
    target.radio_type = null;
    target.rg_land = null;
    target.rg_taiwan = null;
    target.tv_tip = null;
    target.et_phone = null;
    target.et_sms = null;
    target.btn_get_sms = null;
    target.tv_error = null;
    target.btn_next = null;
    target.ll_phone = null;
    target.ll_user_name = null;
    target.ll_sms = null;
    target.ll_user_idcard = null;
    target.et_name = null;
    target.et_idcard = null;
  }
}
