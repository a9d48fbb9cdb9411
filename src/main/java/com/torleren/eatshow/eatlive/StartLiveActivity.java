/*
 * initView reads the extras and closes at once if channel or room id is missing; otherwise it
 * shows the anchor's stored profile, starts the camera with the channel's push URL, starts the
 * clock, then creates and enters the LiveRoom held in the inherited room field. onBtnClick
 * dispatches clicks, and chat text goes through room.send as plain text or, in barrage mode, as a
 * BarrageAttachment. Ending always passes through the quit dialog, from the close button or the
 * back key, and endLive, guarded by ended, sends the finish message, hands the counts kept by
 * LiveRoomActivity to the summary screen and finishes.
 */
package com.torleren.eatshow.eatlive;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoRender;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.effect.VideoEffectFactory;
import com.torleren.eatshow.R;
import com.torleren.eatshow.eatlive.config.LiveConfig;
import com.torleren.eatshow.eatlive.module.BarrageAttachment;
import com.torleren.eatshow.eatlive.module.LiveFinishAttachment;
import com.torleren.eatshow.model.CreateChannelInfo;
import com.torleren.eatshow.utils.DateTimeUtil;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.utils.PreferencesUtil;
import com.torleren.eatshow.utils.ToastUtil;
import com.torleren.eatshow.views.AnchorLiveQuitDialog;
import com.torleren.eatshow.views.CircleImageView;
import com.torleren.eatshow.views.OnLineUserPopWindow;

/**
 * The anchor's live: pushes the camera to the channel's push address and runs the room — chat
 * (text or barrage), the audience strip and online count with each member's card (to manage,
 * mute or kick), likes and gifts with the coins they bring, the running time, sharing, camera,
 * flash and beauty. Ending tells the room, then shows the live's figures (LiveOverAnchorActivity).
 * Extras from PreviewLiveActivity: channel (CreateChannelInfo), room_id, live_cover.
 */
public class StartLiveActivity extends LiveRoomActivity {

