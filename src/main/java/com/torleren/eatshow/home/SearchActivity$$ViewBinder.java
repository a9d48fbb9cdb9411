/*
 * Connects SearchActivity's view fields and handlers to an inflated layout through ButterKnife.
 * bind looks up each id in source and casts it into the matching field on target. It attaches
 * listeners that call target.onClick for the ten clickable ids and target.OnItemClick for the
 * three item-click lists. unbind clears the same fields. Every lookup is required, so bind can
 * only succeed once the layout containing all these ids exists.
 */
package com.torleren.eatshow.home;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

/**
 * T is bounded by SearchActivity, so the binder can write its package-visible fields and call its
 * protected onClick and OnItemClick directly from this package.
 */
public class SearchActivity$$ViewBinder<T extends com.torleren.eatshow.home.SearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for each id in turn. Each listener must therefore be attached
   * right after its own lookup, before view is reassigned to the next id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when source has no view with this id; the
    // text names both the field and the handler bound to it.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    // castView converts the found view to the field's declared type, here ImageView, and reports
    // the description if that cast fails.
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // DebouncingOnClickListener drops a click that follows too closely on an earlier one. doClick
    // then forwards the view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // et_search gets no handler here; its editor-action and text listeners are set in
    // SearchActivity.initView.
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onClick'");
    target.iv_clear = finder.castView(view, R.id.iv_clear, "field 'iv_clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sv_search, ll_live and ll_video are the panes the activity swaps between by visibility in
    // onClick.
    view = finder.findRequiredView(source, R.id.sv_search, "field 'sv_search'");
    target.sv_search = finder.castView(view, R.id.sv_search, "field 'sv_search'");
    view = finder.findRequiredView(source, R.id.ll_history, "field 'll_history'");
    target.ll_history = finder.castView(view, R.id.ll_history, "field 'll_history'");
    view = finder.findRequiredView(source, R.id.tv_history, "field 'tv_history'");
    target.tv_history = finder.castView(view, R.id.tv_history, "field 'tv_history'");
    view = finder.findRequiredView(source, R.id.lv_history, "field 'lv_history'");
    target.lv_history = finder.castView(view, R.id.lv_history, "field 'lv_history'");
    view = finder.findRequiredView(source, R.id.tv_history_more, "field 'tv_history_more' and method 'onClick'");
    target.tv_history_more = finder.castView(view, R.id.tv_history_more, "field 'tv_history_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_user, "field 'll_user'");
    target.ll_user = finder.castView(view, R.id.ll_user, "field 'll_user'");
    view = finder.findRequiredView(source, R.id.tv_user, "field 'tv_user'");
    target.tv_user = finder.castView(view, R.id.tv_user, "field 'tv_user'");
    // SearchActivity.initView also sets an item-click listener on lv_user. A ListView keeps only
    // one, so whichever call runs later decides what a tap on a user row does.
    view = finder.findRequiredView(source, R.id.lv_user, "field 'lv_user' and method 'OnItemClick'");
    target.lv_user = finder.castView(view, R.id.lv_user, "field 'lv_user'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      // The tapped row view (p1) and row id (p3) are dropped; OnItemClick takes only the list and
      // the position.
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The list (p0), whose id tells which list was tapped, and the position (p2) are
        // forwarded.
        target.OnItemClick(p0, p2);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_more, "field 'tv_user_more' and method 'onClick'");
    target.tv_user_more = finder.castView(view, R.id.tv_user_more, "field 'tv_user_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_video, "field 'rl_video'");
    target.rl_video = finder.castView(view, R.id.rl_video, "field 'rl_video'");
    view = finder.findRequiredView(source, R.id.tv_video, "field 'tv_video'");
    target.tv_video = finder.castView(view, R.id.tv_video, "field 'tv_video'");
    view = finder.findRequiredView(source, R.id.tv_video_more, "field 'tv_video_more' and method 'onClick'");
    target.tv_video_more = finder.castView(view, R.id.tv_video_more, "field 'tv_video_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_layout, "field 'video_layout'");
    target.video_layout = finder.castView(view, R.id.video_layout, "field 'video_layout'");
    view = finder.findRequiredView(source, R.id.ll_video, "field 'll_video'");
    target.ll_video = finder.castView(view, R.id.ll_video, "field 'll_video'");
    // lv_video_more and lv_live_more are bound only as fields; their adapters and loading
    // listeners are set in initView.
    view = finder.findRequiredView(source, R.id.lv_video_more, "field 'lv_video_more'");
    target.lv_video_more = finder.castView(view, R.id.lv_video_more, "field 'lv_video_more'");
    view = finder.findRequiredView(source, R.id.rl_live, "field 'rl_live'");
    target.rl_live = finder.castView(view, R.id.rl_live, "field 'rl_live'");
    view = finder.findRequiredView(source, R.id.tv_live, "field 'tv_live'");
    target.tv_live = finder.castView(view, R.id.tv_live, "field 'tv_live'");
    view = finder.findRequiredView(source, R.id.tv_live_more, "field 'tv_live_more' and method 'onClick'");
    target.tv_live_more = finder.castView(view, R.id.tv_live_more, "field 'tv_live_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // setLiveData adds one card per live entry to live_layout; rl_live is the section the live
    // request shows or hides.
    view = finder.findRequiredView(source, R.id.lv_live, "field 'lv_live'");
    target.lv_live = finder.castView(view, R.id.lv_live, "field 'lv_live'");
    view = finder.findRequiredView(source, R.id.live_layout, "field 'live_layout'");
    target.live_layout = finder.castView(view, R.id.live_layout, "field 'live_layout'");
    view = finder.findRequiredView(source, R.id.rl_business, "field 'rl_business'");
    target.rl_business = finder.castView(view, R.id.rl_business, "field 'rl_business'");
    view = finder.findRequiredView(source, R.id.tv_business, "field 'tv_business'");
    target.tv_business = finder.castView(view, R.id.tv_business, "field 'tv_business'");
    view = finder.findRequiredView(source, R.id.tv_business_more, "field 'tv_business_more' and method 'onClick'");
    target.tv_business_more = finder.castView(view, R.id.tv_business_more, "field 'tv_business_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // business_layout receives the cards built by initBusinessView; rl_business is the section the
    // business request shows or hides.
    view = finder.findRequiredView(source, R.id.business_layout, "field 'business_layout'");
    target.business_layout = finder.castView(view, R.id.business_layout, "field 'business_layout'");
    view = finder.findRequiredView(source, R.id.ll_live, "field 'll_live'");
    target.ll_live = finder.castView(view, R.id.ll_live, "field 'll_live'");
    view = finder.findRequiredView(source, R.id.lv_live_more, "field 'lv_live_more'");
    target.lv_live_more = finder.castView(view, R.id.lv_live_more, "field 'lv_live_more'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'll_address'");
    target.ll_address = finder.castView(view, R.id.ll_address, "field 'll_address'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    // lv_address gets the same forwarding as lv_user, so a tap here reaches OnItemClick with
    // lv_address as the list.
    view = finder.findRequiredView(source, R.id.lv_address, "field 'lv_address' and method 'OnItemClick'");
    target.lv_address = finder.castView(view, R.id.lv_address, "field 'lv_address'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.OnItemClick(p0, p2);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address_more, "field 'tv_address_more' and method 'onClick'");
    target.tv_address_more = finder.castView(view, R.id.tv_address_more, "field 'tv_address_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_topic, "field 'll_topic'");
    target.ll_topic = finder.castView(view, R.id.ll_topic, "field 'll_topic'");
    view = finder.findRequiredView(source, R.id.tv_topic, "field 'tv_topic'");
    target.tv_topic = finder.castView(view, R.id.tv_topic, "field 'tv_topic'");
    view = finder.findRequiredView(source, R.id.lv_topic, "field 'lv_topic' and method 'OnItemClick'");
    target.lv_topic = finder.castView(view, R.id.lv_topic, "field 'lv_topic'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.OnItemClick(p0, p2);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_topic_more, "field 'tv_topic_more' and method 'onClick'");
    target.tv_topic_more = finder.castView(view, R.id.tv_topic_more, "field 'tv_topic_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind set, in the same order, so the activity no longer references these
   * views. Listeners attached in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.et_search = null;
    target.iv_clear = null;
    target.tv_cancel = null;
    target.sv_search = null;
    target.ll_history = null;
    target.tv_history = null;
    target.lv_history = null;
    target.tv_history_more = null;
    target.ll_user = null;
    target.tv_user = null;
    target.lv_user = null;
    target.tv_user_more = null;
    target.rl_video = null;
    target.tv_video = null;
    target.tv_video_more = null;
    target.video_layout = null;
    target.ll_video = null;
    target.lv_video_more = null;
    target.rl_live = null;
    target.tv_live = null;
    target.tv_live_more = null;
    target.lv_live = null;
    target.live_layout = null;
    target.rl_business = null;
    target.tv_business = null;
    target.tv_business_more = null;
    target.business_layout = null;
    target.ll_live = null;
    target.lv_live_more = null;
    target.ll_address = null;
    target.tv_address = null;
    target.lv_address = null;
    target.tv_address_more = null;
    target.ll_topic = null;
    target.tv_topic = null;
    target.lv_topic = null;
    target.tv_topic_more = null;
  }
}
