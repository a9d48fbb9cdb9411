/*
 * Binds the message screen's views to the activity's fields and releases them again. bind looks up
 * each id in the source, casts the view to the field's type and stores it on the target. For the
 * back icon and the two "more" links it also installs a click listener that forwards to the
 * target's onClick. unbind sets every field that bind filled back to null, so the two methods must
 * stay in step whenever a field is added or removed.
 */
package com.torleren.eatshow.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class MyMessageActivity$$ViewBinder<T extends com.torleren.eatshow.my.MyMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // lookup, before the next lookup overwrites the variable.
    View view;
    // findRequiredView fails with an error that includes this description when the id is absent
    // from the layout, so the layout must contain every id listed here.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, then passes the clicked view on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_last_name, "field 'tv_last_name'");
    target.tv_last_name = finder.castView(view, R.id.tv_last_name, "field 'tv_last_name'");
    view = finder.findRequiredView(source, R.id.tv_fans_more, "field 'tv_fans_more' and method 'onClick'");
    target.tv_fans_more = finder.castView(view, R.id.tv_fans_more, "field 'tv_fans_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fans, "field 'll_fans'");
    target.ll_fans = finder.castView(view, R.id.ll_fans, "field 'll_fans'");
    view = finder.findRequiredView(source, R.id.ll_fans_empty, "field 'll_fans_empty'");
    target.ll_fans_empty = finder.castView(view, R.id.ll_fans_empty, "field 'll_fans_empty'");
    view = finder.findRequiredView(source, R.id.tv_system_more, "field 'tv_system_more' and method 'onClick'");
    target.tv_system_more = finder.castView(view, R.id.tv_system_more, "field 'tv_system_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_system, "field 'll_system'");
    target.ll_system = finder.castView(view, R.id.ll_system, "field 'll_system'");
    view = finder.findRequiredView(source, R.id.ll_sys_empty, "field 'll_sys_empty'");
    target.ll_sys_empty = finder.castView(view, R.id.ll_sys_empty, "field 'll_sys_empty'");
    view = finder.findRequiredView(source, R.id.lv_message, "field 'lv_message'");
    target.lv_message = finder.castView(view, R.id.lv_message, "field 'lv_message'");
    view = finder.findRequiredView(source, R.id.ll_message_empty, "field 'll_message_empty'");
    target.ll_message_empty = finder.castView(view, R.id.ll_message_empty, "field 'll_message_empty'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the eleven fields bind assigned; the click listeners are not removed and stay
    // on the views themselves.
    target.iv_back = null;
    target.tv_title = null;
    target.tv_last_name = null;
    target.tv_fans_more = null;
    target.ll_fans = null;
    target.ll_fans_empty = null;
    target.tv_system_more = null;
    target.ll_system = null;
    target.ll_sys_empty = null;
    target.lv_message = null;
    target.ll_message_empty = null;
  }
}
