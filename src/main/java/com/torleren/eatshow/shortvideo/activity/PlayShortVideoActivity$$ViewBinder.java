/*
 * Connects PlayShortVideoActivity to its inflated layout. bind looks up every required view by
 * resource id through the ButterKnife Finder, casts it to the declared type of the matching field
 * and stores it on the target. For the clickable ids it also installs a debouncing listener that
 * forwards the click to target.onTouchClick. unbind later clears the same fields so the activity
 * stops holding the views. The binder keeps no state of its own, so bind must run before the
 * activity reads any bound field, and no field may be read after unbind.
 */
package com.torleren.eatshow.shortvideo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

/**
 * Generic over T so one binder serves PlayShortVideoActivity and any subclass of it. Every field
 * it writes must be reachable from this class, which is why the activity's bound fields are
 * package-private rather than private.
 */
public class PlayShortVideoActivity$$ViewBinder<T extends PlayShortVideoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup works as a pair of steps: the view is found, cast and stored, then any listener is
   * attached to that same local view before the next lookup overwrites it. source is what the
   * Finder searches. Each description string is the text ButterKnife puts into the exception when
   * the id is absent or the cast fails; it names the field and, where present, the click method.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and always refers to the view found most recently. A
    // listener must therefore be attached before the next findRequiredView call reassigns it.
    View view;
    // findRequiredView throws instead of returning null when the layout lacks the id. A layout
    // change that drops short_video_back fails at bind time rather than later through a null
    // field.
    view = finder.findRequiredView(source, R.id.short_video_back, "field 'shortVideoBack' and method 'onTouchClick'");
    // castView casts to the type of shortVideoBack, which is ImageView in the activity. If the
    // layout's view at that id has another class, binding fails with the description as the
    // message.
    target.shortVideoBack = finder.castView(view, R.id.short_video_back, "field 'shortVideoBack'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until a re-enable post has
    // run on the main thread. A fast double tap on the back view therefore calls onTouchClick
    // once, and finish runs a single time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged. onTouchClick branches on its id, which is
        // how one method serves every listener installed here.
        target.onTouchClick(p0);
      }
    });
    // ll_business_postion gets a listener even when the activity hides it for plain posts.
    // onTouchClick itself returns early unless info carries a business id.
    view = finder.findRequiredView(source, R.id.ll_business_postion, "field 'll_business_postion' and method 'onTouchClick'");
    target.ll_business_postion = finder.castView(view, R.id.ll_business_postion, "field 'll_business_postion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTouchClick(p0);
      }
    });
    // Ids whose description names only a field, like tv_business_postion, get no listener. The
    // activity updates these views but never receives their clicks through this binder.
    view = finder.findRequiredView(source, R.id.tv_business_postion, "field 'tv_business_postion'");
    target.tv_business_postion = finder.castView(view, R.id.tv_business_postion, "field 'tv_business_postion'");
    view = finder.findRequiredView(source, R.id.ll_postion, "field 'll_postion'");
    target.ll_postion = finder.castView(view, R.id.ll_postion, "field 'll_postion'");
    view = finder.findRequiredView(source, R.id.short_eat_dot_value, "field 'shortEatDotValue'");
    target.shortEatDotValue = finder.castView(view, R.id.short_eat_dot_value, "field 'shortEatDotValue'");
    view = finder.findRequiredView(source, R.id.look_short_many, "field 'lookShortMany'");
    target.lookShortMany = finder.castView(view, R.id.look_short_many, "field 'lookShortMany'");
    view = finder.findRequiredView(source, R.id.ll_coin_num, "field 'll_coin_num'");
    target.ll_coin_num = finder.castView(view, R.id.ll_coin_num, "field 'll_coin_num'");
    view = finder.findRequiredView(source, R.id.tv_coin_num, "field 'tv_coin_num'");
    target.tv_coin_num = finder.castView(view, R.id.tv_coin_num, "field 'tv_coin_num'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.live_nickname, "field 'liveNickname'");
    target.liveNickname = finder.castView(view, R.id.live_nickname, "field 'liveNickname'");
    view = finder.findRequiredView(source, R.id.live_id, "field 'liveId'");
    target.liveId = finder.castView(view, R.id.live_id, "field 'liveId'");
    // tv_follow is both stored and clickable. The activity toggles its visibility from the follow
    // status, and a tap while it is visible reaches the follow branch of onTouchClick.
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'onTouchClick'");
    target.tv_follow = finder.castView(view, R.id.tv_follow, "field 'tv_follow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTouchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_show_info, "field 'mineShowInfo' and method 'onTouchClick'");
    target.mineShowInfo = finder.castView(view, R.id.mine_show_info, "field 'mineShowInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTouchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_chat_num, "field 'tv_chat_num'");
    target.tv_chat_num = finder.castView(view, R.id.tv_chat_num, "field 'tv_chat_num'");
    view = finder.findRequiredView(source, R.id.ll_chat, "field 'll_chat' and method 'onTouchClick'");
    target.ll_chat = finder.castView(view, R.id.ll_chat, "field 'll_chat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTouchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_chat, "field 'ivChat'");
    target.ivChat = finder.castView(view, R.id.iv_chat, "field 'ivChat'");
    view = finder.findRequiredView(source, R.id.short_video_like, "field 'shortVideoLike'");
    target.shortVideoLike = finder.castView(view, R.id.short_video_like, "field 'shortVideoLike'");
    view = finder.findRequiredView(source, R.id.like_layout, "field 'likeLayout' and method 'onTouchClick'");
    target.likeLayout = finder.castView(view, R.id.like_layout, "field 'likeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTouchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_zan, "field 'iv_zan'");
    target.iv_zan = finder.castView(view, R.id.iv_zan, "field 'iv_zan'");
    view = finder.findRequiredView(source, R.id.send_gift, "field 'sendGift'");
    target.sendGift = finder.castView(view, R.id.send_gift, "field 'sendGift'");
    view = finder.findRequiredView(source, R.id.send_gift_layout, "field 'sendGiftLayout' and method 'onTouchClick'");
    target.sendGiftLayout = finder.castView(view, R.id.send_gift_layout, "field 'sendGiftLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTouchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onTouchClick'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTouchClick(p0);
      }
    });
    // Taps on the video surface go through the same handler, where each tap closes at most one
    // open overlay panel: gift, recharge or comments.
    view = finder.findRequiredView(source, R.id.videoview, "field 'videoview' and method 'onTouchClick'");
    target.videoview = finder.castView(view, R.id.videoview, "field 'videoview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTouchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.preview_pictures, "field 'preview_pictures'");
    target.preview_pictures = finder.castView(view, R.id.preview_pictures, "field 'preview_pictures'");
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'rl_setting'");
    target.rl_setting = finder.castView(view, R.id.rl_setting, "field 'rl_setting'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    view = finder.findRequiredView(source, R.id.tv_error_tip, "field 'tv_error_tip'");
    target.tv_error_tip = finder.castView(view, R.id.tv_error_tip, "field 'tv_error_tip'");
    view = finder.findRequiredView(source, R.id.fl_comment, "field 'fl_comment'");
    target.fl_comment = finder.castView(view, R.id.fl_comment, "field 'fl_comment'");
    view = finder.findRequiredView(source, R.id.tv_list_comment_list, "field 'tv_list_comment_list'");
    target.tv_list_comment_list = finder.castView(view, R.id.tv_list_comment_list, "field 'tv_list_comment_list'");
    view = finder.findRequiredView(source, R.id.tv_comment_info, "field 'tv_comment_info'");
    target.tv_comment_info = finder.castView(view, R.id.tv_comment_info, "field 'tv_comment_info'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'et_message'");
    target.et_message = finder.castView(view, R.id.et_message, "field 'et_message'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onTouchClick'");
    target.btn_send = finder.castView(view, R.id.btn_send, "field 'btn_send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTouchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'lv_comment'");
    target.lv_comment = finder.castView(view, R.id.lv_comment, "field 'lv_comment'");
    view = finder.findRequiredView(source, R.id.btn_recharge, "field 'btn_recharge' and method 'onTouchClick'");
    target.btn_recharge = finder.castView(view, R.id.btn_recharge, "field 'btn_recharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTouchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_kefu, "field 'tv_kefu' and method 'onTouchClick'");
    target.tv_kefu = finder.castView(view, R.id.tv_kefu, "field 'tv_kefu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTouchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_curr_balance, "field 'tv_curr_balance'");
    target.tv_curr_balance = finder.castView(view, R.id.tv_curr_balance, "field 'tv_curr_balance'");
    view = finder.findRequiredView(source, R.id.iv_recharge_close, "field 'iv_recharge_close' and method 'onTouchClick'");
    target.iv_recharge_close = finder.castView(view, R.id.iv_recharge_close, "field 'iv_recharge_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTouchClick(p0);
      }
    });
    // The three price tiers are bound the same way. Only the outer ll_price layouts are clickable;
    // the text views and inner coin layouts inside each tier are bound as plain fields so the
    // activity can mark them selected.
    view = finder.findRequiredView(source, R.id.ll_price_8, "field 'll_price_8' and method 'onTouchClick'");
    target.ll_price_8 = finder.castView(view, R.id.ll_price_8, "field 'll_price_8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTouchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_coin_8, "field 'tv_coin_8'");
    target.tv_coin_8 = finder.castView(view, R.id.tv_coin_8, "field 'tv_coin_8'");
    view = finder.findRequiredView(source, R.id.tv_price_8, "field 'tv_price_8'");
    target.tv_price_8 = finder.castView(view, R.id.tv_price_8, "field 'tv_price_8'");
    view = finder.findRequiredView(source, R.id.ll_coin_8, "field 'll_coin_8'");
    target.ll_coin_8 = finder.castView(view, R.id.ll_coin_8, "field 'll_coin_8'");
    view = finder.findRequiredView(source, R.id.ll_price_58, "field 'll_price_58' and method 'onTouchClick'");
    target.ll_price_58 = finder.castView(view, R.id.ll_price_58, "field 'll_price_58'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTouchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_coin_58, "field 'tv_coin_58'");
    target.tv_coin_58 = finder.castView(view, R.id.tv_coin_58, "field 'tv_coin_58'");
    view = finder.findRequiredView(source, R.id.tv_price_58, "field 'tv_price_58'");
    target.tv_price_58 = finder.castView(view, R.id.tv_price_58, "field 'tv_price_58'");
    view = finder.findRequiredView(source, R.id.ll_coin_58, "field 'll_coin_58'");
    target.ll_coin_58 = finder.castView(view, R.id.ll_coin_58, "field 'll_coin_58'");
    view = finder.findRequiredView(source, R.id.ll_price_98, "field 'll_price_98' and method 'onTouchClick'");
    target.ll_price_98 = finder.castView(view, R.id.ll_price_98, "field 'll_price_98'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTouchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_coin_98, "field 'tv_coin_98'");
    target.tv_coin_98 = finder.castView(view, R.id.tv_coin_98, "field 'tv_coin_98'");
    view = finder.findRequiredView(source, R.id.tv_price_98, "field 'tv_price_98'");
    target.tv_price_98 = finder.castView(view, R.id.tv_price_98, "field 'tv_price_98'");
    view = finder.findRequiredView(source, R.id.ll_coin_98, "field 'll_coin_98'");
    target.ll_coin_98 = finder.castView(view, R.id.ll_coin_98, "field 'll_coin_98'");
    view = finder.findRequiredView(source, R.id.et_buy_num, "field 'et_buy_num'");
    target.et_buy_num = finder.castView(view, R.id.et_buy_num, "field 'et_buy_num'");
    view = finder.findRequiredView(source, R.id.tv_buy_num, "field 'tv_buy_num'");
    target.tv_buy_num = finder.castView(view, R.id.tv_buy_num, "field 'tv_buy_num'");
    view = finder.findRequiredView(source, R.id.send_gift_btn, "field 'send_gift_btn'");
    target.send_gift_btn = finder.castView(view, R.id.send_gift_btn, "field 'send_gift_btn'");
    view = finder.findRequiredView(source, R.id.gift_layout, "field 'gift_layout'");
    target.gift_layout = finder.castView(view, R.id.gift_layout, "field 'gift_layout'");
    view = finder.findRequiredView(source, R.id.iv_recharge, "field 'iv_recharge' and method 'onTouchClick'");
    target.iv_recharge = finder.castView(view, R.id.iv_recharge, "field 'iv_recharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTouchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gift_recharge, "field 'gift_recharge'");
    target.gift_recharge = finder.castView(view, R.id.gift_recharge, "field 'gift_recharge'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    view = finder.findRequiredView(source, R.id.tv_cost, "field 'tv_cost'");
    target.tv_cost = finder.castView(view, R.id.tv_cost, "field 'tv_cost'");
    // iv_minus and iv_add get binder listeners here, but the activity later calls
    // setOnClickListener on both with itself as listener. Because a view holds a single click
    // listener, whichever is set last decides whether taps reach onTouchClick or onClick.
    view = finder.findRequiredView(source, R.id.iv_minus, "field 'iv_minus' and method 'onTouchClick'");
    target.iv_minus = finder.castView(view, R.id.iv_minus, "field 'iv_minus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTouchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onTouchClick'");
    target.iv_add = finder.castView(view, R.id.iv_add, "field 'iv_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTouchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gift_num, "field 'tv_gift_num'");
    target.tv_gift_num = finder.castView(view, R.id.tv_gift_num, "field 'tv_gift_num'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.ll_dot, "field 'll_dot'");
    target.ll_dot = finder.castView(view, R.id.ll_dot, "field 'll_dot'");
    view = finder.findRequiredView(source, R.id.tv_send_time, "field 'tv_send_time'");
    target.tv_send_time = finder.castView(view, R.id.tv_send_time, "field 'tv_send_time'");
    view = finder.findRequiredView(source, R.id.ll_send, "field 'll_send'");
    target.ll_send = finder.castView(view, R.id.ll_send, "field 'll_send'");
    // iv_share is the only id bound purely for its click. No field receives it, so unbind has
    // nothing to clear for it, and the activity reaches this view only through the View argument
    // of onTouchClick.
    view = finder.findRequiredView(source, R.id.iv_share, "method 'onTouchClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTouchClick(p0);
      }
    });
  }

  /**
   * Nulls each field that bind wrote, so the activity drops its references to the layout's views.
   * The click listeners remain on the views and are not removed here. Any later read of these
   * fields on target sees null.
   */
  @Override
  public void unbind(T target) {
    target.shortVideoBack = null;
    target.ll_business_postion = null;
    target.tv_business_postion = null;
    target.ll_postion = null;
    target.shortEatDotValue = null;
    target.lookShortMany = null;
    target.ll_coin_num = null;
    target.tv_coin_num = null;
    target.ivHead = null;
    target.liveNickname = null;
    target.liveId = null;
    target.tv_follow = null;
    target.mineShowInfo = null;
    target.tv_chat_num = null;
    target.ll_chat = null;
    target.ivChat = null;
    target.shortVideoLike = null;
    target.likeLayout = null;
    target.iv_zan = null;
    target.sendGift = null;
    target.sendGiftLayout = null;
    target.ivMore = null;
    target.videoview = null;
    target.preview_pictures = null;
    target.rl_setting = null;
    target.ll_empty = null;
    target.tv_error_tip = null;
    target.fl_comment = null;
    target.tv_list_comment_list = null;
    target.tv_comment_info = null;
    target.et_message = null;
    target.btn_send = null;
    target.lv_comment = null;
    target.btn_recharge = null;
    target.tv_kefu = null;
    target.tv_curr_balance = null;
    target.iv_recharge_close = null;
    target.ll_price_8 = null;
    target.tv_coin_8 = null;
    target.tv_price_8 = null;
    target.ll_coin_8 = null;
    target.ll_price_58 = null;
    target.tv_coin_58 = null;
    target.tv_price_58 = null;
    target.ll_coin_58 = null;
    target.ll_price_98 = null;
    target.tv_coin_98 = null;
    target.tv_price_98 = null;
    target.ll_coin_98 = null;
    target.et_buy_num = null;
    target.tv_buy_num = null;
    target.send_gift_btn = null;
    target.gift_layout = null;
    target.iv_recharge = null;
    target.gift_recharge = null;
    target.tv_balance = null;
    target.tv_cost = null;
    target.iv_minus = null;
    target.iv_add = null;
    target.tv_gift_num = null;
    target.viewpager = null;
    target.ll_dot = null;
    target.tv_send_time = null;
    target.ll_send = null;
  }
}
