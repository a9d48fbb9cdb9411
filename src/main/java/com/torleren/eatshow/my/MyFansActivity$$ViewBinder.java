/*
 * Attaches MyFansActivity's six views to its fields by id and clears them again in unbind. Each
 * lookup is required and each cast is checked, so a layout lacking any of these ids fails in bind
 * with the quoted field name. Only iv_back gets a click listener; it forwards to the target's
 * onClick through a wrapper that ignores repeat clicks until the main thread has re-enabled it.
 */
package com.torleren.eatshow.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;

public class MyFansActivity$$ViewBinder<T extends MyFansActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // The listener lands on iv_back because view still refers to it here; later lookups overwrite
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_last_name, "field 'tv_last_name'");
    target.tv_last_name = (TextView) finder.castView(view, R.id.tv_last_name, "field 'tv_last_name'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = (TextView) finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
    view = finder.findRequiredView(source, R.id.lv_fans, "field 'lv_fans'");
    target.lv_fans = (XRecyclerView) finder.castView(view, R.id.lv_fans, "field 'lv_fans'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    view = finder.findRequiredView(source, R.id.tv_error_tip, "field 'tv_error_tip'");
    target.tv_error_tip = (TextView) finder.castView(view, R.id.tv_error_tip, "field 'tv_error_tip'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the six fields that bind assigned.
    target.iv_back = null;
    target.tv_last_name = null;
    target.tv_tip = null;
    target.lv_fans = null;
    target.ll_empty = null;
    target.tv_error_tip = null;
  }
}
