/*
 * Wires up LiveMoreActivity's views. bind looks up four views by id in source and casts each into
 * the matching field of target. It also attaches a debounced click listener to the back button,
 * which forwards to target.onClick. unbind sets those four fields back to null.
 */
package com.torleren.eatshow.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;

public class LiveMoreActivity$$ViewBinder<T extends LiveMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, citing the quoted description, when the id is missing, so the
    // layout must contain all four ids.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_last_name, "field 'tv_last_name'");
    target.tv_last_name = (TextView) finder.castView(view, R.id.tv_last_name, "field 'tv_last_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.lv_live, "field 'lv_live'");
    target.lv_live = (XRecyclerView) finder.castView(view, R.id.lv_live, "field 'lv_live'");
  }

  @Override
  public void unbind(T target) {
    // Clears the references so the activity's views are not held after unbinding.
    target.iv_back = null;
    target.tv_last_name = null;
    target.tv_title = null;
    target.lv_live = null;
  }
}
