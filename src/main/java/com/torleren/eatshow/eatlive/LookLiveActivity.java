/*
 * Reads the live passed in the intent and builds the whole viewer screen in initView, then
 * initData records the view and loads the coin balance. Whether the live is on air decides the
 * path. On air, it plays the pull stream and joins the chat room. Otherwise it plays the recorded
 * file with no room, so room stays null and each null-checked use of room is skipped. Taps arrive
 * in onBtnClick for the screen's controls and in onClick for the views this class wires itself.
 * The balance exists only as text in tv_balance, which the recharge panel and sendGift read, and
 * room events go through the inherited listener, with onCustom catching the end of the live.
 */
package com.torleren.eatshow.eatlive;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.torleren.eatshow.R;
import com.torleren.eatshow.config.Constant;
import com.torleren.eatshow.eatlive.constant.GiftType;
import com.torleren.eatshow.eatlive.media.NEVideoView;
import com.torleren.eatshow.eatlive.module.FollowAttachment;
import com.torleren.eatshow.eatlive.module.GiftAttachment;
import com.torleren.eatshow.eatlive.module.LikeAttachment;
import com.torleren.eatshow.eatlive.module.LiveFinishAttachment;
import com.torleren.eatshow.model.CustomMessageInfo;
import com.torleren.eatshow.model.LiveListInfo;
import com.torleren.eatshow.model.MyCoinInfo;
import com.torleren.eatshow.utils.DateTimeUtil;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.utils.PreferencesUtil;
import com.torleren.eatshow.utils.ToastUtil;
import com.torleren.eatshow.utils.WeiXinPay;
import com.torleren.eatshow.views.CircleImageView;
import com.torleren.eatshow.views.CountDownProgress;
import com.torleren.eatshow.views.CustomAlertDialog;
import com.torleren.eatshow.views.LiveQuitDialog;
import com.torleren.eatshow.views.OnLineUserPopWindow;


import rx.Subscriber;

/**
 * Watches a live, or its replay when the live has ended: the stream, the anchor's card with the
 * follow button, the audience strip and online count, the room's chat, likes and gifts (paid from
 * the coin balance, with recharge), sharing and reporting. Leaving goes through the quit dialog;
 * when the anchor ends the live the live-over screen follows. Started with the live (LiveListInfo)
 * under Constant.anchorInfo.
 */
public class LookLiveActivity extends LiveRoomActivity implements View.OnClickListener {

