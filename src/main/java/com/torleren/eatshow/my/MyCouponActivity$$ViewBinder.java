/*
 * Wires MyCouponActivity's layout into its fields. bind looks up twelve views in the source by id,
 * casts each one to its field type, stores it on the target, and hooks the four clickable views to
 * the target's onClick. Every lookup is required, so a layout missing any of these ids fails
 * inside bind with the quoted field name in the message. unbind clears the same twelve fields so
 * the target holds no views afterwards.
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

public class MyCouponActivity$$ViewBinder<T extends MyCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached to the view just found.
    // A lookup and its setOnClickListener must therefore stay next to each other.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // The debouncing wrapper ignores repeat clicks that arrive before the main thread has
    // re-enabled it. It then forwards to target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler only need the lookup and the checked cast.
    view = finder.findRequiredView(source, R.id.tv_last_name, "field 'tv_last_name'");
    target.tv_last_name = (TextView) finder.castView(view, R.id.tv_last_name, "field 'tv_last_name'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // Same forwarding as iv_back. The four ids given listeners here must match the ids listed in
    // the target's @OnClick annotation.
    view = finder.findRequiredView(source, R.id.tv_exchange_history, "field 'tv_exchange_history' and method 'onClick'");
    target.tv_exchange_history = (TextView) finder.castView(view, R.id.tv_exchange_history, "field 'tv_exchange_history'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_unuse_more, "field 'tv_unuse_more' and method 'onClick'");
    target.tv_unuse_more = (TextView) finder.castView(view, R.id.tv_unuse_more, "field 'tv_unuse_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_use_more, "field 'tv_use_more' and method 'onClick'");
    target.tv_use_more = (TextView) finder.castView(view, R.id.tv_use_more, "field 'tv_use_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_unuse_empty, "field 'll_unuse_empty'");
    target.ll_unuse_empty = (LinearLayout) finder.castView(view, R.id.ll_unuse_empty, "field 'll_unuse_empty'");
    view = finder.findRequiredView(source, R.id.iv_tip, "field 'iv_tip'");
    target.iv_tip = (ImageView) finder.castView(view, R.id.iv_tip, "field 'iv_tip'");
    view = finder.findRequiredView(source, R.id.tv_error_tip, "field 'tv_error_tip'");
    target.tv_error_tip = (TextView) finder.castView(view, R.id.tv_error_tip, "field 'tv_error_tip'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    // lv_unuse and lv_use are the two XRecyclerView lists that the activity configures and fills
    // in initView and the request callbacks.
    view = finder.findRequiredView(source, R.id.lv_unuse, "field 'lv_unuse'");
    target.lv_unuse = (XRecyclerView) finder.castView(view, R.id.lv_unuse, "field 'lv_unuse'");
    view = finder.findRequiredView(source, R.id.lv_use, "field 'lv_use'");
    target.lv_use = (XRecyclerView) finder.castView(view, R.id.lv_use, "field 'lv_use'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets the target drop its view references. This set must match the fields
    // assigned in bind.
    target.iv_back = null;
    target.tv_last_name = null;
    target.tv_title = null;
    target.tv_exchange_history = null;
    target.tv_unuse_more = null;
    target.tv_use_more = null;
    target.ll_unuse_empty = null;
    target.iv_tip = null;
    target.tv_error_tip = null;
    target.ll_empty = null;
    target.lv_unuse = null;
    target.lv_use = null;
  }
}
