/*
 * Lets a user reset a password, or change it when launched with type 1, using a phone number, a
 * new password and an SMS code. The finish button stays enabled whenever any of the three fields
 * has text. Tapping the code link checks the phone, starts a 60-second countdown and requests a
 * code, keeping the returned verify and verify_token. Tapping finish checks every field, compares
 * the typed code with verify and sends the reset with verify_token, closing the screen on success.
 * TimeCounter controls the code link's label and clickability, and onDestroy cancels it.
 */
package com.torleren.eatshow.my;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.model.SmsInfo;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.StringUtils;
import com.torleren.eatshow.utils.ToastUtil;

import rx.Subscriber;

public class ForgetActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_last_name)
    TextView tv_last_name;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.et_login_phone)
    EditText et_login_phone;
    @Bind(R.id.btn_finish)
    Button btn_finish;
    @Bind(R.id.et_login_password)
    EditText et_login_password;
    @Bind(R.id.et_login_test)
    EditText et_login_test;
    @Bind(R.id.tv_get_test_num)
    TextView tv_get_test_num;
    /**
     * Runs 60000 ms in total and ticks every 1000 ms, so the label counts down once a second for
     * one minute. It is built once with the activity and restarted for each request.
     */
    private TimeCounter counter = new TimeCounter(60000, 1000);
    /**
     * This and verify_token are set only in smsCode's onNext. Until a request succeeds, verify is
     * null, so goUpdate rejects every code.
     */
    private String verify;
    private String verify_token;
    private int type;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    protected void initTitleBar() {
        // A missing extra gives 0. Only 1 selects the change-password title with the hard-coded
        // labels; any other value shows the find-password and login strings.
        type = getIntent().getIntExtra("type", 0);
        if (1 != type) {
            tv_title.setText(R.string.find_password);
            tv_last_name.setText(R.string.login);
        } else {
            tv_title.setText("修改密码");
            tv_last_name.setText("设置");
        }

    }

    @Override
    protected void initView() {
        //手机号输入改变
        et_login_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //三项都为空
                if (s.length() <= 0 && et_login_password.getText().length() <= 0 && et_login_test.getText().length() <= 0) {
                    btn_finish.setEnabled(false);
                    btn_finish.setBackgroundResource(R.drawable.finish_background);
                } else {
                    btn_finish.setBackgroundResource(R.drawable.forget_btn_selecter);
                    btn_finish.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //密码输入改变
        et_login_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //三项都为空
                if (s.length() <= 0 && et_login_phone.getText().length() <= 0 && et_login_test.getText().length() <= 0) {
                    btn_finish.setEnabled(false);
                    btn_finish.setBackgroundResource(R.drawable.finish_background);
                } else {
                    btn_finish.setBackgroundResource(R.drawable.forget_btn_selecter);
                    btn_finish.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //验证码输入改变
        et_login_test.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //三项都为空
                if (s.length() <= 0 && et_login_phone.getText().length() <= 0 && et_login_password.getText().length() <= 0) {
                    btn_finish.setEnabled(false);
                    btn_finish.setBackgroundResource(R.drawable.finish_background);
                } else {
                    btn_finish.setBackgroundResource(R.drawable.forget_btn_selecter);
                    btn_finish.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.iv_back, R.id.btn_finish, R.id.tv_get_test_num})
    protected void onBtnClick(View view) {
        // These ids come from the binder's listeners; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_finish:
                goUpdate();
                break;
            case R.id.tv_get_test_num:
                checkPhone();
                break;
        }
    }

    /**
     * A blank phone and a malformed phone get different toasts. Only a number that passes
     * StringUtils.isMobileNO reaches smsCode.
     */
    private void checkPhone() {
        String phone = et_login_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getResources().getString(R.string.phone_hint));
        } else if (!StringUtils.isMobileNO(phone)) {
            ToastUtil.showToast(getString(R.string.phone_error));
        } else {
            smsCode(phone);
        }
    }

    private void smsCode(String phone) {
        // The timer starts and the link becomes unclickable before the request is sent. A second
        // request therefore cannot start during the countdown, even on a slow network;
        // TimeCounter.onFinish makes the link clickable again.
        counter.start();
        tv_get_test_num.setClickable(false);
        // Both terminal callbacks call closeNetDialog, so the dialog closes whether the request
        // completes or fails.
        getApiWrapper(true).sms(phone).subscribe(new Subscriber<SmsInfo>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                LogUtils.d(e.getMessage());
                ToastUtil.showToast(e.getMessage());
                // CountDownTimer.cancel does not call onFinish, so it is called here directly.
                // This restores the link's size, text and clickability at once so the user can
                // retry.
                counter.cancel();
                counter.onFinish();
            }

            @Override
            public void onNext(SmsInfo smsInfo) {
                verify_token = smsInfo.getVerify_token();
                verify = smsInfo.getVerify();
                ToastUtil.showToast("发送成功");
            }
        });
    }

    /**
     * The checks run in a fixed order and stop at the first failure, showing one toast per
     * attempt: blank phone, malformed phone, blank password, blank code, then a code that differs
     * from verify.
     */
    private void goUpdate() {
        String phone = et_login_phone.getText().toString().trim();//手机号
        String pass = et_login_password.getText().toString().trim();//密码
        String sms = et_login_test.getText().toString().trim();//验证码
        //手机号为空
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getString(R.string.phone_hint));
            return;
        } else if (!StringUtils.isMobileNO(phone)) {
            ToastUtil.showToast(getString(R.string.phone_error));
            return;
        } else if (TextUtils.isEmpty(pass)) {
            ToastUtil.showToast(getResources().getString(R.string.login_password_hint));
            return;
        } else if (TextUtils.isEmpty(sms)) {
            ToastUtil.showToast(getResources().getString(R.string.test_hint));
            return;
        } else if (!sms.equals(verify)) {
            ToastUtil.showToast(getResources().getString(R.string.sms_error));
            return;
        } else {
            // Sends the verify_token from the most recent successful code request together with
            // the typed values.
            getApiWrapper(true).forgetPass(phone, pass, sms, verify_token).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {
                    closeNetDialog();
                }

                @Override
                public void onError(Throwable e) {
                    closeNetDialog();
                    LogUtils.d(e.getMessage());
                    ToastUtil.showToast(e.getMessage());
                }

                @Override
                public void onNext(Object o) {
                    // The screen closes only on success. On error the typed fields are kept so the
                    // user can try again.
                    ToastUtil.showToast("修改成功");
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any later onTick or onFinish from touching the text view after the
        // activity is destroyed.
        counter.cancel();
    }

    //验证码倒计时
    private class TimeCounter extends CountDownTimer {
        public TimeCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {//表示以“秒”为单位倒计时
            // The text shrinks to size 12 while counting and goes back to 16 in onFinish.
            tv_get_test_num.setTextSize(12);
            // Integer division truncates, so 59999 ms remaining shows "59s后重新获取".
            tv_get_test_num.setText((millisUntilFinished / 1000) + "s后重新获取");
        }

        @Override
        public void onFinish() {//表示计时完毕时触发的函数
            tv_get_test_num.setClickable(true);
            tv_get_test_num.setTextSize(16);
            tv_get_test_num.setText(getResources().getString(R.string.get_test_num));
        }
    }
}
