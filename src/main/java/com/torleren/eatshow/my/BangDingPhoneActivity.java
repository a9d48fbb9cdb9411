/*
 * Lets the user bind a phone number by requesting an SMS code and then submitting the number, the
 * typed code and a token. A tap on the get-code text first checks READ_PHONE_STATE; once it is
 * held or granted, checkPhone validates the number and smsCode sends the request. The SMS response
 * fills verify and verify_token, which bindMobile later reads, so submission only passes after a
 * successful code request. A 60-second TimeCounter locks the get-code text while a code is pending
 * and unlocks it on finish, on error or never after destroy.
 */
package com.torleren.eatshow.my;

import android.Manifest;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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
import com.torleren.eatshow.utils.PreferencesUtil;
import com.torleren.eatshow.utils.StringUtils;
import com.torleren.eatshow.utils.ToastUtil;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscriber;

public class BangDingPhoneActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.et_login_phone)
    EditText et_login_phone;
    @Bind(R.id.et_login_password)
    EditText et_login_password;
    @Bind(R.id.et_login_test)
    EditText et_login_test;
    @Bind(R.id.tv_get_test_num)
    TextView tv_get_test_num;
    @Bind(R.id.btn_finish)
    Button btn_finish;

    /**
     * 60*1000 ms total with a 1000 ms step gives about one tick per second for 60 seconds; the
     * single instance is restarted by each start call.
     */
    private TimeCounter counter = new TimeCounter(60*1000, 1000);
    /**
     * Code returned by the SMS request; bindMobile compares the typed code against it locally
     * before calling the server.
     */
    private String verify;
    /**
     * Token from the same SMS response, passed back unchanged to bindMobile so the server can
     * match the request.
     */
    private String verify_token;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        tv_title.setText("绑定手机");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bang_ding_phone;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back,R.id.tv_get_test_num,R.id.btn_finish})
    protected  void onBtnClick(View v){
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_finish:
                bindMobile();

                break;

            case R.id.tv_get_test_num:
                // When the permission is missing, the request uses code 0 and onPermissionsGranted
                // resumes with checkPhone, so the user does not need a second tap.
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
                    EasyPermissions.requestPermissions(this, getString(R.string.permission_error), 0,Manifest.permission.READ_PHONE_STATE);
                } else {
                    checkPhone();
                }
                break;
        }
    }



    /**
     * Trims the input, then shows the hint toast when it is empty, the error toast when
     * StringUtils.isMobileNO rejects it, and only otherwise calls smsCode.
     */
    private void checkPhone() {
        String phone = et_login_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getResources().getString(R.string.phone_hint));
            return;
        } else if (!StringUtils.isMobileNO(phone)) {
            ToastUtil.showToast(getString(R.string.phone_error));
            return;
        } else {
            smsCode(phone);
        }

    }

    /**
     * 获取验证码
     * @param phone 手机号
     */
    private void smsCode(String phone) {
        // The countdown starts and the text becomes unclickable before the request, so taps during
        // the 60 seconds cannot send another code.
        counter.start();
        tv_get_test_num.setClickable(false);
        // Exactly one of onCompleted or onError ends the stream, so the net dialog is closed in
        // both.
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
                // cancel alone does not call onFinish, so it is called directly to restore
                // clickability and the original text at once.
                counter.cancel();
                counter.onFinish();
            }

            @Override
            public void onNext(SmsInfo info) {
                // Stored for bindMobile; if no response arrives, verify stays null and any typed
                // code is rejected.
                verify_token = info.getVerify_token();
                verify = info.getVerify();
                ToastUtil.showToast("发送成功");
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no tick or finish touches tv_get_test_num after the activity is
        // destroyed.
        counter.cancel();
    }

    /**
     * 绑定手机
     */
    private void bindMobile() {
        // Checks run in order: number present, number valid, code present, code equal to verify;
        // the first failure shows its toast and stops.
        final String phone = et_login_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getString(R.string.phone_hint));
            return;
        }
        if (!StringUtils.isMobileNO(phone)) {
            ToastUtil.showToast(getString(R.string.phone_error));
            return;
        }
        String testNum = et_login_test.getText().toString().trim();
        if (TextUtils.isEmpty(testNum)) {
            ToastUtil.showToast(getResources().getString(R.string.test_hint));
            return;
        }
        // equals on the typed string is false when verify is null, so submitting without first
        // requesting a code shows the sms_error toast.
        if (!testNum.equals(verify)){
            ToastUtil.showToast(getResources().getString(R.string.sms_error));
            return;
        }
        // user_no is read from preferences with "" as the default when none is stored.
        String user_no = PreferencesUtil.getString(this,"user_no","");
        getApiWrapper(true).bindMobile(user_no, phone, testNum, verify_token).subscribe(new Subscriber<Object>() {
            @Override
            public void onNext(Object result) {
                // Marks the account as bound in preferences before leaving the screen.
                PreferencesUtil.putString(BangDingPhoneActivity.this, "is_bind", "1");
                finish();
            }

            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                ToastUtil.showToast("绑定失败："+e.getMessage());
            }
        });
    }


    /**
     * 将权限请求结果交给EasyPermissions处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     *  确认授权成功后的事件回调
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Resumes the code request that was paused for the permission prompt.
        checkPhone();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * 实现CountDownTimer,设置验证码时间为60秒
     */
    private class TimeCounter extends CountDownTimer {

        /**
         * millisInFuture is the total run time and countDownInterval the spacing between onTick
         * calls, both in milliseconds.
         */
        public TimeCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: 59400 ms left gives 59400 / 1000 = 59 and the
            // text "59s后重新获取".
            tv_get_test_num.setTextSize(12);
            tv_get_test_num.setText(millisUntilFinished / 1000 + "s后重新获取");
        }

        @Override
        public void onFinish() {
            // Undoes onTick and smsCode: clickable again, size back from 12 to 16, default label
            // restored.
            tv_get_test_num.setClickable(true);
            tv_get_test_num.setTextSize(16f);
            tv_get_test_num.setText(getResources().getString(R.string.get_test_num));

        }
    }

}
