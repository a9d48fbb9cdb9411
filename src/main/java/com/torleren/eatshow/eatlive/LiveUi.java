/*
 * Static helpers that draw the room's events and run its menus. flyHeart and flyBarrage each add a
 * new child view to a given FrameLayout, animate it, and remove it when the animation ends, so the
 * layer keeps nothing behind. showGift alternates between two banner TextViews and hides a banner
 * only if no newer gift has taken it over. The share and report menus are bottom pop-ups built by
 * popup. The share menu hands the chosen platform to share, whose outcome one shared listener
 * reports, and the report menu sends the text of the chosen reason to the server.
 */
package com.torleren.eatshow.eatlive;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.torleren.eatshow.R;
import com.torleren.eatshow.eatlive.constant.GiftConstant;
import com.torleren.eatshow.eatlive.module.GiftAttachment;
import com.torleren.eatshow.model.CustomMessageInfo;
import com.torleren.eatshow.network.ApiWrapper;
import com.torleren.eatshow.utils.ToastUtil;
import com.torleren.eatshow.utils.periscope.BezierEvaluator;

import java.util.Random;

import rx.Subscriber;

/**
 * What the live screens show of the room's doings: hearts flying up, barrages crossing, gift
 * banners, and the share and report menus.
 */
class LiveUi {