    @Bind(R.id.iv_bg)
    ImageView iv_bg;
    @Bind(R.id.video_view)
    NEVideoView video_view;
    @Bind(R.id.iv_head)
    CircleImageView iv_head;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_id)
    TextView tv_id;
    @Bind(R.id.iv_close)
    ImageView iv_close;
    @Bind(R.id.tv_follow)
    TextView tv_follow;
    @Bind(R.id.ll_coin)
    LinearLayout ll_coin;
    @Bind(R.id.iv_chat)
    ImageView iv_chat;
    @Bind(R.id.iv_share)
    ImageView iv_share;
    @Bind(R.id.iv_more)
    ImageView iv_more;
    @Bind(R.id.iv_gift)
    ImageView iv_gift;
    @Bind(R.id.iv_zan)
    ImageView iv_zan;
    @Bind(R.id.rl_setting)
    RelativeLayout rl_setting;
    @Bind(R.id.btn_recharge)
    Button btn_recharge;         //立即充值
    @Bind(R.id.tv_kefu)
    TextView tv_kefu;            //客服
    @Bind(R.id.tv_curr_balance)
    TextView tv_curr_balance;    //当前余额
    @Bind(R.id.iv_recharge_close)
    ImageView iv_recharge_close;
    @Bind(R.id.ll_price_8)
    LinearLayout ll_price_8;
    @Bind(R.id.tv_coin_8)
    TextView tv_coin_8;
    @Bind(R.id.tv_price_8)
    TextView tv_price_8;
    @Bind(R.id.ll_coin_8)
    LinearLayout ll_coin_8;
    @Bind(R.id.ll_price_58)
    LinearLayout ll_price_58;
    @Bind(R.id.tv_coin_58)
    TextView tv_coin_58;
    @Bind(R.id.tv_price_58)
    TextView tv_price_58;
    @Bind(R.id.ll_coin_58)
    LinearLayout ll_coin_58;
    @Bind(R.id.ll_price_98)
    LinearLayout ll_price_98;
    @Bind(R.id.tv_coin_98)
    TextView tv_coin_98;
    @Bind(R.id.tv_price_98)
    TextView tv_price_98;
    @Bind(R.id.ll_coin_98)
    LinearLayout ll_coin_98;
    @Bind(R.id.et_buy_num)
    EditText et_buy_num;          //购买数量
    @Bind(R.id.tv_buy_num)
    TextView tv_buy_num;          //实际购买吃豆数
    @Bind(R.id.send_gift_btn)
    Button send_gift_btn;         //赠送
    @Bind(R.id.gift_layout)
    RelativeLayout gift_layout;
    @Bind(R.id.iv_recharge)
    ImageView iv_recharge;
    @Bind(R.id.gift_recharge)
    LinearLayout gift_recharge;
    @Bind(R.id.tv_balance)
    TextView tv_balance;          //余额
    @Bind(R.id.tv_cost)
    TextView tv_cost;             //花费
    @Bind(R.id.iv_minus)
    ImageView iv_minus;
    @Bind(R.id.iv_add)
    ImageView iv_add;
    @Bind(R.id.tv_gift_num)
    TextView tv_gift_num;
    @Bind(R.id.viewpager)
    ViewPager viewpager;          //礼物
    @Bind(R.id.ll_dot)
    LinearLayout ll_dot;
    @Bind(R.id.tv_send_time)
    CountDownProgress tv_send_time;
    @Bind(R.id.ll_send)
    LinearLayout ll_send;
    @Bind(R.id.buffering_prompt)
    View buffering_prompt;
    @Bind(R.id.ll_play_time)
    LinearLayout ll_play_time;
    @Bind(R.id.play_time)
    TextView play_time;

    private LiveListInfo info;
    /**
     * Decides the stream, whether a room exists, and what back does.
     */
    private boolean living;                  // live_status "1": on air, else a replay
    /**
     * sendGift reads the panel's selected index and the count and cost text views passed to it.
     */
    private GiftPanel giftPanel;
    /**
     * Zero means no amount has been chosen yet, and btn_recharge refuses to pay then.
     */
    private int price;                       // 充值金额
    /**
     * Coins the recharge buys, set together with price either by choosePrice or by typing an
     * amount.
     */
    private int live_coin_num;               // 充值吃豆数
    /**
     * Set on the first end-of-live message so that later ones don't open the live-over screen
     * again.
     */
    private boolean over;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_look_live;
    }

    @Override
    protected void initView() {
        // With no live in the intent, the screen toasts and finishes; initData checks info again
        // so that it does nothing in that case.
        info = (LiveListInfo) getIntent().getSerializableExtra(Constant.anchorInfo);
        if (info == null) {
            ToastUtil.showToast("直播不存在");
            finish();
            return;
        }
        // Only the exact status "1" counts as on air; anything else, null included, plays the
        // replay.
        living = "1".equals(info.getLive_status());
        GlideImageLoaderUtil.displayImageTransform(info.getLive_cover(), iv_bg);
        GlideImageLoaderUtil.displayImage(info.getUser_logo(), iv_head, R.mipmap.head_logo);
        tv_name.setText(info.getNick_name());
        tv_id.setText("ID " + info.getUser_no());
        // The follow button shows unless the viewer already follows the anchor ("1").
        tv_follow.setVisibility("1".equals(info.getIsIdol()) ? View.GONE : View.VISIBLE);
        // liveCoin must be set before initRoomViews, because that method displays it.
        liveCoin = parse(info.getLive_coin());
        // Card type 0 is the audience card.
        initRoomViews(0, info.getRoom_id(), info.getCid(), info.getAcc_id());

        giftPanel = new GiftPanel(this, viewpager, ll_dot, tv_gift_num, tv_cost, tv_balance);
        gift_layout.setOnClickListener(this);
        send_gift_btn.setOnClickListener(this);
        input_method_layout.findViewById(R.id.btn_send).setOnClickListener(this);
        et_buy_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A typed amount buys 10 coins per unit: "25" gives 250, and a non-number gives 0,
                // which blocks paying. Typing replaces any package chosen with the price buttons,
                // and a package tapped later replaces the typed amount.
                price = parse(s.toString());
                live_coin_num = 10 * price;
                tv_buy_num.setText(String.valueOf(live_coin_num));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        video_view.setBufferingIndicator(buffering_prompt);
        if (living) {
            video_view.setVideoPath(info.getRtmp_pull_url());
            // Only an on-air live gets a room; the replay branch leaves room null.
            room = new LiveRoom(info.getRoom_id(), this);
            room.enter();
        } else {
            // 回放：只有视频，没有聊天室
            video_view.setVideoPath(info.getOrig_url());
            ll_play_time.setVisibility(View.VISIBLE);
            play_time.setText(DateTimeUtil.timeParse(parse(info.getDuration())));
            // Chat, gifts and likes are hidden because a replay has no room to send them to.
            iv_chat.setVisibility(View.GONE);
            iv_gift.setVisibility(View.GONE);
            iv_zan.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        if (info == null) {
            return;
        }
        // Only the request matters; its result and any error are ignored.
        getApiWrapper(false).viewBroadcast(info.getCid()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
            }
        });
        // Fills tv_balance, which the gift and recharge panels read.
        getUserCoin();
    }

    protected void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                // The anchor's card is opened from a message built from the live's own data,
                // because showUserCard needs a message with the anchor's account id.
                showUserCard(null, new CustomMessageInfo(info.getUser_logo(), info.getNick_name(), "", "content",
                        info.getAcc_id(), "0", ""));
                break;
            case R.id.tv_look_num:
                new OnLineUserPopWindow(this).showPop(v, info.getRoom_id());
                break;
            case R.id.ll_coin:
                Intent intent = new Intent(this, SendCoinTopActivity.class);
                // Opens SendCoinTopActivity for this anchor with type 1.
                intent.putExtra("type", 1);
                intent.putExtra("anchor_no", info.getUser_no());
                startActivity(intent);
                break;
            case R.id.iv_close:
                // Closing always goes through the quit dialog, which is given the video view.
                new LiveQuitDialog(this, "0", info.getAcc_id(), video_view).show();
                break;
            case R.id.tv_follow:
                followAnchor();
                break;
            case R.id.iv_chat:
                input_method_layout.setVisibility(View.VISIBLE);
                // Focus moves to the message box so that typing can start there.
                input_method_layout.findViewById(R.id.et_message).requestFocus();
                break;
            case R.id.input_method_layout:
                hideInput();
                break;
            case R.id.iv_zan:
            case R.id.periscope:
                // Likes need a room, so they do nothing in a replay. likeCount is not raised here;
                // it rises only in onCustom.
                if (room != null) {
                    room.send(new LikeAttachment(), null);
                }
                break;
            case R.id.iv_gift:
                // The gift panel replaces the bottom controls, and closing it brings them back.
                gift_layout.setVisibility(View.VISIBLE);
                rl_setting.setVisibility(View.GONE);
                break;
            case R.id.iv_share:
                LiveUi.showShare(this, v, info.getLive_id(), 1, info.getNick_name(), info.getLive_cover());
                break;
            case R.id.iv_more:
                LiveUi.showReport(this, v, info.getUser_no());
                break;
            case R.id.gift_animation_view_up:
            case R.id.gift_animation_view:
                // The banner's tag is the gift sender, set by LiveUi.showGift. An untagged banner
                // gives null, which showUserCard ignores.
                showUserCard(null, (CustomMessageInfo) v.getTag());
                break;
            case R.id.iv_recharge:
                gift_layout.setVisibility(View.GONE);
                gift_recharge.setVisibility(View.VISIBLE);
                // The recharge panel shows the same balance text as the gift panel.
                tv_curr_balance.setText(tv_balance.getText());
                break;
            case R.id.iv_recharge_close:
                gift_recharge.setVisibility(View.GONE);
                rl_setting.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_add:
                // Count changes go to the gift panel.
                giftPanel.changeCount(1);
                break;
            case R.id.iv_minus:
                giftPanel.changeCount(-1);
                break;
            case R.id.ll_price_8:
                // The packages are 8 for 100 coins, 58 for 630 coins and 98 for 1080 coins.
                choosePrice(8, 100, ll_coin_8, tv_coin_8, tv_price_8);
                break;
            case R.id.ll_price_58:
                choosePrice(58, 630, ll_coin_58, tv_coin_58, tv_price_58);
                break;
            case R.id.ll_price_98:
                choosePrice(98, 1080, ll_coin_98, tv_coin_98, tv_price_98);
                break;
            case R.id.btn_recharge:
                // Zero means neither a package nor a typed amount was chosen, so no payment
                // starts.
                if (price == 0) {
                    ToastUtil.showToast("请选择充值金额");
                    return;
                }
                // The recharge panel closes before payment starts, whatever the payment's outcome.
                gift_recharge.setVisibility(View.GONE);
                rl_setting.setVisibility(View.VISIBLE);
                PreferencesUtil.putString(this, "pay_type", "3");
                WeiXinPay.weiXinPay(this, price, live_coin_num);
                break;
            case R.id.tv_kefu:
                CustomAlertDialog dialog = new CustomAlertDialog(this);
                dialog.builder()
                        .setMsg("是否要拨打客服电话：" + getString(R.string.media_mobile))
                        .setCancelable(true)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_DIAL only opens the dialer with the number filled in; the
                                // user still places the call.
                                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.media_mobile))));
                            }
                        }).show();
                break;
        }
    }

    /** Views wired in code: the gift panel's background and send button, the chat send button. */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the panel's backdrop closes it and resets the gift selection.
            case R.id.gift_layout:
                gift_layout.setVisibility(View.GONE);
                rl_setting.setVisibility(View.VISIBLE);
                giftPanel.clear();
                break;
            case R.id.send_gift_btn:
                sendGift();
                break;
            case R.id.btn_send:
                EditText et_message = (EditText) input_method_layout.findViewById(R.id.et_message);
                String text = et_message.getText().toString().trim();
                // Blank or whitespace-only text is not sent.
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showToast("说点什么吧");
                    return;
                }
                room.send(null, text);
                // The box is cleared and the keyboard closed only after the text is sent.
                et_message.setText("");
                hideInput();
                break;
        }
    }

    /**
     * Sets the amount and the coins together, then marks only the chosen package's three views as
     * selected and clears the other six.
     */
    private void choosePrice(int price, int coins, LinearLayout coinLayout, TextView coin, TextView priceText) {
        this.price = price;
        live_coin_num = coins;
        for (View view : new View[]{ll_coin_8, tv_coin_8, tv_price_8, ll_coin_58, tv_coin_58, tv_price_58, ll_coin_98, tv_coin_98, tv_price_98}) {
            view.setSelected(view == coinLayout || view == coin || view == priceText);
        }
    }

    private void followAnchor() {
        // The user token from preferences is sent with the anchor's number.
        getApiWrapper(true).followUser(PreferencesUtil.getString(this, "user_token", ""), info.getUser_no())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // The progress dialog is closed on both completion and error.
                        closeNetDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeNetDialog();
                        ToastUtil.showToast("关注失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // Marking the live as followed keeps is_idol correct for the live-over
                        // screen.
                        info.setIsIdol("1");
                        tv_follow.setVisibility(View.GONE);
                        if (room != null) {
                            // The room is told of the follow only when there is a room.
                            room.send(new FollowAttachment(), null);
                        }
                    }
                });
    }

    private void getUserCoin() {
        getApiWrapper(false).getUserCoin().subscribe(new Subscriber<MyCoinInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast("余额获取失败：" + e.getMessage());
            }

            @Override
            public void onNext(MyCoinInfo coin) {
                // The balance is kept only as this text, and sendGift parses it back.
                tv_balance.setText(coin.getLive_coin());
            }
        });
    }

    private void sendGift() {
        // A negative index means no gift was chosen.
        final int index = giftPanel.selected();
        if (index < 0) {
            ToastUtil.showToast("请选择礼物");
            return;
        }
        // The count and cost come from the text the gift panel shows.
        final int count = parse(tv_gift_num.getText().toString());
        final int cost = parse(tv_cost.getText().toString());
        // A cost equal to the balance is allowed. With a balance of 100, a cost of 30 passes and a
        // cost of 130 is refused.
        if (cost > parse(tv_balance.getText().toString())) {
            ToastUtil.showToast("余额不足，请充值。");
            return;
        }
        final GiftType type = GiftType.typeOfValue(index);
        // The server is charged first, and the room hears of the gift only after the charge
        // succeeds.
        getApiWrapper(false).rewardBroadcast(info.getCid(), String.valueOf(type.getValue()), String.valueOf(cost), String.valueOf(count))
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("赠送失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // The balance is lowered locally rather than reloaded: 100 minus 30 shows
                        // 70.
                        tv_balance.setText(String.valueOf(parse(tv_balance.getText().toString()) - cost));
                        GiftAttachment gift = new GiftAttachment(type, count, info.getUser_no(), info.getAnchor_type(),
                                String.valueOf(cost), info.getCid(), "1");
                        room.send(gift, null);
                    }
                });
        // The panel closes at once, before the server answers, and its selection is cleared.
        gift_layout.setVisibility(View.GONE);
        rl_setting.setVisibility(View.VISIBLE);
        giftPanel.clear();
    }

    /** The room's custom messages; the anchor ending the live brings the live-over screen. */
    @Override
    public void onCustom(CustomMessageInfo sender, MsgAttachment attachment) {
        // An end-of-live message leaves the room screen; every other message goes to the shared
        // handling.
        if (attachment instanceof LiveFinishAttachment) {
            liveOver();
        } else {
            super.onCustom(sender, attachment);
        }
    }

    /** The anchor ended the live: show its figures. */
    private void liveOver() {
        // Runs once; later end-of-live messages are ignored.
        if (over) {
            return;
        }
        over = true;
        // Playback stops before the next screen opens.
        video_view.destroy();
        Intent intent = new Intent(this, LiveOverActivity.class);
        // Elapsed time is now in epoch seconds minus the start time. A start of 1000 and a now of
        // 4600 give 3600.
        long seconds = System.currentTimeMillis() / 1000 - parse(info.getStarttime());
        intent.putExtra("play_time", DateTimeUtil.timeParse(seconds));
        intent.putExtra("like_num", String.valueOf(likeCount));
        intent.putExtra("user_logo", info.getUser_logo());
        intent.putExtra("user_no", info.getUser_no());
        // The audience figure is the larger of the last online count and the live's view count.
        // For example, 35 online and "120" views give "120".
        intent.putExtra("audienceNum", String.valueOf(Math.max(onlineCount, parse(info.getView_count()))));
        intent.putExtra("is_idol", info.getIsIdol());
        intent.putExtra("live_cover", info.getLive_cover());
        intent.putExtra("live_id", info.getLive_id());
        startActivity(intent);
        // This screen closes so that back doesn't return to the ended live.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open gift or recharge panel, then asks before leaving an on-air
        // live; a replay just leaves.
        if (gift_layout.getVisibility() == View.VISIBLE || gift_recharge.getVisibility() == View.VISIBLE) {
            gift_layout.setVisibility(View.GONE);
            gift_recharge.setVisibility(View.GONE);
            rl_setting.setVisibility(View.VISIBLE);
        } else if (living) {
            new LiveQuitDialog(this, "0", info.getAcc_id(), video_view).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (video_view != null) {
            // Playback follows the screen: it pauses on pause and restarts on resume.
            video_view.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (video_view != null) {
            video_view.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (video_view != null) {
            // The video is released before super, which exits the room.
            video_view.destroy();
        }
        super.onDestroy();
    }
}
