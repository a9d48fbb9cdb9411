/*
 * Shows one group-dining activity, whose id comes from the "ACTIVEID" extra, and sends the user on
 * to checkout, login, the anchor page or a map. Setup binds the views and sends the detail
 * request. The shared callback fills the screen from the returned HuoDongInfo and then asks for
 * the sign-up list. That list's first entry is shown as leader, and the sign-up button is enabled
 * and restyled when the logged-in user is that leader and the state is "1". The two request-id
 * fields let the one callback tell the responses apart.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.InviteAnchorAdapter;
import com.torleren.chibo.request.SignUpListRequest;
import com.torleren.chibo.request.ActivityDetailRequest;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.data.HuoDongInfo;
import com.torleren.chibo.data.OrderInfo;
import com.torleren.chibo.util.DialogUtil;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.chibo.util.LogUtil2;
import com.torleren.chibo.weidget.NoScrollGridView;
import com.torleren.chibo.weidget.RoundImageView;
import com.torleren.eatshow.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class TuanCanDetailActivity extends BaseActivity implements View.OnClickListener{

	private Context context;
	// 返回
	private TextView backView;
	// 头像
	private RoundImageView headImage;
	// logo
	private ImageView logoImage;
	// 标题
	private TextView titleView;
	// 描述
	private TextView descriptionView;
	// 开始时间
	private TextView startTimeView;
	// 商家名字
	private TextView businessNameView;
	// 聚餐地点
	private RelativeLayout venueLayout;
	// 地址
	private TextView addressView;
	// 费用
	private TextView feeView;
	// 团长logo
	private RoundImageView leaderImage;
	// 团长nick
	private TextView leaderNickView;
	// 主播昵称
	private TextView hostNickView;
	// 时间提示
	private TextView timeTipView;
	// 邀请主播view
	private LinearLayout inviteLayout;
	// 邀请主播列表
	private NoScrollGridView inviteGrid;
	// 邀请adapter
	private InviteAnchorAdapter inviteAdapter;
	// 电话按钮
	private ImageView phoneButton;
	// 报名按钮
	private Button signUpButton;
	// 请求详情id
	private int detailRequestId = -1;
	// 请求订单列表id
	private int ordersRequestId = -1;
	
	// 活动id
	private String activeId;
	// 地址
	private String address;
	// 城市
	private String city;
	// 团长id
	private String leaderUserId;
	// 主播id
	private String userId;
	// 主播logo
	private String userLogo;
	// 商家logo
	private String businessLogo;
	// 活动信息
	private HuoDongInfo activityInfo;
	// 活动状态
	private String state;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuancan_detail);
		context = this;
		initViews();
	}
	
	/**
	 * 初始化界面
	 */
	private void initViews() {
		backView = (TextView)findViewById(R.id.back);
		backView.setOnClickListener(this);
		backView.setFocusable(true);
		backView.setFocusableInTouchMode(true);
		// Giving the back view focus at start means focus lands on it rather than on another
		// focusable view in the layout.
		backView.requestFocus();
		Intent intent = getIntent();
		if(intent != null) {
			// activeId stays null when the extra is absent, and it is passed as it is to both
			// requests.
			activeId = intent.getStringExtra("ACTIVEID");
		}
		logoImage = (ImageView)findViewById(R.id.logo);
		titleView = (TextView)findViewById(R.id.hd_title);
		descriptionView = (TextView)findViewById(R.id.jianjie);
		startTimeView = (TextView)findViewById(R.id.kaishishijian);
		businessNameView = (TextView)findViewById(R.id.shangjiaming);
		venueLayout = (RelativeLayout)findViewById(R.id.jucandidian_layout);
		venueLayout.setOnClickListener(this);
		addressView = (TextView)findViewById(R.id.dizhi_detail);
		leaderImage = (RoundImageView)findViewById(R.id.tuanzhang_img);
		phoneButton = (ImageView)findViewById(R.id.seller_phone);
		leaderNickView = (TextView)findViewById(R.id.tuanzhang_nick);
		headImage = (RoundImageView)findViewById(R.id.head_img);
		headImage.setOnClickListener(this);
		hostNickView = (TextView)findViewById(R.id.zhubo_nick);
		timeTipView = (TextView)findViewById(R.id.tishi_time);
		
		inviteLayout = (LinearLayout)findViewById(R.id.invite_layout);
		inviteGrid = (NoScrollGridView)findViewById(R.id.invite_anchor_list);
		feeView = (TextView)findViewById(R.id.fee);
		signUpButton = (Button)findViewById(R.id.baoming_btn);
		signUpButton.setOnClickListener(this);
		requestDetail();
	}
	
	/**
	 * 请求详情
	 */
	private void requestDetail() {
		// The id is never reset, not even in onError, so each screen instance sends at most one
		// detail request.
		if(detailRequestId == -1) {
			ActivityDetailRequest request = new ActivityDetailRequest(activeId);
			request.setListener(callback);
			detailRequestId = getEatShowApp().getRequestManager().sendRequest(request);
		}
	}
	
	/**
	 * 请求参与列表
	 */
	private void requestOrders() {
		// There is no guard here, because this runs once per detail response and each call
		// overwrites ordersRequestId.
		SignUpListRequest request = new SignUpListRequest(activeId);
		request.setListener(callback);
		ordersRequestId = getEatShowApp().getRequestManager().sendRequest(request);
	}
	
	/** 请求回调函数 */
	private ResponseListener callback = new ApiCallback(this){

		@Override
		public void onSuccess(int requestID, int statusCode, Object data) {
			super.onSuccess(requestID, statusCode, data);
			if(requestID == detailRequestId) {
				if (data != null) {
					activityInfo = (HuoDongInfo)data;
					state = activityInfo.getState();
					userId = activityInfo.getUserId();
					address = activityInfo.getAddress();
					city = activityInfo.getCity();
					userLogo = activityInfo.getUserLogo();
					// With no anchor logo the head view keeps whatever image the layout gives it,
					// while a missing business logo hides its view below.
					if(userLogo != null && userLogo.length() > 0) {
						ImageLoader.display(userLogo, headImage);
					}
					businessLogo = activityInfo.getBusinessLogo();
					if(businessLogo != null && businessLogo.length() > 0) {
						ImageLoader.display(businessLogo, logoImage);
						logoImage.setVisibility(View.VISIBLE);
					}else {
						logoImage.setVisibility(View.GONE);
					}
					
					titleView.setText(activityInfo.getActivityTitle());
					descriptionView.setText(activityInfo.getDescription());
					startTimeView.setText(activityInfo.getStartTime());
					// The same start time fills both the time row and the time tip.
					timeTipView.setText(activityInfo.getStartTime());
					
					businessNameView.setText(activityInfo.getBusinessName());
					addressView.setText(address);
					
					if(activityInfo.getNickName() != null) {
						try {
							// The nickname arrives URL-encoded and is decoded as UTF-8, so "a%20b"
							// or "a+b" both show as "a b"; on a decoding error the view keeps its
							// old text.
							String nick = URLDecoder.decode(activityInfo.getNickName(), "utf-8");
							hostNickView.setText(nick);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					
					List<EatShowUserInfo> list = activityInfo.getList();
					if(list != null && list.size() > 0) {
						// One column per invitee keeps all of them in a single row; a null or
						// empty list hides the whole invite section instead.
						inviteGrid.setNumColumns(list.size());
						inviteAdapter = new InviteAnchorAdapter(context);
						inviteGrid.setAdapter(inviteAdapter);
						inviteAdapter.setData(list);
					}else {
						inviteLayout.setVisibility(View.GONE);
					}
					// The phone button gets a listener only when a number exists; otherwise this
					// code leaves it without one.
					if(activityInfo.getTelephone() != null) {
						phoneButton.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								DialogUtil.showDialog(context, -1, getString(R.string.prompt), 
										"请拨打"+activityInfo.getTelephone(), 
										getString(R.string.ok), getString(R.string.cancel), new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										arg0.dismiss();
										// ACTION_DIAL opens the dialer with the number filled in
										// but places no call, so no call permission is needed.
										Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
												+ activityInfo.getTelephone()));
										startActivity(dialIntent);
									}
								}, null);
								
							}
						});
					}
					feeView.setText(activityInfo.getTotalFee()+"元");
				}
				// This sits outside the data check, so the sign-up list is requested even when the
				// detail body is null.
				requestOrders();
			}
			
			if(requestID == ordersRequestId && data != null) {
				// This local userId is the logged-in user and hides the anchor id field inside
				// this block.
				String userId = null;
				if(getEatShowApp().getLoginUser() != null) {
					userId = getEatShowApp().getLoginUser().getUserId();
					LogUtil2.debug("当前登录的id", userId);
				}
				List<OrderInfo> orderList = (List<OrderInfo>)data;
				if(orderList != null && orderList.size() > 0) {
					// The first order in the list is taken as the group leader.
					leaderUserId = orderList.get(0).getUserId();
					String leaderLogo = orderList.get(0).getUserLogo();
					if(leaderLogo != null && leaderLogo.length() > 0) {
						ImageLoader.display(leaderLogo, leaderImage);
					}
					String nick = orderList.get(0).getNickName();
					if(nick != null) {
						try {
							String leaderNick = URLDecoder.decode(nick, "utf-8");
							leaderNickView.setText(leaderNick);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					if(userId != null && leaderUserId.equals(userId) 
							&& state != null && state.equals("1")) {
						signUpButton.setEnabled(true);
						signUpButton.setBackgroundResource(R.drawable.orange_btn);
					}
				}
			}
		}

		@Override
		public void onError(int requestID, int errorCode, String errMessage) {
			// Failures only reach the base handler; the ids stay set, so nothing is retried.
			super.onError(requestID, errorCode, errMessage);
			
		}
		
	};

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.head_img:
			Intent anchorIntent = new Intent(context, AnchorActivity.class);
			// userId is null until the detail response has arrived.
			anchorIntent.putExtra("userId", userId);
			startActivity(anchorIntent);
			break;
		case R.id.baoming_btn:
			if(getEatShowApp().getLoginUser() != null) {
				Intent intent = new Intent(context, TuanCanJieSuanActivity.class);
				// activityInfo is null before the detail arrives, and the checkout screen closes
				// itself when this extra is null.
				intent.putExtra("HUODONGINFO", activityInfo);
				startActivity(intent);
			}else {
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
				// Without a login this screen closes, so the user must reopen the activity after
				// logging in.
				finish();
			}
			break;
		case R.id.jucandidian_layout:
			Intent mapIntent = new Intent(context, MapActivity.class);
			// City and address come from the detail response and are null before it arrives.
			mapIntent.putExtra("CITY", city);
			mapIntent.putExtra("ADDR", address);
			startActivity(mapIntent);
			break;
		}
		
	}

}
