/*
 * Runs the withdraw/exchange screen: it shows either the withdrawable balance or the exchangeable
 * cash value taken from the launching intent, and it shows whether a WeChat account is bound.
 * Tapping the bind button starts a WeChat SendAuth login; WeixinLoginReceiver then gets the openId
 * and nickname and sends a BindWeixinRequest. Tapping withdraw runs checkInput, which fills the
 * amount and realName fields, then sends a WithdrawRequest. Both requests share WithdrawCallback,
 * which tells them apart by the stored request IDs. A successful withdraw opens
 * ChuangJianChengGongActivity with FROM=TIXIAN and closes this screen.
 */
package com.torleren.chibo.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.request.BindWeixinRequest;
import com.torleren.chibo.request.WithdrawRequest;
import com.torleren.chibo.util.CommonUtil;
import com.torleren.eatshow.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;

/**
 * 提现面板
 */
public class TiXianActivity extends BaseActivity implements OnClickListener {

	private Context context;
	private TextView backView;
	private TextView amountView;

	private String account;
	private String balance;
	private EditText realNameInput;
	private String realName;
	private EditText amountInput;
	private String amount;
	private Button withdrawButton;
	private TextView coinView;
	private RelativeLayout coinLayout;
	private ImageView coinDivider;
	/**
	 * Launch mode from the "from" extra: 0 means withdraw and 1 means exchange; any other value
	 * leaves withdrawType at 0 and the layouts as inflated.
	 */
	private int from;
	private String realLiveCoin;
	/**
	 * Cash value of realLiveCoin; it stays 0.0 when the extra is missing or unparseable, so the
	 * screen shows "0.00".
	 */
	private double exchangeAmount;
	/**
	 * Sent with the WithdrawRequest so the server can tell a withdraw (0) from an exchange (1).
	 */
	private int withdrawType = 0;

	private TextView amountTitleView;

	private IWXAPI wxApi = null;
	private WeixinLoginReceiver weixinLoginReceiver;
	/**
	 * Filled by WeixinLoginReceiver and read by bindWeixin and by the bind-success branch of
	 * WithdrawCallback.
	 */
	private String weixinOpenId;
	private String weixinNickname;

	private RelativeLayout weixinNickLayout;
	private TextView wxNicknameView;
	private RelativeLayout noBindWxLayout;
	private TextView goBindButton;

	private EatShowUserInfo userInfo;
	/**
	 * Acts as the "bound" flag for checkInput: an empty or null value blocks withdrawing.
	 */
	private String wxNickname;
	
	private boolean haveBindPay;

	/**
	 * Both IDs are -1 until a request is sent; the callback compares incoming IDs against them to
	 * pick the matching success branch.
	 */
	private int withdrawRequestId = -1;
	private int bindRequestId = -1;
	
