/*
 * Checkout for signing up to the activity passed in the "HUODONGINFO" extra. The payable amount,
 * payFee, is worked out from the fixed total fee, the coupon amount returned by the coupon list
 * and an optional extra amount picked with the money buttons. The user pays by WeChat (payType 0)
 * or by balance (payType 2). Balance sends a CouponOrderRequest whose success opens the success
 * screen at once. WeChat sends a PayOrderRequest; its response supplies the order number, then a
 * broadcast receiver is registered and WeixinPay starts, and a success broadcast opens the success
 * screen. PaymentCallback routes each response by comparing its id with the stored request ids.
 */
package com.torleren.chibo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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

public class TuanCanJieSuanActivity extends BaseActivity implements View.OnClickListener {

	private Context context;

	// 标题
	private TextView titleView;
	// 时间
	private TextView timeView;
	// 原价
	private TextView priceView;
	// 费用
	private TextView feeView;
	// 充值1元
	private Button money1Button;
	// 充值6元
	private Button money6Button;
	// 充值30元
	private Button money30Button;
	// 充值68元
	private Button money68Button;
	// 充值198元
	private Button money198Button;
	// 微信布局
	private RelativeLayout weixinLayout;
	// 余额布局
	private RelativeLayout balanceLayout;
	// 微信勾选
	private ImageView weixinCheck;
	// 余额勾选
	private ImageView balanceCheck;
	// 优惠券相关布局
	private RelativeLayout couponLayout;
	// 优惠券金额
	private TextView couponAmountView;
	// 支付按钮
	private Button payButton;
	
	// 额外选择的金额
	private int selectedAmount;

