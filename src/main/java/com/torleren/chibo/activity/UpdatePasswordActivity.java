/*
 * Changes the user's password through three masked fields. The fields are checked in order: the
 * old password must not be empty, the new and repeated passwords must not be empty, and the new
 * password must equal the repeated one. Once all checks pass, both passwords are encoded with
 * PasswordEncoder and an UpdatePasswordRequest is sent with a new callback. The callback acts only
 * on the id last stored in requestId. On success it shows a toast, calls
 * StorageHelper.clearAccount with the account field, and finishes.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.crypto.PasswordEncoder;
import com.torleren.chibo.request.UpdatePasswordRequest;
import com.torleren.chibo.util.StorageHelper;
import com.torleren.eatshow.R;

/*
 * 修改密码
 */
public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText oldPasswordEdit; // 旧密码
    private EditText newPasswordEdit; // 新密码
    private EditText repeatPasswordEdit; // 重复密码
    private Button submitButton; // 提交按钮
    private TextView titleView; // 返回按钮
    private String oldPassword; // 旧密码字符串
    private String newPassword; // 新密码字符串
    private String repeatPassword; // 重复密码字符串
    private Context context; // 上下文环境
    /**
     * This holds the id returned by the last addRequest call. The callback compares against it, so
     * only the latest request's success closes the screen.
     */
    private int requestId;
    private String account;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updatepwd);
        context = this;
        initViews();
    }

    // 初始化数据
    private void initViews() {
        titleView = (TextView) findViewById(R.id.back);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 旧密码
        oldPasswordEdit = (EditText) findViewById(R.id.updatepsw_yuan);
        // edittext显示黑色的圆点
        oldPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // 新密码
        newPasswordEdit = (EditText) findViewById(R.id.updatepsw_xin);
        // edittext显示黑色的圆点
        newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // 重复密码
        repeatPasswordEdit = (EditText) findViewById(R.id.updatepsw_repeat);
        // The repeat field is masked the same way as the other two.
        repeatPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // 提交按钮
        submitButton = (Button) findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button uses this listener; back has its own. Each press that passes
        // validation sends a request.
        if (validateInput()) {
            submitPassword();
        }
    }

    // 提交密码
    private void submitPassword() {
        UpdatePasswordRequest request = new UpdatePasswordRequest(oldPassword, newPassword);
        // Each submission gets a new callback instance bound to this activity's context.
        request.setResponseListener(new UpdatePasswordCallback(context));
        requestId = getEatShowApp().getRequestManager().addRequest(request);
    }

    // 密码验证
    private boolean validateInput() {
        boolean back = false;
        oldPassword = oldPasswordEdit.getText().toString();
        newPassword = newPasswordEdit.getText().toString();
        repeatPassword = repeatPasswordEdit.getText().toString();
        // Only the first failing check shows its message and moves focus. For example, an empty
        // new password shows no_new_psw and focuses the new-password field, even if the repeat
        // field is also empty.
        if (TextUtils.isEmpty(oldPassword)) {
            Toast.makeText(context, R.string.no_old_psw, Toast.LENGTH_SHORT).show();
            oldPasswordEdit.requestFocus();
        } else {
            if (TextUtils.isEmpty(newPassword)
                    || TextUtils.isEmpty(repeatPassword)) {
                Toast.makeText(context, R.string.no_new_psw, Toast.LENGTH_SHORT).show();
                newPasswordEdit.requestFocus();
            } else {
                if (!newPassword.equals(repeatPassword)) {
                    Toast.makeText(context, R.string.Two_input_password, Toast.LENGTH_SHORT).show();
                    // On a mismatch, focus goes to the new-password field, not the repeat field.
                    newPasswordEdit.requestFocus();
                } else {
                    // After this, the two fields hold encoded values and not the typed text; the
                    // EditTexts still show the raw input.
                    oldPassword = PasswordEncoder.encode(oldPassword);
                    newPassword = PasswordEncoder.encode(newPassword);
                    back = true;
                }
            }
        }
        return back;
    }

    /**
     * The callback is a non-static inner class, so it can read the activity's requestId, context
     * and account.
     */
    class UpdatePasswordCallback extends ApiCallback {
        public UpdatePasswordCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(int requestId, int requestCode, Object data) {
            super.onSuccess(requestId, requestCode, data);
            // Successes for ids other than the last one stored are ignored.
            if (requestId == UpdatePasswordActivity.this.requestId) {
                Toast.makeText(UpdatePasswordActivity.this.context, R.string.success_updatepassword, Toast.LENGTH_SHORT).show();
                StorageHelper.getInstance(UpdatePasswordActivity.this.context).clearAccount(account);
                UpdatePasswordActivity.this.finish();
            }
        }

        /**
         * A failure only reaches the base callback, and the screen stays open so the user can try
         * again.
         */
        @Override
        public void onFailure(int requestId, int requestCode, String errorMessage) {
            super.onFailure(requestId, requestCode, errorMessage);
        }
    }
}
