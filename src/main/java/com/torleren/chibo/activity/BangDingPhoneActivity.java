/*
 * Binds a phone number to the account in two steps: request a verification code for the entered
 * number, then send that number together with the code. Both requests share one callback class and
 * are told apart by the ids kept in codeRequestId and bindRequestId. A 90-second countdown locks
 * the code button once a code is requested, and releases it when the countdown ends or the code
 * request fails. After a successful bind, the cached user gets the new number; when the "from"
 * extra is 1, the anchor application screen opens before this one finishes.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torleren.chibo.EatShowApp;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.request.SendCodeRequest;
import com.torleren.chibo.request.BindPhoneRequest;
import com.torleren.chibo.util.ToastUtil;
import com.torleren.eatshow.R;

public class BangDingPhoneActivity extends BaseActivity implements View.OnClickListener{

	private Context context;
	private EditText phoneInput,codeInput;
	private Button codeButton,bindButton;
	private TextView backView;
	private CodeCountDownTimer codeTimer;
	/**
	 * Set by validatePhone and validateCode, so the request methods send exactly the values
	 * checked just before.
	 */
	private String phone,code;
	private int codeRequestId = -1;
	private int bindRequestId = -1;
	/**
	 * A value of 1 opens ApplyToAnchorActivity after a successful bind; it defaults to 0.
	 */
	private int from = 0;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.setContentView(R.layout.bangdingphone);
		// Runs for 90,000 ms and ticks every 1,000 ms.
		codeTimer = new CodeCountDownTimer(90*1000, 1000);
		context = this;
		initView();
	}

	@Override
	protected void onDestroy() {
		// Cancelled so no tick or finish touches the button after the screen is gone.
		codeTimer.cancel();
		super.onDestroy();
	}

	private void initView() {
		Intent intent = getIntent();
		if(intent!=null){
			from = intent.getIntExtra("from", 0);
		}
		phoneInput = (EditText)this.findViewById(R.id.bangding_phone);
		codeInput = (EditText)this.findViewById(R.id.bangding_code);
		codeButton = (Button)this.findViewById(R.id.forget_code_button);
		bindButton = (Button)this.findViewById(R.id.bangding_btn);
		backView = (TextView) findViewById(R.id.back);
		backView.setOnClickListener(this);
		codeButton.setOnClickListener(this);
		bindButton.setOnClickListener(this);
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
			// Shows whole seconds left; for example, 45,300 ms remaining displays 45.
			codeButton.setText(String.format(context.getString(R.string.get_vfcode_new), (millisUntilFinished / 1000)));
		}
		/**
		 * Restores the button at once instead of waiting for onFinish.
		 */
		public void resetTimer(){
			codeTimer.cancel();
			codeButton.setText(context.getString(R.string.get_vfcode));
			codeButton.setClickable(true);
			codeButton.setEnabled(true);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.forget_code_button://获取验证码
			if(validatePhone()){
				requestCode();
			}
			break;
		case R.id.bangding_btn://绑定手机
			if(validateCode()){
				bindPhone();
			}
			break;
		}
	}

	private void requestCode(){
		SendCodeRequest  request = new SendCodeRequest(phone, "2");
		request.setListener(new PhoneRequestCallback(context));
		codeRequestId = this.getEatShowApp().getRequestQueue().add(request);
		// The countdown starts when the request is queued, not when it succeeds; onError rolls it
		// back.
		codeTimer.start();
	}
	
	private void bindPhone(){
		BindPhoneRequest  request = new BindPhoneRequest(phone, code);
		request.setListener(new PhoneRequestCallback(context));
		bindRequestId = this.getEatShowApp().getRequestQueue().add(request);
	}
	
	class PhoneRequestCallback extends ApiCallback{

		public PhoneRequestCallback(Context context) {
			super(context);
		}
		
		@Override
		public void onSuccess(int status, int statusCode, Object value) {
			super.onSuccess(status, statusCode, value);
			// Only a bind success does anything here. A code success needs no action because the
			// countdown is already running.
			if(status == bindRequestId){
				bindRequestId = -1;
				if(EatShowApp.getInstance().getUserInfo()!=null){
					EatShowApp.getInstance().getUserInfo().setPhoneNum(phone);
				}
				ToastUtil.show(context, "绑定手机号成功！");
				if(from == 1){
					Intent intent = new Intent(context, ApplyToAnchorActivity.class);
					startActivity(intent);
				}
				finish();
			}
		}
		
		@Override
		public void onError(int status, int statusCode, String errorMsg) {
			super.onError(status, statusCode, errorMsg);
			// A failed code request unlocks the button so the user can ask again right away.
			if(status == codeRequestId){
				codeRequestId = -1;
				codeTimer.resetTimer();
			}
		}
		
	}
	
	private boolean validatePhone(){
		boolean valid = false;
		phone = phoneInput.getText().toString();
		// Needs 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine digits. For example,
		// 13812345678 passes and 12812345678 fails.
		if(TextUtils.isEmpty(phone)||(phone.length()!=11)||(!phone.matches("1[34578]\\d{9}"))){
			Toast.makeText(context, R.string.no_phone, Toast.LENGTH_SHORT).show();
		}else{
			valid = true;
		}
		return valid;
	}
	
	private boolean validateCode(){
		boolean valid = false;
		code = codeInput.getText().toString();
		// Only the length is checked: exactly six characters.
		if(TextUtils.isEmpty(code)||(code.length()!=6)){
			Toast.makeText(context, R.string.no_code, Toast.LENGTH_SHORT).show();
		}else{
			valid = true;
		}
		return valid;
	}
}
