/*
 * Withdraws coins. It shows the balance and withdrawable amount passed as the "coinBalance" and
 * "realLiveCoin" extras, lets the user pick one of four fixed amounts from a bottom popup and
 * submits the choice as a WithdrawRequest2. The activity is the click listener for the back
 * button, the amount row, the submit button and the popup's four options. amount stays null until
 * an option is picked, and submit checks it first; requestId then blocks a second submit while one
 * is pending. A successful reply shows a toast and closes the screen, and a failed one clears
 * requestId so the user can submit again.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.request.WithdrawRequest2;
import com.torleren.chibo.util.StringUtils;
import com.torleren.eatshow.R;

public class JinbiTixianActivity extends BaseActivity implements View.OnClickListener {
	
	private Context context;
	
	private RelativeLayout titleLayout;
	private TextView backButton;
	private TextView coinBalanceView;
	private TextView canWithdrawView;
	private LinearLayout withdrawLayout;
	private TextView withdrawCoinView;
	private Button withdrawButton;
	
	private String coinBalance;
	private String realLiveCoin;
	
	private PopupWindow popupWindow;
	/**
	 * The chosen amount as text; null until a popup option sets it.
	 */
	private String amount;
	/**
	 * -1 when no withdrawal is pending; onFailure resets it, while onSuccess leaves it set and
	 * finishes the activity.
	 */
	private int requestId = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jinbi_tixian);
		context = this;
		initViews();
	}
	
	private void initViews() {
		Intent intent = getIntent();
		if (intent != null) {
			coinBalance = intent.getStringExtra("coinBalance");
			realLiveCoin = intent.getStringExtra("realLiveCoin");
		}
		titleLayout = (RelativeLayout)findViewById(R.id.title_layout);
		backButton = (TextView)findViewById(R.id.back);
		backButton.setOnClickListener(this);
		coinBalanceView = (TextView)findViewById(R.id.coinbalance);
		coinBalanceView.setText(coinBalance);
		canWithdrawView = (TextView)findViewById(R.id.can_withdraw_coin);
		canWithdrawView.setText(realLiveCoin);
		withdrawLayout = (LinearLayout)findViewById(R.id.now_withdraw_layout);
		withdrawLayout.setOnClickListener(this);
		withdrawCoinView = (TextView)findViewById(R.id.withdraw_coin_now);
		withdrawButton = (Button)findViewById(R.id.tixian_btn);
		withdrawButton.setOnClickListener(this);
		// The popup is built once here and reused on every tap of the amount row.
		initPopup();
	}
	
	private void initPopup() {
		View popupView = LayoutInflater.from(context).inflate(R.layout.pop_tixian, null);
		popupView.findViewById(R.id.money1000).setOnClickListener(this);
		popupView.findViewById(R.id.money2000).setOnClickListener(this);
		popupView.findViewById(R.id.money5000).setOnClickListener(this);
		popupView.findViewById(R.id.money10000).setOnClickListener(this);
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Together with the focusable and outside-touchable flags below, setting a background lets
		// a touch outside the popup dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
	}
	
	private ResponseListener callback = new ApiCallback(this) {
		@Override
		public void onSuccess(int requestId, int status, Object data) {
			super.onSuccess(requestId, status, data);
			Toast.makeText(context, R.string.tixian_jinbi_success, Toast.LENGTH_SHORT).show();
			finish();				
		}

		@Override
		public void onFailure(int requestId, int status, String msg) {
			super.onFailure(requestId, status, msg);
			JinbiTixianActivity.this.requestId = -1;
		}
	};
	
	private void submitWithdraw() {
		WithdrawRequest2 request = new WithdrawRequest2(amount);
		request.setCallback(callback);
		requestId = this.getEatShowApp().getRequestManager().sendRequest(request);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.now_withdraw_layout:
			// Anchored to the tapped row, the popup opens along the bottom of the window.
			popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.tixian_btn:
			// With no amount chosen, a prompt is shown. A chosen amount is sent only if no request
			// is pending, so repeated taps send one request.
			if (StringUtils.isEmpty(amount)) {
				Toast.makeText(context, R.string.tixian_jinbi_null, Toast.LENGTH_SHORT).show();
			} else if (requestId == -1)
				submitWithdraw();
			break;
		case R.id.money1000:
			// Each option updates both the shown amount and the value sent, then closes the popup.
			withdrawCoinView.setText("1000");
			amount = "1000";
			popupWindow.dismiss();
			break;
		case R.id.money2000:
			withdrawCoinView.setText("2000");
			amount = "2000";
			popupWindow.dismiss();
			break;
		case R.id.money5000:
			withdrawCoinView.setText("5000");
			amount = "5000";
			popupWindow.dismiss();
			break;
		case R.id.money10000:
			withdrawCoinView.setText("10000");
			amount = "10000";
			popupWindow.dismiss();
			break;
		default:
			break;
		}
	}

}
