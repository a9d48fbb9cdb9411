/*
 * Starts the camera preview in initView and keeps previewing true until the live goes on air, so
 * onDestroy stops the preview only when onAir has not already done it. Hot tags load once into the
 * flow layout, and a tap on one goes through setTopic, as the topic_name extra does; setTopic
 * swaps the typed input for the chosen label. The cover begins as the stored user logo and is
 * replaced by the upload's answer, and the address comes back from the position screen. startLive
 * chains two requests, channel then chat room, and only when both succeed does onAir stop the
 * preview, share if a platform was picked and pass channel, room id and cover on.
 */
package com.torleren.eatshow.eatlive;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.eatlive.config.LiveConfig;
import com.torleren.eatshow.home.HomeFragment;
import com.torleren.eatshow.model.CreateChannelInfo;
import com.torleren.eatshow.model.CreateChatroomInfo;
import com.torleren.eatshow.model.LiveCoverInfo;
import com.torleren.eatshow.my.RealnameActivity;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.utils.ImageUtil;
import com.torleren.eatshow.utils.PreferencesUtil;
import com.torleren.eatshow.utils.ToastUtil;
import com.torleren.eatshow.views.XCFlowLayout;

import java.util.List;

import rx.Subscriber;

/**
 * Gets a live ready before going on air: the camera preview (switch camera, beauty filter), the
 * cover, title, topic (typed or one of the hot tags), the place (SearchPositionActivity) and a
 * platform to share to. Starting opens the live's channel and chat room on the server and hands
 * over to StartLiveActivity. Extras: topic_name (optional); authorType "4" (not yet a certified
 * anchor) first shows a short tip with the way to certification.
 */
public class PreviewLiveActivity extends BaseActivity {

