/*
 * Binds JokeListActivity's back icon, two text views and its XRecyclerView list to the activity's
 * fields with ButterKnife. Clicks on the back icon reach target.onClick through a debouncing
 * listener, and it is the only view given a click handler. unbind nulls all four fields, so the
 * activity keeps no view references after unbinding.
 */
package com.torleren.eatshow.joke;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;

public class JokeListActivity$$ViewBinder<T extends JokeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_last_name and tv_title are bound as plain fields with no click handling. Any missing id
    // stops binding with the quoted description.
    view = finder.findRequiredView(source, R.id.tv_last_name, "field 'tv_last_name'");
    target.tv_last_name = finder.castView(view, R.id.tv_last_name, "field 'tv_last_name'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.lv_live, "field 'lv_live'");
    target.lv_live = finder.castView(view, R.id.lv_live, "field 'lv_live'");
  }

  @Override
  public void unbind(T target) {
    target.iv_back = null;
    target.tv_last_name = null;
    target.tv_title = null;
    target.lv_live = null;
  }
}
