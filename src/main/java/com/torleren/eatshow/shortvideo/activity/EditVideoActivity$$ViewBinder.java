/*
 * Connects an EditVideoActivity instance to its inflated layout for Butter Knife. bind looks up
 * each view by resource id, casts it to the type of the matching field and stores it on the
 * target. For the clickable views it also attaches a listener that forwards the click to the
 * target's single onBtnClick method, which tells the views apart by id. unbind sets every field
 * that bind filled back to null, so bind has to run before the fields are read and unbind once the
 * views are no longer needed.
 */
package com.torleren.eatshow.shortvideo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class EditVideoActivity$$ViewBinder<T extends com.torleren.eatshow.shortvideo.activity.EditVideoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required: findRequiredView fails when the id is absent from source, and the
   * description string, such as "field 'iv_back' and method 'onBtnClick'", is what the failure
   * message names. The local view variable is reused for each lookup, so each listener is attached
   * right after its own lookup and before the variable is overwritten.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onBtnClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // DebouncingOnClickListener ignores clicks that arrive before an earlier debounced click has
    // been released, so a fast double tap does not call onBtnClick twice; p0 is the clicked view,
    // whose id onBtnClick switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_release, "field 'tv_release' and method 'onBtnClick'");
    target.tv_release = finder.castView(view, R.id.tv_release, "field 'tv_release'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_covers, "field 'iv_add_covers' and method 'onBtnClick'");
    target.iv_add_covers = finder.castView(view, R.id.iv_add_covers, "field 'iv_add_covers'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBtnClick(p0);
      }
    });
    // The title field, topic editor, topic frame and topic label are looked up without a click
    // listener, and onBtnClick has no case for their ids.
    view = finder.findRequiredView(source, R.id.et_video_title, "field 'et_video_title'");
    target.et_video_title = finder.castView(view, R.id.et_video_title, "field 'et_video_title'");
    view = finder.findRequiredView(source, R.id.et_add_topic, "field 'et_add_topic'");
    target.et_add_topic = finder.castView(view, R.id.et_add_topic, "field 'et_add_topic'");
    view = finder.findRequiredView(source, R.id.fl_topic, "field 'fl_topic'");
    target.fl_topic = finder.castView(view, R.id.fl_topic, "field 'fl_topic'");
    view = finder.findRequiredView(source, R.id.tv_topic, "field 'tv_topic'");
    target.tv_topic = finder.castView(view, R.id.tv_topic, "field 'tv_topic'");
    view = finder.findRequiredView(source, R.id.iv_topic_cancel, "field 'iv_topic_cancel' and method 'onBtnClick'");
    target.iv_topic_cancel = finder.castView(view, R.id.iv_topic_cancel, "field 'iv_topic_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_video_topic, "field 'll_video_topic'");
    target.ll_video_topic = finder.castView(view, R.id.ll_video_topic, "field 'll_video_topic'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tv_position' and method 'onBtnClick'");
    target.tv_position = finder.castView(view, R.id.tv_position, "field 'tv_position'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'onBtnClick'");
    target.tv_all = finder.castView(view, R.id.tv_all, "field 'tv_all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_now, "field 'tv_now' and method 'onBtnClick'");
    target.tv_now = finder.castView(view, R.id.tv_now, "field 'tv_now'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_only, "field 'tv_only' and method 'onBtnClick'");
    target.tv_only = finder.castView(view, R.id.tv_only, "field 'tv_only'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBtnClick(p0);
      }
    });
    // empty_view is declared as a plain View on the target, so it is assigned directly without
    // castView.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = view;
    // The five share icons all route to onBtnClick, which toggles their selected state and records
    // one share platform.
    view = finder.findRequiredView(source, R.id.iv_weixin, "field 'iv_weixin' and method 'onBtnClick'");
    target.iv_weixin = finder.castView(view, R.id.iv_weixin, "field 'iv_weixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sina, "field 'iv_sina' and method 'onBtnClick'");
    target.iv_sina = finder.castView(view, R.id.iv_sina, "field 'iv_sina'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq, "field 'iv_qq' and method 'onBtnClick'");
    target.iv_qq = finder.castView(view, R.id.iv_qq, "field 'iv_qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qzone, "field 'iv_qzone' and method 'onBtnClick'");
    target.iv_qzone = finder.castView(view, R.id.iv_qzone, "field 'iv_qzone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_weixinfriend, "field 'iv_weixinfriend' and method 'onBtnClick'");
    target.iv_weixinfriend = finder.castView(view, R.id.iv_weixinfriend, "field 'iv_weixinfriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBtnClick(p0);
      }
    });
    // The progress bar is the last required view and gets no listener.
    view = finder.findRequiredView(source, R.id.edit_video_progress, "field 'edit_video_progress'");
    target.edit_video_progress = finder.castView(view, R.id.edit_video_progress, "field 'edit_video_progress'");
  }

  /**
   * Clears each of the twenty fields set in bind so the target no longer holds the views; the
   * click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.tv_release = null;
    target.iv_add_covers = null;
    target.et_video_title = null;
    target.et_add_topic = null;
    target.fl_topic = null;
    target.tv_topic = null;
    target.iv_topic_cancel = null;
    target.ll_video_topic = null;
    target.tv_position = null;
    target.tv_all = null;
    target.tv_now = null;
    target.tv_only = null;
    target.empty_view = null;
    target.iv_weixin = null;
    target.iv_sina = null;
    target.iv_qq = null;
    target.iv_qzone = null;
    target.iv_weixinfriend = null;
    target.edit_video_progress = null;
  }
}