    @Bind(R.id.tv_position)
    TextView tv_position;
    @Bind(R.id.ll_camera_change)
    LinearLayout ll_camera_change;
    @Bind(R.id.iv_cancel)
    ImageView iv_cancel;
    @Bind(R.id.tv_add_covers)
    TextView tv_add_covers;
    @Bind(R.id.iv_add_covers)
    ImageView iv_add_covers;
    @Bind(R.id.et_live_title)
    EditText et_live_title;
    @Bind(R.id.ll_live_topic)
    XCFlowLayout ll_live_topic;
    @Bind(R.id.et_add_topic)
    EditText et_add_topic;
    @Bind(R.id.btn_fair)
    Button btn_fair;
    @Bind(R.id.btn_start_live)
    Button btn_start_live;
    @Bind(R.id.fl_topic)
    FrameLayout fl_topic;
    @Bind(R.id.tv_topic)
    TextView tv_topic;
    @Bind(R.id.iv_topic_cancel)
    ImageView iv_topic_cancel;
    @Bind(R.id.rl_tip)
    RelativeLayout rl_tip;
    @Bind(R.id.rl_preview)
    RelativeLayout rl_preview;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.btn_auth)
    Button btn_auth;
    @Bind(R.id.video_preview)
    AVChatVideoRender video_preview;
    @Bind(R.id.empty_view)
    View empty_view;
    @Bind(R.id.iv_wechat_share)
    ImageView iv_wechat_share;
    @Bind(R.id.iv_sina_share)
    ImageView iv_sina_share;
    @Bind(R.id.iv_qq_share)
    ImageView iv_qq_share;
    @Bind(R.id.iv_qq_room_share)
    ImageView iv_qq_room_share;
    @Bind(R.id.iv_wechatfriend_share)
    ImageView iv_wechatfriend_share;

    /**
     * Request codes for startActivityForResult, told apart again in onActivityResult.
     */
    private static final int PICK_COVER = 1;
    private static final int CHOOSE_POSITION = 2;

    /**
     * Camera source made in initView; ll_camera_change switches it between cameras.
     */
    private AVChatCameraCapturer capturer;
    /**
     * True from initView until onAir stops the preview, so onDestroy does not stop it a second
     * time.
     */
    private boolean previewing;
    /**
     * Set only when the certification tip is shown; onDestroy cancels it so onFinish cannot touch
     * the layout after the screen is gone.
     */
    private CountDownTimer tipTimer;
    /**
     * Topic from the extra or a tapped hot tag; when empty, startLive uses the typed topic
     * instead.
     */
    private String topic_name;
    /**
     * Cover URL sent with startLive and passed on: the stored user logo at first, then the URL a
     * cover upload returns.
     */
    private String live_cover;
    /**
     * Empty until a place comes back from the position screen; sent to startLive as it is.
     */
    private String live_address = "";
    private SHARE_MEDIA sharePlatform;         // 开播后分享到的平台，null 不分享

    @Override
    protected int setLayoutId() {
        return R.layout.activity_preview_live;
    }

    @Override
    protected void initView() {
        // A missing extra gives null, which setTopic treats as no topic, so the input is shown.
        setTopic(getIntent().getStringExtra("topic_name"));
        if ("4".equals(getIntent().getStringExtra("authorType"))) {
            rl_tip.setVisibility(View.VISIBLE);
            // Counts three seconds by the second; onTick shows the seconds left rounded up, e.g.
            // at 2400 ms left, 2400 / 1000 + 1 = 3, and at 1400 ms it shows 2.
            tipTimer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tv_time.setText(String.valueOf(millisUntilFinished / 1000 + 1));
                }

                @Override
                public void onFinish() {
                    rl_tip.setVisibility(View.GONE);
                }
            }.start();
        }
        // The user's logo is the default cover, so a live can start without picking one.
        live_cover = PreferencesUtil.getString(this, "user_logo", "");
        GlideImageLoaderUtil.displayImage(live_cover, iv_add_covers, R.mipmap.head_logo);
        capturer = AVChatVideoCapturerFactory.createCameraCapturer();
        // No push address is passed here, unlike StartLiveActivity, which passes the channel's
        // push URL.
        LiveConfig.startPreview(this, capturer, video_preview, null, true);
        previewing = true;
        // The beauty button starts selected, so its first tap sets the filter to none.
        btn_fair.setSelected(true);
    }

    @Override
    protected void initData() {
        // Errors are ignored; the tag strip then stays empty and the topic can still be typed.
        getApiWrapper(false).getLiveTagList().subscribe(new Subscriber<List<String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<String> tags) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Right and bottom gaps, in pixels, between tags as the flow layout wraps them.
                lp.setMargins(0, 0, 12, 12);
                // tag is final so each click listener keeps its own tag.
                for (final String tag : tags) {
                    TextView view = new TextView(PreviewLiveActivity.this);
                    view.setText(tag);
                    view.setBackgroundResource(R.drawable.lable_bg);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setTopic(tag);
                        }
                    });
                    ll_live_topic.addView(view, lp);
                }
            }
        });
    }

    /** Shows the chosen topic, or the topic input when there is none. */
    private void setTopic(String topic) {
        // Stored even when empty; startLive checks topic_name to decide whether to read the typed
        // text.
        topic_name = topic;
        boolean chosen = !TextUtils.isEmpty(topic);
        fl_topic.setVisibility(chosen ? View.VISIBLE : View.GONE);
        et_add_topic.setVisibility(chosen ? View.GONE : View.VISIBLE);
        // e.g. topic food is shown as #food#.
        tv_topic.setText(chosen ? "#" + topic + "#" : "");
    }

    protected void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_position:
            case R.id.iv_position:
                String latitude = PreferencesUtil.getString(this, HomeFragment.LATITUDE, "");
                String longitude = PreferencesUtil.getString(this, HomeFragment.LONGITUDE, "");
                // Either coordinate empty means the position search cannot start yet, so a toast
                // is shown and nothing opens.
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                    ToastUtil.showToast("正在定位，请稍后再试");
                    return;
                }
                Intent intent = new Intent(this, SearchPositionActivity.class);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("city", PreferencesUtil.getString(this, HomeFragment.CITY, "北京"));
                startActivityForResult(intent, CHOOSE_POSITION);
                break;
            case R.id.ll_camera_change:
                capturer.switchCamera();
                break;
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.tv_add_covers:
            case R.id.iv_add_covers:
                // The picked image comes back in onActivityResult under PICK_COVER.
                startActivityForResult(ImageUtil.getPhotoPickIntent(null), PICK_COVER);
                break;
            case R.id.btn_fair:
                // Flip first, then set the filter from the new state: selected gives nature,
                // unselected none.
                btn_fair.setSelected(!btn_fair.isSelected());
                VideoEffectFactory.getVCloudEffect().setFilterType(btn_fair.isSelected() ? VideoEffect.FilterType.nature : VideoEffect.FilterType.none);
                break;
            case R.id.btn_start_live:
                startLive();
                break;
            case R.id.iv_topic_cancel:
                // Clears the chosen topic and the typed text, so startLive sends an empty topic
                // unless new text is typed.
                setTopic(null);
                et_add_topic.setText("");
                break;
            case R.id.btn_auth:
                startActivity(new Intent(this, RealnameActivity.class));
                break;
            case R.id.iv_wechat_share:
            case R.id.iv_wechatfriend_share:
            case R.id.iv_qq_share:
            case R.id.iv_qq_room_share:
            case R.id.iv_sina_share:
                chooseShare(v);
                break;
        }
    }

    /** One share platform at most: tapping the chosen icon again chooses none. */
    private void chooseShare(View icon) {
        // Read before anything is cleared: tapping the selected icon gives choose false, so every
        // icon ends unselected and sharePlatform stays null. SHARE_ICONS and SHARE_PLATFORMS are
        // read by the same index and must stay in the same order.
        boolean choose = !icon.isSelected();
        sharePlatform = null;
        for (int i = 0; i < LiveUi.SHARE_ICONS.length; i++) {
            View view = findViewById(LiveUi.SHARE_ICONS[i]);
            view.setSelected(choose && view == icon);
            if (view.isSelected()) {
                sharePlatform = LiveUi.SHARE_PLATFORMS[i];
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves the address and cover as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == CHOOSE_POSITION) {
            live_address = data.getStringExtra("postion");
            // The label falls back to its default text when no place name comes back.
            tv_position.setText(TextUtils.isEmpty(live_address) ? "显示位置" : live_address);
        } else if (requestCode == PICK_COVER && data.getData() != null) {
            // The image is reduced before it is shown and uploaded; null means it could not be
            // read.
            Bitmap bitmap = ImageUtil.parseHeadBitmapToLittle(ImageUtil.getUriString(data.getData(), getContentResolver()));
            if (bitmap == null) {
                ToastUtil.showToast("无法读取图片");
                return;
            }
            // The new picture shows at once, but live_cover changes only when the upload answers,
            // so a failed upload leaves the previous cover URL for startLive.
            iv_add_covers.setImageBitmap(bitmap);
            // Requests made with getApiWrapper(true) are paired with closeNetDialog on completion
            // and on error.
            getApiWrapper(true).upUserAvatar(ImageUtil.convertIconToString(bitmap), "2").subscribe(new Subscriber<LiveCoverInfo>() {
                @Override
                public void onCompleted() {
                    closeNetDialog();
                }

                @Override
                public void onError(Throwable e) {
                    closeNetDialog();
                    ToastUtil.showToast("封面上传失败：" + e.getMessage());
                }

                @Override
                public void onNext(LiveCoverInfo cover) {
                    live_cover = cover.getLive_cover();
                }
            });
        }
    }

    /** Opens the channel, then its chat room, then goes on air. */
    private void startLive() {
        final String title = et_live_title.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast("请填写直播标题");
            return;
        }
        // With no chosen topic the typed text is used with every # removed, e.g. #spicy noodles#
        // becomes spicy noodles; an empty field sends an empty topic.
        String topic = TextUtils.isEmpty(topic_name) ? et_add_topic.getText().toString().trim().replace("#", "") : topic_name;
        // Stays visible while the requests run; failed hides it again, while on success the screen
        // finishes.
        empty_view.setVisibility(View.VISIBLE);
        // Coordinates are read again at send time and go longitude first, then latitude.
        getApiWrapper(true).startLive(title, topic, live_cover, live_address,
                PreferencesUtil.getString(this, HomeFragment.LONGITUDE, ""), PreferencesUtil.getString(this, HomeFragment.LATITUDE, ""))
                .subscribe(new Subscriber<CreateChannelInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        failed(e);
                    }

                    @Override
                    public void onNext(final CreateChannelInfo channel) {
                        // The chat room needs the channel's cid, so it is asked for only once the
                        // channel exists; a failure at either step goes to failed.
                        getApiWrapper(false).createChatroom(channel.getCid()).subscribe(new Subscriber<CreateChatroomInfo>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                failed(e);
                            }

                            @Override
                            public void onNext(CreateChatroomInfo room) {
                                // The dialog from the first request is closed here or in failed,
                                // since that subscriber's onCompleted does nothing.
                                closeNetDialog();
                                onAir(channel, room.getRoom_id());
                            }
                        });
                    }
                });
    }

    private void failed(Throwable e) {
        // Undoes what startLive set up so the user can try again.
        closeNetDialog();
        empty_view.setVisibility(View.GONE);
        ToastUtil.showToast("开播失败：" + e.getMessage());
    }

    private void onAir(CreateChannelInfo channel, String roomId) {
        // Stopped before StartLiveActivity starts its own preview; clearing previewing keeps
        // onDestroy from stopping it again after finish.
        LiveConfig.stopPreview();
        previewing = false;
        if (sharePlatform != null) {
            // Shares the new live_id with the same cover the channel was opened with.
            LiveUi.share(this, sharePlatform, channel.getLive_id(), 1, PreferencesUtil.getString(this, "user_name", ""), live_cover);
        }
        Intent intent = new Intent(this, StartLiveActivity.class);
        intent.putExtra("channel", channel);
        intent.putExtra("room_id", roomId);
        intent.putExtra("live_cover", live_cover);
        startActivity(intent);
        // Finishing means leaving the live does not return to this setup screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (tipTimer != null) {
            tipTimer.cancel();
        }
        if (previewing) {
            LiveConfig.stopPreview();
        }
        super.onDestroy();
    }
}
