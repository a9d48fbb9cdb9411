/*
 * Runs a two-step identity check: first a phone number confirmed by an SMS code, then a real name
 * and ID card number. scheduleType records the current step, and the shared Next button reads it
 * to choose which form to validate. Requesting a code starts a 60-second countdown on the SMS
 * button and stores the code and token returned by the server. The phone step's Next checks the
 * typed code against that stored code before sending phone, code and token; success swaps the
 * visible fields and moves to step 2. Step 2 validates the fields, submits them, then opens
 * CheckIdentityActicity and closes this screen.
 */
package com.torleren.eatshow.my;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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

public class RealnameActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_last_name)
    TextView tv_last_name;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.iv_schedule)
    ImageView iv_schedule;
    @Bind(R.id.radio_type)
    TextView radio_type;
    @Bind(R.id.rg_land)
    RadioButton rg_land;
    @Bind(R.id.rg_taiwan)
    RadioButton rg_taiwan;

    @Bind(R.id.tv_tip)
    TextView tv_tip;

    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_sms)
    EditText et_sms;
    @Bind(R.id.btn_get_sms)
    Button btn_get_sms;
    @Bind(R.id.tv_error)
    TextView tv_error;

    @Bind(R.id.btn_next)
    Button btn_next;

    @Bind(R.id.ll_phone)
    LinearLayout ll_phone;
    @Bind(R.id.ll_user_name)
    LinearLayout ll_user_name;
    @Bind(R.id.ll_sms)
    LinearLayout ll_sms;
    @Bind(R.id.ll_user_idcard)
    LinearLayout ll_user_idcard;

    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.et_idcard)
    EditText et_idcard;


    /**
     * 1 means the phone/SMS step and 2 the name/ID step; it only changes to 2 inside
     * authIdentityMobile's success callback.
     */
    private int scheduleType = 1;
    /**
     * Counts down 60000 ms with a tick every 1000 ms; one instance is reused for every SMS
     * request.
     */
    private TimeCounter counter = new TimeCounter(60000, 1000);
    /**
     * Both stay null until an SMS request succeeds; verify is compared with the typed code and
     * verify_token is sent with the mobile check.
     */
    private String verify, verify_token;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_realname;
    }

    /**
     * Runs after the views are bound, since it writes to bound TextViews.
     */
    @Override
    protected void initTitleBar() {
        tv_title.setText(R.string.validate_identity);
        tv_last_name.setText(R.string.me);
    }


    /**
     * Reports problems with toasts rather than tv_error, and only calls smsCode once the number is
     * non-empty and passes StringUtils.isMobileNO.
     */
    private void checkPhone() {
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getResources().getString(R.string.phone_hint));
            return;
        }
        if (!StringUtils.isMobileNO(phone)) {
            ToastUtil.showToast(getString(R.string.phone_error));
            return;
        }
        smsCode(phone);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so tv_error shows only one
     * message at a time.
     */
    private void checkNext() {
        String phone = et_phone.getText().toString().trim();
        String sms = et_sms.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            tv_error.setVisibility(View.VISIBLE);
            tv_error.setText(getResources().getString(R.string.phone_hint));
            return;
        }
        if (!StringUtils.isMobileNO(phone)) {
            tv_error.setVisibility(View.VISIBLE);
            tv_error.setText("您输入的手机号有误，请重新输入。");
            return;
        }
        if (TextUtils.isEmpty(sms)) {
            tv_error.setVisibility(View.VISIBLE);
            tv_error.setText(getResources().getString(R.string.test_hint));
            return;
        }
        // If no code has been received yet, verify is null, equals returns false, and the mismatch
        // message is shown.
        if (!sms.equals(verify)) {
            tv_error.setVisibility(View.VISIBLE);
            tv_error.setText("您输入的验证码有误，请重新输入。");
            return;
        }
        authIdentityMobile(phone);
    }

    /**
     * Same first-failure pattern as checkNext: name, then ID number present, then
     * StringUtils.IDCardValidate.
     */
    private void checkIdCard() {
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            tv_error.setVisibility(View.VISIBLE);
            tv_error.setText("请输入用户姓名");
            return;
        }
        String IDCard = et_idcard.getText().toString().trim();
        if (TextUtils.isEmpty(IDCard)) {
            tv_error.setVisibility(View.VISIBLE);
            tv_error.setText("请输入身份证号");
            return;
        }
        if (!StringUtils.IDCardValidate(IDCard)) {
            tv_error.setVisibility(View.VISIBLE);
            tv_error.setText("您输入的身份证号有误，请重新输入。");
            return;
        }
        // The type sent is "2" when rg_taiwan is checked and "1" otherwise, including when neither
        // button is checked.
        String type = "1";
        if (rg_taiwan.isChecked()) {
            type = "2";
        }
        authIdentityName(type, name, IDCard);
    }


    @OnClick({R.id.iv_back, R.id.btn_get_sms, R.id.btn_next})
    protected void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_next:
                // Any scheduleType other than 2 falls through to the phone step.
                if (2 == scheduleType) {
                    checkIdCard();
                } else {
                    checkNext();
                }
                break;
            case R.id.btn_get_sms:
                checkPhone();
                break;
        }
    }

    private void smsCode(String phone) {
        // The button is disabled before the request goes out, so a second tap cannot start another
        // request while the countdown runs.
        counter.start();
        btn_get_sms.setClickable(false);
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
                // CountDownTimer.cancel() does not invoke onFinish(), so it is called directly
                // here to make the button clickable and restore its label right away.
                counter.cancel();
                counter.onFinish();
            }

            @Override
            public void onNext(SmsInfo o) {
                // Overwrites any earlier code and token, so only the most recent SMS is accepted
                // by checkNext.
                verify_token = o.getVerify_token();
                verify = o.getVerify();
                ToastUtil.showToast("发送成功");
            }
        });
    }

    private void authIdentityMobile(String phone) {
        // Reads the code field again rather than taking it from checkNext; both trim it the same
        // way.
        getApiWrapper(true).authIdentityMobile(phone, et_sms.getText().toString().trim(), verify_token).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                tv_error.setVisibility(View.VISIBLE);
                tv_error.setText(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                // Success switches the form in place: phone and SMS rows are hidden, name and ID
                // rows shown, and the earlier error is cleared.
                iv_schedule.setImageResource(R.mipmap.identity_authentication);
                tv_tip.setText("请填写真实个人信息");
                tv_error.setVisibility(View.GONE);
                radio_type.setText("身份证类型");
                ll_phone.setVisibility(View.GONE);
                ll_sms.setVisibility(View.GONE);
                ll_user_idcard.setVisibility(View.VISIBLE);
                ll_user_name.setVisibility(View.VISIBLE);
                // Set last, so the next tap on btn_next routes to checkIdCard.
                scheduleType = 2;
            }
        });
    }

    private void authIdentityName(String identification_type, String real_name, String identification_card) {
        getApiWrapper(true).authIdentityName(identification_type, real_name, identification_card).subscribe(new Subscriber<Object>() {
            @Override
            public void onNext(Object o) {
                // Rx delivers onNext before onCompleted, so the next screen starts and this one
                // finishes before closeNetDialog runs.
                Intent intent = new Intent(RealnameActivity.this, CheckIdentityActicity.class);
                startActivity(intent);
                RealnameActivity.this.finish();
            }

            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                tv_error.setVisibility(View.VISIBLE);
                tv_error.setText(e.getMessage());
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating btn_get_sms after the activity is gone.
        counter.cancel();
    }


    /**
     * Inner class so its callbacks can reach btn_get_sms of the enclosing activity.
     */
    private class TimeCounter extends CountDownTimer {
        public TimeCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_get_sms.setTextSize(12);
            // Whole seconds by integer division: 59999 ms left shows 59, and 999 ms shows 0.
            btn_get_sms.setText(millisUntilFinished / 1000 + "s后重新获取");
        }

        @Override
        public void onFinish() {
            // Reverses smsCode's changes: clickable again, text size back to 16, original label.
            btn_get_sms.setClickable(true);
            btn_get_sms.setTextSize(16);
            btn_get_sms.setText(getResources().getString(R.string.get_test_num));
        }
    }


}