    /**
     * One generator, shared by every heart, for its random path points.
     */
    private static final Random random = new Random();
    /** The share icons (in the share menu and the preview) and their platforms. */
    static final int[] SHARE_ICONS = {R.id.iv_wechat_share, R.id.iv_wechatfriend_share, R.id.iv_qq_share, R.id.iv_qq_room_share, R.id.iv_sina_share};
    /**
     * Parallel to SHARE_ICONS: the icon at index i shares to the platform at index i, so both
     * arrays must keep the same length and order.
     */
    static final SHARE_MEDIA[] SHARE_PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};

    /** A heart rises from the bottom of the layer along a random curve and fades. */
    static void flyHeart(final FrameLayout layer) {
        // The heart is a third of the layer's width, and at least 1 pixel, so a layer not yet
        // measured still gives a valid size.
        final ImageView heart = new ImageView(layer.getContext());
        heart.setImageResource(R.mipmap.video_zan_press);
        int size = Math.max(1, layer.getWidth() / 3);
        layer.addView(heart, new FrameLayout.LayoutParams(size, size));
        // w and h bound the heart's top-left corner so the heart stays inside the layer. For
        // example, a 300×600 layer gives size 100, w 200 and h 500.
        float w = layer.getWidth() - size;
        float h = layer.getHeight() - size;
        // The heart starts at the bottom centre and ends at the top at a random x. The evaluator
        // gets two random middle points at 60% and 30% of h, so with h 500 they sit at y 300 and y
        // 150.
        ValueAnimator animator = ValueAnimator.ofObject(
                new BezierEvaluator(new PointF(random.nextFloat() * w, h * 0.6f), new PointF(random.nextFloat() * w, h * 0.3f)),
                new PointF(w / 2, h), new PointF(random.nextFloat() * w, 0));
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                heart.setX(point.x);
                heart.setY(point.y);
                // Opacity falls from 1 to 0 as the animation runs.
                heart.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view when the animation ends stops hearts from piling up in the
                // layer.
                layer.removeView(heart);
            }
        });
        animator.start();
    }

    /** A barrage crosses the layer from right to left. */
    static void flyBarrage(final FrameLayout layer, String text) {
        final TextView barrage = new TextView(layer.getContext());
        barrage.setText(text);
        barrage.setTextColor(0xFFFFFFFF);
        barrage.setSingleLine(true);
        // Every barrage is centred vertically, so barrages in flight share one line.
        layer.addView(barrage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        // Starting one layer-width to the right puts the text just past the right edge. Ending at
        // minus that width carries text no wider than the layer fully past the left edge over six
        // seconds.
        barrage.setTranslationX(layer.getWidth());
        barrage.animate().translationX(-layer.getWidth()).setDuration(6000).withEndAction(new Runnable() {
            @Override
            public void run() {
                // The barrage is removed at the end so finished barrages don't stay in the layer.
                layer.removeView(barrage);
            }
        }).start();
    }

    /** Shows a gift in a free banner for three seconds; the banner's tag is the sender. */
    static void showGift(TextView up, TextView down, final CustomMessageInfo sender, GiftAttachment gift) {
        // The upper banner is used when it is hidden; otherwise the lower one is used, even if it
        // is still showing an earlier gift.
        final TextView banner = up.getVisibility() != View.VISIBLE ? up : down;
        // The gift type's value indexes both GiftConstant arrays, so each array needs an entry for
        // every type.
        int value = gift.getGiftType().getValue();
        banner.setText(sender.getNickname() + " 送出" + GiftConstant.titles[value] + " ×" + gift.getCount());
        banner.setCompoundDrawablesWithIntrinsicBounds(0, 0, GiftConstant.gifts[value], 0);
        // The tag lets a tap on the banner open the sender's card, and it marks which gift owns
        // the banner.
        banner.setTag(sender);
        banner.setVisibility(View.VISIBLE);
        banner.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The tag is compared by identity. If a newer gift has retagged the banner, this
                // older timer leaves the banner up for the newer gift's own three seconds.
                if (banner.getTag() == sender) {
                    banner.setVisibility(View.GONE);
                }
            }
        }, 3000);
    }

    private static PopupWindow popup(Activity activity, int layout) {
        // The view is inflated without a parent, so the popup's width and height below decide its
        // size.
        View view = LayoutInflater.from(activity).inflate(layout, null);
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Setting a background together with outside-touchable lets a touch outside the pop-up
        // dismiss it.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.setAnimationStyle(R.style.exitStyle);
        return popup;
    }

    /** The share menu: shares the live's page to the platform chosen. */
    static void showShare(final Activity activity, View anchor, final String liveId, final int type, final String nick, final String cover) {
        final PopupWindow popup = popup(activity, R.layout.video_more_layout);
        View view = popup.getContentView();
        // The menu layout is also used for other purposes, so its report and blacklist entries are
        // hidden here.
        view.findViewById(R.id.tv_jubao).setVisibility(View.GONE);
        view.findViewById(R.id.tv_blacklist).setVisibility(View.GONE);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap closes the menu first. Only a share icon's id can then match, so
                // cancel just closes the menu.
                popup.dismiss();
                for (int i = 0; i < SHARE_ICONS.length; i++) {
                    if (v.getId() == SHARE_ICONS[i]) {
                        share(activity, SHARE_PLATFORMS[i], liveId, type, nick, cover);
                    }
                }
            }
        };
        for (int id : SHARE_ICONS) {
            view.findViewById(id).setOnClickListener(click);
        }
        view.findViewById(R.id.btn_cancel).setOnClickListener(click);
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /** Shares the live's page (share type: 1 live, 3 replay) to the platform. */
    static void share(Activity activity, SHARE_MEDIA platform, String liveId, int type, String nick, String cover) {
        // The page link carries the live id and the share type. The title and description name the
        // anchor, and the thumbnail is loaded from the cover address.
        UMWeb web = new UMWeb("http://share.example/tgy/eatShowing/index.php?vod_id=" + liveId + "&type=" + type);
        web.setTitle(nick + "正在直播，快来围观！");
        web.setThumb(new UMImage(activity, cover));
        web.setDescription(nick + "在吃秀直播，边吃边聊，快来看看吧。");
        // Every share reports through the single static listener below.
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(shareListener).share();
    }

    /**
     * Shared by all shares. It shows a toast for success, for failure with the error message, or
     * for cancel, and does nothing on start.
     */
    private static final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast("分享失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToast("取消分享");
        }
    };

    /** The report menu: reports the anchor for the reason chosen. */
    static void showReport(Activity activity, View anchor, final String userNo) {
        final PopupWindow popup = popup(activity, R.layout.pop_jubao);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                // Cancel closes the menu without sending a report.
                if (v.getId() == R.id.tv_cancel) {
                    return;
                }
                // The reason sent is the tapped view's own text, so each reason entry must be a
                // TextView.
                ApiWrapper.getInstance().reportAnchor(userNo, ((TextView) v).getText().toString()).subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("举报失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        ToastUtil.showToast("举报成功，已向该主播发出警告。");
                    }
                });
            }
        };
        // The five reasons and cancel share one listener, which tells cancel apart by its id.
        for (int id : new int[]{R.id.tv_zhengzhi, R.id.tv_maifen, R.id.tv_yanyu, R.id.tv_raoluan, R.id.tv_maochong, R.id.tv_cancel}) {
            popup.getContentView().findViewById(id).setOnClickListener(click);
        }
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
