/*
 * Assigns AgreeActivity's five view fields: the back arrow, two title texts, tv_agree and the
 * WebView. It makes the back arrow call the activity's onClick through a debounced listener. Every
 * lookup is required, so a layout missing one of these ids fails in bind instead of leaving a null
 * field. unbind resets all five to null.
 */
package com.torleren.eatshow.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class AgreeActivity$$ViewBinder<T extends AgreeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'tv_agree'");
    target.tv_agree = finder.castView(view, R.id.tv_agree, "field 'tv_agree'");
    // castView fails if the view with this id cannot be cast to the field's WebView type.
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.iv_back = null;
    target.tv_last_name = null;
    target.tv_title = null;
    target.tv_agree = null;
    target.webView = null;
  }
}
