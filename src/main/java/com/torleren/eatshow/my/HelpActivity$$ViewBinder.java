/*
 * Connects the help screen's layout to HelpActivity. bind looks up each view by id in source,
 * casts it into the matching target field, and attaches listeners that route taps back into the
 * activity. Eight views forward clicks to the shared onClick, which tells them apart by view id,
 * and the question list forwards item taps to OnItemClick. unbind clears the same ten fields so
 * the activity no longer refers to the views.
 */
package com.torleren.eatshow.my;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached to the view just fetched,
    // before the next lookup replaces it.
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so a renamed
    // or removed view shows up at bind time rather than as a null field later. castView likewise
    // fails if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not call finish twice or open two screens from the rows
    // below.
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
    view = finder.findRequiredView(source, R.id.lv_hot_question, "field 'lv_hot_question' and method 'OnItemClick'");
    target.lv_hot_question = finder.castView(view, R.id.lv_hot_question, "field 'lv_hot_question'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position is passed on. OnItemClick uses it as an index into the same list the
          // adapter displays, which keeps tapped rows and data aligned.
          target.OnItemClick(p2
          );
        }
      });
    view = finder.findRequiredView(source, R.id.ll_recharge_question, "field 'll_recharge_question' and method 'onClick'");
    target.ll_recharge_question = finder.castView(view, R.id.ll_recharge_question, "field 'll_recharge_question'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_live_question, "field 'll_live_question' and method 'onClick'");
    target.ll_live_question = finder.castView(view, R.id.ll_live_question, "field 'll_live_question'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_account_question, "field 'll_account_question' and method 'onClick'");
    target.ll_account_question = finder.castView(view, R.id.ll_account_question, "field 'll_account_question'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_other_question, "field 'll_other_question' and method 'onClick'");
    target.ll_other_question = finder.castView(view, R.id.ll_other_question, "field 'll_other_question'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_kefu, "field 'll_kefu' and method 'onClick'");
    target.ll_kefu = finder.castView(view, R.id.ll_kefu, "field 'll_kefu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_opinion_back, "field 'll_opinion_back' and method 'onClick'");
    target.ll_opinion_back = finder.castView(view, R.id.ll_opinion_back, "field 'll_opinion_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared. The anonymous listeners stay on the views and still capture
    // target until the views themselves are released.
    target.iv_back = null;
    target.tv_title = null;
    target.tv_last_name = null;
    target.lv_hot_question = null;
    target.ll_recharge_question = null;
    target.ll_live_question = null;
    target.ll_account_question = null;
    target.ll_other_question = null;
    target.ll_kefu = null;
    target.ll_opinion_back = null;
  }
}
