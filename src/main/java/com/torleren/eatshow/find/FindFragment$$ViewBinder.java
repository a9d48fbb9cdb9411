/*
 * Connects a FindFragment to its inflated layout. bind looks up eighteen views by resource id in
 * source, casts each into the matching field of the target, and puts a click listener on seven of
 * them that forwards every click to the target's onClick. unbind clears the same eighteen fields
 * so the target no longer holds those views, while the listeners stay on the views themselves.
 * bind must run before any target code reads these fields, and the fields must stay visible within
 * this package for the direct assignments to compile.
 */
package com.torleren.eatshow.find;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

/**
 * Typed on T so the binder fits FindFragment and any subclass of it; the finder hides whether
 * source is a view, an activity or a dialog.
 */
public class FindFragment$$ViewBinder<T extends com.torleren.eatshow.find.FindFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted description when the id is missing
    // from source, so every view bound here must exist in the layout; castView reuses the
    // description if the view has the wrong type.
    view = finder.findRequiredView(source, R.id.ll_toolbar2, "field 'll_toolbar2'");
    target.ll_toolbar2 = finder.castView(view, R.id.ll_toolbar2, "field 'll_toolbar2'");
    view = finder.findRequiredView(source, R.id.ll_toolbar1, "field 'll_toolbar1'");
    target.ll_toolbar1 = finder.castView(view, R.id.ll_toolbar1, "field 'll_toolbar1'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.sv_xijin, "field 'sv_xijin'");
    target.sv_xijin = finder.castView(view, R.id.sv_xijin, "field 'sv_xijin'");
    view = finder.findRequiredView(source, R.id.sv_renqi, "field 'sv_renqi'");
    target.sv_renqi = finder.castView(view, R.id.sv_renqi, "field 'sv_renqi'");
    view = finder.findRequiredView(source, R.id.sv_fensi, "field 'sv_fensi'");
    target.sv_fensi = finder.castView(view, R.id.sv_fensi, "field 'sv_fensi'");
    // The description also mentions method 'onClick' because this same view object receives a
    // click listener just below, after being stored in the field.
    view = finder.findRequiredView(source, R.id.ll_renqi, "field 'll_renqi' and method 'onClick'");
    target.ll_renqi = finder.castView(view, R.id.ll_renqi, "field 'll_renqi'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, then calls doClick; all seven listeners in bind forward to the same target.onClick,
    // which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_xijin, "field 'll_xijin' and method 'onClick'");
    target.ll_xijin = finder.castView(view, R.id.ll_xijin, "field 'll_xijin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fensi, "field 'll_fensi' and method 'onClick'");
    target.ll_fensi = finder.castView(view, R.id.ll_fensi, "field 'll_fensi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hot_topic_more, "field 'tv_hot_topic_more' and method 'onClick'");
    target.tv_hot_topic_more = finder.castView(view, R.id.tv_hot_topic_more, "field 'tv_hot_topic_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_hot_topic, "field 'll_hot_topic'");
    target.ll_hot_topic = finder.castView(view, R.id.ll_hot_topic, "field 'll_hot_topic'");
    view = finder.findRequiredView(source, R.id.tv_live_more, "field 'tv_live_more' and method 'onClick'");
    target.tv_live_more = finder.castView(view, R.id.tv_live_more, "field 'tv_live_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_live, "field 'll_live'");
    target.ll_live = finder.castView(view, R.id.ll_live, "field 'll_live'");
    view = finder.findRequiredView(source, R.id.tv_new_live_more, "field 'tv_new_live_more' and method 'onClick'");
    target.tv_new_live_more = finder.castView(view, R.id.tv_new_live_more, "field 'tv_new_live_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_new_live, "field 'll_new_live'");
    target.ll_new_live = finder.castView(view, R.id.ll_new_live, "field 'll_new_live'");
    view = finder.findRequiredView(source, R.id.sv_find, "field 'sv_find'");
    target.sv_find = finder.castView(view, R.id.sv_find, "field 'sv_find'");
    view = finder.findRequiredView(source, R.id.no_network, "field 'no_network'");
    target.no_network = finder.castView(view, R.id.no_network, "field 'no_network'");
    // Last view wired in bind; its click reloads every list through target.onClick.
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh' and method 'onClick'");
    target.btn_refresh = finder.castView(view, R.id.btn_refresh, "field 'btn_refresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields bind filled. The listeners added in bind are not removed, so they
   * keep a reference to target until the views themselves are dropped.
   */
  @Override public void unbind(T target) {
    target.ll_toolbar2 = null;
    target.ll_toolbar1 = null;
    target.title = null;
    target.sv_xijin = null;
    target.sv_renqi = null;
    target.sv_fensi = null;
    target.ll_renqi = null;
    target.ll_xijin = null;
    target.ll_fensi = null;
    target.tv_hot_topic_more = null;
    target.ll_hot_topic = null;
    target.tv_live_more = null;
    target.ll_live = null;
    target.tv_new_live_more = null;
    target.ll_new_live = null;
    target.sv_find = null;
    target.no_network = null;
    target.btn_refresh = null;
  }
}
