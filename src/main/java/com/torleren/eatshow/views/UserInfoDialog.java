/*
 * Shows a user's profile from a live room in a full-screen dialog anchored to the bottom, along
 * with the actions the viewer may take on that user. The constructor inflates the layout and wires
 * the clicks. A caller then invokes one of the initData overloads, which stores the target account
 * and requests the profile through getUerInfo. Its onNext passes the UserInfo to initView, which
 * fills the texts and decides which controls show and what btn_follow does (btnType). It decides
 * this from type, whether userId was set, manager status and whether the target is the logged-in
 * account. onClick then uses those fields to call follow, unfollow, manager, mute, kick or
 * private-chat requests, and closes the dialog.
 */
package com.torleren.eatshow.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.torleren.eatshow.R;
import com.torleren.eatshow.eatlive.config.AuthPreferences;
import com.torleren.eatshow.model.AudienceInfo;
import com.torleren.eatshow.model.CustomMessageInfo;
import com.torleren.eatshow.model.UserInfo;
import com.torleren.eatshow.my.TaHomePageActivity;
import com.torleren.eatshow.network.ApiWrapper;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.utils.LevelUtils;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.PreferencesUtil;
import com.torleren.eatshow.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class UserInfoDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout rl_root;
    private RelativeLayout rl_head;
    private CircleImageView iv_head;
    private TextView tv_look_main;
    private ImageView iv_add_follow;
    private TextView tv_name;
    private TextView tv_id;
    private TextView tv_sign;
    private TextView tv_follow;
    private TextView tv_fans;
    private TextView tv_chidou;
    private TextView tv_chidou_num;
    private Button btn_zhuanrang;
    private Button btn_jinyan;
    private Button btn_tiren;
    private Button btn_sixin;
    private Button btn_follow;
    private LinearLayout ll_manager;
    private LinearLayout ll_setting;
    private View zhuanrang_line;
    private ImageView iv_level;
    private ImageView iv_anchor_level;
    /**
     * Viewer role passed by the caller: 1 means the anchor is viewing, and any other value takes
     * the audience branches of initView.
     */
    private int type;
    private String roomId;
    /**
     * Anchor account, set only by the four-argument initData from its creator argument; it is the
     * first argument of the mute, unmute and transfer requests.
     */
    private String anchorAccid;
    /**
     * Account of the user being shown. It is the target of kick, mute, private chat and the
     * manager requests, and it is set by initData before the profile is fetched.
     */
    private String acc_id;
    /**
     * Non-empty only after the two-argument initData; initView treats a non-empty value as "opened
     * from my following list" and hides the room-management controls.
     */
    private String userId;
    private Context context;
    /**
     * Logged-in account read from AuthPreferences; initView calls equals on it, so it must not be
     * null.
     */
    private String myAcc_id;
    /**
     * User number taken from the loaded profile and used for follow, unfollow and the home-page
     * intent; it stays null until getUerInfo delivers a profile.
     */
    private String idol_user;
    /**
     * Action of btn_follow: "0" follow, "1" unfollow, "2" set manager, "3" remove manager. It
     * stays null when initView takes a branch that sets none, and then a click on btn_follow only
     * closes the dialog.
     */
    private String btnType;
    private String cid;

    /**
     * Delegates to the themed constructor with the live_option_dialog style, then assigns context.
     * The request methods, private chat and the home-page intent read that field.
     */
    public UserInfoDialog(Context context, int type, String roomId, String cid) {
        this(context, R.style.live_option_dialog, type, roomId, cid);
        this.context = context;
        this.type = type;
        this.roomId = roomId;
        this.cid = cid;
        myAcc_id = AuthPreferences.getUserAccount();
    }

    private Handler mHandler = new Handler();

    @SuppressLint("InflateParams")
    public UserInfoDialog(Context context, int theme, int type, String roomId, String cid) {
        super(context, theme);
        this.type = type;
        this.roomId = roomId;
        this.cid = cid;
        LogUtils.d(type + "---");
        myAcc_id = AuthPreferences.getUserAccount();
        // Must run before setContentView below, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent because the dialog has no container yet; the window
        // attributes set in onCreate size it instead.
        View view = getLayoutInflater().inflate(R.layout.dialog_user_info, null);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_id = (TextView) view.findViewById(R.id.tv_id);
        rl_root = (RelativeLayout) view.findViewById(R.id.rl_root);
        rl_head = (RelativeLayout) view.findViewById(R.id.rl_head);
        ll_manager = (LinearLayout) view.findViewById(R.id.ll_manager);
        ll_setting = (LinearLayout) view.findViewById(R.id.ll_setting);
        iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
        tv_look_main = (TextView) view.findViewById(R.id.tv_look_main);
        iv_add_follow = (ImageView) view.findViewById(R.id.iv_add_follow);
        tv_sign = (TextView) view.findViewById(R.id.tv_sign);
        tv_follow = (TextView) view.findViewById(R.id.tv_follow);
        tv_fans = (TextView) view.findViewById(R.id.tv_fans);
        tv_chidou = (TextView) view.findViewById(R.id.tv_chidou);
        tv_chidou_num = (TextView) view.findViewById(R.id.tv_chidou_num);
        btn_zhuanrang = (Button) view.findViewById(R.id.btn_zhuanrang);
        btn_jinyan = (Button) view.findViewById(R.id.btn_jinyan);
        btn_tiren = (Button) view.findViewById(R.id.btn_tiren);
        btn_sixin = (Button) view.findViewById(R.id.btn_sixin);
        btn_follow = (Button) view.findViewById(R.id.btn_follow);
        zhuanrang_line = view.findViewById(R.id.zhuanrang_line);
        iv_level = (ImageView) view.findViewById(R.id.iv_level);
        iv_anchor_level = (ImageView) view.findViewById(R.id.iv_anchor_level);

        rl_root.setOnClickListener(this);
        rl_head.setOnClickListener(this);
        btn_follow.setOnClickListener(this);
        btn_jinyan.setOnClickListener(this);
        btn_sixin.setOnClickListener(this);
        btn_tiren.setOnClickListener(this);
        btn_zhuanrang.setOnClickListener(this);
        iv_add_follow.setOnClickListener(this);

        // Returning false consumes nothing, so touches still reach the click listeners registered
        // above.
        view.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        super.setContentView(view);
    }

    /**
     * Receives every profile delivered by getUerInfo and sets both the displayed data and the
     * visibility of each action group. Which branch runs depends on type, userId, manager status
     * and whether the target equals myAcc_id.
     */
    private void initView(UserInfo userInfo) {
        idol_user = userInfo.getUser_no();//用户编号
        String isAdministratoir = userInfo.getIs_manager();//0不是，1是管理员
        String is_idol = userInfo.getIs_idol();//是否已关注，0未关注，1已关注
        String isbeak = userInfo.getIs_beak();//是否禁言，0未禁言，1已禁言
        GlideImageLoaderUtil.displayImage(userInfo.getUser_logo(), iv_head, R.mipmap.head_logo);
        tv_name.setText(userInfo.getNick_name());
        tv_id.setText("ID " + userInfo.getUser_no());
        tv_sign.setText(userInfo.getUser_sign());
        tv_follow.setText(userInfo.getIdol_count());
        tv_fans.setText(userInfo.getFans_count());
        tv_chidou.setText(userInfo.getLive_coin());
        tv_chidou_num.setText(userInfo.getSend_coin());
        // The anchor-level icon is only ever turned visible here; nothing in this method hides it
        // again.
        if ("1".equals(userInfo.getIs_anchor())) {
            iv_anchor_level.setVisibility(View.VISIBLE);
        }
        // The user's level value is handed to LevelUtils, which draws it into iv_level.
        LevelUtils.showLevel(iv_level, userInfo.getUser_level());
        if (1 == type) {//听众0，主播1
            tv_look_main.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(userId)) {//从我的关注跳过来
                iv_add_follow.setVisibility(View.GONE); // 关注箭头
                ll_manager.setVisibility(View.GONE);
                ll_setting.setVisibility(View.GONE);
            } else {//从礼物列表跳过来
                ll_manager.setVisibility(View.VISIBLE);
                ll_setting.setVisibility(View.VISIBLE);
                // The anchor sees the manager and mute row but no transfer button, since transfer
                // runs from the room-manager branch.
                zhuanrang_line.setVisibility(View.GONE);
                btn_zhuanrang.setVisibility(View.GONE);
                iv_add_follow.setVisibility(View.VISIBLE);
                // Manager status sets btnType: an existing manager gives "3" (remove), anyone else
                // gives "2" (set), so in this view btn_follow acts as the manager toggle.
                if ("1".equals(isAdministratoir)) {//是管理员
                    btnType = "3";
                    btn_follow.setText("取消管理员");
                } else {//不是管理员
                    btnType = "2";
                    btn_follow.setText("设为管理员");
                }
                if ("1".equals(is_idol)) {//已关注
                    // The selected state stores "not yet followed": true means the arrow follows
                    // on click and false means it unfollows, as read by the iv_add_follow case in
                    // onClick.
                    iv_add_follow.setSelected(false);
                    iv_add_follow.setImageResource(R.mipmap.follow_finish);
                } else {//未关注
                    iv_add_follow.setSelected(true);
                    iv_add_follow.setImageResource(R.mipmap.add_follow);
                }
                // The mute button label doubles as state, because onClick chooses between mute and
                // unmute by comparing this text with "禁言".
                if ("1".equals(isbeak)) {//已禁言
                    btn_jinyan.setText("取消禁言");
                } else {
                    btn_jinyan.setText("禁言");
                }
            }
        } else {
            // Here the viewer's account is compared with the room's manager account from the
            // profile, not with the target's account.
            if (myAcc_id.equals(userInfo.getManager_accid())) {//房间管理员
                iv_add_follow.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(userId)) {//我是房间管理员,点击的是我的关注
                    tv_look_main.setVisibility(View.VISIBLE);
                    ll_manager.setVisibility(View.GONE);
                    ll_setting.setVisibility(View.VISIBLE);
                    zhuanrang_line.setVisibility(View.GONE);
                    btn_zhuanrang.setVisibility(View.GONE);
                    if ("1".equals(is_idol)) {//已关注
                        btnType = "1";
                        btn_follow.setText("已关注");
                    } else {
                        btnType = "0";
                        btn_follow.setText("关注");
                    }
                } else {//我是房间管理员,点击的是礼物列表
                    // When a manager opens their own card, every action group and the home-page
                    // hint are hidden, which also blocks the rl_head click.
                    if (userInfo.getAcc_id().equals(myAcc_id)) {//点击的是自己
                        tv_look_main.setVisibility(View.GONE);
                        ll_manager.setVisibility(View.GONE);
                        ll_setting.setVisibility(View.GONE);
                    } else {//点击的不是自己
                        tv_look_main.setVisibility(View.VISIBLE);
                        if ("1".equals(is_idol)) {//已关注
                            btnType = "1";
                            btn_follow.setText("已关注");
                        } else {
                            btnType = "0";
                            btn_follow.setText("关注");
                        }
                        // Only in this branch does an audience-side viewer get the manager row,
                        // which includes the transfer button left visible by the layout.
                        ll_manager.setVisibility(View.VISIBLE);
                        ll_setting.setVisibility(View.VISIBLE);
                    }
                }
            } else {//我不是房间管理员
                iv_add_follow.setVisibility(View.GONE);
                // Set visible first, then hidden again below when the card shows the viewer's own
                // account.
                tv_look_main.setVisibility(View.VISIBLE);
                if (userInfo.getAcc_id().equals(myAcc_id)) {//点击的自己
                    ll_setting.setVisibility(View.GONE);
                    ll_manager.setVisibility(View.GONE);
                    tv_look_main.setVisibility(View.GONE);
                } else {//点击的不是自己
                    ll_manager.setVisibility(View.GONE);
                    ll_setting.setVisibility(View.VISIBLE);
                    zhuanrang_line.setVisibility(View.GONE);
                    btn_zhuanrang.setVisibility(View.GONE);
                    if ("1".equals(is_idol)) {//已关注
                        btnType = "1";
                        btn_follow.setText("已关注");
                    } else {
                        btnType = "0";
                        btn_follow.setText("关注");
                    }
                }
            }
        }
    }

    /**
     * Uses audienceInfo when it is present; messageInfo is read only when audienceInfo is null and
     * carries an account. If neither gives an account, nothing is fetched and the dialog keeps its
     * empty layout.
     */
    public void initData(AudienceInfo audienceInfo, CustomMessageInfo messageInfo, String creator,
                         String roomId) {
        this.anchorAccid = creator;
        if (audienceInfo != null) {
            acc_id = audienceInfo.getAccid();
            getUerInfo(audienceInfo.getAccid(), roomId);
        } else if (messageInfo != null && messageInfo.getAcc_id() != null) {
            acc_id = messageInfo.getAcc_id();
            getUerInfo(messageInfo.getAcc_id(), roomId);
        }
    }

    /**
     * Sets userId, which sends initView into its "from my following list" branches. The user
     * number is passed as the account, with the room id fixed to "1".
     */
    public void initData(String user_no, String userId) {
        acc_id = user_no;
        this.userId = userId;
        getUerInfo(user_no, "1");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.exitStyle);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_root:
                dismiss();
                break;
            case R.id.btn_tiren:
                kickMember();
                dismiss();
                break;
            case R.id.btn_jinyan:
                // Muting goes through setChatroomManager with type -2 and "true". Unmuting uses
                // its own request, cancleTheGag.
                if (btn_jinyan.getText().toString().equals("禁言")) {
                    //禁言
                    setChatroomManager(anchorAccid, acc_id, roomId, -2, "true", false);
                } else {
                    cancleTheGag(anchorAccid, acc_id, roomId);//解除禁言
                }
                dismiss();
                break;
            case R.id.btn_zhuanrang:
                //转让房间管理员的方法
                setChatroomManager(anchorAccid, myAcc_id, roomId, 1, "false", true);
                dismiss();
                break;
            case R.id.btn_sixin:
                NimUIKit.startP2PSession(context, acc_id);
                dismiss();
                break;
            case R.id.btn_follow:
                // btnType was fixed by initView when the profile loaded, so the action matches the
                // label shown on btn_follow.
                if ("0".equals(btnType)) {//未关注，再点击是去关注
                    followUser(idol_user);
                    // The toast appears once the request succeeds; a failed request is only logged.
                } else if ("1".equals(btnType)) {//已关注，再点击是取消关注
                    cancelIdolUser(idol_user);
                } else if ("2".equals(btnType)) {//设为管理员
                    //设置房间管理员的方法，值是ture
                    setChatroomManager(myAcc_id, acc_id, roomId, 1, "true", false);
                } else if ("3".equals(btnType)) {//取消管理员
                    //取消房间管理员的方法
                    setChatroomManager(myAcc_id, acc_id, roomId, 1, "false", false);
                }
                dismiss();
                break;
            case R.id.rl_head:
                // The home page opens only when initView showed the "look" hint. initView hides it
                // when the card shows the viewer's own account or when the anchor is viewing.
                if (tv_look_main.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(context, TaHomePageActivity.class);
                    intent.putExtra("user_no", idol_user);
                    context.startActivity(intent);
                    dismiss();
                }
                break;
            case R.id.iv_add_follow:
                // Selected means "not yet followed" (see initView), so this case follows or
                // unfollows the user.
                if (iv_add_follow.isSelected()) {//未关注
                    followUser(idol_user);
                } else {//已关注
                    cancelIdolUser(idol_user);
                }
                break;
        }
        dismiss();
    }

    /**
     * 关注
     *
     * @param idol_user
     */
    private void followUser(String idol_user) {
        // The token is read at call time and defaults to an empty string when none is stored; it
        // is sent unchanged.
        String user_token = PreferencesUtil.getString(context, "user_token", "");
        // The response body is ignored. Success shows only a toast and errors are only logged.
        ApiWrapper.getInstance().followUser(user_token, idol_user).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("关注失败：" + e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                ToastUtil.showToast("已关注");
            }
        });
    }

    /**
     * 取消关注
     *
     * @param idol_user
     */
    private void cancelIdolUser(String idol_user) {
        // Same token lookup as followUser; the dialog is already dismissed when the result
        // arrives, so feedback is only a toast.
        String user_token = PreferencesUtil.getString(context, "user_token", "");
        ApiWrapper.getInstance().cancelIdolUser(user_token, idol_user).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("取消关注失败：" + e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                ToastUtil.showToast("取消关注");
            }
        });
    }

    /**
     * 设置房间管理员
     *
     * @param liver_no
     * @param admin_no
     * @param v_room_no
     * @param type
     */
    private void setChatroomManager(String liver_no, String admin_no, String v_room_no, int type,
                                    final String optvalue, final boolean bool) {
        // type and optvalue are forwarded unchanged. This class uses 1 with "true" or "false" for
        // manager changes and -2 with "true" for mute.
        ApiWrapper.getInstance().setChatroomManager(liver_no, admin_no, v_room_no, type, optvalue)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("设置管理失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // bool is true only for the transfer path, so a plain manager change or
                        // mute never triggers this follow-up call.
                        if (bool) {//转让成功后把所选用户设为管理员
                            setChatroomManager(anchorAccid, acc_id, roomId, 1, "true",
                                    false);
                        }
                    }
                });
    }

    /**
     * 解除禁言
     *
     * @param liver_no
     * @param admin_no
     * @param v_room_no
     */
    private void cancleTheGag(String liver_no, String admin_no, String v_room_no) {
        // The result is not shown to the user: success is ignored and failures are logged.
        ApiWrapper.getInstance().cancleTheGag(liver_no, admin_no, v_room_no).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("解除禁言失败：" + e.getMessage());
            }

            @Override
            public void onNext(Object o) {
            }
        });
    }

    /*
     * 踢人
     */
    private void kickMember() {
        // 将该账号移出聊天室
        Map<String, Object> reason = new HashMap<>();
        // Attached to the kick request as extra data under the key "reason".
        reason.put("reason", "kick");

        // Uses the chat-room service from NIMClient with the dialog's roomId and acc_id. onClick
        // dismisses right after calling this without waiting, and outcomes are only logged.
        NIMClient.getService(ChatRoomService.class).kickMember(roomId, acc_id, reason).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                LogUtils.d("踢人成功");
            }

            @Override
            public void onFailed(int code) {
                LogUtils.d("踢人失败：" + code);
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /*
     * 禁言
     */
    private void markChatRoomMutedList() {
        MemberOption memberOption = new MemberOption(roomId, acc_id);
        NIMClient.getService(ChatRoomService.class)
                .markChatRoomMutedList(true, memberOption)
                .setCallback(new RequestCallback<ChatRoomMember>() {

                    @Override
                    public void onSuccess(ChatRoomMember param) {
                        LogUtils.d("禁言成功");
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtils.d("禁言失败：" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    /**
     * 获取用户信息
     */
    private void getUerInfo(String acc_id, String roomId) {
        // The acc_id parameter shadows the field of the same name, which initData has already set
        // to the same value.
        String user_token = PreferencesUtil.getString(context, "user_token", "");
        ApiWrapper.getInstance().getUserInfo(user_token, acc_id, roomId)
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch leaves the dialog showing its unfilled layout, and the
                        // error message is shown in a toast.
                        ToastUtil.showToast("获取用户信息失败：" + e.getMessage());
                        LogUtils.d("获取用户信息失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        // Each delivered profile rebuilds the view state, so btnType and idol_user
                        // reflect the latest response.
                        initView(userInfo);
                    }
                });
    }
}
