/*
 * Lets the user pick a recharge amount and a payment method, then pay. The amount comes from one
 * of eight preset radio buttons or from a typed custom amount, and the method is WeChat Pay or
 * Alipay. Startup fills the preset labels from an integer array resource and asks the server for a
 * bonus rate, which the shared callback turns into bonus labels beside each preset. Pressing pay
 * validates the amount and sends an order request. The pay channel in the order reply then picks
 * the payment path. A WeChat success broadcast, caught by a receiver registered on first use,
 * closes the screen.
 */
package com.torleren.chibo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.request.RechargeRatesRequest;
import com.torleren.chibo.request.CreateOrderRequest;
import com.torleren.chibo.data.OrderInfo;
import com.torleren.chibo.util.AlipayUtil;
import com.torleren.chibo.util.ToastUtil;
import com.torleren.chibo.util.WeixinPay;
import com.torleren.chibo.weidget.NestRadioGroup;
import com.torleren.eatshow.R;

import java.text.DecimalFormat;

public class RechargeActivity extends BaseActivity implements
		OnClickListener, NestRadioGroup.OnNestCheckedChangeListener {

	/**
	 * Id of the order request in flight, or -1 when there is none. The shared callback compares
	 * each reply's id against it to tell an order reply from the bonus-rate reply, and resets it
	 * to -1 after handling or on failure.
	 */
	private int pendingOrderRequest = -1;

	/**
	 * Paired buttons per preset: each rechargeN shows an amount from the array resource, and its
	 * giveN shows the bonus for that amount, made visible here only once a positive rate arrives.
	 */
	private RadioButton recharge1Button;
	private RadioButton give1Button;
	private RadioButton recharge2Button;
	private RadioButton give2Button;
	private RadioButton recharge3Button;
	private RadioButton give3Button;
	private RadioButton recharge4Button;
	private RadioButton give4Button;
	private RadioButton recharge5Button;
	private RadioButton give5Button;
	private RadioButton recharge6Button;
	private RadioButton give6Button;
	private RadioButton recharge7Button;
	private RadioButton give7Button;
	private RadioButton recharge8Button;
	private RadioButton give8Button;

	/**
	 * Choosing the custom option swaps otherMoneyText out for moneyEdit and its unit label;
	 * moneyEdit's visibility is also how checkAmount decides to read the typed value.
	 */
	private TextView otherMoneyText;
	private EditText moneyEdit;
	private TextView yuanTitle;

	private RelativeLayout weixinPayLayout;

	private ImageView weixinCheck;
	private ImageView alipayCheck;
	private Button payButton;
	private Context context;

	/**
	 * orderNo and payChannel come from the order reply. amount is the chosen amount as a string.
	 * payMethod is "0" for WeChat or "1" for Alipay and is sent with the order.
	 */
	private String orderNo;
	private String payChannel;
	private String payTitle = "中国吃播";
	private String payBody = "中国吃播";
	private String amount;
	private String payMethod;

	/**
	 * Built at field initialisation with this activity as context; onCreate registers it before
	 * any payment can reach payByWeixin.
	 */
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
	private NestRadioGroup rechargeGroup;

	private WeixinPayReceiver weixinReceiver;
	/**
	 * Read once in initViews; the bonus labels index entries 0 to 7 of it.
	 */
	private int[] rechargeAmounts = null;

	/**
	 * Id of the bonus-rate request, matched in the shared callback.
	 */
	private int bonusRequest = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge);

		context = this;
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		initViews();
	}

	/**
	 * Binds every view, makes WeChat the default method, labels the presets and then requests the
	 * bonus rate, so the reply always finds the give buttons already bound.
	 */
	private void initViews() {
		TextView backView = (TextView) findViewById(R.id.back);
		backView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		weixinPayLayout = (RelativeLayout) findViewById(R.id.weixinpay_layout);
		weixinPayLayout.setOnClickListener(this);
		findViewById(R.id.alipay_layout).setOnClickListener(this);
		weixinCheck = (ImageView) findViewById(R.id.weixin_check);
		alipayCheck = (ImageView) findViewById(R.id.zhifubao_check);
		payButton = (Button) findViewById(R.id.zhifu_btn);

		payButton.setOnClickListener(this);

		// WeChat is preselected with payMethod "0", so checkPayMethod passes even if the user
		// never taps a method.
		weixinCheck.setVisibility(View.VISIBLE);
		alipayCheck.setVisibility(View.GONE);
		payMethod = "0";

		recharge1Button = (RadioButton) findViewById(R.id.recharge_btn1);
		give1Button = (RadioButton) findViewById(R.id.give_btn1);
		recharge2Button = (RadioButton) findViewById(R.id.recharge_btn2);
		give2Button = (RadioButton) findViewById(R.id.give_btn2);
		recharge3Button = (RadioButton) findViewById(R.id.recharge_btn3);
		give3Button = (RadioButton) findViewById(R.id.give_btn3);
		recharge4Button = (RadioButton) findViewById(R.id.recharge_btn4);
		give4Button = (RadioButton) findViewById(R.id.give_btn4);
		recharge5Button = (RadioButton) findViewById(R.id.recharge_btn5);
		give5Button = (RadioButton) findViewById(R.id.give_btn5);
		recharge6Button = (RadioButton) findViewById(R.id.recharge_btn6);
		give6Button = (RadioButton) findViewById(R.id.give_btn6);
		recharge7Button = (RadioButton) findViewById(R.id.recharge_btn7);
		give7Button = (RadioButton) findViewById(R.id.give_btn7);
		recharge8Button = (RadioButton) findViewById(R.id.recharge_btn8);
		give8Button = (RadioButton) findViewById(R.id.give_btn8);

		otherMoneyText = (TextView) findViewById(R.id.othermoney_text);
		moneyEdit = (EditText) findViewById(R.id.money_edit);
		yuanTitle = (TextView) findViewById(R.id.yuan_title);

		rechargeGroup = (NestRadioGroup) findViewById(R.id.recharge_group);
		rechargeGroup.setOnCheckedChangeListener(this);
		rechargeAmounts = getResources().getIntArray(R.array.recharge);
		// Preset labels are filled only when the array has exactly eight entries, one per button;
		// otherwise the buttons keep their existing text.
		if (rechargeAmounts.length == 8) {
			recharge1Button.setText(getString(R.string.recharge_money,
					rechargeAmounts[0]));
			recharge2Button.setText(getString(R.string.recharge_money,
					rechargeAmounts[1]));
			recharge3Button.setText(getString(R.string.recharge_money,
					rechargeAmounts[2]));
			recharge4Button.setText(getString(R.string.recharge_money,
					rechargeAmounts[3]));
			recharge5Button.setText(getString(R.string.recharge_money,
					rechargeAmounts[4]));
			recharge6Button.setText(getString(R.string.recharge_money,
					rechargeAmounts[5]));
			recharge7Button.setText(getString(R.string.recharge_money,
					rechargeAmounts[6]));
			recharge8Button.setText(getString(R.string.recharge_money,
					rechargeAmounts[7]));
		}

		loadBonusRates();
	}

	/**
	 * Uses amount and payMethod as last set by checkAmount and onClick, and stores the request id
	 * so the reply is routed to payment.
	 */
	private void createOrder() {
		CreateOrderRequest request = new CreateOrderRequest(amount,
				payMethod);
		request.setListener(orderCallback);
		pendingOrderRequest = getEatShowApp().getRequestManager().sendRequest(request);
	}

	/**
	 * Shares orderCallback with createOrder; its reply is told apart only by bonusRequest.
	 */
	private void loadBonusRates() {
		RechargeRatesRequest request = new RechargeRatesRequest();
		request.setListener(orderCallback);
		bonusRequest = getEatShowApp().getRequestManager().sendRequest(request);
	}

	/**
	 * One listener serves both requests, dispatching on which stored id the reply's requestId
	 * matches.
	 */
	private ResponseListener orderCallback = new ApiCallback(this) {
		@Override
		public void onSuccess(int requestId, int resultCode, Object resp) {
			super.onSuccess(requestId, resultCode, resp);
			if (requestId == pendingOrderRequest) {
				pendingOrderRequest = -1;
				OrderInfo orderInfo = null;
				if (resp != null) {
					orderInfo = (OrderInfo) resp;
				}
				orderNo = orderInfo.getOrderNo();
				payChannel = orderInfo.getPayChannel();
				// "1" is Alipay, "0" is WeChat Pay
				if (payChannel.equals("1")) {
					payByAlipay();
				} else if (payChannel.equals("0")) {
					payByWeixin();
				}
			} else if (requestId == bonusRequest) {
				// The server returns the bonus rate applied to each recharge amount
				String bonus = null;
				if (resp != null) {
					bonus = (String) resp;
				}
				// A null or unparsable reply makes parse throw, which is caught and leaves dBonus
				// at 0, so the give buttons stay unchanged. Example: rate "0.1" with a preset of
				// 500 gives 50.0, which "0.##" formats as "50"; the format keeps at most two
				// decimals and drops trailing zeros.
				double dBonus = 0;
				DecimalFormat df = new DecimalFormat("0.##");
				try {
					dBonus = df.parse(bonus).doubleValue();
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (dBonus > 0) {
					give1Button.setText(getString(R.string.give_money,
							df.format(dBonus * rechargeAmounts[0])));
					give2Button.setText(getString(R.string.give_money,
							df.format(dBonus * rechargeAmounts[1])));
					give3Button.setText(getString(R.string.give_money,
							df.format(dBonus * rechargeAmounts[2])));
					give4Button.setText(getString(R.string.give_money,
							df.format(dBonus * rechargeAmounts[3])));
					give5Button.setText(getString(R.string.give_money,
							df.format(dBonus * rechargeAmounts[4])));
					give6Button.setText(getString(R.string.give_money,
							df.format(dBonus * rechargeAmounts[5])));
					give7Button.setText(getString(R.string.give_money,
							df.format(dBonus * rechargeAmounts[6])));
					give8Button.setText(getString(R.string.give_money,
							df.format(dBonus * rechargeAmounts[7])));

					give1Button.setVisibility(View.VISIBLE);
					give2Button.setVisibility(View.VISIBLE);
					give3Button.setVisibility(View.VISIBLE);
					give4Button.setVisibility(View.VISIBLE);
					give5Button.setVisibility(View.VISIBLE);
					give6Button.setVisibility(View.VISIBLE);
					give7Button.setVisibility(View.VISIBLE);
					give8Button.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		public void onFailure(int requestId, int subcode, String msg) {
			super.onFailure(requestId, subcode, msg);
			// Runs for a failure of either request, so a failed bonus-rate request also clears the
			// pending order id.
			pendingOrderRequest = -1;

		}

		@Override
		public void onComplete(int requestId, Object resp) {
			super.onComplete(requestId, resp);

		}
	};

	/**
	 * Passed to AlipayUtil; handleMessage only calls super, so messages posted here trigger
	 * nothing in this activity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

		}
	};

	private void payByAlipay() {
		AlipayUtil.pay(handler, this, orderNo, payTitle, payBody,
				amount);
	}

	private void payByWeixin() {
		// Stops with a toast when the WeChat app is missing or doesn't support the API, before any
		// receiver is registered.
		if (!wxApi.isWXAppSupportAPI() || !wxApi.isWXAppInstalled()) {
			ToastUtil.show(context, R.string.need_weixin_app);
			return;
		}
		// The receiver is registered lazily, once. The null check prevents a second registration,
		// and both onDestroy and the receiver itself unregister it and reset the field to null.
		if (weixinReceiver == null) {
			weixinReceiver = new WeixinPayReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("weixin_pay_success_action");
			registerReceiver(weixinReceiver, intentFilter);
		}
		// The WeixinPay instance isn't kept; constructing it is the whole call.
		new WeixinPay(wxApi, this, orderNo, payBody, amount);
	}

	@Override
	public void onClick(View v) {
		// Every click, including picking a payment method, first runs checkAmount, so without a
		// valid amount the method toggle does not change either.
		if (checkAmount()) {
			switch (v.getId()) {
			case R.id.weixinpay_layout:
				weixinCheck.setVisibility(View.VISIBLE);
				alipayCheck.setVisibility(View.GONE);
				payMethod = "0";
				break;
			case R.id.alipay_layout:
				alipayCheck.setVisibility(View.VISIBLE);
				weixinCheck.setVisibility(View.GONE);
				payMethod = "1";
				break;
			case R.id.zhifu_btn:
				if (checkPayMethod()) {
					createOrder();
				}
				break;
			}
		}
	}

	/**
	 * Reads moneyEdit only while it is visible; otherwise the preset string from onCheckedChanged
	 * stays in amount. Examples: null (nothing chosen) shows a toast and returns false; "abc"
	 * fails to parse, leaves 0 and is rejected; "0.5" passes.
	 */
	private boolean checkAmount() {
		if (moneyEdit.getVisibility() == View.VISIBLE) {
			amount = moneyEdit.getText().toString();
		}
		DecimalFormat df = new DecimalFormat("0.00");
		if (amount != null) {
			double fAmount = 0.0;
			try {
				fAmount = Double.parseDouble(amount);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (fAmount <= 0) {
				Toast.makeText(context, R.string.money_not_null,
						Toast.LENGTH_SHORT).show();
				return false;
			}
		} else {
			Toast.makeText(context, R.string.money_not_null, Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		return true;
	}

	/**
	 * Every change first hides the custom editor. The preset ids then set fixed amount strings
	 * that don't depend on the array resource. The custom option leaves amount alone, since
	 * checkAmount reads the editor later.
	 */
	@Override
	public void onCheckedChanged(NestRadioGroup arg0, int arg1) {
		moneyEdit.setVisibility(View.GONE);
		yuanTitle.setVisibility(View.GONE);
		otherMoneyText.setVisibility(View.VISIBLE);
		switch (arg1) {
		case R.id.recharge1:
			amount = "100";
			break;
		case R.id.recharge2:
			amount = "200";
			break;
		case R.id.recharge3:
			amount = "500";
			break;
		case R.id.recharge4:
			amount = "1000";
			break;
		case R.id.recharge5:
			amount = "3000";
			break;
		case R.id.recharge6:
			amount = "5000";
			break;
		case R.id.recharge7:
			amount = "8000";
			break;
		case R.id.recharge8:
			amount = "10000";
			break;
		case R.id.recharge9:
			// Custom amount entered by the user
			moneyEdit.setVisibility(View.VISIBLE);
			yuanTitle.setVisibility(View.VISIBLE);
			otherMoneyText.setVisibility(View.GONE);
			// Puts the cursor in the amount field right after it is shown.
			moneyEdit.requestFocus();
			break;
		}

	}

	/**
	 * Unregisters only if the receiver is still registered, because a broadcast may already have
	 * removed it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (weixinReceiver != null) {
			unregisterReceiver(weixinReceiver);
			weixinReceiver = null;
		}
	}

	/**
	 * Shows a toast and returns false when no method is set.
	 */
	private boolean checkPayMethod() {
		if (TextUtils.isEmpty(payMethod)) {
			Toast.makeText(context, R.string.no_check_pay, Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		return true;
	}

	/**
	 * After any broadcast with the action, it closes the screen only when the extra is true, then
	 * always unregisters itself, so the next WeChat payment registers a fresh receiver.
	 */
	class WeixinPayReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			boolean success = intent.getBooleanExtra(
					"weixinpay_success",
					false);
			if (success) {
				finish();
			}
			if (weixinReceiver != null) {
				unregisterReceiver(weixinReceiver);
				weixinReceiver = null;
			}
		}

	}
}
