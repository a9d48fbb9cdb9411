/*
 * Attaches each view of a MyFragment layout to a field of the target by its id, and forwards
 * clicks on 17 of those views to the target's single onClick method. bind looks every view up with
 * findRequiredView, which fails with the given description text when the id is absent, then
 * castView converts it to the field's declared type. unbind clears the same 38 fields to null, so
 * the target stops holding the views. bind has to run once the layout exists and before any bound
 * field is read, and unbind after the views are no longer shown.
 */
package com.torleren.eatshow.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

/**
 * Typed on T extends MyFragment so the same binder serves subclasses, and placed in MyFragment's
 * package because the fields it assigns carry no access modifier.
 */
public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches for ids; the local view is reused as a scratch
   * variable for every lookup in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only serves as the error description if the id cannot be found; it names the
    // field so the failure points at the right declaration.
    view = finder.findRequiredView(source, R.id.iv_head_bg, "field 'iv_head_bg'");
    target.iv_head_bg = finder.castView(view, R.id.iv_head_bg, "field 'iv_head_bg'");
    // The description names both the field and onClick because this view gets a field assignment
    // and a click listener.
    view = finder.findRequiredView(source, R.id.iv_bianji, "field 'iv_bianji' and method 'onClick'");
    target.iv_bianji = finder.castView(view, R.id.iv_bianji, "field 'iv_bianji'");
    // DebouncingOnClickListener is the ButterKnife listener that drops a repeated click arriving
    // before the previous one has been processed, so a double tap does not open the same screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is declared final in the signature so this anonymous listener can capture it;
        // every listener in bind calls the same onClick, which tells the sources apart by view id.
        target.onClick(p0);
      }
    });
    // Same lookup, cast and forwarding listener as above, repeated for each clickable view that
    // follows.
    view = finder.findRequiredView(source, R.id.tv_authentication, "field 'tv_authentication' and method 'onClick'");
    target.tv_authentication = finder.castView(view, R.id.tv_authentication, "field 'tv_authentication'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a listener are only assigned; the fragment fills their content itself.
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
    view = finder.findRequiredView(source, R.id.iv_level, "field 'iv_level'");
    target.iv_level = finder.castView(view, R.id.iv_level, "field 'iv_level'");
    view = finder.findRequiredView(source, R.id.iv_anchor_level, "field 'iv_anchor_level'");
    target.iv_anchor_level = finder.castView(view, R.id.iv_anchor_level, "field 'iv_anchor_level'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tv_id'");
    target.tv_id = finder.castView(view, R.id.tv_id, "field 'tv_id'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tv_sign'");
    target.tv_sign = finder.castView(view, R.id.tv_sign, "field 'tv_sign'");
    // The message entry is clickable, while the unread badge bound next is display only.
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message' and method 'onClick'");
    target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The unread badge gets no listener; its text and visibility are set by the fragment from the
    // unread count.
    view = finder.findRequiredView(source, R.id.tv_unread_num, "field 'tv_unread_num'");
    target.tv_unread_num = finder.castView(view, R.id.tv_unread_num, "field 'tv_unread_num'");
    view = finder.findRequiredView(source, R.id.tv_recharge, "field 'tv_recharge' and method 'onClick'");
    target.tv_recharge = finder.castView(view, R.id.tv_recharge, "field 'tv_recharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'onClick'");
    target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tv_follow'");
    target.tv_follow = finder.castView(view, R.id.tv_follow, "field 'tv_follow'");
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'tv_fans'");
    target.tv_fans = finder.castView(view, R.id.tv_fans, "field 'tv_fans'");
    view = finder.findRequiredView(source, R.id.tv_coin, "field 'tv_coin'");
    target.tv_coin = finder.castView(view, R.id.tv_coin, "field 'tv_coin'");
    view = finder.findRequiredView(source, R.id.tv_live_more, "field 'tv_live_more' and method 'onClick'");
    target.tv_live_more = finder.castView(view, R.id.tv_live_more, "field 'tv_live_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both the live container and its empty-state counterpart are bound, since the fragment shows
    // one and hides the other.
    view = finder.findRequiredView(source, R.id.ll_live, "field 'll_live'");
    target.ll_live = finder.castView(view, R.id.ll_live, "field 'll_live'");
    view = finder.findRequiredView(source, R.id.ll_no_live, "field 'll_no_live'");
    target.ll_no_live = finder.castView(view, R.id.ll_no_live, "field 'll_no_live'");
    view = finder.findRequiredView(source, R.id.iv_tip, "field 'iv_tip'");
    target.iv_tip = finder.castView(view, R.id.iv_tip, "field 'iv_tip'");
    view = finder.findRequiredView(source, R.id.tv_error_tip, "field 'tv_error_tip'");
    target.tv_error_tip = finder.castView(view, R.id.tv_error_tip, "field 'tv_error_tip'");
    view = finder.findRequiredView(source, R.id.rl_video_title, "field 'rl_video_title'");
    target.rl_video_title = finder.castView(view, R.id.rl_video_title, "field 'rl_video_title'");
    // The video "more" entry is clickable; the video container bound next is filled with items by
    // the fragment.
    view = finder.findRequiredView(source, R.id.tv_video_more, "field 'tv_video_more' and method 'onClick'");
    target.tv_video_more = finder.castView(view, R.id.tv_video_more, "field 'tv_video_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_video, "field 'll_video'");
    target.ll_video = finder.castView(view, R.id.ll_video, "field 'll_video'");
    // The whole fan ranking row is clickable, while the three avatar images inside it are only
    // assigned.
    view = finder.findRequiredView(source, R.id.rl_fans, "field 'rl_fans' and method 'onClick'");
    target.rl_fans = finder.castView(view, R.id.rl_fans, "field 'rl_fans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Avatars are bound in the order 3, 2, 1; each lookup is independent, so the order has no
    // effect on the result.
    view = finder.findRequiredView(source, R.id.iv_fans_3, "field 'iv_fans_3'");
    target.iv_fans_3 = finder.castView(view, R.id.iv_fans_3, "field 'iv_fans_3'");
    view = finder.findRequiredView(source, R.id.iv_fans_2, "field 'iv_fans_2'");
    target.iv_fans_2 = finder.castView(view, R.id.iv_fans_2, "field 'iv_fans_2'");
    view = finder.findRequiredView(source, R.id.iv_fans_1, "field 'iv_fans_1'");
    target.iv_fans_1 = finder.castView(view, R.id.iv_fans_1, "field 'iv_fans_1'");
    // From here on the menu rows are all clickable and forward to onClick like the entries above.
    view = finder.findRequiredView(source, R.id.ll_bill, "field 'll_bill' and method 'onClick'");
    target.ll_bill = finder.castView(view, R.id.ll_bill, "field 'll_bill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_money, "field 'll_money' and method 'onClick'");
    target.ll_money = finder.castView(view, R.id.ll_money, "field 'll_money'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_look, "field 'll_look' and method 'onClick'");
    target.ll_look = finder.castView(view, R.id.ll_look, "field 'll_look'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_coupon, "field 'll_coupon' and method 'onClick'");
    target.ll_coupon = finder.castView(view, R.id.ll_coupon, "field 'll_coupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_function_setting, "field 'll_function_setting' and method 'onClick'");
    target.ll_function_setting = finder.castView(view, R.id.ll_function_setting, "field 'll_function_setting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_help, "field 'll_help' and method 'onClick'");
    target.ll_help = finder.castView(view, R.id.ll_help, "field 'll_help'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about_us, "field 'll_about_us' and method 'onClick'");
    target.ll_about_us = finder.castView(view, R.id.ll_about_us, "field 'll_about_us'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The authentication status label is display only and gets no listener.
    view = finder.findRequiredView(source, R.id.tv_auth_status, "field 'tv_auth_status'");
    target.tv_auth_status = finder.castView(view, R.id.tv_auth_status, "field 'tv_auth_status'");
    view = finder.findRequiredView(source, R.id.ll_follow, "field 'll_follow' and method 'onClick'");
    target.ll_follow = finder.castView(view, R.id.ll_follow, "field 'll_follow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fans, "field 'll_fans' and method 'onClick'");
    target.ll_fans = finder.castView(view, R.id.ll_fans, "field 'll_fans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are reset to null; the click listeners attached in bind stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    // Every field assigned in bind is cleared here, one line each; a field added to bind needs a
    // matching line in this list.
    target.iv_head_bg = null;
    target.iv_bianji = null;
    target.tv_authentication = null;
    target.tv_nickname = null;
    target.iv_sex = null;
    target.iv_level = null;
    target.iv_anchor_level = null;
    target.tv_id = null;
    target.tv_sign = null;
    target.tv_message = null;
    target.tv_unread_num = null;
    target.tv_recharge = null;
    target.tv_add = null;
    target.tv_follow = null;
    target.tv_fans = null;
    target.tv_coin = null;
    target.tv_live_more = null;
    target.ll_live = null;
    target.ll_no_live = null;
    target.iv_tip = null;
    target.tv_error_tip = null;
    target.rl_video_title = null;
    target.tv_video_more = null;
    target.ll_video = null;
    target.rl_fans = null;
    target.iv_fans_3 = null;
    target.iv_fans_2 = null;
    target.iv_fans_1 = null;
    target.ll_bill = null;
    target.ll_money = null;
    target.ll_look = null;
    target.ll_coupon = null;
    target.ll_function_setting = null;
    target.ll_help = null;
    target.ll_about_us = null;
    target.tv_auth_status = null;
    target.ll_follow = null;
    target.ll_fans = null;
  }
}
