/*
 * Edits the current user's signature. The screen preloads the stored signature into a clearable
 * field. The save button checks the text and sends it in an UpdateNickNameRequest, together with
 * the stored nickname and sex. On success the callback clears requestId, copies the signature into
 * the app's user info, shows a toast and closes the screen. A failure only clears requestId, so
 * another save can be tried.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.request.UpdateNickNameRequest;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.weidget.ClearableEditText;
import com.torleren.eatshow.R;

public class UpdateSigature extends BaseActivity {
	private Context context;
	/**
	 * A value of -1 means no save is pending; submitSignature sends only while it is -1, so
	 * repeated taps produce one request until the callback resets it.
	 */
	private int requestId = -1;
	private EatShowUserInfo userInfo;
	private TextView saveButton;
	private ClearableEditText signatureEdit;
	/**
	 * Each save tap rereads this from the field, and onSuccess stores whatever it holds when the
	 * reply arrives.
	 */
	private String signature;

	private ResponseListener callback = new ApiCallback(this) {

		@Override
		public void onSuccess(int requestId, int page, Object data) {
			super.onSuccess(requestId, page, data);
			UpdateSigature.this.requestId = -1;
			getEatShowApp().getUserInfo().setUserSign(signature);
			Toast.makeText(context, R.string.update_sigature_success, Toast.LENGTH_SHORT).show();
			finish();
		}

		@Override
		public void onFailure(int requestId, int page, String message) {
			super.onFailure(requestId, page, message);
			UpdateSigature.this.requestId = -1;
		}

		@Override
		public void onProgress(int requestId, Object data) {
			super.onProgress(requestId, data);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_sigature);
		this.context = this;
		initViews();

	}

	private void initViews() {
		saveButton = (TextView) findViewById(R.id.save);
		signatureEdit = (ClearableEditText) findViewById(R.id.signature_edit);

		userInfo = getEatShowApp().getUserInfo();
		if (userInfo != null) {
			signature = userInfo.getUserSign();
			if (signature != null && !signature.equals("")) {
				signatureEdit.setText(signature);
				// Puts the cursor after the preloaded text; a null or empty stored signature
				// leaves the field blank.
				signatureEdit.setSelection(signature.length());
			}
		}

		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkInput()) {
					submitSignature();
				}
			}
		});

		TextView backButton = (TextView) findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private boolean checkInput() {
		boolean ret = false;
		signature = signatureEdit.getText().toString();
		// Whitespace-only text counts as empty, so "  " is rejected with a toast, while accepted
		// text is sent untrimmed.
		if(signature==null||signature.trim().equals("")){
			Toast.makeText(context, R.string.sigature_not_null, Toast.LENGTH_SHORT).show();
		}else{
			ret = true;
		}
		return ret;
	}

	private void submitSignature() {
		if (requestId == -1 && userInfo != null) {
			// Sex is sent as true only when the stored value is exactly the string "true".
			UpdateNickNameRequest request = new UpdateNickNameRequest(signature, userInfo.getNickName(), "true".equals(userInfo.getSex()));
			request.setListener(callback);
			requestId = getEatShowApp().getRequestManager().addRequest(request);
		}
	}

}
