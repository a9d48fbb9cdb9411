/*
 * Runs a report form: the user picks one of seven reason buttons, types a description and submits.
 * Picking a reason disables that button and enables the other six, so the disabled button marks
 * the current choice and at most one is disabled at a time. On submit, validateInput requires a
 * chosen reason and non-blank text. A "type" extra of 1 then sends a PhotoZanRequest with the
 * "photourl" extra and closes when the server replies with success. Any other type shows the same
 * toast and closes without sending anything. The request carries only the photo URL and a fixed
 * "1" argument.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.request.PhotoZanRequest;
import com.torleren.chibo.util.ToastUtil;
import com.torleren.eatshow.R;

public class JuBaoActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Seven mutually exclusive reason choices; each button's enabled state, not a separate flag,
	 * records which one is picked.
	 */
	private Button reasonButton1, reasonButton2, reasonButton3, reasonButton4, reasonButton5, reasonButton6, reasonButton7;
	private TextView backButton;
	private Button submitButton;
	
	private Context context;
	
	private EditText contentInput;
	
	/**
	 * From the "type" extra, defaulting to 0; only 1 leads to a network request.
	 */
	private int type;
	private String photoUrl;
	
	/**
	 * The trimmed description, refreshed on each validateInput call.
	 */
	private String content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jubao);
		context = this;
		initViews();
	}
	
	private void initViews() {
		reasonButton1 = (Button)findViewById(R.id.rvButton1);
		reasonButton1.setOnClickListener(this);
		reasonButton2 = (Button)findViewById(R.id.rvButton2);
		reasonButton2.setOnClickListener(this);
		reasonButton3 = (Button)findViewById(R.id.rvButton3);
		reasonButton3.setOnClickListener(this);
		reasonButton4 = (Button)findViewById(R.id.rvButton4);
		reasonButton4.setOnClickListener(this);
		reasonButton5 = (Button)findViewById(R.id.rvButton5);
		reasonButton5.setOnClickListener(this);
		reasonButton6 = (Button)findViewById(R.id.rvButton6);
		reasonButton6.setOnClickListener(this);
		reasonButton7 = (Button)findViewById(R.id.rvButton7);
		reasonButton7.setOnClickListener(this);
		backButton = (TextView)findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		contentInput = (EditText)findViewById(R.id.content);
		submitButton = (Button)findViewById(R.id.jubao_submit);
		submitButton.setOnClickListener(this);
		Intent intent = getIntent();
		// Read at the end of initViews; a missing type extra gives 0, which takes the local-only
		// submit path.
		type = intent.getIntExtra("type", 0);
		photoUrl = intent.getStringExtra("photourl");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jubao_submit:
			if (validateInput()) {
				// Type 1 waits for the server reply before closing, while other types close
				// immediately.
				if (type == 1) {
					submitReport();
				} else {
					ToastUtil.show(context, "举报成功");
					finish();
				}
			}
			break;
		case R.id.rvButton1:
			// Every reason case follows the same pattern: disable the tapped button and enable the
			// rest. Switching from reason 3 to reason 5 therefore re-enables button 3.
			reasonButton1.setEnabled(false);
			reasonButton2.setEnabled(true);
			reasonButton3.setEnabled(true);
			reasonButton4.setEnabled(true);
			reasonButton5.setEnabled(true);
			reasonButton6.setEnabled(true);
			reasonButton7.setEnabled(true);
			break;
		case R.id.rvButton2:
			reasonButton2.setEnabled(false);
			reasonButton1.setEnabled(true);
			reasonButton3.setEnabled(true);
			reasonButton4.setEnabled(true);
			reasonButton5.setEnabled(true);
			reasonButton6.setEnabled(true);
			reasonButton7.setEnabled(true);
			break;
		case R.id.rvButton3:
			reasonButton3.setEnabled(false);
			reasonButton1.setEnabled(true);
			reasonButton2.setEnabled(true);
			reasonButton4.setEnabled(true);
			reasonButton5.setEnabled(true);
			reasonButton6.setEnabled(true);
			reasonButton7.setEnabled(true);
			break;
		case R.id.rvButton4:
			reasonButton4.setEnabled(false);
			reasonButton1.setEnabled(true);
			reasonButton2.setEnabled(true);
			reasonButton3.setEnabled(true);
			reasonButton5.setEnabled(true);
			reasonButton6.setEnabled(true);
			reasonButton7.setEnabled(true);
			break;
		case R.id.rvButton5:
			reasonButton5.setEnabled(false);
			reasonButton1.setEnabled(true);
			reasonButton2.setEnabled(true);
			reasonButton3.setEnabled(true);
			reasonButton4.setEnabled(true);
			reasonButton6.setEnabled(true);
			reasonButton7.setEnabled(true);
			break;
		case R.id.rvButton6:
			reasonButton6.setEnabled(false);
			reasonButton1.setEnabled(true);
			reasonButton2.setEnabled(true);
			reasonButton3.setEnabled(true);
			reasonButton4.setEnabled(true);
			reasonButton5.setEnabled(true);
			reasonButton7.setEnabled(true);
			break;
		case R.id.rvButton7:
			reasonButton7.setEnabled(false);
			reasonButton1.setEnabled(true);
			reasonButton2.setEnabled(true);
			reasonButton3.setEnabled(true);
			reasonButton4.setEnabled(true);
			reasonButton5.setEnabled(true);
			reasonButton6.setEnabled(true);
			break;
		default:
			break;
		}
	}
	
	private ApiCallback callback = new ApiCallback(this) {
		@Override
		public void onSuccess(int requestId, int status, Object data) {
			super.onSuccess(requestId, status, data);
			ToastUtil.show(context, "举报成功");
			finish();
		}
		
		@Override
		public void onFailure(int requestId, int status, String msg) {
			// Runs only the base handling and leaves the form open, so the user can submit again.
			super.onFailure(requestId, status, msg);
		}
	};
	
	private void submitReport() {
		PhotoZanRequest request = new PhotoZanRequest(photoUrl, "1");
		request.setCallback(callback);
		// The returned request id is not stored; the form stays open until onSuccess finishes it.
		this.getEatShowApp().getRequestManager().sendRequest(request);
	}
	
	// a reason button is disabled once chosen, so all enabled means no reason was picked
	private boolean validateInput() {
		// Checks the reason first, then the text, and shows one toast for the first rule that
		// fails. For example, a picked reason with only spaces typed trims to empty and fails the
		// second check.
		boolean result = false;
		content = contentInput.getText().toString().trim();
		if (reasonButton1.isEnabled() && reasonButton2.isEnabled() && reasonButton3.isEnabled() && reasonButton4.isEnabled() && reasonButton5.isEnabled() && reasonButton6.isEnabled() && reasonButton7.isEnabled()) {
			Toast.makeText(context, R.string.no_jubao_choose, Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(content)) {
			Toast.makeText(context, R.string.no_jubao, Toast.LENGTH_SHORT).show();
		} else
			result = true;
		return result;
	}
}
