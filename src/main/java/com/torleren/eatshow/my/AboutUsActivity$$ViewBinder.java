/*
 * Connects AboutUsActivity's view fields to the views of its inflated layout and sends clicks to
 * its onClick. bind looks up each required view by id in source through the Finder, casts it to
 * the field's type and stores it on target. The back arrow and the three rows also get a
 * DebouncingOnClickListener that passes the clicked view to target.onClick, which then switches on
 * its id. unbind nulls the same seven fields, and bind must have run before the activity reads any
 * of them.
 */
package com.torleren.eatshow.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from source; the
    // description string names the field and method in that failure.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_last_name, "field 'tv_last_name'");
    target.tv_last_name = finder.castView(view, R.id.tv_last_name, "field 'tv_last_name'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
    view = finder.findRequiredView(source, R.id.rl_user_agree, "field 'rl_user_agree' and method 'onClick'");
    target.rl_user_agree = finder.castView(view, R.id.rl_user_agree, "field 'rl_user_agree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_serve_agree, "field 'rl_serve_agree' and method 'onClick'");
    target.rl_serve_agree = finder.castView(view, R.id.rl_serve_agree, "field 'rl_serve_agree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_contact_us, "field 'rl_contact_us' and method 'onClick'");
    target.rl_contact_us = finder.castView(view, R.id.rl_contact_us, "field 'rl_contact_us'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Clearing every field bound above releases the views; any use of these fields after unbind
    // sees null.
    target.iv_back = null;
    target.tv_last_name = null;
    target.tv_title = null;
    target.tv_version = null;
    target.rl_user_agree = null;
    target.rl_serve_agree = null;
    target.rl_contact_us = null;
  }
}
