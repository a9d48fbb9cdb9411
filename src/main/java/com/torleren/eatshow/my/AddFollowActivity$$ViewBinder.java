/*
 * Binds AddFollowActivity's five view fields, looking each up by id as required and casting it to
 * the field type. unbind nulls the same five fields.
 */
package com.torleren.eatshow.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class AddFollowActivity$$ViewBinder<T extends AddFollowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back arrow is the only view in this binder that gets a debounced click listener; the
    // listener passes the view to target.onClick.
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
    view = finder.findRequiredView(source, R.id.lv_follow, "field 'lv_follow'");
    target.lv_follow = finder.castView(view, R.id.lv_follow, "field 'lv_follow'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    // btn_refresh gets only its field assigned here; bind attaches no listener to it.
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh'");
    target.btn_refresh = finder.castView(view, R.id.btn_refresh, "field 'btn_refresh'");
  }

  @Override public void unbind(T target) {
    target.iv_back = null;
    target.tv_last_name = null;
    target.lv_follow = null;
    target.ll_empty = null;
    target.btn_refresh = null;
  }
}
