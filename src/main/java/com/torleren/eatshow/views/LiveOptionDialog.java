/*
 * Bottom-anchored chooser with a live row and an optional short-video row, each sliding up with an
 * overshooting bounce after a short delay. Tapping live runs through a chain of checks: login, all
 * five runtime permissions, and a stored latitude and longitude. It then asks the server for the
 * anchor status, whose auth_status picks the next screen. Two of those statuses swap the panel for
 * a tip and a three-second countdown before the live preview opens. A permission request made from
 * a tap is resumed by onPermissionsGranted replaying that tap, and onStop cancels the countdown
 * held in mc.
 */
package com.torleren.eatshow.views;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torleren.eatshow.R;
import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.eatlive.PreviewLiveActivity;
import com.torleren.eatshow.home.HomeFragment;
import com.torleren.eatshow.model.AnchorStatusInfo;
import com.torleren.eatshow.my.BangDingPhoneActivity;
import com.torleren.eatshow.my.LoginActivity;
import com.torleren.eatshow.network.ApiWrapper;
import com.torleren.eatshow.shortvideo.activity.ShortVideoActivity;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.PreferencesUtil;
import com.torleren.eatshow.utils.ToastUtil;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscriber;

/**
 * 选择弹出框
 */

public class LiveOptionDialog extends Dialog implements
        View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Notified with the tapped view id after onClick's switch, but only when no check returned
     * early.
     */
    private OnQuickOptionClick mListener;
    private LinearLayout ll_show;
    private LinearLayout ll_tip;
    private TextView tv_time;
    private TextView tv_tip;
    /**
     * Countdown started by auth_status 3 or 5; kept in a field so onStop can cancel it.
     */
    private MyCount mc;
    private String type = "1";

    public interface OnQuickOptionClick {
        void onQuickOptionClick(int ID);
    }

    private Handler mHandler = new Handler();
    private Context context;
    private String latitude;
    private String longitude;

    public boolean isShowJoke;

    private String topicName;

    private Activity activity;

    /**
     * The constructor that sets context and activity, which onClick, the status callbacks and the
     * countdown all use; they are assigned after the delegated constructor has built the view.
     */
    public LiveOptionDialog(Context context, Activity activity, boolean showJoke, String topicName) {

        this(context, R.style.live_option_dialog, showJoke, topicName);
        isShowJoke = showJoke;
        this.context = context;
        this.activity = activity;
        this.topicName = topicName;
    }

    /**
     * Builds the view tree: the rows and the close icon route clicks to this dialog, and ll_show
     * and ll_tip are kept so the status callback can swap the chooser for the tip panel.
     */
    @SuppressLint("InflateParams")
    public LiveOptionDialog(Context context, int defStyle, boolean showJoke, String topicName) {

        super(context, defStyle);

        View contentView = getLayoutInflater().inflate(R.layout.dialog_main_live, null);
        LinearLayout ll_live = (LinearLayout) contentView.findViewById(R.id.ll_live);
        LinearLayout ll_joke = (LinearLayout) contentView.findViewById(R.id.ll_joke);
        ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        ll_show = (LinearLayout) contentView.findViewById(R.id.ll_show);
        ll_tip = (LinearLayout) contentView.findViewById(R.id.ll_tip);
        tv_time = (TextView) contentView.findViewById(R.id.tv_time);
        tv_tip = (TextView) contentView.findViewById(R.id.tv_tip);

        ll_live.setOnClickListener(this);
        ll_joke.setOnClickListener(this);
        iv_close.setOnClickListener(this);

        isShowJoke = showJoke;
        this.topicName = topicName;
        if (showJoke) {
            ll_joke.setVisibility(View.VISIBLE);
            // The delays count from construction: the live row starts at 150 ms and the
            // short-video row at 200 ms, so live rises first.
            showAnim(ll_joke, 200);
        } else {
            ll_joke.setVisibility(View.GONE);
        }
        showAnim(ll_live, 150);

        // requestWindowFeature has to come before any content is set, so it precedes
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches that no clickable row handles fall through to the root view, which dismisses the
        // dialog and consumes them.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        super.setContentView(contentView);
    }

    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        getWindow().setGravity(Gravity.BOTTOM);

        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();

        getWindow().setAttributes(p);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing stops the dialog, so cancelling here keeps onFinish from opening the preview
        // after the dialog is gone.
        if (mc != null) {
            mc.cancel();
        }
    }

    /**
     * Both rows need all five; if any one is missing, the whole set is requested.
     */
    private String[] permiss = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.ll_live:

                // Login is checked before permissions, so a signed-out user is sent to
                // LoginActivity while the dialog stays open.
                if (!EatShowApp.isLogin()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    return;
                }

                if (!EasyPermissions.hasPermissions(context, permiss)) {
                    // Uses request code 0. A grant reaches onPermissionsGranted, which goes on
                    // through this row's checks.
                    EasyPermissions.requestPermissions(activity, context.getString(R.string.permission_error), 0, permiss);
                    return;
                }
                // Coordinates are read from preferences, not from a location service; an empty
                // value for either one blocks the live path with a toast.
                latitude = PreferencesUtil.getString(context, HomeFragment.LATITUDE, "");
                longitude = PreferencesUtil.getString(context, HomeFragment.LONGITUDE, "");

                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {

                    ToastUtil.showToast("您未开启定位权限，无法使用该功能，请去开启权限！");
                    return;
                }
                getAnchorStatus();

                break;
            case R.id.ll_joke:

                // The short-video row needs no login, only the permissions; request code 1 marks
                // this row for onPermissionsGranted.
                if (!EasyPermissions.hasPermissions(context, permiss)) {
                    EasyPermissions.requestPermissions(activity, context.getString(R.string.permission_error), 1, permiss);
                    return;
                }

                Intent intent = new Intent(context, ShortVideoActivity.class);
                context.startActivity(intent);
                dismiss();

                break;
            case R.id.iv_close:
                dismiss();
                break;

        }
        // Reached after a short-video or close tap, after getAnchorStatus was started, or for an
        // unmatched id; every early return skips it.
        if (mListener != null) {
            mListener.onQuickOptionClick(id);
        }

    }


    private void getAnchorStatus() {
        ApiWrapper.getInstance().getAnchorStatus().subscribe(new Subscriber<AnchorStatusInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                Intent intent = new Intent(context,
                        BangDingPhoneActivity.class);
                context.startActivity(intent);
                dismiss();
            }

            @Override
            public void onNext(AnchorStatusInfo anchorStatusInfo) {
                // Statuses outside 1 to 5 match no case, so nothing happens and the dialog remains
                // open.
                type = anchorStatusInfo.getAuth_status();

                switch (type) {
                    case "1"://未绑定手机号
                        Intent intent = new Intent(context,
                                BangDingPhoneActivity.class);
                        context.startActivity(intent);
                        dismiss();
                        break;
                    case "2": //可以直播

                        intent = new Intent(context,
                                PreviewLiveActivity.class);
                        intent.putExtra("topic_name", topicName);
                        context.startActivity(intent);
                        dismiss();

                        break;
                    case "3": //被驳回主播 平民主播 

                        // Statuses 3 and 5 share this flow with different tip text; after 3000 ms
                        // the countdown's onFinish opens the preview without the authorType extra.
                        mc = new MyCount(3000, 1000);
                        mc.start();

                        ll_show.setVisibility(View.GONE);
                        ll_tip.setVisibility(View.VISIBLE);
                        tv_tip.setText("您的申请已被驳回，您暂时是平民主播");


                        break;
                    case "4":

                        // Same as status 2, but adds authorType "4" to the preview intent.
                        intent = new Intent(context,
                                PreviewLiveActivity.class);
                        intent.putExtra("topic_name", topicName);
                        intent.putExtra("authorType", "4");
                        context.startActivity(intent);
                        dismiss();


                        break;
                    case "5": //审核中  平民主播

                        mc = new MyCount(3000, 1000);
                        mc.start();

                        ll_show.setVisibility(View.GONE);
                        ll_tip.setVisibility(View.VISIBLE);
                        tv_tip.setText("您正在审核期，您暂时是平民主播");

                        break;
                }


            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtils.d("授权成功");
        // Once all are granted, the tapped row (code 0 live, 1 short video) goes on.
        if (EasyPermissions.hasPermissions(context, permiss)) {
            // Looking the row up by id and calling onClick replays the whole tap, including the
            // login and location checks and the listener notification.
            onClick(findViewById(requestCode == 1 ? R.id.ll_joke : R.id.ll_live));
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    public void setOnQuickOptionClickListener(OnQuickOptionClick lis) {
        this.mListener = lis;
    }

    /**
     * Hides the group at once, then after duration ms shows it and animates translationY from 500
     * px below its place to 0 over 600 ms.
     */
    private void showAnim(final ViewGroup viewGroup, int duration) {
        viewGroup.setVisibility(View.INVISIBLE);
        mHandler.postDelayed(new Runnable() {
            public void run() {
                viewGroup.setVisibility(View.VISIBLE);
                ValueAnimator fadeAnim = ObjectAnimator.ofFloat(viewGroup, "translationY", 500, 0);
                fadeAnim.setDuration(600);
                KickBackAnimator kickAnimator = new KickBackAnimator();
                kickAnimator.setDuration(600);
                // With this evaluator, each frame's value follows KickBackAnimator's overshoot
                // curve rather than straight-line interpolation.
                fadeAnim.setEvaluator(kickAnimator);
                fadeAnim.start();
                fadeAnim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        viewGroup.clearAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

            }
        }, duration);
    }

    /**
     * Three-second countdown used by statuses 3 and 5: each tick writes the remaining whole
     * seconds into tv_time, and finishing opens the live preview with the topic name and dismisses
     * the dialog.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            Intent intent = new Intent(context,
                    PreviewLiveActivity.class);
            intent.putExtra("topic_name", topicName);
            context.startActivity(intent);
            dismiss();
        }

        @Override
        public void onTick(long l) {
            // Remaining milliseconds are cut to whole seconds, e.g. 2400 shows "2".
            tv_time.setText(l / 1000 + "");

        }
    }

    //回弹动画
    public class KickBackAnimator implements TypeEvaluator<Float> {

        /**
         * Overshoot constant of the back-out curve; a larger value pushes further past the end
         * value before settling.
         */
        private final float s = 1.70158f;

        float mDuration = 0;

        /**
         * Must be set to a nonzero value before use, because calculate divides the elapsed time by
         * it; with the default 0 the ratio is NaN.
         */
        public void setDuration(float duration) {
            mDuration = duration;
        }

        @Override
        public Float evaluate(float fraction, Float startValue, Float endValue) {
            // Scaling the fraction by mDuration and dividing it back out in calculate means only
            // the fraction matters: t / d equals fraction.
            float time = mDuration * fraction;
            float beginValue = startValue;
            float totalChange = endValue - startValue;
            return calculate(time, beginValue, totalChange, mDuration);
        }

        /**
         * Back-out easing: with u = t/d - 1, the factor u²((s+1)u + s) + 1 is 0 at u = -1 and 1 at
         * u = 0. For the slide from 500 to 0 (c = -500), fraction 0.5 gives a factor of about
         * 1.088 and a value of about -44. So the view passes its rest position before it settles
         * at 0.
         */
        public Float calculate(float t, float b, float c, float d) {
            float overShoot = t / d - 1;
            return (overShoot * overShoot * ((s + 1) * overShoot + s) + 1) * c + b;
        }
    }

}
