/*
 * Binds the back icon, two text views and the bill list into BillDetialsActivity's fields by
 * resource id, each view being required. Only the back icon gets a click listener, debounced and
 * routed to the target's onClick. unbind clears the same four fields.
 */
package com.torleren.eatshow.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class BillDetialsActivity$$ViewBinder<T extends com.torleren.eatshow.my.BillDetialsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names the field and the onClick method so a missing-view failure identifies
    // this binding.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_last_name, "field 'tv_last_name'");
    target.tv_last_name = finder.castView(view, R.id.tv_last_name, "field 'tv_last_name'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    // lv_bill is bound as a plain field; its paging listener is set later by the activity.
    view = finder.findRequiredView(source, R.id.lv_bill, "field 'lv_bill'");
    target.lv_bill = finder.castView(view, R.id.lv_bill, "field 'lv_bill'");
  }

  @Override
  public void unbind(T target) {
    // Clears all four fields bound above.
    target.iv_back = null;
    target.tv_last_name = null;
    target.tv_type = null;
    target.lv_bill = null;
  }
}
