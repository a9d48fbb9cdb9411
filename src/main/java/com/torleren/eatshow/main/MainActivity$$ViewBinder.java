/*
 * Binds MainActivity's views to its fields and wires their clicks. bind looks up 15 views in
 * source by id, casts each to its field's type and stores it on target; five also get a click
 * listener, the four navigation containers calling target.onClick and the live icon calling
 * target.live. unbind clears the same 15 fields but leaves the listeners on the views. Because
 * this class reads and writes those fields and calls both methods directly, none of them can be
 * private in MainActivity.
 */
package com.torleren.eatshow.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is not found in source, so
    // each id used here must exist in the activity's layout; the text names both the field and the
    // method so that error points at them.
    view = finder.findRequiredView(source, R.id.ll_navigation_home, "field 'll_navigation_home' and method 'onClick'");
    target.ll_navigation_home = (LinearLayout) finder.castView(view, R.id.ll_navigation_home, "field 'll_navigation_home'");
    // DebouncingOnClickListener drops further clicks until the first one has been handled, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_navigation_find, "field 'll_navigation_find' and method 'onClick'");
    target.ll_navigation_find = (LinearLayout) finder.castView(view, R.id.ll_navigation_find, "field 'll_navigation_find'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_navigation_message, "field 'll_navigation_message' and method 'onClick'");
    target.ll_navigation_message = (LinearLayout) finder.castView(view, R.id.ll_navigation_message, "field 'll_navigation_message'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_navigation_my, "field 'll_navigation_my' and method 'onClick'");
    // This container is a RelativeLayout, unlike the other three; castView fails with the
    // description if the view's type and the field's type differ.
    target.ll_navigation_my = (RelativeLayout) finder.castView(view, R.id.ll_navigation_my, "field 'll_navigation_my'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The icons and labels get no listener; the activity only switches their enabled state when a
    // tab changes.
    view = finder.findRequiredView(source, R.id.iv_navigation_home, "field 'iv_navigation_home'");
    target.iv_navigation_home = (ImageView) finder.castView(view, R.id.iv_navigation_home, "field 'iv_navigation_home'");
    view = finder.findRequiredView(source, R.id.iv_navigation_find, "field 'iv_navigation_find'");
    target.iv_navigation_find = (ImageView) finder.castView(view, R.id.iv_navigation_find, "field 'iv_navigation_find'");
    view = finder.findRequiredView(source, R.id.iv_navigation_message, "field 'iv_navigation_message'");
    target.iv_navigation_message = (ImageView) finder.castView(view, R.id.iv_navigation_message, "field 'iv_navigation_message'");
    view = finder.findRequiredView(source, R.id.iv_navigation_my, "field 'iv_navigation_my'");
    target.iv_navigation_my = (ImageView) finder.castView(view, R.id.iv_navigation_my, "field 'iv_navigation_my'");
    view = finder.findRequiredView(source, R.id.tv_navigation_home, "field 'tv_navigation_home'");
    target.tv_navigation_home = (TextView) finder.castView(view, R.id.tv_navigation_home, "field 'tv_navigation_home'");
    view = finder.findRequiredView(source, R.id.tv_navigation_find, "field 'tv_navigation_find'");
    target.tv_navigation_find = (TextView) finder.castView(view, R.id.tv_navigation_find, "field 'tv_navigation_find'");
    view = finder.findRequiredView(source, R.id.tv_navigation_message, "field 'tv_navigation_message'");
    target.tv_navigation_message = (TextView) finder.castView(view, R.id.tv_navigation_message, "field 'tv_navigation_message'");
    view = finder.findRequiredView(source, R.id.tv_navigation_my, "field 'tv_navigation_my'");
    target.tv_navigation_my = (TextView) finder.castView(view, R.id.tv_navigation_my, "field 'tv_navigation_my'");
    view = finder.findRequiredView(source, R.id.iv_navigation_live, "field 'iv_navigation_live' and method 'live'");
    target.iv_navigation_live = (ImageView) finder.castView(view, R.id.iv_navigation_live, "field 'iv_navigation_live'");
    // Same debounced wiring, but routed to live, which opens a LiveOptionDialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.live(p0);
      }
    });
    // fl_main is the container the activity adds its four fragments to.
    view = finder.findRequiredView(source, R.id.fl_main, "field 'fl_main'");
    target.fl_main = (FrameLayout) finder.castView(view, R.id.fl_main, "field 'fl_main'");
    view = finder.findRequiredView(source, R.id.tv_gerenzhuye, "field 'tv_gerenzhuye'");
    target.tv_gerenzhuye = (TextView) finder.castView(view, R.id.tv_gerenzhuye, "field 'tv_gerenzhuye'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind stay on the views and still
    // point at target.
    target.ll_navigation_home = null;
    target.ll_navigation_find = null;
    target.ll_navigation_message = null;
    target.ll_navigation_my = null;
    target.iv_navigation_home = null;
    target.iv_navigation_find = null;
    target.iv_navigation_message = null;
    target.iv_navigation_my = null;
    target.tv_navigation_home = null;
    target.tv_navigation_find = null;
    target.tv_navigation_message = null;
    target.tv_navigation_my = null;
    target.iv_navigation_live = null;
    target.fl_main = null;
    target.tv_gerenzhuye = null;
  }
}
