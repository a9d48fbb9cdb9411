/*
 * Connects the identity-check activity's view fields to the views found in a layout source and
 * sends clicks on four of those views to the activity's one click handler. It also clears those
 * fields again. bind must run before the activity reads any of the fields, and after unbind all
 * seven fields are null again, so the activity keeps no view references.
 */
package com.torleren.eatshow.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class CheckIdentityActicity$$ViewBinder<T extends com.torleren.eatshow.my.CheckIdentityActicity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, which fails with the given description if the view
   * is missing, and is then cast to the field's type with castView. The single view local is
   * reused for every lookup.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_last_name, "field 'tv_last_name'");
    target.tv_last_name = finder.castView(view, R.id.tv_last_name, "field 'tv_last_name'");
    // Each clickable view is both stored and given a DebouncingOnClickListener. That listener
    // filters rapid repeated clicks and then forwards the view to onBtnClick, so all four buttons
    // share one handler that switches on the id.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onBtnClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_face, "field 'iv_face' and method 'onBtnClick'");
    target.iv_face = finder.castView(view, R.id.iv_face, "field 'iv_face'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_positive_upload, "field 'iv_positive_upload' and method 'onBtnClick'");
    target.iv_positive_upload = finder.castView(view, R.id.iv_positive_upload, "field 'iv_positive_upload'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btn_finish' and method 'onBtnClick'");
    target.btn_finish = finder.castView(view, R.id.btn_finish, "field 'btn_finish'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // empty_view is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = view;
  }

  /**
   * Clears exactly the seven fields that bind assigned, in the same order.
   */
  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.tv_last_name = null;
    target.iv_back = null;
    target.iv_face = null;
    target.iv_positive_upload = null;
    target.btn_finish = null;
    target.empty_view = null;
  }
}
