/*
 * Resets a password in two steps. First a code request is sent for a validated phone number; then
 * a reset request sends that phone, a six-character code and the encoded new password. Requesting
 * a code starts a 90-second countdown that disables the code button, and a failed code request
 * stops it early. Both requests report to ResetPswCallback, which tells them apart by the stored
 * request ids. A successful reset saves the phone as both phone and account and closes the screen.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.crypto.PasswordEncoder;
import com.torleren.chibo.request.ResetPswRequest;
import com.torleren.chibo.request.SendCodeRequest;
import com.torleren.chibo.util.StorageHelper;
import com.torleren.chibo.util.ToastUtil;
import com.torleren.eatshow.R;

/**
 * 忘记密码
 * 
 */
public class ForgetPswActivity extends BaseActivity implements OnClickListener {

	private Context context;
	private EditText phoneEdit;
	private EditText codeEdit;
	private EditText newPswEdit;
	private Button codeButton;
	private Button submitButton;

	private String phone;
	private String code;
	private String psw;
	private String pendingAccount;

	private int codeRequestId = -1;
	private int resetRequestId = -1;

	private TextView backButton;

	private CodeCountdownTimer codeTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpsw);
		// Counts down 90 000 ms in total, ticking every 1 000 ms.
		codeTimer = new CodeCountdownTimer(90 * 1000, 1000l);
		context = this;
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Cancelling here keeps further ticks from touching the button after the screen is gone.
		codeTimer.cancel();
		super.onDestroy();
	}

	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.forget_phone);
		codeEdit = (EditText) findViewById(R.id.forget_code);
		newPswEdit = (EditText) findViewById(R.id.forget_newpsw);
		newPswEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		codeButton = (Button) findViewById(R.id.forget_code_button);
		submitButton = (Button) findViewById(R.id.forget_btn);
		backButton = (TextView) findViewById(R.id.back);

		backButton.setOnClickListener(this);
		codeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back: {
			this.finish();
			break;
		}
		case R.id.forget_code_button: {
			if (checkPhone()) {
				sendCode();
			}
			break;
		}
		case R.id.forget_btn: {
			if (checkForm()) {
				resetPsw();
			}
			break;
		}

		}
	}

	private void sendCode() {
		SendCodeRequest sendCodeRequest = new SendCodeRequest(phone, "1");
		sendCodeRequest.setCallback(new ResetPswCallback(context));
		codeRequestId = getEatShowApp().getRequestManager().submit(sendCodeRequest);
		// The countdown starts as soon as the request is submitted, not when it succeeds.
		codeTimer.start();
	}

	private void resetPsw() {
		ResetPswRequest resetPswRequest = new ResetPswRequest(phone, psw, code);
		resetPswRequest.setCallback(new ResetPswCallback(context));
		resetRequestId = getEatShowApp().getRequestManager().submit(resetPswRequest);
	}

	private boolean checkPhone() {

		boolean isValid = false;
		phone = phoneEdit.getText().toString();
		if (TextUtils.isEmpty(phone) || phone.length() != 11
				|| !phone.matches("1[34578]\\d{9}")) {
			Toast.makeText(context, R.string.no_phone, Toast.LENGTH_SHORT)
					.show();
		} else {
			isValid = true;
		}
		return isValid;

	}

	private boolean checkForm() {

		boolean isValid = false;
		code = codeEdit.getText().toString();
		// psw holds the encoded form; this value, not the typed text, is what resetPsw sends.
		psw = PasswordEncoder.encode(newPswEdit.getText().toString());

		// Checks the phone, then the password, then a code of exactly six characters. Only the
		// first failing check shows a toast.
		if (checkPhone()) {
			if (TextUtils.isEmpty(psw)) {
				Toast.makeText(context, R.string.no_psw, Toast.LENGTH_SHORT)
						.show();
			} else if (TextUtils.isEmpty(code) || code.length() != 6) {
				Toast.makeText(context, R.string.no_code, Toast.LENGTH_SHORT)
						.show();

			} else {
				isValid = true;
			}
		}

		return isValid;

	}

	class ResetPswCallback extends ApiCallback {

		public ResetPswCallback(Context context) {
			super(context);
		}

		@Override
		public void onSuccess(int reqId, int page, Object data) {
			super.onSuccess(reqId, page, data);

			// Only the reset response has success handling here. A successful code request just
			// lets the countdown run on.
			if (reqId == resetRequestId) {
				resetRequestId = -1;
				StorageHelper.getInstance(context).savePhone(phone);
				StorageHelper.getInstance(context).saveAccount(phone);
				ToastUtil.show(context, R.string.update_psw);
				finish();
			}
		}

		@Override
		public void onFailure(int reqId, int errorCode, String errorMsg) {
			super.onFailure(reqId, errorCode, errorMsg);

			// A failed code request stops the countdown and re-enables the button right away. A
			// failed reset gets nothing beyond the base handling.
			if (reqId == codeRequestId) {
				codeRequestId = -1;
				codeTimer.resetCodeButton();
			}
		}

	}

	class CodeCountdownTimer extends CountDownTimer {

		public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);

		}

		public void onFinish() {
			codeButton.setText(context.getString(R.string.get_vfcode));
			codeButton.setClickable(true);
			codeButton.setEnabled(true);
		}

		/**
		 * Keeps the button disabled and shows the whole seconds left; for example, 45 500 ms shows
		 * 45.
		 */
		public void onTick(long millisUntilFinished) {

			codeButton.setClickable(false);
			codeButton.setEnabled(false);

			codeButton.setText(String.format(
					context.getString(R.string.get_vfcode_new),
					millisUntilFinished / 1000));

		}

		/**
		 * Reaches the same end state as onFinish, but early, by cancelling the timer first.
		 */
		public void resetCodeButton() {
			codeTimer.cancel();
			codeButton.setText(context.getString(R.string.get_vfcode));
			codeButton.setClickable(true);
			codeButton.setEnabled(true);
		}

	}

}
