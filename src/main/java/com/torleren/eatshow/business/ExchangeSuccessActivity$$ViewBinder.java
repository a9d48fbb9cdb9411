/*
 * Connects the fields of ExchangeSuccessActivity to views in its layout and releases them again.
 * bind finds each view by id, casts it and stores it on the target. The back arrow and the finish
 * text both get a debouncing click listener that calls the same onClick, where the id decides what
 * happens. unbind nulls all nine fields that bind assigned.
 */
package com.torleren.eatshow.business;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class ExchangeSuccessActivity$$ViewBinder<T extends ExchangeSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back arrow is bound both as a field and as a click source. Its listener passes the
    // clicked view on, so onClick can tell it apart by id.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The finish text uses a separate listener that calls the same onClick. With view ids, one
    // handler can serve both controls.
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'onClick'");
    target.tv_finish = finder.castView(view, R.id.tv_finish, "field 'tv_finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining seven views are display-only fields that initView fills from the intent extra.
    // findRequiredView throws if any id is missing, and the message names the field.
    view = finder.findRequiredView(source, R.id.iv_store, "field 'iv_store'");
    target.iv_store = finder.castView(view, R.id.iv_store, "field 'iv_store'");
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tv_store_name'");
    target.tv_store_name = finder.castView(view, R.id.tv_store_name, "field 'tv_store_name'");
    view = finder.findRequiredView(source, R.id.tv_ticket_numer, "field 'tv_ticket_numer'");
    target.tv_ticket_numer = finder.castView(view, R.id.tv_ticket_numer, "field 'tv_ticket_numer'");
    view = finder.findRequiredView(source, R.id.tv_valid_date, "field 'tv_valid_date'");
    target.tv_valid_date = finder.castView(view, R.id.tv_valid_date, "field 'tv_valid_date'");
    view = finder.findRequiredView(source, R.id.tv_use_date, "field 'tv_use_date'");
    target.tv_use_date = finder.castView(view, R.id.tv_use_date, "field 'tv_use_date'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_use_permiss, "field 'tv_use_permiss'");
    target.tv_use_permiss = finder.castView(view, R.id.tv_use_permiss, "field 'tv_use_permiss'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the view references; after this the activity must not touch
    // them until bind runs again.
    target.iv_back = null;
    target.tv_finish = null;
    target.iv_store = null;
    target.tv_store_name = null;
    target.tv_ticket_numer = null;
    target.tv_valid_date = null;
    target.tv_use_date = null;
    target.tv_money = null;
    target.tv_use_permiss = null;
  }
}
