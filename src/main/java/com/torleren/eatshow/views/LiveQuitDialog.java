/*
 * Builds a centered, full-width dialog for leaving the current screen and its video player, whose
 * controls depend on a type string: "1" shows a cancel button and hides ll_setting, while "0" and
 * "2" hide cancel, show ll_setting and relabel the two action buttons, and "2" also shows
 * tv_look_main. After the views are bound, the constructor requests the profile of acc_id, and the
 * callback fills the header and may hide the follow button. Quitting destroys the video view when
 * one is given and then finishes the hosting activity, so the context passed in must be an
 * Activity.
 */
package com.torleren.eatshow.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.torleren.eatshow.R;
import com.torleren.eatshow.eatlive.media.NEVideoView;
import com.torleren.eatshow.model.UserInfo;
import com.torleren.eatshow.network.ApiWrapper;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.PreferencesUtil;
import com.torleren.eatshow.utils.ToastUtil;

import rx.Subscriber;

public class LiveQuitDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    Button btn_quit;
    Button btn_follow_quit;
    CircleImageView iv_head;
    TextView tv_name;
    TextView tv_sign;
    TextView tv_follow;
    TextView tv_fans;
    TextView tv_live_num;
    private String type;
    private String acc_id;
    NEVideoView videoView;

    /**
     * Uses the live_option_dialog theme; all layout and wiring happen in the delegated
     * constructor.
     */
    public LiveQuitDialog(Context context, String type, String acc_id, NEVideoView videoView) {
        this(context, R.style.live_option_dialog, type, acc_id, videoView);
        mContext = context;
        this.type = type;
        this.acc_id = acc_id;
        this.videoView = videoView;
    }

    /**
     * Inflates the layout, sizes the window and wires every click target to onClick, then shows or
     * hides controls by type. A type other than "0", "1" or "2" matches no branch, so the controls
     * keep the visibility and text the layout gives them. initView runs last, so the profile
     * request starts only after the type-based labels are set, and its result may still overwrite
     * the quit label.
     */
    public LiveQuitDialog(@NonNull Context context, int themeResId, String type, String acc_id, NEVideoView videoView) {
        super(context, themeResId);
        mContext = context;
        this.type = type;
        this.acc_id = acc_id;
        this.videoView = videoView;
        setContentView(R.layout.live_quit_dialog);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // Clearing the decor view padding, together with the MATCH_PARENT width below, lets the
        // content span the full screen width rather than the theme's inset.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        ImageView iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        LinearLayout ll_setting = (LinearLayout) findViewById(R.id.ll_setting);
        TextView tv_look_main = (TextView) findViewById(R.id.tv_look_main);
        btn_quit = (Button) findViewById(R.id.btn_quit);
        btn_follow_quit = (Button) findViewById(R.id.btn_follow_quit);
        btn_follow_quit.setOnClickListener(this);
        btn_quit.setOnClickListener(this);
        tv_look_main.setOnClickListener(this);
        Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        if ("1".equals(type)) {
            btn_cancel.setVisibility(View.VISIBLE);
            ll_setting.setVisibility(View.GONE);
            tv_look_main.setVisibility(View.GONE);
        } else if ("0".equals(type)) {
            btn_cancel.setVisibility(View.GONE);
            ll_setting.setVisibility(View.VISIBLE);
            tv_look_main.setVisibility(View.GONE);
            btn_quit.setText("直接退出");
            btn_follow_quit.setText("关注并退出");
        } else if ("2".equals(type)) {
            btn_cancel.setVisibility(View.GONE);
            ll_setting.setVisibility(View.VISIBLE);
            tv_look_main.setVisibility(View.VISIBLE);
            btn_quit.setText("私信");
            btn_follow_quit.setText(mContext.getResources().getString(R.string.follow));
        }
        initView();
    }

    /**
     * Binds the profile header views before starting the request, so the callback has views to
     * fill.
     */
    private void initView() {
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        iv_head.setOnClickListener(this);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        tv_follow = (TextView) findViewById(R.id.tv_follow);
        tv_fans = (TextView) findViewById(R.id.tv_fans);
        tv_live_num = (TextView) findViewById(R.id.tv_live_num);

        getUerInfo(acc_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
            case R.id.tv_look_main:
                // Both the avatar and tv_look_main only show a toast; no navigation happens here.
                ToastUtil.showToast("查看主页");
                break;
            case R.id.iv_close:
            case R.id.btn_cancel:
                dismiss();
                break;
            // The player is released before the activity finishes. videoView may be null when no
            // stream is attached. Type "2" labels this button 私信, and it opens the chat instead.
            case R.id.btn_quit:
                if ("2".equals(type)) {
                    NimUIKit.startP2PSession(mContext, acc_id);
                    dismiss();
                    break;
                }
                if (videoView != null){
                    videoView.destroy();
                }
                ((Activity)mContext).finish();
                break;
            case R.id.btn_follow_quit:
                // The follow request is only sent. The activity finishes at once without waiting
                // for it, and only a failure is reported, by toast.
                followUser(acc_id);
                if (videoView != null){
                    videoView.destroy();
                }
                ((Activity)mContext).finish();
                break;
        }
    }

    /**
     * Sends a follow request for idol_user with the stored user_token, which falls back to an
     * empty string when none is stored. Success is ignored; onError logs the message and shows a
     * toast.
     */
    private void followUser(String idol_user) {
        String user_token = PreferencesUtil.getString(mContext, "user_token", "");
        ApiWrapper.getInstance().followUser(user_token, idol_user).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("关注失败：" + e.getMessage());
                ToastUtil.showToast("关注失败");
            }

            @Override
            public void onNext(Object o) {

            }
        });
    }

    /**
     * Loads the profile of acc_id and fills the header from the result. A failure is only logged,
     * leaving the header as the layout draws it.
     */
    private void getUerInfo(String acc_id) {
        String user_token = PreferencesUtil.getString(mContext, "user_token", "");
        ApiWrapper.getInstance().getUserInfo(user_token, acc_id, null).subscribe(new Subscriber<UserInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("获取用户信息失败：" + e.getMessage());
            }

            @Override
            public void onNext(UserInfo userInfo) {
                // An is_idol value of "1" hides the follow-and-quit button and relabels the quit
                // button 确认退出. onClick goes by type, not by this label, so with type "2" the
                // relabelled button still opens the chat.
                if ("1".equals(userInfo.getIs_idol())){
                    btn_follow_quit.setVisibility(View.GONE);
                    btn_quit.setText("确认退出");
                }
                GlideImageLoaderUtil.displayImage(userInfo.getUser_logo(), iv_head, R.mipmap.head_logo);
                tv_name.setText(userInfo.getNick_name());
                tv_sign.setText(userInfo.getUser_sign());
                tv_follow.setText(userInfo.getIdol_count());
                tv_fans.setText(userInfo.getFans_count());
                tv_live_num.setText(userInfo.getLive_count());
            }
        });
    }
}