    @Bind(R.id.iv_bg)
    ImageView iv_bg;
    @Bind(R.id.iv_head)
    CircleImageView iv_head;
    @Bind(R.id.tv_id)
    TextView tv_id;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.ll_coin)
    LinearLayout ll_coin;
    @Bind(R.id.iv_close)
    ImageView iv_close;
    @Bind(R.id.iv_chat)
    ImageView iv_chat;
    @Bind(R.id.iv_more)
    ImageView iv_more;
    @Bind(R.id.iv_share)
    ImageView iv_share;
    @Bind(R.id.iv_fair)
    ImageView iv_fair;
    @Bind(R.id.play_more)
    LinearLayout play_more;
    @Bind(R.id.ll_camera_return)
    LinearLayout ll_camera_return;
    @Bind(R.id.ll_flash)
    LinearLayout ll_flash;
    @Bind(R.id.iv_flash)
    ImageView iv_flash;
    @Bind(R.id.video_view)
    AVChatVideoRender video_view;
    @Bind(R.id.rl_setting)
    RelativeLayout rl_setting;
    @Bind(R.id.fl_message)
    FrameLayout fl_message;
    @Bind(R.id.ib_barrage)
    ImageButton ib_barrage;
    @Bind(R.id.et_message)
    EditText et_message;
    @Bind(R.id.btn_send)
    Button btn_send;
    @Bind(R.id.play_time)
    TextView play_time;

    private CreateChannelInfo channel;
    private String roomId;
    private String live_cover;
    private AVChatCameraCapturer capturer;
    /**
     * Start of the push; both the on-screen clock and the play_time sent at the end are measured
     * from it.
     */
    private long startTime;
    /**
     * Set by the first endLive so a second confirm does not send the finish message twice.
     */
    private boolean ended;
    private final Handler handler = new Handler();
    /**
     * Reposts itself every second until onDestroy removes it; e.g. 3725 s shows 01:02:05 (3725 /
     * 3600 = 1, 3725 / 60 % 60 = 2, 3725 % 60 = 5).
     */
    private final Runnable clock = new Runnable() {
        @Override
        public void run() {
            long seconds = (System.currentTimeMillis() - startTime) / 1000;
            play_time.setText(String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_start_live;
    }

    @Override
    protected void initView() {
        channel = (CreateChannelInfo) getIntent().getSerializableExtra("channel");
        roomId = getIntent().getStringExtra("room_id");
        live_cover = getIntent().getStringExtra("live_cover");
        // Without both the room cannot be joined, so the screen closes before any camera or room
        // setup and room is not assigned; onDestroy relies on that.
        if (channel == null || roomId == null) {
            ToastUtil.showToast("直播间不存在");
            finish();
            return;
        }
        String user_logo = PreferencesUtil.getString(this, "user_logo", "");
        // The same stored logo fills both the background and the avatar.
        GlideImageLoaderUtil.displayImageTransform(user_logo, iv_bg);
        GlideImageLoaderUtil.displayImage(user_logo, iv_head, R.mipmap.head_logo);
        tv_name.setText(PreferencesUtil.getString(this, "user_name", ""));
        tv_id.setText("ID " + PreferencesUtil.getString(this, "user_no", ""));

        capturer = AVChatVideoCapturerFactory.createCameraCapturer();
        // Unlike the preview screen, this passes the channel's push URL.
        LiveConfig.startPreview(this, capturer, video_view, channel.getPush_url(), true);
        // Starts selected, so the first tap sets the filter to none.
        iv_fair.setSelected(true);
        startTime = System.currentTimeMillis();
        handler.post(clock);
        // The room must exist before initRoomViews, which takes the anchor's account id from
        // room.me(), and before enter is called.
        room = new LiveRoom(roomId, this);
        initRoomViews(1, roomId, channel.getCid(), room.me().getAcc_id());
        room.enter();
    }

    protected void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                showUserCard(null, room.me());
                break;
            case R.id.tv_look_num:
                new OnLineUserPopWindow(this).showPop(v, roomId);
                break;
            case R.id.input_method_layout:
                hideInput();
                break;
            case R.id.ll_coin:
                Intent intent = new Intent(this, SendCoinTopActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("anchor_no", PreferencesUtil.getString(this, "user_no", ""));
                startActivity(intent);
                break;
            case R.id.iv_close:
                confirmEnd();
                break;
            case R.id.iv_chat:
                input_method_layout.setVisibility(View.VISIBLE);
                et_message.requestFocus();
                break;
            case R.id.iv_more:
                // Toggles the extra controls panel open and shut.
                play_more.setVisibility(play_more.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.iv_share:
                LiveUi.showShare(this, v, channel.getLive_id(), 1, PreferencesUtil.getString(this, "user_name", ""), live_cover);
                break;
            case R.id.iv_fair:
                iv_fair.setSelected(!iv_fair.isSelected());
                VideoEffectFactory.getVCloudEffect().setFilterType(iv_fair.isSelected() ? VideoEffect.FilterType.nature : VideoEffect.FilterType.none);
                break;
            case R.id.ll_camera_return:
                capturer.switchCamera();
                // The flash icon is cleared after a switch, so the next ll_flash tap asks to turn
                // the flash on.
                iv_flash.setSelected(false);
                break;
            case R.id.ll_flash:
                // The icon follows the value setFlash returns, not the one asked for; asking for
                // on and getting false shows the toast.
                boolean on = capturer.setFlash(!iv_flash.isSelected());
                if (!on && !iv_flash.isSelected()) {
                    ToastUtil.showToast("前置摄像头不支持闪光灯");
                }
                iv_flash.setSelected(on);
                break;
            case R.id.ib_barrage:
                ib_barrage.setSelected(!ib_barrage.isSelected());
                // The hint follows barrage mode so the user sees which kind of message will go
                // out.
                et_message.setHint(ib_barrage.isSelected() ? "发送弹幕" : "说点什么…");
                break;
            case R.id.periscope:
                LiveUi.flyHeart(periscope);
                break;
            case R.id.btn_send:
                String text = et_message.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showToast("说点什么吧");
                    return;
                }
                // In barrage mode the text goes as a BarrageAttachment with user_no and the
                // channel cid; otherwise as plain text with no attachment.
                if (ib_barrage.isSelected()) {
                    room.send(new BarrageAttachment(text, PreferencesUtil.getString(this, "user_no", ""), null, "0",
                            channel.getCid(), "2"), null);
                } else {
                    room.send(null, text);
                }
                // In either mode the field is cleared and the input hidden after sending.
                et_message.setText("");
                hideInput();
                break;
        }
    }

    private void confirmEnd() {
        // The dialog shows the counts kept by LiveRoomActivity; only its listener's click ends the
        // live.
        new AnchorLiveQuitDialog(this, String.valueOf(onlineCount), String.valueOf(likeCount), String.valueOf(liveCoin),
                new AnchorLiveQuitDialog.LeaveMyDialogListener() {
                    @Override
                    public void onClick(View v) {
                        endLive();
                    }
                }).show();
    }

    /** Tells the room the live is over, stops pushing and shows the live's figures. */
    private void endLive() {
        if (ended) {
            return;
        }
        ended = true;
        // Sent first so the room hears of the end before this screen closes.
        room.send(new LiveFinishAttachment(), null);
        Intent intent = new Intent(this, LiveOverAnchorActivity.class);
        // Whole elapsed seconds since startTime, formatted by DateTimeUtil.timeParse.
        intent.putExtra("play_time", DateTimeUtil.timeParse((System.currentTimeMillis() - startTime) / 1000));
        intent.putExtra("like_num", String.valueOf(likeCount));
        intent.putExtra("cid", channel.getCid());
        intent.putExtra("live_coin", String.valueOf(liveCoin));
        // The summary gets audienceCount, while the quit dialog showed onlineCount.
        intent.putExtra("audienceNum", String.valueOf(audienceCount));
        intent.putExtra("live_cover", live_cover);
        intent.putExtra("live_id", channel.getLive_id());
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back closes the input panel first; only with it closed does it ask to end the live.
        if (input_method_layout.getVisibility() == View.VISIBLE) {
            hideInput();
        } else {
            confirmEnd();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the clock from reposting after the screen is gone.
        handler.removeCallbacks(clock);
        // room is still null when initView quit early for missing extras, and then no preview was
        // started.
        if (room != null) {
            LiveConfig.stopPreview();
        }
        super.onDestroy();
    }
}
