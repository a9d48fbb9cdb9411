/*
 * Shows the summary screen after a live broadcast ends: duration, audience and like counts, the
 * host's avatar, a follow toggle, and buttons that share a replay page. initView copies all values
 * from the launching intent into fields and fills the views. onBtnClick then dispatches by view id
 * to a follow or unfollow call on ApiWrapper, to finish, or to doShare. is_idol is the shared
 * state: it picks the follow button's look and which request a tap sends, and each successful
 * request flips it. Share outcomes arrive through shareListener, helped by onActivityResult
 * forwarding results to the share SDK.
 */
package com.torleren.eatshow.eatlive;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.network.ApiWrapper;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.PreferencesUtil;
import com.torleren.eatshow.utils.ToastUtil;

import rx.Subscriber;

/**
 * 描述：直播结束界面
 */

public class LiveOverActivity extends BaseActivity {

    @Bind(R.id.iv_live_cover_bg)
    ImageView iv_live_cover_bg;

    @Bind(R.id.tv_close)
    TextView tv_close;
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.tv_follow)
    TextView tv_follow;
    @Bind(R.id.tv_live_time)
    TextView tv_live_time;
    @Bind(R.id.tv_audience_num)
    TextView tv_audience_num;
    @Bind(R.id.tv_like_num)
    TextView tv_like_num;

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

    private String play_time;
    private String audienceNum;
    private String like_num;
    /**
     * All of these are raw intent extras. is_idol holds "1" when the viewer already follows
     * user_no, and any other value, including null, counts as not followed.
     */
    private String user_logo, is_idol, user_no, live_cover,live_id;

    // 友盟分享监听
    private UMShareListener shareListener = new UMShareListener() {
        // Each of the four share stages shows a long toast; onError appends the throwable's
        // message to its toast.
        @Override
        public void onStart(SHARE_MEDIA platform) {
            ToastUtil.showLong(LiveOverActivity.this, "分享开始");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showLong(LiveOverActivity.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showLong(LiveOverActivity.this, "分享失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showLong(LiveOverActivity.this, "取消分享");
        }
    };


    @Override
    protected int setLayoutId() {
        return R.layout.activity_live_over;
    }

    @Override
    protected void initView() {
        // Every extra is read as a string, so an extra a caller put as a number comes back null
        // here and its text view shows nothing.
        play_time = getIntent().getStringExtra("play_time");
        like_num = getIntent().getStringExtra("like_num");
        user_logo = getIntent().getStringExtra("user_logo");
        user_no = getIntent().getStringExtra("user_no");
        audienceNum = getIntent().getStringExtra("audienceNum");
        is_idol = getIntent().getStringExtra("is_idol");
        live_cover = getIntent().getStringExtra("live_cover");
        live_id = getIntent().getStringExtra("live_id");

        // These setText calls need the view fields to be bound before initView runs.
        tv_live_time.setText(play_time);
        tv_audience_num.setText(audienceNum);
        tv_like_num.setText(like_num);

        // user_logo feeds both the background and the avatar, while live_cover is used only as the
        // share thumbnail. With no logo, both images keep whatever the layout gives them.
        if (!TextUtils.isEmpty(user_logo)) {
            GlideImageLoaderUtil.displayImageTransform(user_logo, iv_live_cover_bg);
            GlideImageLoaderUtil.displayImage(user_logo, iv_head, R.mipmap.head_logo);
        }

        // Only the exact string "1" shows the followed state. For example, "1" gives the followed
        // background and label, while "0", null or "true" give the normal ones.
        if ("1".equals(is_idol)) {
            tv_follow.setBackgroundResource(R.drawable.follow_finish);
            tv_follow.setText("已关注");
        } else {
            tv_follow.setText("关注");
            tv_follow.setBackgroundResource(R.drawable.follow_normal);
        }

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_close, R.id.iv_wechat_share, R.id.iv_sina_share, R.id.iv_qq_share, R.id.tv_follow, R.id.iv_qq_room_share, R.id.iv_wechatfriend_share})
    protected void onBtnClick(View view) {
        // Ids come from the view passed in by the binder's listeners. Any id not listed falls to
        // default and does nothing.
        switch (view.getId()) {
            case R.id.tv_follow:
                // The choice reads is_idol at tap time, so the action reverses only after the
                // previous request's onNext has flipped the flag. A second tap before that repeats
                // the same request.
                if ("1".equals(is_idol)) {
                    cancelIdolUser(user_no);
                } else
                    followUser(user_no);
                break;
            case R.id.tv_close:
                finish();
                break;
            case R.id.iv_wechat_share:
                // Every share passes live_id and type 3; only the platform differs per button.
                doShare(SHARE_MEDIA.WEIXIN,live_id,3);
                break;
            case R.id.iv_sina_share:
                doShare(SHARE_MEDIA.SINA,live_id,3);
                break;
            case R.id.iv_qq_share:
                doShare(SHARE_MEDIA.QQ,live_id,3);
                break;
            case R.id.iv_qq_room_share:
                doShare(SHARE_MEDIA.QZONE,live_id,3);
                break;
            case R.id.iv_wechatfriend_share:
                doShare(SHARE_MEDIA.WEIXIN_CIRCLE,live_id,3);
                break;
            default:
                break;
        }
    }

    private void followUser(String idol_user) {
        // The token is read from preferences on each call, with a default when none is stored.
        String user_token = PreferencesUtil.getString(this, "user_token", "");
        ApiWrapper.getInstance().followUser(user_token, idol_user)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a debug log is written, and is_idol and the button keep
                        // their previous state.
                        LogUtils.d("关注失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // Setting is_idol here, rather than before the request, keeps the flag
                        // matching what the server accepted and makes the next tap send
                        // cancelIdolUser.
                        is_idol = "1";
                        tv_follow.setBackgroundResource(R.drawable.follow_finish);
                        tv_follow.setText("已关注");
                    }
                });
    }

    private void cancelIdolUser(String idol_user) {
        String user_token = PreferencesUtil.getString(this, "user_token", "");
        ApiWrapper.getInstance().cancelIdolUser(user_token, idol_user)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("取消关注失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // This mirrors followUser: resetting the flag to "0" makes the next tap
                        // send followUser again.
                        is_idol = "0";
                        tv_follow.setText("关注");
                        tv_follow.setBackgroundResource(R.drawable.follow_normal);
                    }
                });
    }

    /**
     *  分享
     *
     * @param platform 分享平台
     * @param vod_id 分享的ID
     * @param type 分享类型
     */
    private void doShare(SHARE_MEDIA platform, String vod_id, int type) {
        // live_cover comes straight from the intent and is used as given for the thumbnail.
        UMImage thumb = new UMImage(this, live_cover);
        // The id and type go into the query string; for example, live_id 42 gives
        // vod_id=42&type=3.
        UMWeb web = new UMWeb("http://share.example/tgy/eatShowing/index.php?vod_id=" + vod_id + "&type=" + type);
        web.setTitle("这场直播全程观看，真是精彩至极，点我看回放吧。");//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription("你错过了直播，但是你不要错过回放了。");//描述

        // The share runs asynchronously, and its outcome reaches shareListener rather than this
        // method.
        new ShareAction(this).setPlatform(platform)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK, which needs it to call shareListener for platforms
        // that report back through an activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
