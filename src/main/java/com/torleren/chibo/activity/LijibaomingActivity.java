/*
 * Runs the sign-up and payment screen for one activity passed in as a HuoDongInfo extra. The shown
 * price is rebuilt from originalFee, a coupon discount returned by MyCouponActivity and an extra
 * amount picked from five buttons, and it is held in the string fee. Pressing baoming_btn submits
 * either a coupon order (payType 2) or a pay order (payType 0) through the app's request manager.
 * The shared OrderCallback tells the replies apart by the request id that each submit stored. A
 * pay order then starts WeChat payment and waits for a broadcast caught by WeixinPayReceiver,
 * while a coupon order goes straight to BaoMingChengGongActivity with the order number and fee.
 */
package com.torleren.chibo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.request.SendCodeRequest;
import com.torleren.chibo.request.CouponOrderRequest;
import com.torleren.chibo.request.PayOrderRequest;
import com.torleren.chibo.data.HuoDongInfo;
import com.torleren.chibo.data.OrderInfo;
import com.torleren.chibo.util.LogUtil2;
import com.torleren.chibo.util.ToastUtil;
import com.torleren.chibo.util.StringUtils;
import com.torleren.chibo.util.WeixinPay;
import com.torleren.eatshow.R;

public class LijibaomingActivity extends BaseActivity implements View.OnClickListener {
	private String className = getClass().getSimpleName();
	private Context context;
	private ImageButton baomingButton;
	private TextView activityTitleView;
	private TextView priceView;
	private TextView timeView;
	private TextView feeView;
	private TextView couponAmountView;
	private ImageView weixinCheck;
	private ImageView lingqianCheck;
	private Button money1Button,money6Button,money30Button,money68Button,money198Button;
	private HuoDongInfo activityInfo;
	private RelativeLayout weixinLayout;
	private RelativeLayout lingqianLayout;
	private RelativeLayout couponLayout;
	/**
	 * Chosen payment method: -1 for none, 0 for WeChat and 2 for the lingqian layout; initViews
	 * sets 0, and a large enough coupon result forces 2.
	 */
	private int payType = -1;
	/**
	 * Amount sent with orders and shown in feeView; it is recomputed from originalFee, discountFee
	 * and selectedAmount on every amount or coupon change.
	 */
	private String fee;
	/**
	 * The activity's own fee, kept unchanged as the base of every recomputation of fee; it must
	 * hold a whole number because it goes through Integer.parseInt.
	 */
	private String originalFee;
	private SmsCountDownTimer countDownTimer;
	private final static int SMS_CODE_COUNT = 60;
	/**
	 * Ids of requests in flight, or -1 when none; OrderCallback compares each incoming id against
	 * these to decide which reply it is handling.
	 */
	private int smsRequestId = -1;
	private int couponOrderRequestId = -1;
	private int payOrderRequestId = -1;
	private String orderNo;
	private WeixinPayReceiver weixinPayReceiver;
	private OrderInfo orderInfo;
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
	private String appName = "中国吃播";
	private String activityId;
	private String couponId;
	/**
	 * Coupon discount as a string, "0" when no coupon applies, so the fee formulas can always
	 * parse it.
	 */
	private String discountFee = "0";
	/**
	 * Extra amount from the money buttons, 0 until one is pressed; it is added on top of the
	 * discounted fee.
	 */
	private int selectedAmount;
	String phone;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lijibaoming);
		context = this;
		
        //短信倒计时
		countDownTimer = new SmsCountDownTimer(SMS_CODE_COUNT * 1500, 1000);
        
		// The app is registered with the WeChat API before the views are set up, since
		// startWeixinPay uses wxApi.
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");
		initViews();
	}
	
	/**
	 * Countdown for the SMS code: onCreate builds it with 60 * 1500 = 90000 ms and 1000 ms ticks,
	 * sendSmsCode starts it, and a failed SMS request cancels it; its tick and finish callbacks do
	 * nothing.
	 */
	class SmsCountDownTimer extends CountDownTimer {

		public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

		/**
		 * Cancels the activity's countDownTimer field, which holds the instance created in
		 * onCreate.
		 */
		public void cancelTimer() {
			countDownTimer.cancel();
		}
	}
	
	
	/**
	 * Reads the HuoDongInfo extra and wires every clickable view; without the extra the screen
	 * finishes at once, before any view or listener is set up.
	 */
	private void initViews() {
		Intent intent = getIntent();
		if (intent != null) {
			activityInfo = (HuoDongInfo) intent.getSerializableExtra("HUODONGINFO");
		}
		if (activityInfo == null) {
			finish();
			return;
		}
		
		// fee and originalFee start equal; only fee changes later, so originalFee stays the base
		// for discounts and add-ons.
		fee = activityInfo.getFee();
		originalFee = activityInfo.getFee();
		activityId = activityInfo.getActivityId();
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		activityTitleView = (TextView) findViewById(R.id.huodong_name);
		activityTitleView.setText(activityInfo.getActivityTitle());
		priceView = (TextView) findViewById(R.id.huodong_price);
		feeView = (TextView) findViewById(R.id.fee);
		priceView.setText(activityInfo.getFee()+"元");
		feeView.setText(activityInfo.getFee());
		timeView = (TextView) findViewById(R.id.huodong_time);
		timeView.setText(activityInfo.getStartTime());
		activityInfo.getPhoneNum();
		
		
		lingqianCheck = (ImageView) findViewById(R.id.lingqian_check);
		lingqianLayout = (RelativeLayout) findViewById(R.id.lingqian_layout);
		lingqianLayout.setOnClickListener(this);
		weixinCheck = (ImageView) findViewById(R.id.weixin_check);
		weixinLayout = (RelativeLayout) findViewById(R.id.weixin_layout);
		weixinLayout.setOnClickListener(this);
		baomingButton = (ImageButton) findViewById(R.id.baoming_btn);
		baomingButton.setOnClickListener(this);
		// WeChat is preselected, so payType is no longer -1 once the views are ready.
		payType = 0;
		weixinCheck.setVisibility(View.VISIBLE);
		lingqianCheck.setVisibility(View.GONE);
		
		money1Button = (Button) findViewById(R.id.money1_btn);
		money1Button.setOnClickListener(this);
		money6Button = (Button) findViewById(R.id.money6_btn);
		money6Button.setOnClickListener(this);
		money30Button = (Button) findViewById(R.id.money30_btn);
		money30Button.setOnClickListener(this);
		money68Button = (Button) findViewById(R.id.money68_btn);
		money68Button.setOnClickListener(this);
		money198Button = (Button) findViewById(R.id.money198_btn);
		money198Button.setOnClickListener(this);
		
		couponLayout = (RelativeLayout) findViewById(R.id.coupon_layout);
		couponLayout.setOnClickListener(this);
		couponAmountView = (TextView) findViewById(R.id.coupon_amount);
	}
	
	/**
	 * 微信支付
	 */
	private void startWeixinPay(){
		// Both checks must pass before payment starts; otherwise only a toast asks for the WeChat
		// app.
		if (wxApi.isWXAppSupportAPI() && wxApi.isWXAppInstalled()) {
			//微信支付成功后的广播接收器
			if (weixinPayReceiver == null) {
				// The receiver is registered only when none is held; WeixinPayReceiver unregisters
				// itself after its first broadcast, so a later payment registers a fresh one.
				weixinPayReceiver = new WeixinPayReceiver();
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction("weixin_pay_success_action");
				registerReceiver(weixinPayReceiver, intentFilter);
			}
			// Uses the orderNo that OrderCallback took from the pay-order reply, together with the
			// current fee string.
			new WeixinPay(wxApi, this,orderNo,appName, fee);
		} else {
			ToastUtil.show(context, R.string.need_weixin_app);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both the timer and the receiver are released here so neither outlives the screen; the
		// receiver field is already null if a broadcast has arrived.
		countDownTimer.cancel();
		if (weixinPayReceiver != null) {
			unregisterReceiver(weixinPayReceiver);
			weixinPayReceiver = null;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_code_button:
			if (isPhoneValid()) {
				sendSmsCode();
			}			
			break;
		case R.id.baoming_btn://立即报名
			LogUtil2.log(className, "点击支付");
			// payType 2 submits a coupon order; payType 0 submits a pay order that leads on to
			// WeChat payment.
			if (isPaymentChecked()) {
				if (payType == 2) {
					submitCouponOrder();
				}else if(payType==0){
					submitPayOrder();
				}
			} 
			break;			
		case R.id.money1_btn:
			// Each money button stores its amount, disables itself to mark the selection and
			// re-enables the other four.
			selectedAmount = 1;
			money1Button.setEnabled(false);
			money6Button.setEnabled(true);
			money30Button.setEnabled(true);
			money68Button.setEnabled(true);
			money198Button.setEnabled(true);
			// New fee is the discounted fee plus the picked amount, or only the picked amount when
			// the discount exceeds the fee. Example: originalFee 50, discountFee 20 and 6 chosen
			// give 50 - 20 + 6 = 36; with discountFee 80 the result is 6.
			fee = String.valueOf(
					Integer.parseInt(originalFee)-Integer.parseInt(discountFee)>=0?
					(Integer.parseInt(originalFee)-Integer.parseInt(discountFee)+selectedAmount):selectedAmount);
			feeView.setText(fee);	
			break;
		case R.id.money6_btn:
			selectedAmount = 6;
			money1Button.setEnabled(true);
			money6Button.setEnabled(false);
			money30Button.setEnabled(true);
			money68Button.setEnabled(true);
			money198Button.setEnabled(true);
			fee = String.valueOf(
					Integer.parseInt(originalFee)-Integer.parseInt(discountFee)>=0?
					(Integer.parseInt(originalFee)-Integer.parseInt(discountFee)+selectedAmount):selectedAmount);
			feeView.setText(fee);	
			break;
		case R.id.money30_btn:
			selectedAmount = 30;
			money1Button.setEnabled(true);
			money6Button.setEnabled(true);
			money30Button.setEnabled(false);
			money68Button.setEnabled(true);
			money198Button.setEnabled(true);
			fee = String.valueOf(
					Integer.parseInt(originalFee)-Integer.parseInt(discountFee)>=0?
					(Integer.parseInt(originalFee)-Integer.parseInt(discountFee)+selectedAmount):selectedAmount);
			feeView.setText(fee);	
			break;			
		case R.id.money68_btn:
			selectedAmount = 68;
			money1Button.setEnabled(true);
			money6Button.setEnabled(true);
			money30Button.setEnabled(true);
			money68Button.setEnabled(false);
			money198Button.setEnabled(true);
			fee = String.valueOf(
					Integer.parseInt(originalFee)-Integer.parseInt(discountFee)>=0?
					(Integer.parseInt(originalFee)-Integer.parseInt(discountFee)+selectedAmount):selectedAmount);
			feeView.setText(fee);	
			break;	
		case R.id.money198_btn:
			selectedAmount = 198;
			money1Button.setEnabled(true);
			money6Button.setEnabled(true);
			money30Button.setEnabled(true);
			money68Button.setEnabled(true);
			money198Button.setEnabled(false);
			fee = String.valueOf(
					Integer.parseInt(originalFee)-Integer.parseInt(discountFee)>=0?
					(Integer.parseInt(originalFee)-Integer.parseInt(discountFee)+selectedAmount):selectedAmount);
			feeView.setText(fee);	
			break;		
		case R.id.coupon_layout:
			// Opens the coupon list with request code 5 and clears the shown discount;
			// onActivityResult fills it in again, or restores it when the list returns without
			// data.
			Intent couponIntent = new Intent(context,MyCouponActivity.class);
			couponIntent.putExtra("FROM", "BAOMING");
			startActivityForResult(couponIntent, 5);
			couponAmountView.setText("");
			break;	
		case R.id.lingqian_layout://点击选择零钱支付
			// The lingqian and weixin layouts switch payType between 2 and 0 and show only the
			// matching check mark.
			payType = 2;
			lingqianCheck.setVisibility(View.VISIBLE);
			weixinCheck.setVisibility(View.GONE);
			break;	
		case R.id.weixin_layout://点击选择微信
			payType = 0;
			weixinCheck.setVisibility(View.VISIBLE);
			lingqianCheck.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * 提交优惠券订单
	 */
	private void submitCouponOrder() {
		// Only one coupon order is sent at a time; the id returns to -1 only on failure, because
		// success finishes the screen.
		if (couponOrderRequestId == -1) {
			// couponId is still null here if no coupon was ever picked.
			CouponOrderRequest request = new CouponOrderRequest(activityId, "1", fee,couponId);
			request.setCallback(new OrderCallback(context));
			couponOrderRequestId = getEatShowApp().getRequestManager().addRequest(request);
		}
	}
	
	/**
	 * 提交订单成功后返回的回调
	 */
	class OrderCallback extends ApiCallback {
		public OrderCallback(Context context) {
			super(context);
		}

		/**
		 * One callback class serves the pay-order, coupon-order and SMS requests, so each branch
		 * matches the incoming id against the stored request id.
		 */
		@Override
		public void onSuccess(int id, int result, Object obj) {
			super.onSuccess(id, result, obj);
			//支付订单成功的回调
			if (payOrderRequestId == id) {
				// The pay id is cleared as soon as its reply arrives; the order number from the
				// returned OrderInfo then drives startWeixinPay.
				payOrderRequestId = -1;
				if (obj != null) {
					orderInfo = (OrderInfo) obj;
				}
				orderNo = orderInfo.getOrderNo();
				startWeixinPay();
			} else if (couponOrderRequestId == id && obj != null){//优惠券订单的回调
				// A coupon order needs no further payment, so the screen goes straight to
				// BaoMingChengGongActivity with the order number and fee, then closes.
				orderInfo = (OrderInfo) obj;
				orderNo = orderInfo.getOrderNo();
				Intent i = new Intent(LijibaomingActivity.this.context,BaoMingChengGongActivity.class);
				i.putExtra("ORDERNO", orderNo);
				i.putExtra("FEE", fee);
				startActivity(i);
				finish();
			}
		}

		@Override
		public void onFailure(int id, int result, String message) {
			super.onFailure(id, result, message);
			// A failure resets the matching request id so the user can retry; a failed SMS request
			// also stops the countdown.
			if (id == smsRequestId) {
				smsRequestId = -1;
				countDownTimer.cancelTimer();
			}
			if (id == couponOrderRequestId) {
				couponOrderRequestId = -1;
			}
		}
	}
	
	/**
	 * 提交支付订单
	 */
	private void submitPayOrder() {
		// Each call sends a new request and stores its id in payOrderRequestId, replacing any
		// earlier one; payType travels as its string form, "0" on this path.
		PayOrderRequest request = new PayOrderRequest(activityId, "1", fee,String.valueOf(payType),couponId);
		request.setCallback(new OrderCallback(context));
		payOrderRequestId = getEatShowApp().getRequestManager().addRequest(request);
	}
	
	private boolean isPaymentChecked() {
		boolean checked = false;
		// Returns false and shows a toast while payType is still -1.
		if (payType == -1) {
			Toast.makeText(context, R.string.no_check_pay, Toast.LENGTH_SHORT).show();
		} else {
			checked = true;
		}
		return checked;
	}
	
	private boolean isPhoneValid() {
		boolean valid = false;
		// Accepts only an 11-character string made of a 1, then one of 3, 4, 5, 7 or 8, then nine
		// digits; a null or empty phone fails the first check and never reaches matches.
		if (!TextUtils.isEmpty(phone) && phone.length() == 11
				&& phone.matches("1[34578]\\d{9}")) {
			valid = true;
		} else {
			Toast.makeText(context, R.string.no_phone, Toast.LENGTH_SHORT).show();
		}
		return valid;
	}

	private void sendSmsCode() {
		// Requests the code for phone and starts the countdown at once, before any reply;
		// OrderCallback cancels it if the request fails.
		SendCodeRequest request = new SendCodeRequest(phone, "2");
		request.setCallback(new OrderCallback(context));
		smsRequestId = getEatShowApp().getRequestManager().addRequest(request);		
		countDownTimer.start();
	}
	
	/**
	 * 支付成功的广播接收器
	 */
	class WeixinPayReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only a broadcast carrying weixinpay_success true moves on to the success screen; any
			// other broadcast still unregisters the receiver, so a retry relies on startWeixinPay
			// registering it again.
			if (intent.getBooleanExtra("weixinpay_success", false)) {
				Intent i = new Intent(LijibaomingActivity.this,BaoMingChengGongActivity.class);
				i.putExtra("ORDERNO", orderNo);
				i.putExtra("FEE", fee);
				startActivity(i);
				finish();
			}
			if (weixinPayReceiver != null) {
				unregisterReceiver(weixinPayReceiver);
				weixinPayReceiver = null;
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result carrying data is read as a coupon choice, with JINE as the discount and
		// COUPONID as the coupon id.
		if (data != null) {
			discountFee = data.getExtras().getString("JINE");
			LogUtil2.log("回来的金额", discountFee);
			// With no discount, fee returns to originalFee plus the picked amount and WeChat stays
			// selectable.
			if (StringUtils.isEmpty(discountFee)) {
				discountFee = "0";
				weixinLayout.setClickable(true);
				fee = String.valueOf(
						Integer.parseInt(originalFee)+selectedAmount);
				feeView.setText(fee);
			} else {
				int couponDealFee = Integer.parseInt(discountFee);
				// Example: originalFee 50 with a 60 coupon gives a balance of -10, so only
				// selectedAmount is charged and payment is forced to payType 2 with the WeChat row
				// disabled; a 20 coupon gives 30 plus selectedAmount and keeps WeChat open.
				int balanceFee = Integer.parseInt(originalFee) - couponDealFee;
				if (balanceFee <= 0) {//充足了
					couponAmountView.setText("￥"+discountFee);
					fee = String.valueOf(selectedAmount);
					feeView.setText(fee);
					//支付方式切换为零钱
					payType = 2;
					lingqianCheck.setVisibility(View.VISIBLE);
					weixinCheck.setVisibility(View.GONE);
					weixinLayout.setClickable(false);
				} else {//不充足
					couponAmountView.setText("￥"+discountFee);
					fee = String.valueOf((balanceFee)+selectedAmount);
					feeView.setText(fee);
					weixinLayout.setClickable(true);
				}
			}
			LogUtil2.log("优惠完的金额", fee);
			couponId = data.getExtras().getString("COUPONID");
			LogUtil2.log("优惠券ID", couponId);
		} else if (couponId != null && !"0".equals(discountFee)) {
			couponAmountView.setText("￥" + discountFee);
		}
	}
}
