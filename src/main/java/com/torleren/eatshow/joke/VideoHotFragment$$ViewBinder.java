/*
 * Binds VideoHotFragment's empty-state views, its refresh button and the XRecyclerView list to the
 * fragment's fields with ButterKnife. Only btn_refresh gets a listener, and it calls the
 * fragment's no-argument onClick, so the clicked view is not passed on. unbind nulls all five
 * fields in the order they were bound.
 */
package com.torleren.eatshow.joke;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;

public class VideoHotFragment$$ViewBinder<T extends VideoHotFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    view = finder.findRequiredView(source, R.id.iv_tip, "field 'iv_tip'");
    target.iv_tip = finder.castView(view, R.id.iv_tip, "field 'iv_tip'");
    view = finder.findRequiredView(source, R.id.tv_error_tip, "field 'tv_error_tip'");
    target.tv_error_tip = finder.castView(view, R.id.tv_error_tip, "field 'tv_error_tip'");
    // Binding fails with the quoted description if btn_refresh is absent from the layout, since
    // the field and its handler both need it.
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh' and method 'onClick'");
    target.btn_refresh = finder.castView(view, R.id.btn_refresh, "field 'btn_refresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debounced click is passed on without its view because the target method takes no
        // arguments.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_topic, "field 'lv_topic'");
    target.lv_topic = finder.castView(view, R.id.lv_topic, "field 'lv_topic'");
  }

  @Override
  public void unbind(T target) {
    target.ll_empty = null;
    target.iv_tip = null;
    target.tv_error_tip = null;
    target.btn_refresh = null;
    target.lv_topic = null;
  }
}
