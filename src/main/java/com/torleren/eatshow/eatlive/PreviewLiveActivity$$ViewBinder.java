/*
 * Binds the views of the PreviewLiveActivity layout to its fields and sends their clicks to its
 * single onBtnClick handler, as a ButterKnife ViewBinder. bind looks up each id in source through
 * the Finder, casts the view to the field's declared type and stores it on target. For clickable
 * ids, it also attaches a debouncing listener that forwards to target.onBtnClick. unbind clears
 * the same fields afterwards, so the two field lists must change together whenever a view is added
 * to or removed from the layout.
 */
package com.torleren.eatshow.eatlive;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

/**
 * T is bounded by PreviewLiveActivity so bind can assign its view fields and call onBtnClick
 * directly, which means none of those members may be private.
 */
public class PreviewLiveActivity$$ViewBinder<T extends com.torleren.eatshow.eatlive.PreviewLiveActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder and target are final because each anonymous listener below captures target.
   * findRequiredView throws as soon as an id is absent from source. Binding therefore stops at the
   * first missing view, and every field after it stays unset. For example, a layout without
   * R.id.btn_fair leaves btn_start_live and all the share icons null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The variable is reused for every lookup, so each setOnClickListener must follow directly
    // after the find that produced it, or the listener lands on the previous control.
    View view;
    // The description string is used only in the error raised when the id is missing, naming both
    // the field and the handler that needed the view.
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tv_position' and method 'onBtnClick'");
    // castView takes its result type from the declared type of tv_position. If the layout holds a
    // view of an unrelated class, it throws with this description instead of a bare
    // ClassCastException.
    target.tv_position = finder.castView(view, R.id.tv_position, "field 'tv_position'");
    // The debouncing listener drops taps that arrive in quick succession before it calls doClick,
    // so a double tap does not run onBtnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed on unchanged. Every clickable id here ends in this same call,
        // so p0 is the only thing that tells onBtnClick which control fired.
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_camera_change, "field 'll_camera_change' and method 'onBtnClick'");
    target.ll_camera_change = finder.castView(view, R.id.ll_camera_change, "field 'll_camera_change'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_cancel, "field 'iv_cancel' and method 'onBtnClick'");
    target.iv_cancel = finder.castView(view, R.id.iv_cancel, "field 'iv_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_covers, "field 'tv_add_covers' and method 'onBtnClick'");
    target.tv_add_covers = finder.castView(view, R.id.tv_add_covers, "field 'tv_add_covers'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_covers, "field 'iv_add_covers' and method 'onBtnClick'");
    target.iv_add_covers = finder.castView(view, R.id.iv_add_covers, "field 'iv_add_covers'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // Views bound for a field alone, like this title input, get no click listener from the binder.
    view = finder.findRequiredView(source, R.id.et_live_title, "field 'et_live_title'");
    target.et_live_title = finder.castView(view, R.id.et_live_title, "field 'et_live_title'");
    view = finder.findRequiredView(source, R.id.ll_live_topic, "field 'll_live_topic'");
    target.ll_live_topic = finder.castView(view, R.id.ll_live_topic, "field 'll_live_topic'");
    view = finder.findRequiredView(source, R.id.et_add_topic, "field 'et_add_topic'");
    target.et_add_topic = finder.castView(view, R.id.et_add_topic, "field 'et_add_topic'");
    view = finder.findRequiredView(source, R.id.btn_fair, "field 'btn_fair' and method 'onBtnClick'");
    target.btn_fair = finder.castView(view, R.id.btn_fair, "field 'btn_fair'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_start_live, "field 'btn_start_live' and method 'onBtnClick'");
    target.btn_start_live = finder.castView(view, R.id.btn_start_live, "field 'btn_start_live'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_topic, "field 'fl_topic'");
    target.fl_topic = finder.castView(view, R.id.fl_topic, "field 'fl_topic'");
    view = finder.findRequiredView(source, R.id.tv_topic, "field 'tv_topic'");
    target.tv_topic = finder.castView(view, R.id.tv_topic, "field 'tv_topic'");
    view = finder.findRequiredView(source, R.id.iv_topic_cancel, "field 'iv_topic_cancel' and method 'onBtnClick'");
    target.iv_topic_cancel = finder.castView(view, R.id.iv_topic_cancel, "field 'iv_topic_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_tip, "field 'rl_tip'");
    target.rl_tip = finder.castView(view, R.id.rl_tip, "field 'rl_tip'");
    view = finder.findRequiredView(source, R.id.rl_preview, "field 'rl_preview'");
    target.rl_preview = finder.castView(view, R.id.rl_preview, "field 'rl_preview'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.btn_auth, "field 'btn_auth' and method 'onBtnClick'");
    target.btn_auth = finder.castView(view, R.id.btn_auth, "field 'btn_auth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_preview, "field 'video_preview'");
    target.video_preview = finder.castView(view, R.id.video_preview, "field 'video_preview'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    // empty_view is declared as a plain View, so the found view is stored without going through
    // castView.
    target.empty_view = view;
    view = finder.findRequiredView(source, R.id.iv_wechat_share, "field 'iv_wechat_share' and method 'onBtnClick'");
    target.iv_wechat_share = finder.castView(view, R.id.iv_wechat_share, "field 'iv_wechat_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sina_share, "field 'iv_sina_share' and method 'onBtnClick'");
    target.iv_sina_share = finder.castView(view, R.id.iv_sina_share, "field 'iv_sina_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq_share, "field 'iv_qq_share' and method 'onBtnClick'");
    target.iv_qq_share = finder.castView(view, R.id.iv_qq_share, "field 'iv_qq_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq_room_share, "field 'iv_qq_room_share' and method 'onBtnClick'");
    target.iv_qq_room_share = finder.castView(view, R.id.iv_qq_room_share, "field 'iv_qq_room_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wechatfriend_share, "field 'iv_wechatfriend_share' and method 'onBtnClick'");
    target.iv_wechatfriend_share = finder.castView(view, R.id.iv_wechatfriend_share, "field 'iv_wechatfriend_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // iv_position is looked up only for its click, so no field is assigned and unbind has nothing
    // to clear for it. The layout must still contain the id, or bind throws here.
    view = finder.findRequiredView(source, R.id.iv_position, "method 'onBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
  }

  /**
   * Nulls every field bind assigned so target stops referencing the views. The click listeners set
   * in bind stay attached to the views themselves. Calling this without an earlier bind just
   * writes nulls.
   */
  @Override public void unbind(T target) {
    target.tv_position = null;
    target.ll_camera_change = null;
    target.iv_cancel = null;
    target.tv_add_covers = null;
    target.iv_add_covers = null;
    target.et_live_title = null;
    target.ll_live_topic = null;
    target.et_add_topic = null;
    target.btn_fair = null;
    target.btn_start_live = null;
    target.fl_topic = null;
    target.tv_topic = null;
    target.iv_topic_cancel = null;
    target.rl_tip = null;
    target.rl_preview = null;
    target.tv_time = null;
    target.btn_auth = null;
    target.video_preview = null;
    target.empty_view = null;
    target.iv_wechat_share = null;
    target.iv_sina_share = null;
    target.iv_qq_share = null;
    target.iv_qq_room_share = null;
    target.iv_wechatfriend_share = null;
  }
}
