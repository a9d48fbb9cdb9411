/*
 * Shows the anchor a summary after a live broadcast ends and offers to delete the replay or share
 * it. initView reads the broadcast figures passed as Intent extras and shows them with the cover
 * and the stored logo. It then requests this broadcast's beat ratio, using the cid and audience
 * count it just read. Clicks arrive through onBtnClick, which either finishes, asks the server to
 * delete the replay, or builds a web share for the chosen platform. shareListener reports the
 * share outcome as toasts, and onActivityResult passes activity results on to the share SDK.
 */
package com.torleren.eatshow.eatlive;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.torleren.eatshow.model.PlayRatioInfo;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.PreferencesUtil;
import com.torleren.eatshow.utils.ToastUtil;

import rx.Subscriber;

/**
 * 主播直播结束详情
 */

public class LiveOverAnchorActivity  extends BaseActivity{
    @Bind(R.id.iv_live_cover_bg)
    ImageView iv_live_cover_bg;
    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.ll_delete_play)
    LinearLayout ll_delete_play;
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.tv_live_time)
    TextView tv_live_time;
    @Bind(R.id.tv_audience_num)
    TextView tv_audience_num;
    @Bind(R.id.tv_like_num)
    TextView tv_like_num;
    @Bind(R.id.tv_coin_num)
    TextView tv_coin_num;
    @Bind(R.id.tv_ratio)
    TextView tv_ratio;
    @Bind(R.id.iv_wechat_share)
    ImageView iv_wechat_share;//微信分享
    @Bind(R.id.iv_sina_share)
    ImageView iv_sina_share;//新浪微博分享
    @Bind(R.id.iv_qq_share)
    ImageView iv_qq_share;//QQ分享
    @Bind(R.id.iv_qq_room_share)
    ImageView iv_qq_room_share;//QQ空间分享
    @Bind(R.id.iv_wechatfriend_share)
    ImageView iv_wechatfriend_share;//微信朋友圈分享

    /**
     * These strings come straight from the launching Intent in initView, and any extra that was
     * not supplied stays null.
     */
    private String live_coin;
    private String audienceNum;
    private String live_cover;
    private String user_logo;
    private String like_num;
    private String live_id;
    private String cid;
    private String play_time;//直播时长
    @Override
    protected int setLayoutId() {
        return R.layout.activity_anchor_live_over;
    }

    @Override
    protected void initView() {
        // The extras must be read before beatDetail runs at the end of this method, because that
        // request sends cid and audienceNum.
        play_time = getIntent().getStringExtra("play_time");
        like_num = getIntent().getStringExtra("like_num");
        cid = getIntent().getStringExtra("cid");
        live_coin=getIntent().getStringExtra("live_coin");
        audienceNum=getIntent().getStringExtra("audienceNum");
        live_cover=getIntent().getStringExtra("live_cover");
        live_id=getIntent().getStringExtra("live_id");
        // Unlike the other values, the logo comes from stored preferences rather than from the
        // Intent.
        user_logo = PreferencesUtil.getString(LiveOverAnchorActivity.this, "user_logo", "");

        GlideImageLoaderUtil.displayImageTransform(live_cover, iv_live_cover_bg);
        GlideImageLoaderUtil.displayImage(user_logo, iv_head, R.mipmap.head_logo);

        tv_live_time.setText(play_time);
        tv_audience_num.setText(audienceNum);
        tv_coin_num.setText(live_coin);
        tv_like_num.setText(like_num);

        // Called last, so every field and view it relies on, including tv_ratio, is already in
        // place.
        beatDetail();
    }

    @Override
    protected void initData() {
    }

    @Nullable
    @OnClick({R.id.ll_back, R.id.ll_delete_play, R.id.iv_wechat_share, R.id.iv_sina_share, R.id.iv_qq_share, R.id.iv_qq_room_share, R.id.iv_wechatfriend_share})
    protected void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_delete_play:
                // The activity closes only when the server responds with a value; on failure it
                // stays open and shows a toast.
                delBroadcast();
                break;
            /**一键分享*/
            case R.id.iv_wechat_share:
                // Every share button passes live_id as the vod_id and the fixed type 3 into the
                // share link.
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

        }
    }
    private void delBroadcast()
    {
        // closeNetDialog is called on both terminal paths, onCompleted and onError. onNext calls
        // finish, so a successful delete starts closing the screen before onCompleted arrives.
        getApiWrapper(true).delBroadcast(cid).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                ToastUtil.showToast("删除回放失败：" + e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                finish();
            }
        });
    }
    /**
     * 查询本场直播的击败比例并显示
     */
    private void beatDetail() {
        // The returned score is formatted into the tv_ratio string resource. On error, tv_ratio
        // keeps its layout text, and the message is both logged and shown as a toast.
        getApiWrapper(true).beatDetail(cid,audienceNum).subscribe(new Subscriber<PlayRatioInfo>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                LogUtils.d("获取直播击败数失败："+e.getMessage());
                ToastUtil.showToast("获取直播击败数失败：" + e.getMessage());
            }

            @Override
            public void onNext(PlayRatioInfo o) {
                tv_ratio.setText(getResources().getString(R.string.tv_ratio,o.getScore()));
            }
        });
    }
    /**一键分享*/
    private void doShare(SHARE_MEDIA medium,String vod_id,int type) {
        // live_cover is the cover address taken from the Intent, and it becomes the shared link's
        // thumbnail.
        UMImage thumb = new UMImage(this, live_cover);
        // The link carries the two query values; for example, vod_id "42" with type 3 ends the
        // link with vod_id=42&type=3.
        UMWeb web = new UMWeb("http://share.example/tgy/eatShowing/index.php?vod_id="+vod_id+"&type="+type);
        web.setTitle("我的直播已经结束，错过的朋友点开看回放啦。");//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription("想看我今天吃的什么？那还等什么");//描述
        // shareListener is a field set when the activity is constructed, so it already exists
        // whenever a click reaches this point.
        new ShareAction(LiveOverAnchorActivity.this)
                .setPlatform(medium)
                .withMedia(web)
                .setCallback(shareListener).share();
    }

    /**
     * Each callback only shows a toast; no state of the activity changes, whatever the outcome.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            ToastUtil.showLong(LiveOverAnchorActivity.this,"分享开始");
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showLong(LiveOverAnchorActivity.this,"分享成功");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showLong(LiveOverAnchorActivity.this,"分享失败："+t.getMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showLong(LiveOverAnchorActivity.this,"取消分享");
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result on to UMShareAPI lets the share SDK see results from the screens it
        // started for a share.
        UMShareAPI.get(LiveOverAnchorActivity.this).onActivityResult(requestCode, resultCode, data);
    }
}
