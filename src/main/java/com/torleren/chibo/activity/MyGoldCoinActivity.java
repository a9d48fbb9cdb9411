/*
 * Lets the user pick one of six coin recharge amounts and a payment method (Weixin or account
 * balance), submits a recharge order and shows the resulting coin balance. The radio group
 * callback sets rechargeAmount, the pay-method rows set payType, and the pay button sends a
 * RechargeOrderRequest. A single orderCallback handles both the order response and the coin-info
 * response, telling them apart by the request ids stored in fields. A balance payment reloads coin
 * info at once. A Weixin payment hands the returned order string to WeixinPay and waits for a
 * broadcast before reloading. Coin info is also reloaded on every onResume.
 */
package com.torleren.chibo.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.request.RechargeOrderRequest;
import com.torleren.chibo.request.UserInfoRequest;
import com.torleren.chibo.data.CoinInfo;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.util.DialogUtil;
import com.torleren.chibo.util.ToastUtil;
import com.torleren.chibo.util.WeixinPay;
import com.torleren.chibo.weidget.CompoundView;
import com.torleren.chibo.weidget.NestRadioGroup;
import com.torleren.eatshow.R;

public class MyGoldCoinActivity extends BaseActivity implements View.OnClickListener, NestRadioGroup.OnNestCheckedChangeListener {

	private Context context;
	
	private RelativeLayout titleLayout;
	private TextView backButton;
	
	private TextView coinBalanceText;
	
	private NestRadioGroup rechargeGroup;
	private CompoundView recharge1View;
	private RadioButton rechargeBtn1;
	private RadioButton giveBtn1;
	
	private CompoundView recharge2View;
	private RadioButton rechargeBtn2;
	private RadioButton giveBtn2;
	
	private CompoundView recharge3View;
	private RadioButton rechargeBtn3;
	private RadioButton giveBtn3;
	
	private CompoundView recharge4View;
	private RadioButton rechargeBtn4;
	private RadioButton giveBtn4;
	
	private CompoundView recharge5View;
	private RadioButton rechargeBtn5;
	private RadioButton giveBtn5;
	
	private CompoundView recharge6View;
	private RadioButton rechargeBtn6;
	private RadioButton giveBtn6;
	
	private RelativeLayout weixinPayLayout;
	private ImageView weixinCheck;
	private RelativeLayout yuePayLayout;
	private ImageView yueCheck;
	
	private TextView coinOrderText;
	
	//支付方式：1为微信，0为余额
	private String payType;
	private String rechargeAmount;
	private int checkedRechargeId;
	
	//判断是否是主播
 	private boolean isHost;
 	private String coinBalance;
 	private String realLiveCoin;
 	
 	private LinearLayout normalLayout;
 	private LinearLayout zhuboCoinLayout;
 	private TextView zhuboTotalBalanceText;
 	private TextView zhuboBenqiBalanceText;
 	private Button withdrawButton;
 	private String familyCoin;
	