	private InputMethodManager inputMethodManager;
	private ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tixian);
		this.context = TiXianActivity.this;
		initView();
		// The API object is created here so weixinLogin can check for the app and send the auth
		// request on a later click.
		wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
		wxApi.registerApp("your_wechat_app_id");
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	private void initView() {
		Intent intent = getIntent();
		if (intent != null) {
			// 可提现
			balance = intent.getStringExtra("YUE");
			from = intent.getIntExtra("from", 0);
			realLiveCoin = intent.getStringExtra("realLiveCoin");
		}
		backView = (TextView) findViewById(R.id.back);
		backView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TiXianActivity.this.finish();
			}
		});
		coinLayout = (RelativeLayout) findViewById(R.id.jinbi_layout);
		coinDivider = (ImageView) findViewById(R.id.jinbi_divider);
		coinView = (TextView) findViewById(R.id.tixian_coin);
		amountTitleView = (TextView) findViewById(R.id.jine_title);
		amountView = (TextView) findViewById(R.id.tixian_jine);
		realNameInput = (EditText) findViewById(R.id.tixian_name_content);
		amountInput = (EditText) findViewById(R.id.jine_content);
		withdrawButton = (Button) findViewById(R.id.tixian_btn);
		withdrawButton.setOnClickListener(this);
		weixinNickLayout = (RelativeLayout) findViewById(R.id.weixin_nick_layout);
		wxNicknameView = (TextView) findViewById(R.id.wx_nickname);
		noBindWxLayout = (RelativeLayout) findViewById(R.id.no_bind_wx_layout);
		goBindButton = (TextView) findViewById(R.id.go_bind_btn);
		goBindButton.setOnClickListener(this);

		if (from == 0) {
			// 从提现过来的
			withdrawType = 0;
			amountView.setText(balance);
			coinLayout.setVisibility(View.GONE);
			coinDivider.setVisibility(View.GONE);
			amountTitleView.setText(R.string.ketixian_jine);
		} else if (from == 1) {
			// 从兑换过来的
			withdrawType = 1;
			coinLayout.setVisibility(View.VISIBLE);
			coinDivider.setVisibility(View.VISIBLE);
			amountTitleView.setText(R.string.keduihuan_jine);
			if (!CommonUtil.isEmpty(realLiveCoin)) {
				coinView.setText(realLiveCoin);
				try {
					// For example, realLiveCoin "125" parses to 125.0 and is divided down to 12.5,
					// which is shown as "12.50"; a NumberFormatException leaves the earlier value
					// 0.0.
					exchangeAmount = Double.parseDouble(realLiveCoin);
					// 将直播币的值与现金的值换算
					exchangeAmount = exchangeAmount / 10.0;
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			// The "0.00" pattern always prints two decimals, so 3.0 becomes "3.00".
			DecimalFormat df = new DecimalFormat("0.00");
			String pp = df.format(exchangeAmount);
			amountView.setText(pp);

		}
		// If userInfo is null, neither bind layout is toggled and wxNickname stays null, so
		// checkInput refuses to withdraw.
		userInfo = getEatShowApp().getUserInfo();
		if (userInfo != null) {
			wxNickname = userInfo.getOldNickname();
			haveBindPay = userInfo.isHaveBindPay();
			if (haveBindPay) {
				weixinNickLayout.setVisibility(View.VISIBLE);
				noBindWxLayout.setVisibility(View.GONE);
				try {
					// The decoded value replaces wxNickname, so both the display and the later
					// checkInput test use it; if decoding fails, the raw value is kept.
					wxNickname = URLDecoder.decode(wxNickname, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				wxNicknameView.setText(wxNickname);
			} else {
				weixinNickLayout.setVisibility(View.GONE);
				noBindWxLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tixian_btn:
			// 提现
			if (checkInput()) {
				withdraw();
			}
			break;
		case R.id.go_bind_btn:
			// 绑定微信
			CommonUtil.showLoadingDialog(context, getString(R.string.get_pageinfo_loading), -1);
			weixinLogin();
			break;
		}
	}

	/**
	 * 提现
	 */
	private void withdraw() {
		WithdrawRequest request = new WithdrawRequest(amount, account, realName,withdrawType);
		WithdrawCallback callback = new WithdrawCallback(
				TiXianActivity.this.context);
		request.setCallback(callback);
		// The ID is kept so WithdrawCallback.onSuccess can recognise the withdraw response.
		withdrawRequestId = getEatShowApp().getRequestManager().sendRequest(request);
	}

	/**
	 * bind wx
	 */
	private void bindWeixin() {
		BindWeixinRequest request = new BindWeixinRequest(weixinOpenId,
				weixinNickname);
		// It reuses WithdrawCallback; onSuccess routes this response through the bindRequestId
		// branch.
		WithdrawCallback callback = new WithdrawCallback(
				TiXianActivity.this.context);
		request.setCallback(callback);
		bindRequestId = getEatShowApp().getRequestManager().sendRequest(request);
	}

	/**
	 * 检查提现信息是否填写完整
	 */
	private boolean checkInput() {
		// The rules are checked in a fixed order: bound account, real name, amount present,
		// integer amount, and an amount of at least 1. The first rule that fails shows a toast and
		// makes the method return false.
		boolean flag = false;
		amount = amountInput.getText().toString();
		realName = realNameInput.getText().toString();
		if (TextUtils.isEmpty(wxNickname)) {
			// 还没绑定微信
			Toast.makeText(this.context, R.string.please_bind_wx_first,Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(realName)) {
			Toast.makeText(this.context, "请输入您的真实姓名", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(amount)) {
			Toast.makeText(this.context, "请输入您要提现的金额", Toast.LENGTH_SHORT).show();
		} else {
			int money;
			try {
				// Only whole numbers pass: "0.5" fails parsing, "0" fails the minimum check, and
				// "20" passes.
				money = Integer.parseInt(amount);
			} catch (NumberFormatException e) {
				Toast.makeText(this.context, "请输入正确的提现金额", Toast.LENGTH_SHORT).show();
				return flag;
			}
			if (money < 1) {
				Toast.makeText(this.context, "提现金额不能小于1元", Toast.LENGTH_SHORT).show();
				return flag;
			}
			flag = true;
		}
		return flag;
	}

	private void weixinLogin() {
		if (wxApi.isWXAppInstalled()) {
			// The receiver is registered only once, so a second tap while a login is pending
			// reuses it.
			if (weixinLoginReceiver == null) {
				weixinLoginReceiver = new WeixinLoginReceiver();
				IntentFilter intentFilter = new IntentFilter();
				intentFilter
						.addAction("weixin_login_success_action");
				// From API 33 on, the not-exported flag keeps other apps from delivering this
				// action.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					registerReceiver(weixinLoginReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
				} else {
					registerReceiver(weixinLoginReceiver, intentFilter);
				}
			}
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo";
			// The login result comes back as the "weixin_login_success_action" broadcast, which
			// WeixinLoginReceiver handles.
			wxApi.sendReq(req);
		} else {
			CommonUtil.dismissLoadingDialog();
			Toast.makeText(this, "微信未安装", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		CommonUtil.dismissLoadingDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This check matters because the receiver may already have unregistered itself after a
		// successful login.
		if (weixinLoginReceiver != null) {
			unregisterReceiver(weixinLoginReceiver);
			weixinLoginReceiver = null;
		}
	}

	class WeixinLoginReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("weixin_login_success_action")) {
				// Unregistering before binding means one login result triggers only one bind
				// request.
				if (weixinLoginReceiver != null) {
					unregisterReceiver(weixinLoginReceiver);
					weixinLoginReceiver = null;
				}
				weixinOpenId = intent.getStringExtra("weixin_openId");
				weixinNickname = intent.getStringExtra("NICK");
				// bindWeixin reads the openId and nickname fields that were just set.
				bindWeixin();

			}
		}
	}

	class WithdrawCallback extends ApiCallback {
		public WithdrawCallback(Context context) {
			super(context);
		}

		@Override
		public void onUpdate(int requestId, Object obj) {
			super.onUpdate(requestId, obj);

		}

		@Override
		public void onFailure(int requestId, int errorcode, String msg) {
			super.onFailure(requestId, errorcode, msg);
		}

		@Override
		public void onSuccess(int requestId, int errorcode, Object obj) {
			super.onSuccess(requestId, errorcode, obj);
			// The ID decides which flow finished, because this callback serves both the withdraw
			// and the bind requests.
			if (requestId == TiXianActivity.this.withdrawRequestId) {
				Intent intent = new Intent(
						TiXianActivity.this.context,
						ChuangJianChengGongActivity.class);
				intent.putExtra("FROM", "TIXIAN");
				TiXianActivity.this.startActivity(intent);
				TiXianActivity.this.finish();
			} else if (requestId == TiXianActivity.this.bindRequestId) {
				TiXianActivity.this.weixinNickLayout.setVisibility(View.VISIBLE);
				TiXianActivity.this.noBindWxLayout.setVisibility(View.GONE);
				TiXianActivity.this.wxNicknameView.setText(TiXianActivity.this.weixinNickname);
				// Copying the nickname into wxNickname lets checkInput pass without reopening the
				// screen. Updating the cached userInfo also makes a reopened screen show the bound
				// state.
				TiXianActivity.this.wxNickname = TiXianActivity.this.weixinNickname;
				if (TiXianActivity.this.userInfo != null) {
					TiXianActivity.this.userInfo.setOldNickname(TiXianActivity.this.wxNickname);
					TiXianActivity.this.userInfo.setHaveBindPay(true);
				}
				
			}
		}

	}

}
