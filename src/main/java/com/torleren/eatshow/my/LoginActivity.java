/*
 * Runs a sign-in screen with a register panel, a login panel and WeChat, QQ and Weibo buttons. The
 * register panel asks the server whether a phone number is registered and opens RegisterActivity
 * if not. The login panel sends phone and password, then stores the returned profile in
 * preferences, posts LoginSuccessdEvent, updates the IM name and avatar, starts the NetEase IM
 * login and finishes. Third-party sign-in asks UMShareAPI for the platform's user data, and
 * umAuthListener hands it to thirdLogin, which stores the profile the same way. Text watchers from
 * initView keep button visibility in step with the inputs.
 */
package com.torleren.eatshow.my;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.eatlive.config.AuthPreferences;
import com.torleren.eatshow.im.helper.UserUpdateHelper;
import com.torleren.eatshow.model.IsRegisterInfo;
import com.torleren.eatshow.model.LoginSuccessdEvent;
import com.torleren.eatshow.model.UserLoginInfo;
import com.torleren.eatshow.model.WeiBoOpenInfo;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.PhoneUtil;
import com.torleren.eatshow.utils.PreferencesUtil;
import com.torleren.eatshow.utils.StringUtils;
import com.torleren.eatshow.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity {

    @Bind(R.id.tv_forget)
    protected TextView tv_forget;
    @Bind(R.id.iv_clear)
    ImageView iv_clear;

    /**
     * ll_login and ll_register are the two panels; onClick shows one and hides the other together
     * with the iv_login and iv_register markers, so after either title is tapped only one panel is
     * visible.
     */
    @Bind(R.id.ll_login)
    protected LinearLayout ll_login;//登录框

    @Bind(R.id.ll_register_title)
    protected LinearLayout ll_register_title;//手机号标签
    @Bind(R.id.ll_eat_agreement)
    LinearLayout ll_eat_agreement;//用户服务条款

    @Bind(R.id.iv_wechat_login)
    ImageView iv_wechat_login;
    @Bind(R.id.iv_sina_login)
    ImageView iv_sina_login;
    @Bind(R.id.iv_qq_login)
    ImageView iv_qq_login;

    @Bind(R.id.ll_root)
    LinearLayout ll_root;
    @Bind(R.id.ll_jump)
    LinearLayout ll_jump;

    @Bind(R.id.ll_login_title)
    protected LinearLayout ll_login_title;
    @Bind(R.id.iv_go_login)
    protected ImageView iv_go_login;//登录

    @Bind(R.id.ll_register)
    protected LinearLayout ll_register;

    /**
     * Phone input of the register panel; its watcher shows btn_next only while it holds text.
     */
    @Bind(R.id.et_phone)
    protected EditText et_phone;
    @Bind(R.id.btn_next)
    protected Button btn_next;

    @Bind(R.id.iv_register)
    protected ImageView iv_register;//注册

    @Bind(R.id.iv_login)
    protected ImageView iv_login;//登录

    /**
     * Login panel inputs; goLogin reads both trimmed, and their watchers switch between
     * iv_go_login and tv_forget.
     */
    @Bind(R.id.et_login_phone)
    protected EditText et_login_phone;
    @Bind(R.id.et_login_password)
    protected EditText et_login_password;

    /**
     * Layout for this screen; it must contain every bound id, since each lookup in the binder is
     * required.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked after each edit: typing the first character shows btn_next and deleting
                // the last one hides it. Whitespace counts as text here, although btn_next trims
                // the number before validating.
                if (s.length() > 0) {
                    btn_next.setVisibility(View.VISIBLE);
                } else {
                    btn_next.setVisibility(View.GONE);
                }
            }
        });

        //设置监听
        et_login_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both lengths must reach their thresholds: an 11-character phone with a
                // 5-character password keeps iv_go_login hidden and tv_forget shown. s is the
                // phone text with the edit already applied.
                if (s.length() >= 11 && et_login_password.getText().toString().toString().length() >= 6) {
                    iv_go_login.setVisibility(View.VISIBLE);
                    tv_forget.setVisibility(View.GONE);
                } else {
                    iv_go_login.setVisibility(View.GONE);
                    tv_forget.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_login_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This watcher tests only the password, so whichever field changed last decides
                // the buttons. With a 6-character password, a password edit shows iv_go_login even
                // while the phone is short, and a phone edit below 11 characters hides it again.
                // iv_clear follows the same condition, appearing at six characters.
                if (s.length() >= 6 && !TextUtils.isEmpty(et_login_password.getText().toString().toString())) {
                    iv_go_login.setVisibility(View.VISIBLE);
                    tv_forget.setVisibility(View.GONE);
                    iv_clear.setVisibility(View.VISIBLE);

                } else {
                    iv_go_login.setVisibility(View.GONE);
                    tv_forget.setVisibility(View.VISIBLE);
                    iv_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void initData() {
        isWeiboOpen();
    }


    /**
     * These 12 ids match the views the binder gives a click listener; one handler serves all of
     * them by switching on the view id.
     */
    @OnClick({R.id.ll_root, R.id.ll_register_title, R.id.ll_login_title, R.id.btn_next, R.id.iv_clear,
            R.id.tv_forget, R.id.iv_go_login, R.id.ll_jump, R.id.ll_eat_agreement, R.id.iv_wechat_login, R.id.iv_sina_login,
            R.id.iv_qq_login
    })
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_root://点击屏幕隐藏软键盘
                // Uses the tapped root's window token, the window holding the inputs, so a tap
                // outside a field closes the keyboard; flag 0 hides it whether it was opened
                // explicitly or implicitly.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.ll_register_title:
                iv_register.setVisibility(View.VISIBLE);
                ll_register.setVisibility(View.VISIBLE);
                iv_login.setVisibility(View.GONE);
                ll_login.setVisibility(View.GONE);
                break;
            case R.id.ll_login_title:
                iv_register.setVisibility(View.GONE);
                ll_register.setVisibility(View.GONE);
                iv_login.setVisibility(View.VISIBLE);
                ll_login.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_wechat_login://微信
                // Each social button starts the platform authorization; the result arrives later
                // in umAuthListener, not here.
                fastLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_sina_login://微博
                fastLogin(SHARE_MEDIA.SINA);
                break;
            case R.id.iv_qq_login://QQ
                fastLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.ll_jump://跳过
                finish();
                break;
            case R.id.ll_eat_agreement://服务条款
                Intent intent1 = new Intent(this, AgreeActivity.class);
                intent1.putExtra("type", 1);
                startActivity(intent1);
                break;

            case R.id.btn_next://校验手机号，未注册则进入注册页面
                // Validates the trimmed number before any request; on failure it toasts and
                // returns, so isRegister only runs for numbers StringUtils.isMobileNO accepts.
                if (!StringUtils.isMobileNO(et_phone.getText().toString().trim())) {
                    ToastUtil.showToast(getString(R.string.phone_error));
                    return;
                }
                isRegister();
                break;
            case R.id.iv_clear://清空密码框
                // setText also fires the password watcher with empty text, which sets these same
                // three visibilities; the explicit calls below give the same result.
                et_login_password.setText("");
                iv_go_login.setVisibility(View.GONE);
                iv_clear.setVisibility(View.GONE);
                tv_forget.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_forget://点击进入找回密码页面
                Intent forgetIntent = new Intent(this, ForgetActivity.class);
                startActivity(forgetIntent);
                break;
            case R.id.iv_go_login://登录
                goLogin();
                break;
            default:
                break;
        }
    }

    /**
     * 是否开启微博第三方登录
     */
    private void isWeiboOpen() {
        // Uses getApiWrapper(false), and unlike the other requests it never calls closeNetDialog.
        getApiWrapper(false).isWeiboOpen()
                .subscribe(new Subscriber<WeiBoOpenInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are ignored, so after a failed request iv_sina_login keeps the
                    // visibility it has from the layout.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(WeiBoOpenInfo weiBoOpenInfo) {


                        // Only the exact string "1" shows the button; "0", any other value or null
                        // hides it.
                        if ("1".equals(weiBoOpenInfo.getIs_open())) {
                            iv_sina_login.setVisibility(View.VISIBLE);
                        } else {
                            iv_sina_login.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 手机号判断是否注册
     */
    private void isRegister() {
        // Requests made with getApiWrapper(true) close the network dialog in both onCompleted and
        // onError, so either end of the request clears it.
        getApiWrapper(true).isRegister(et_phone.getText().toString().trim())
                .subscribe(new Subscriber<IsRegisterInfo>() {
                    @Override
                    public void onCompleted() {
                        closeNetDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeNetDialog();
                    }

                    @Override
                    public void onNext(IsRegisterInfo isRegisterInfo) {
                        // "1" means already registered and only toasts; any other value, including
                        // null, counts as unregistered and opens RegisterActivity.
                        if ("1".equals(isRegisterInfo.getIs_register())) {
                            ToastUtil.showToast("该手机号已注册！");
                        } else {
                            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                            // The phone is read from et_phone again when the reply arrives, so an
                            // edit made while waiting is what RegisterActivity receives.
                            intent.putExtra("phone", et_phone.getText().toString().trim());
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * 登录
     **/
    private void goLogin() {
        // Both values are trimmed, so a password of only spaces counts as empty below.
        String phone = et_login_phone.getText().toString().trim();
        String pass = et_login_password.getText().toString().trim();

        // Checks run in the order empty phone, invalid phone, empty password; the first failure
        // toasts its message and returns before any request is made.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getResources().getString(R.string.phone_hint));
            return;
        }
        if (!StringUtils.isMobileNO(phone)) {
            ToastUtil.showToast(getString(R.string.phone_error));
            return;
        }
        if (TextUtils.isEmpty(pass)) {
            ToastUtil.showToast(getResources().getString(R.string.password_hint));
            return;
        }
        getApiWrapper(true).login(phone, pass)
                .subscribe(new Subscriber<UserLoginInfo>() {
                    @Override
                    public void onCompleted() {
                        closeNetDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeNetDialog();
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(UserLoginInfo userLoginInfo) {
                        LogUtils.e(userLoginInfo.toString());
                        userLoginInfo.getVod_token();

                        String user_no = userLoginInfo.getUser_no();
                        Log.e("MSG_INIT_FAIL", user_no + "============");

                        // Stores the profile under fixed keys, writing each getter's value as
                        // returned, and then marks the user logged in with is_login true.
                        PreferencesUtil.putString(LoginActivity.this, "user_phone", userLoginInfo.getMobile());
                        PreferencesUtil.putString(LoginActivity.this, "user_name", userLoginInfo.getNick_name());
                        PreferencesUtil.putString(LoginActivity.this, "user_token", userLoginInfo.getUser_token());
                        PreferencesUtil.putString(LoginActivity.this, "user_logo", userLoginInfo.getUser_logo());
                        PreferencesUtil.putString(LoginActivity.this, "user_sign", userLoginInfo.getUser_sign());
                        PreferencesUtil.putString(LoginActivity.this, "user_level", userLoginInfo.getUser_level());
                        PreferencesUtil.putString(LoginActivity.this, "user_no", userLoginInfo.getUser_no());
                        PreferencesUtil.putString(LoginActivity.this, "vod_accid", userLoginInfo.getVod_accid());
                        PreferencesUtil.putString(LoginActivity.this, "vod_token", userLoginInfo.getVod_token());
                        // Password login always records is_bind as "1", whereas thirdLogin stores
                        // the server's is_bind value.
                        PreferencesUtil.putString(LoginActivity.this, "is_bind",  "1");
                        PreferencesUtil.putBoolean(LoginActivity.this, "is_login", true);

                        // Subscribers learn of the sign-in before the IM login below has finished,
                        // since that login reports through an asynchronous callback.
                        EventBus.getDefault().post(new LoginSuccessdEvent(userLoginInfo.getNick_name()));

                        //用户统计
                        MobclickAgent.onProfileSignIn( userLoginInfo.getUser_token());
                        // The map's keys 1 and 2 only serve to pick Name and AVATAR for the two
                        // updates; both results are ignored, so a failed IM profile update does
                        // not block the login.
                        Map<Integer, UserInfoFieldEnum> fieldMap = new HashMap<>();
                        fieldMap.put(1, UserInfoFieldEnum.Name);
                        fieldMap.put(2, UserInfoFieldEnum.AVATAR);
                        UserUpdateHelper.update(fieldMap.get(1), userLoginInfo.getNick_name(), new RequestCallbackWrapper<Void>() {
                            @Override
                            public void onResult(int code, Void result, Throwable exception) {
                            }
                        });
                        UserUpdateHelper.update(fieldMap.get(2), userLoginInfo.getUser_logo(), new RequestCallbackWrapper<Void>() {
                            @Override
                            public void onResult(int code, Void result, Throwable exception) {
                            }
                        });
                        // The IM login uses the account id and token from the same reply; its
                        // outcome only affects AuthPreferences and the log, never this screen.
                        LoginInfo info = new LoginInfo(userLoginInfo.getAcc_id(), userLoginInfo.getAcc_token());
                        RequestCallback<LoginInfo> callback =
                                new RequestCallback<LoginInfo>() {

                                    @Override
                                    public void onException(Throwable exception) {

                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        LogUtils.d("错误码：" + code);
                                    }

                                    @Override
                                    public void onSuccess(LoginInfo param) {
                                        LogUtils.e("IM登录成功" + param.getAccount());
                                        // On success the IM account and token are kept in
                                        // AuthPreferences; on failure or exception nothing is
                                        // stored.
                                        AuthPreferences.saveUserAccount(param.getAccount());
                                        AuthPreferences.saveUserToken(param.getToken());
                                    }
                                };

                        NIMClient.getService(AuthService.class).login(info)
                                .setCallback(callback);
                        // The screen finishes without waiting for the IM login, so the callback
                        // above touches only static helpers and no views.
                        finish();
                    }
                });
    }

    /**
     * 三方登录
     *
     * @param user_source 1微信 2QQ 3新浪
     * @param open_id     ---open_id
     * @param nick_name   ---登录人昵称
     * @param user_logo   ---登录logo
     * @param sys_brand   ---设备型号
     * @param user_udid   ---设备uuid
     * @param oper_sys    ---1安卓
     */
    private void thirdLogin(int user_source, String open_id, String nick_name, String user_logo, String sys_brand, String user_udid, int oper_sys) {
        // The server's reply is handled like a password login, with two differences: vod_accid and
        // vod_token are not stored, and is_bind comes from the reply. LoginSuccessdEvent is not
        // posted here but earlier in umAuthListener, before this request starts.
        getApiWrapper(true).thirdLogin(user_source, open_id, nick_name, user_logo, sys_brand, user_udid, oper_sys)
                .subscribe(new Subscriber<UserLoginInfo>() {
                    @Override
                    public void onCompleted() {
                        closeNetDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeNetDialog();
                        LogUtils.d("三方登录错误：" + e.getMessage());
                    }

                    @Override
                    public void onNext(UserLoginInfo userLoginInfo) {
                        //用户统计
                        MobclickAgent.onProfileSignIn( userLoginInfo.getUser_token());

                        PreferencesUtil.putString(LoginActivity.this, "user_phone", userLoginInfo.getMobile());
                        PreferencesUtil.putString(LoginActivity.this, "user_name", userLoginInfo.getNick_name());
                        PreferencesUtil.putString(LoginActivity.this, "user_token", userLoginInfo.getUser_token());
                        PreferencesUtil.putString(LoginActivity.this, "user_logo", userLoginInfo.getUser_logo());
                        PreferencesUtil.putString(LoginActivity.this, "user_sign", userLoginInfo.getUser_sign());
                        PreferencesUtil.putString(LoginActivity.this, "user_level", userLoginInfo.getUser_level());
                        PreferencesUtil.putString(LoginActivity.this, "user_no", userLoginInfo.getUser_no());
                        PreferencesUtil.putString(LoginActivity.this, "is_bind", userLoginInfo.getIs_bind());
                        PreferencesUtil.putBoolean(LoginActivity.this, "is_login", true);
                        // Same IM login as goLogin; again the screen finishes right after starting
                        // it, without waiting for the callback.
                        LoginInfo info = new LoginInfo(userLoginInfo.getAcc_id(), userLoginInfo.getAcc_token());
                        RequestCallback<LoginInfo> callback =
                                new RequestCallback<LoginInfo>() {

                                    @Override
                                    public void onException(Throwable exception) {

                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        LogUtils.d("错误码：" + code);
                                    }

                                    @Override
                                    public void onSuccess(LoginInfo param) {
                                        LogUtils.d("IM登录成功" + param.getAccount());
                                        AuthPreferences.saveUserAccount(param.getAccount());
                                        AuthPreferences.saveUserToken(param.getToken());
                                    }
                                };

                        NIMClient.getService(AuthService.class).login(info)
                                .setCallback(callback);
                        finish();

                    }
                });
    }

    /**
     * 快速登录
     */
    private void fastLogin(SHARE_MEDIA type) {

        // Passes this activity so the SDK can start the platform's authorization; results come
        // back through umAuthListener, and some platforms return them via onActivityResult below.
        UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, type, umAuthListener);
    }

    /**
     * Shared by all three social buttons; only onComplete and onCancel act, and onError leaves the
     * screen unchanged with no message.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        /**
         * @des 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @des 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // Analytics sign-in and LoginSuccessdEvent happen here, with the platform's uid and
            // name, before thirdLogin's server request, so subscribers hear of the sign-in even if
            // that request then fails.
            MobclickAgent.onProfileSignIn(platform.toString(), data.get("uid"));
            EventBus.getDefault().post(new LoginSuccessdEvent(data.get("name")));
            // Maps the platform to the server's user_source code: WeChat 1, QQ 2, Weibo 3. For
            // example QQ gives 2, and any other platform leaves 0.
            int user_source = 0;
            if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                user_source = 1;
            } else if (SHARE_MEDIA.QQ.equals(platform)) {
                user_source = 2;
            } else if (SHARE_MEDIA.SINA.equals(platform)) {
                user_source = 3;
            }
            PhoneUtil.getInstance(LoginActivity.this);
            // Maps the platform's data to thirdLogin's arguments: openid, name and iconurl as
            // given, the device brand as sys_brand, unionid in the user_udid slot and 1 as
            // oper_sys; a key missing from data is passed as null.
            thirdLogin(user_source, data.get("openid"), data.get("name"), data.get("iconurl"), PhoneUtil.getBrand(), data.get("unionid"), 1);
        }

        /**
         * @des 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        /**
         * @des 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // Cancelling only shows a long toast; the screen stays open.
            ToastUtil.showLong(LoginActivity.this, "取消登录");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is needed for UMShareAPI to receive platform replies that arrive as activity
        // results and pass them on to umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the UMShareAPI resources held for this screen once it is destroyed.
        UMShareAPI.get(this).release();
    }
}