	private WeixinPaySuccessReceiver payReceiver;
	private ProgressDialog loadingDialog;
	/**
	 * Id of the pending recharge order, or -1 before any is sent; orderCallback compares against
	 * it to route the response, and the loading dialog's cancel listener uses it to cancel that
	 * request.
	 */
	private int rechargeRequestId = -1;
 	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_gold_coin);
		context = this;
		
		// wxApi is created in its field initializer during construction, so it already exists here
		// and is registered before any payment can start.
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");
		titleLayout = (RelativeLayout)findViewById(R.id.title_layout);
		backButton = (TextView)findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		coinBalanceText = (TextView)findViewById(R.id.coinbalance);
		
		rechargeGroup = (NestRadioGroup)findViewById(R.id.recharge_goldcoin_group);
		rechargeGroup.setOnCheckedChangeListener(this);
		
		recharge1View = (CompoundView)findViewById(R.id.recharge1);
		rechargeBtn1 = (RadioButton)findViewById(R.id.recharge_btn1);
		giveBtn1 = (RadioButton)findViewById(R.id.give_btn1);
		
		recharge2View = (CompoundView)findViewById(R.id.recharge2);
		rechargeBtn2 = (RadioButton)findViewById(R.id.recharge_btn2);
		giveBtn2 = (RadioButton)findViewById(R.id.give_btn2);
		
		recharge3View = (CompoundView)findViewById(R.id.recharge3);
		rechargeBtn3 = (RadioButton)findViewById(R.id.recharge_btn3);
		giveBtn3 = (RadioButton)findViewById(R.id.give_btn3);
		
		recharge4View = (CompoundView)findViewById(R.id.recharge4);
		rechargeBtn4 = (RadioButton)findViewById(R.id.recharge_btn4);
		giveBtn4 = (RadioButton)findViewById(R.id.give_btn4);
		
		recharge5View = (CompoundView)findViewById(R.id.recharge5);
		rechargeBtn5 = (RadioButton)findViewById(R.id.recharge_btn5);
		giveBtn5 = (RadioButton)findViewById(R.id.give_btn5);
		
		recharge6View = (CompoundView)findViewById(R.id.recharge6);
		rechargeBtn6 = (RadioButton)findViewById(R.id.recharge_btn6);
		giveBtn6 = (RadioButton)findViewById(R.id.give_btn6);
		
		weixinPayLayout = (RelativeLayout)findViewById(R.id.weixinpay_layout);
		weixinPayLayout.setOnClickListener(this);
		weixinCheck = (ImageView)findViewById(R.id.weixin_check);
		yuePayLayout = (RelativeLayout)findViewById(R.id.yuepay_layout);
		yuePayLayout.setOnClickListener(this);
		yueCheck = (ImageView)findViewById(R.id.yue_check);
		
		findViewById(R.id.zhifu_btn).setOnClickListener(this);
		coinOrderText = (TextView)findViewById(R.id.coin_order);
		coinOrderText.setOnClickListener(this);
		
		withdrawButton = (Button)findViewById(R.id.coin_withdraw);
		withdrawButton.setOnClickListener(this);
		
		// "1" matches the Weixin branch in orderCallback and onClick; the first recharge tier is
		// checked as the starting selection.
		payType = "1";
		recharge1View.setChecked(true);
		
		EatShowUserInfo userInfo = getEatShowApp().getUserInfo();
 		// isHost stays false when no user info is available, which decides both the balance layout
 		// and where the order link leads.
 		if(userInfo != null) {
 			isHost = userInfo.isHost();
 		}
 		
 		normalLayout = (LinearLayout)findViewById(R.id.normal_layout);
 		zhuboCoinLayout = (LinearLayout)findViewById(R.id.zhubo_coin_layout);
 		zhuboTotalBalanceText = (TextView)findViewById(R.id.zhubo_total_balance);
 		zhuboBenqiBalanceText = (TextView)findViewById(R.id.zhubo_benqi_balance);
	}
	
	/**
	 * Builds the dialog only when none exists, so repeated calls do not stack dialogs; cancelling
	 * it cancels the recharge request by its stored id.
	 */
	private void showLoading() {
		if(loadingDialog == null) {
			loadingDialog = DialogUtil.showProgressDialog(context, getString(R.string.get_ordering), true,
					new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							getEatShowApp().getRequestManager().cancelRequest(rechargeRequestId);
						}
					});
		}
	}
	
	/**
	 * The field is set back to null so the next showLoading builds a fresh dialog; a dialog that
	 * is not showing is left in place.
	 */
	private void hideLoading() {
		if(loadingDialog != null &&
				loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	/**
	 * Sends the current payType and rechargeAmount; the returned id is what lets orderCallback
	 * recognise this response.
	 */
	private void submitRecharge() {
		showLoading();
		RechargeOrderRequest request = new RechargeOrderRequest(payType, rechargeAmount);
		request.setResponseListener(orderCallback);
		rechargeRequestId = getEatShowApp().getRequestManager().sendRequest(request);
	}
	
	private int coinInfoRequestId = -1;
	private void loadCoinInfo() {		
		// The response for this request is cast to CoinInfo in orderCallback, so coinInfoRequestId
		// must be set before a reply can arrive.
		UserInfoRequest coinInfoRequest = new UserInfoRequest(null);
		coinInfoRequest.setResponseListener(orderCallback);
		coinInfoRequestId = getEatShowApp().getRequestManager().sendRequest(coinInfoRequest);
	}
	
	/**
	 * Shared by the recharge and coin-info requests; an id that matches neither field is ignored
	 * apart from the superclass handling.
	 */
	private ResponseListener orderCallback = new ApiCallback(this) {
		
		@Override
		public void onSuccess(int requestId, int state, Object arg) {
			super.onSuccess(requestId, state, arg);
			if(requestId == rechargeRequestId) {
				hideLoading();
				// With "0" the payment is finished by the server, so a toast and a balance reload
				// are enough. With "1" the response is the order info string that the Weixin app
				// needs to complete the payment.
				if(payType.equals("0")) {
					ToastUtil.show(context, R.string.recharge_coin_success);
					loadCoinInfo();
				} else if(payType.equals("1")) {
					payOrderInfo = (String)arg;
					payByWeixin();
				}
			} else if(requestId == coinInfoRequestId) {
				CoinInfo coinInfo = (CoinInfo)arg;
				if(coinInfo != null) {
					coinBalance = coinInfo.getCoinBalance();
					realLiveCoin = coinInfo.getRealLiveCoin();
					familyCoin = coinInfo.getFamilyCoin();
					// When isHost is false, the second layout is shown with the total balance, the
					// family coin and the withdraw button. Otherwise the plain balance is shown
					// and withdrawal is hidden.
					if(!isHost) {
						normalLayout.setVisibility(View.GONE);
						zhuboCoinLayout.setVisibility(View.VISIBLE);
						zhuboTotalBalanceText.setText(coinBalance);
						zhuboBenqiBalanceText.setText(familyCoin);
						withdrawButton.setVisibility(View.VISIBLE);
					} else {
						normalLayout.setVisibility(View.VISIBLE);
						zhuboCoinLayout.setVisibility(View.GONE);
						coinBalanceText.setText(coinBalance);
						withdrawButton.setVisibility(View.GONE);
					}
				}
			}
		}
		
		@Override
		public void onFailure(int requestId, int errcode, String errmsg) {
			// Runs for either request; a failed coin-info load leaves the displayed balances
			// unchanged.
			super.onFailure(requestId, errcode, errmsg);
			hideLoading();
		}
	};
	
	/**
	 * Any broadcast it receives unregisters it, whether or not the payment succeeded. Only a true
	 * "weixinpay_success" extra shows the toast and reloads the balance.
	 */
	class WeixinPaySuccessReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getBooleanExtra("weixinpay_success", false)) {
				ToastUtil.show(MyGoldCoinActivity.this.context, R.string.recharge_coin_success);
				loadCoinInfo();
			}
			if(payReceiver != null) {
				unregisterReceiver(payReceiver);
				payReceiver = null;
			}
		}
	}
	
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
	
	private String payOrderInfo;
	/**
	 * Needs the Weixin app to be installed and to support the API. The receiver is registered
	 * once, guarded by null, before the payment object is built, so the result broadcast is
	 * caught. The WeixinPay instance is not kept.
	 */
	private void payByWeixin() {
		if(wxApi.isWXAppSupportAPI() && 
				wxApi.isWXAppInstalled()) {
			if(payReceiver == null) {
				payReceiver = new WeixinPaySuccessReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction("weixin_pay_success_action");
				registerReceiver(payReceiver, filter);
			}
			
			new WeixinPay(wxApi, this, payOrderInfo, payTitle, rechargeAmount);
		} else {
			ToastUtil.show(context, R.string.need_weixin_app);
		}
	}
	
	private String payTitle = "充值金币";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weixinpay_layout:
			payType = "1";
			weixinCheck.setVisibility(View.VISIBLE);
			yueCheck.setVisibility(View.GONE);
			break;
		case R.id.yuepay_layout:
			payType = "0";
			weixinCheck.setVisibility(View.GONE);
			yueCheck.setVisibility(View.VISIBLE);
			break;
		case R.id.zhifu_btn:
			submitRecharge();
			break;
		case R.id.coin_order:
			// Uses the same !isHost split as the balance layouts to choose which order list to
			// open.
			if(!isHost) {
				Intent intent = new Intent(context,
						ZhuboCoinActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(context,
						JinbiOrderActivity.class);
				startActivity(intent);
			}				
			break;
		case R.id.coin_withdraw: {
			Intent intent = new Intent(context, TiXianActivity.class);
			intent.putExtra("realLiveCoin", realLiveCoin);
			// The "from" value 1 marks a withdrawal started from this coin screen.
			intent.putExtra("from", 1);//1为充值金币体现
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(NestRadioGroup group, int checkedId) {
		// Repeated callbacks for the same id are skipped. For example, checking recharge3 sets
		// "98". An unknown id leaves the previous amount in place.
		if(checkedRechargeId != checkedId) {
			checkedRechargeId = checkedId;
			switch (checkedId) {
			case R.id.recharge1:
				rechargeAmount = "6";
				break;
			case R.id.recharge2:
				rechargeAmount = "30";
				break;
			case R.id.recharge3:
				rechargeAmount = "98";
				break;
			case R.id.recharge4:
				rechargeAmount = "298";
				break;
			case R.id.recharge5:
				rechargeAmount = "588";
				break;
			case R.id.recharge6:
				rechargeAmount = "1598";
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads coin info each time the screen returns to the front, for example after the
		// Weixin app hands control back.
		loadCoinInfo();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters a receiver that is still waiting for a payment result. The receiver nulls
		// this field itself after unregistering, so the receiver is never unregistered twice; a
		// second unregister would throw IllegalArgumentException.
		if(payReceiver != null) {
			unregisterReceiver(payReceiver);
			payReceiver = null;
		}
	}
}
