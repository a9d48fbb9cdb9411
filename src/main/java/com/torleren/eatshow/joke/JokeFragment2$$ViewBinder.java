/*
 * Connects JokeFragment2's layout to its fields and click handler with ButterKnife. bind looks up
 * each of five views by id in the source, casts it into the matching field on the target, and
 * gives the three tabs and the search icon a listener that passes the clicked view to
 * target.onClick. unbind clears the same five fields. bind must run after the layout exists and
 * before the fields are read.
 */
package com.torleren.eatshow.joke;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class JokeFragment2$$ViewBinder<T extends JokeFragment2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so a layout without
    // tv_news stops binding here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_news, "field 'tv_news' and method 'onClick'");
    target.tv_news = finder.castView(view, R.id.tv_news, "field 'tv_news'");
    // The debouncing wrapper drops a second click that arrives before the first has been
    // dispatched, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hot, "field 'tv_hot' and method 'onClick'");
    target.tv_hot = finder.castView(view, R.id.tv_hot, "field 'tv_hot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_recommend, "field 'tv_recommend' and method 'onClick'");
    target.tv_recommend = finder.castView(view, R.id.tv_recommend, "field 'tv_recommend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onClick'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pager is bound as a field only and gets no click listener.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields means the fragment holds no view references after unbinding, so reading
    // them then yields null.
    target.tv_news = null;
    target.tv_hot = null;
    target.tv_recommend = null;
    target.iv_search = null;
    target.viewPager = null;
  }
}