	// 订单id
	private String orderNo;
	// 活动id
	private String activityId;
	// 费用
	private String payFee;
	// 支付方式：-1未选择，0微信，2零钱
	private int payType = -1;
	// 原价/总费用
	private String totalFee;
	// 用户选择的优惠金额
	private String discount = "0";
	// 优惠券id
	private String couponId;
	// 活动信息对象
	private HuoDongInfo activityInfo;
	// 订单信息对象
	private OrderInfo order;
	// 用户手机号
	String phone;
	// 零钱报名请求id
	private int signUpRequestId = -1;
	// 支付请求id
	private int payOrderRequestId = -1;
	// 验证码请求id
	private int codeRequestId = -1;
	// 标题
	private String defaultTitle = "示例平台";
	// 微信广播接收器
	private WxPayReceiver payReceiver;
	// 微信api
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
	// 定时器
	private CountdownTimer timer;
	private String tag = getClass().getSimpleName();
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuancan_jiesuan);
		context = this;
		// Runs for 90 seconds and ticks each second; its callbacks are empty, so here it is only
		// started and cancelled.
		timer = new CountdownTimer(90000, 1000);
		// The app must be registered with the WeChat SDK before any payment call on wxApi.
		wxApi.registerApp("YOUR_WX_APP_ID");
		initViews();
	}

	private void initViews() {
		Intent intent = getIntent();
		if (intent != null) {
			activityInfo = (HuoDongInfo) intent.getSerializableExtra("HUODONGINFO");
		}
		if (activityInfo == null) {
			// Without activity data the screen closes and none of the views are bound.
			finish();
		} else {
			// totalFee stays fixed as the base for every later amount, while payFee changes; both
			// are parsed with Integer.parseInt, so they must hold whole numbers.
			payFee = activityInfo.getTotalFee();
			totalFee = activityInfo.getTotalFee();
			activityId = activityInfo.getActivityId();
			findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			titleView = (TextView) findViewById(R.id.huodong_name);
			titleView.setText(activityInfo.getActivityTitle());
			priceView = (TextView) findViewById(R.id.huodong_price);
			feeView = (TextView) findViewById(R.id.fee);
			priceView.setText(activityInfo.getTotalFee() + "元");
			feeView.setText(activityInfo.getTotalFee());
			timeView = (TextView) findViewById(R.id.huodong_time);
			timeView.setText(activityInfo.getStartTime());
			activityInfo.getPhoneNum();

			balanceCheck = (ImageView)findViewById(R.id.lingqian_check);
			balanceLayout = (RelativeLayout)findViewById(R.id.lingqian_layout);
			balanceLayout.setOnClickListener(this);
			weixinCheck = (ImageView)findViewById(R.id.weixin_check);
			weixinLayout = (RelativeLayout)findViewById(R.id.weixin_layout);
			weixinLayout.setOnClickListener(this);
			payButton = (Button)findViewById(R.id.baoming_btn);
			payButton.setOnClickListener(this);
			// 默认勾选微信支付
			payType = 0;
			weixinCheck.setVisibility(View.VISIBLE);
			balanceCheck.setVisibility(View.GONE);
			
			money1Button = (Button)findViewById(R.id.money1_btn);
			money1Button.setOnClickListener(this);
			money6Button = (Button)findViewById(R.id.money6_btn);
			money6Button.setOnClickListener(this);
			money30Button = (Button)findViewById(R.id.money30_btn);
			money30Button.setOnClickListener(this);
			money68Button = (Button)findViewById(R.id.money68_btn);
			money68Button.setOnClickListener(this);
			money198Button = (Button)findViewById(R.id.money198_btn);
			money198Button.setOnClickListener(this);
			
			couponLayout = (RelativeLayout)findViewById(R.id.coupon_layout);
			couponLayout.setOnClickListener(this);
			couponAmountView = (TextView)findViewById(R.id.coupon_amount);
		}

	}

	/**
	 * 开启微信支付
	 */
	private void startWeixinPay() {
		// WeChat pay starts only when the app is installed and supports the API; otherwise a toast
		// is shown.
		if (wxApi.isWXAppSupportAPI() && wxApi.isWXAppInstalled()) {
			// The receiver is registered once and kept until its broadcast arrives or the screen
			// is destroyed. On API 33 and above it is not exported, so other apps cannot deliver
			// to it.
			if (payReceiver == null) {
				payReceiver = new WxPayReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction("weixin_pay_success_action");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					registerReceiver(payReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
				} else {
					registerReceiver(payReceiver, filter);
				}
			}
			// orderNo here is the one just taken from the pay-order response.
			new WeixinPay(wxApi, this, orderNo, defaultTitle, payFee);
		} else {
			ToastUtil.show(context, R.string.need_weixin_app);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
		// The receiver may still be registered if no payment broadcast ever came, so it is removed
		// here before the activity goes away.
		if (payReceiver != null) {
			unregisterReceiver(payReceiver);
			payReceiver = null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.forget_code_button://获取验证码		
			if(isPhoneValid()) {
				requestVerifyCode();
			}
			break;
		case R.id.baoming_btn:
			LogUtil2.debug(tag, "点击支付");
			if(isPayTypeChosen()) {
				// Balance creates the order directly; WeChat first asks the server for an order to
				// pay. Any other payType does nothing.
				if(payType == 2) {
					createOrder();
				}else {
					if(payType == 0) {
						payOrder();
					}
				}
				
			}
			break;
		case R.id.money1_btn:
			selectedAmount = 1;
			// The tapped amount button is disabled to mark it as chosen, and the other four are
			// enabled again; the four cases below follow the same pattern.
			money1Button.setEnabled(false);
			money6Button.setEnabled(true);
			money30Button.setEnabled(true);
			money68Button.setEnabled(true);
			money198Button.setEnabled(true);
			// payFee is total minus discount plus the extra amount, or only the extra amount when
			// the coupon exceeds the total. For example, total 50 with discount 20 and the 6
			// button gives 36, while total 10 with discount 20 gives 6.
			if(Integer.parseInt(totalFee) - Integer.parseInt(discount) >= 0) {
				payFee = (Integer.parseInt(totalFee) - Integer.parseInt(discount) + selectedAmount) + "";
			}else {
				payFee = selectedAmount +"";
			}
					
			feeView.setText(payFee);
			break;
		case R.id.money6_btn:
			selectedAmount = 6;
			money1Button.setEnabled(true);
			money6Button.setEnabled(false);
			money30Button.setEnabled(true);
			money68Button.setEnabled(true);
			money198Button.setEnabled(true);
			if(Integer.parseInt(totalFee) - Integer.parseInt(discount) >= 0) {
				payFee = (Integer.parseInt(totalFee) - Integer.parseInt(discount) + selectedAmount) + "";
			}else {
				payFee = selectedAmount + "";
			}
					
			feeView.setText(payFee);
			break;
		case R.id.money30_btn:
			selectedAmount = 30;
			money1Button.setEnabled(true);
			money6Button.setEnabled(true);
			money30Button.setEnabled(false);
			money68Button.setEnabled(true);
			money198Button.setEnabled(true);
			if(Integer.parseInt(totalFee) - Integer.parseInt(discount) >= 0) {
				payFee = (Integer.parseInt(totalFee) - Integer.parseInt(discount) + selectedAmount) + "";
			}else {
				payFee = selectedAmount + "";
			}
					
			feeView.setText(payFee);
			break;
		case R.id.money68_btn:
			selectedAmount = 68;
			money1Button.setEnabled(true);
			money6Button.setEnabled(true);
			money30Button.setEnabled(true);
			money68Button.setEnabled(false);
			money198Button.setEnabled(true);
			if(Integer.parseInt(totalFee) - Integer.parseInt(discount) >= 0) {
				payFee = (Integer.parseInt(totalFee) - Integer.parseInt(discount) + selectedAmount) + "";
			}else {
				payFee = selectedAmount + "";
			}
					
			feeView.setText(payFee);
			break;
		case R.id.money198_btn:
			selectedAmount = 198;
			money1Button.setEnabled(true);
			money6Button.setEnabled(true);
			money30Button.setEnabled(true);
			money68Button.setEnabled(true);
			money198Button.setEnabled(false);
			if(Integer.parseInt(totalFee) - Integer.parseInt(discount) >= 0) {
				payFee = (Integer.parseInt(totalFee) - Integer.parseInt(discount) + selectedAmount) + "";
			}else {
				payFee = selectedAmount + "";
			}
					
			feeView.setText(payFee);
			break;
		case R.id.coupon_layout:
			Intent couponIntent = new Intent(context,MyCouponActivity.class);
			couponIntent.putExtra("FROM", "BAOMING");
			// The coupon list opens with request code 5. The shown amount is cleared until a
			// result comes back, and shown again if the list closes without one.
			startActivityForResult(couponIntent, 5);
			couponAmountView.setText("");
			break;
		case R.id.lingqian_layout:
			// Only the check marks and payType change; the fee stays the same for either method.
			payType = 2;
			balanceCheck.setVisibility(View.VISIBLE);
			weixinCheck.setVisibility(View.GONE);
			break;
		case R.id.weixin_layout:
			// A coupon that covers the whole fee makes this layout unclickable in
			// onActivityResult, so WeChat cannot be chosen again then.
			payType = 0;
			weixinCheck.setVisibility(View.VISIBLE);
			balanceCheck.setVisibility(View.GONE);
			break;
		}

	}
	
	/**
	 * A fresh instance is made for each request, and each one checks the request id fields to see
	 * which response it holds.
	 */
	class PaymentCallback extends ApiCallback {

		public PaymentCallback(Context context) {
			super(context);
		}
		
		@Override
		public void onSuccess(int requestID, int statusCode, Object data) {
			super.onSuccess(requestID, statusCode, data);
			
			if(payOrderRequestId == requestID) {
				// The id is reset at once. If the body is null, an order kept from an earlier
				// response is reused.
				payOrderRequestId = -1;
				if(data != null) {
					order = (OrderInfo)data;
				}
				if(order != null) {
					orderNo = order.getOrderNo();
					startWeixinPay();
				}
			}else {
				if(signUpRequestId == requestID && data != null) {
					order = (OrderInfo)data;
					// A balance sign-up needs no further payment step, so success goes straight to
					// the success screen with the order number and the fee.
					orderNo = order.getOrderNo();
					Intent intent = new Intent(TuanCanJieSuanActivity.this.context, BaoMingChengGongActivity.class);
					intent.putExtra("ORDERNO", orderNo);
					intent.putExtra("FEE", payFee);
					startActivity(intent);
					finish();
				}
			}
		}

		@Override
		public void onError(int requestID, int errorCode, String errMessage) {
			super.onError(requestID, errorCode, errMessage);
			if(requestID == codeRequestId) {
				codeRequestId = -1;
				// A failed code request stops the countdown and frees the id for another try.
				timer.cancelTimer();
			} else if(requestID == signUpRequestId) {
				signUpRequestId = -1;
			}
			
		}
		
		
	}
	
	private void createOrder() {
		// The balance sign-up is sent once per screen. The id is reset only when it fails, so
		// repeated taps send no duplicate orders.
		if(signUpRequestId == -1) {
			CouponOrderRequest request = new CouponOrderRequest(activityId, "1", payFee,couponId);
			request.setListener(new PaymentCallback(context));
			signUpRequestId = getEatShowApp().getRequestManager().sendRequest(request);
		}
	}
	
	/**
	 * 支付
	 */
	private void payOrder() {
		// Unlike createOrder this has no id guard, so each tap sends a new request and overwrites
		// payOrderRequestId.
		PayOrderRequest request = new PayOrderRequest(activityId, "1", payFee, String.valueOf(payType),couponId);
		request.setListener(new PaymentCallback(context));
		payOrderRequestId = getEatShowApp().getRequestManager().sendRequest(request);
	}
	
	/**
	 * 判断是否选择了支付方式
	 * @return
	 */
	private boolean isPayTypeChosen() {
		if(payType == -1) {
			Toast.makeText(context, R.string.no_check_pay, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	

	/**
	 * 判断手机号是否有效
	 * 
	 * @return
	 */
	private boolean isPhoneValid() {
		if (!TextUtils.isEmpty(phone)) {
			// Accepts 11 digits that start with 1 followed by 3, 4, 5, 7 or 8, for example
			// "13800000000"; "12800000000" fails and shows the no-phone toast.
			if (phone.length() == 11) {
				if (phone.matches("1[34578]\\d{9}")) {
					return true;
				}
			}
		}
		Toast.makeText(context, R.string.no_phone, Toast.LENGTH_SHORT).show();
		return false;
	}
	
	/**
	 * 发送验证码
	 */
	private void requestVerifyCode() {
		SendCodeRequest request = new SendCodeRequest(phone, "2");
		request.setListener(new PaymentCallback(context));
		codeRequestId = getEatShowApp().getRequestManager().sendRequest(request);
		// The countdown starts as soon as the request is sent, and onError cancels it if the
		// request fails.
		timer.start();
	}
	
	/**计时器*/
	class CountdownTimer extends CountDownTimer {

		public CountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			
		}

		@Override
		public void onFinish() {

		}
		
		public void cancelTimer() {
			// This cancels the activity's timer field, the instance created in onCreate.
			timer.cancel();
		}

	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Any returned data is handled this way, whatever the request or result code. With total
		// 50 and extra 6, a returned amount of "20" gives 36; "60" leaves -10, so payFee becomes
		// just 6 and balance is forced.
		if (data != null) {
			discount = data.getExtras().getString("JINE");
			LogUtil2.debug("回来的金额", discount);
			if (!StringUtils.isEmpty(discount)) {
				int juanJine = Integer.parseInt(discount);
				int orginalFee = Integer.parseInt(totalFee);
				int leftFee = orginalFee - juanJine;
				if (leftFee <= 0) {
					couponAmountView.setText("￥" + discount);
					payFee = selectedAmount +"";
					feeView.setText(payFee);
					// Once the coupon covers the whole fee, payment is switched to balance and the
					// WeChat layout stops taking clicks.
					payType = 2;
					balanceCheck.setVisibility(View.VISIBLE);
					weixinCheck.setVisibility(View.GONE);
					
					weixinLayout.setClickable(false);
				} else {
					couponAmountView.setText("￥" + discount);
					payFee = (leftFee + selectedAmount) +"";
					feeView.setText(payFee);
					weixinLayout.setClickable(true);
				}
			} else {
				// An empty amount drops the discount, restores total plus extra and unlocks WeChat
				// again.
				discount = "0";
				weixinLayout.setClickable(true);
				payFee = (Integer.parseInt(totalFee) +selectedAmount) + "";
				feeView.setText(payFee);
			}
			LogUtil2.debug("优惠完的金额", payFee);
			// The coupon id is replaced on every returned result and may be null.
			couponId = data.getExtras().getString("COUPONID");
			LogUtil2.debug("优惠券ID", couponId);
		} else if (couponId != null && !"0".equals(discount)) {
			couponAmountView.setText("￥" + discount);
		}
	}
	
	/**微信支付广播接收器*/
	class WxPayReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent data) {
			// Without the success flag the screen stays open, but the receiver is still removed
			// below, so the next WeChat attempt registers it again.
			boolean isSuccess = data.getBooleanExtra("weixinpay_success", false);
			if(isSuccess){
				Intent intent = new Intent(TuanCanJieSuanActivity.this, BaoMingChengGongActivity.class);
				intent.putExtra("ORDERNO", orderNo);
				intent.putExtra("FEE", payFee);
				startActivity(intent);
				finish();
			}
			if(payReceiver != null) {
				unregisterReceiver(payReceiver);
				payReceiver = null;
			}
		}
		
	}
	

}
