/*
 * Registration screen where the user enters a phone number, verification code, password and
 * nickname, and picks a sex from a bottom popup. The code button checks the phone, sends a code
 * request and starts a 90-second countdown that disables the button; a failed code request resets
 * the countdown. The register button validates the whole form and sends the encoded password with
 * the device id and the channel metadata. On success it saves the phone and nickname locally,
 * makes the returned user info current, creates a chat-server account on a background thread and
 * opens MainActivity.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.torleren.chibo.crypto.PasswordEncoder;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.request.SendCodeRequest;
import com.torleren.chibo.request.RegisterRequest;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.util.AppConfig;
import com.torleren.chibo.util.StorageHelper;
import com.torleren.chibo.util.LogUtil2;
import com.torleren.eatshow.R;

public class RegistActivity extends BaseActivity implements OnClickListener {

	private Context context;

	private EditText phoneEdit;
	private EditText codeEdit;
	private EditText passwordEdit;
	private EditText nicknameEdit;
	private Button codeButton;
	private TextView agreeText;
	private Button registerButton;
	private String phone;
	private String verifyCode;
	private String password;
	private String nickname;

	/**
	 * Ids of the two requests in flight; both use RegisterCallback, which tells them apart by
	 * these ids.
	 */
	private int sendCodeRequest = -1;
	private int registerRequest = -1;

	private String savedAccount;

	private CodeCountDownTimer countDownTimer;

	SpannableString agreeSpan = null;
	private TextView backView;
	private TextView sexText;
	private PopupWindow sexPopup;

	/**
	 * Both are derived in checkForm from the sex label just before registering.
	 */
	private String sexValue;

	private boolean isMale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist);
		context = this;
		// 90000 ms total with 1000 ms ticks; onTick shows millisUntilFinished / 1000, so 89500
		// remaining displays 89.
		countDownTimer = new CodeCountDownTimer(90000, 1000);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Cancelled first so a running countdown stops posting ticks that would update the button
		// after the screen is gone.
		countDownTimer.cancel();
		super.onDestroy();
	}

	private void initViews() {
		backView = (TextView) findViewById(R.id.back);
		backView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		phoneEdit = (EditText) findViewById(R.id.register_phone);
		codeEdit = (EditText) findViewById(R.id.register_code);
		passwordEdit = (EditText) findViewById(R.id.register_psw);
		passwordEdit.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		nicknameEdit = (EditText) findViewById(R.id.regist_nickname);
		codeButton = (Button) findViewById(R.id.code_button);
		registerButton = (Button) findViewById(R.id.register_btn);
		agreeText = (TextView) findViewById(R.id.agree);
		// Characters from index 7 to the end of the agreement string are coloured orange.
		agreeSpan = new SpannableString(getText(R.string.register_agree));
		// Highlight the agreement link part of the text
		agreeSpan.setSpan(
				new ForegroundColorSpan(context.getResources().getColor(
						R.color.orange_public)), 7, getText(
						R.string.register_agree).length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreeText.setText(agreeSpan);
		agreeText.setOnClickListener(this);
		codeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		agreeText.setOnClickListener(this);
		sexText = (TextView) findViewById(R.id.sex);
		sexText.setOnClickListener(this);
		initSexPopup();
	}

	/**
	 * The popup is focusable and has a background drawable set, which lets a touch outside it
	 * dismiss it.
	 */
	private void initSexPopup() {
		View popupView = LayoutInflater.from(context).inflate(
				R.layout.choose_sex, null);
		popupView.findViewById(R.id.nan).setOnClickListener(this);
		popupView.findViewById(R.id.nv).setOnClickListener(this);
		sexPopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		sexPopup.setBackgroundDrawable(new ColorDrawable());
		sexPopup.setFocusable(true);
		sexPopup.setOutsideTouchable(true);
	}

	/**
	 * Handles clicks from views in the activity and from the two choices inside the popup.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.code_button:
			if (checkPhone()) {
				sendCode();
			}
			break;
		case R.id.register_btn:
			if (checkForm()) {
				register();
			}
			break;
		case R.id.agree:
			Intent intent = new Intent(context, XieYiActivity.class);
			startActivity(intent);
			break;
		case R.id.sex:
			// The popup opens at the bottom of the window, 30 px up from the edge.
			sexPopup.showAtLocation(view, Gravity.BOTTOM, 0, 30);
			break;
		case R.id.nan:
			sexText.setText(R.string.sex_nan);
			sexPopup.dismiss();
			break;
		case R.id.nv:
			sexText.setText(R.string.sex_nv);
			sexPopup.dismiss();
			break;
		}
	}

	/**
	 * Relies on the phone, password, verifyCode, nickname and isMale fields that checkForm has
	 * just filled in.
	 */
	private void register() {
		String encryptPassword = PasswordEncoder.encode(password);
		String imei = StorageHelper.getInstance(context).getDeviceId();
		String channel = AppConfig.getMetaData(context, "UMENG_CHANNEL");
		RegisterRequest request = new RegisterRequest(phone, encryptPassword,
				verifyCode, nickname, isMale, "0", imei, channel);
		request.setListener(new RegisterCallback(context));
		registerRequest = getEatShowApp().getRequestManager().sendRequest(request);
	}

	/**
	 * The countdown starts right away, before the reply, and RegisterCallback resets it if the
	 * code request fails.
	 */
	private void sendCode() {
		SendCodeRequest request = new SendCodeRequest(phone, "0");
		request.setListener(new RegisterCallback(context));
		sendCodeRequest = getEatShowApp().getRequestManager().sendRequest(request);
		countDownTimer.start();
	}

	class CodeCountDownTimer extends CountDownTimer {
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			codeButton.setText(context.getString(R.string.get_vfcode));
			codeButton.setClickable(true);
			codeButton.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			codeButton.setClickable(false);
			codeButton.setEnabled(false);
			codeButton.setText(String.format(
					context.getString(R.string.get_vfcode_new),
					millisUntilFinished / 1000));
		}

		/**
		 * Cancels the shared countdownTimer field and restores the button at once, without waiting
		 * for onFinish.
		 */
		public void resetTimer() {
			countDownTimer.cancel();
			codeButton.setText(context.getString(R.string.get_vfcode));
			codeButton.setClickable(true);
			codeButton.setEnabled(true);
		}
	}

	/**
	 * Also stores phone as a side effect for sendCode and register. The pattern needs 1, then one
	 * of 3, 4, 5, 7 or 8, then nine digits: "13812345678" passes and "12812345678" fails.
	 */
	private boolean checkPhone() {
		phone = phoneEdit.getText().toString();
		if (TextUtils.isEmpty(phone) || phone.length() != 11
				|| !phone.matches("1[34578]\\d{9}")) {
			Toast.makeText(context, R.string.no_phone, Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		return true;
	}

	/**
	 * Reads every field first so register sees current values. Checks run in order (phone,
	 * password, a code of exactly 6 characters, nickname), and the first failure shows its own
	 * toast. Only a sex label equal to that literal sets isMale.
	 */
	private boolean checkForm() {
		verifyCode = codeEdit.getText().toString();
		password = passwordEdit.getText().toString();
		nickname = nicknameEdit.getText().toString();
		sexValue = sexText.getText().toString();
		if (sexValue.equals("男")) {
			isMale = true;
		} else {
			isMale = false;
		}
		if (checkPhone()) {
			if (TextUtils.isEmpty(password)) {
				Toast.makeText(context, R.string.no_psw, Toast.LENGTH_SHORT)
						.show();
				return false;
			}
			if (TextUtils.isEmpty(verifyCode) || verifyCode.length() != 6) {
				Toast.makeText(context, R.string.no_code, Toast.LENGTH_SHORT)
						.show();
				return false;
			}
			if (TextUtils.isEmpty(nickname)) {
				Toast.makeText(context, R.string.no_nick, Toast.LENGTH_SHORT)
						.show();
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * A new instance is made per request; only a failure of the code request resets the countdown.
	 */
	class RegisterCallback extends ApiCallback {

		public RegisterCallback(Context context) {
			super(context);
		}

		@Override
		public void onFailure(int requestId, int subcode, String msg) {
			super.onFailure(requestId, subcode, msg);
			if (requestId == sendCodeRequest) {
				countDownTimer.resetTimer();
			}
		}

		@Override
		public void onSuccess(int requestId, int subcode, Object resp) {
			super.onSuccess(requestId, subcode, resp);
			if (requestId == registerRequest) {
				StorageHelper.getInstance(RegistActivity.this.context).savePhone(phone);
				StorageHelper.getInstance(RegistActivity.this.context).saveAccount(phone);
				StorageHelper.getInstance(RegistActivity.this.context).setNickName(nickname);
				// With a null reply the user info and chat account steps are skipped, but
				// MainActivity is still opened.
				if (resp != null) {
					final EatShowUserInfo userInfo = (EatShowUserInfo) resp;
					// Marks the new user as a host who may not create activities, then makes it
					// the app's current user.
					userInfo.setIsHost(true);
					userInfo.setCanCreateActivity(false);
					getEatShowApp().setUserInfo(userInfo);
					final String userId = userInfo.getUserId();
					// Create the matching account on the chat server
					new Thread(new Runnable() {
						public void run() {
							try {
								LogUtil2.debug("进入环信注册流程", userId);
								EMChatManager.getInstance().createAccountOnServer(userId, "123456");
								runOnUiThread(new Runnable() {
									public void run() {
										if (!RegistActivity.this.isFinishing()){
										    Toast.makeText(getApplicationContext(), getResources().getString(R.string.Registered_successfully), Toast.LENGTH_SHORT).show();
										}
                                        finish();
									}
								});
							} catch (final EaseMobException e) {
								runOnUiThread(new Runnable() {
									public void run() {
										// Each known error code picks its own message resource;
										// any other code shows the generic failure text followed
										// by the exception message.
										int errorCode=e.getErrorCode();
										if(errorCode==-1001){
											Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_anomalies), Toast.LENGTH_SHORT).show();
										}else if(errorCode==-1015){
											Toast.makeText(getApplicationContext(), getResources().getString(R.string.User_already_exists), Toast.LENGTH_SHORT).show();
										}else if(errorCode==-1021){
											Toast.makeText(getApplicationContext(), getResources().getString(R.string.registration_failed_without_permission), Toast.LENGTH_SHORT).show();
										}else if(errorCode==-1025){
											Toast.makeText(getApplicationContext(), getResources().getString(R.string.illegal_user_name), Toast.LENGTH_SHORT).show();
										}else{
											Toast.makeText(getApplicationContext(), getResources().getString(R.string.Registration_failed) + e.getMessage(), Toast.LENGTH_SHORT).show();
										}
									}
								});
							}
						}
					}).start();
				}
				// Opens MainActivity and finishes without waiting for the chat account thread to
				// complete.
				Intent intent = new Intent(RegistActivity.this.context, MainActivity.class);
				startActivity(intent);
				finish();

			}
		}
	}
}
