/*
 * Shows one merchant's detail screen: it loads the merchant record, then that merchant's
 * recommended dishes, and fills one grid with either videos or live streams depending on the
 * selected tab. All network responses go to one shared callback, which tells them apart by
 * comparing the returned request id with the id stored when each request was sent. A share popup
 * sends the merchant page link to WeChat, QQ or Weibo. WeChat and Weibo results come back through
 * a broadcast receiver registered for each share, and QQ results through a listener; both call
 * increaseShareCount. The merchant id read from the launching intent in initViews feeds every
 * request and the share link.
 */
package com.torleren.chibo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.VideoGridAdapter;
import com.torleren.chibo.activity.adapter.LiveListAdapter;
import com.torleren.chibo.request.BusinessVideoRequest;
import com.torleren.chibo.request.LiveListRequest;
import com.torleren.chibo.request.ShareCountRequest;
import com.torleren.chibo.request.SellerInfoRequest;
import com.torleren.chibo.request.ZanRequest;
import com.torleren.chibo.request.CaiPinListRequest;
import com.torleren.chibo.data.CaiPinInfo;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.data.SellerInfo;
import com.torleren.chibo.util.DialogUtil;
import com.torleren.chibo.util.StorageHelper;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.chibo.util.LogUtil2;
import com.torleren.chibo.util.BitmapUtil;
import com.torleren.chibo.util.TokenStore;
import com.torleren.chibo.weidget.ImageCycleView;
import com.torleren.chibo.weidget.MyScrollView;
import com.torleren.chibo.weidget.NoScrollGridView;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品店铺信息
 */
public class SellerDetailActivity extends BaseActivity implements OnClickListener,
		RadioGroup.OnCheckedChangeListener, IWeiboHandler.Response, MyScrollView.OnScrollBottomListener {

	/**
	 * Holds this activity itself, set in onCreate, and used wherever a Context is needed,
	 * including inside anonymous listeners.
	 */
	private Context context;

	private SellerInfo sellerInfo;

	/**
	 * Read from the "BSUINESSID" intent extra in initViews. Every request and the share link use
	 * it, and if the extra is absent, concatenation puts the text null into the link.
	 */
	private String businessId; // 商家的id
	private String businessName; // 商家的名称
	private String address; // 商家的地址

	/**
	 * Stays null when userInfo is null. initViews hides the live button when this is null or "0".
	 */
	private String canStartLive; // 判断是否有直播权限
	private String versionName; // app version

	/**
	 * -1 means no merchant-info request is outstanding. requestSellerInfo refuses to send while it
	 * holds any other value, and only onFailure resets it, so after one successful load later
	 * calls send nothing.
	 */
	private int sellerRequestId = -1; // 商家信息请求的requestId
	/**
	 * Starts at 1 and nothing here changes it, so each list request asks for page 1 and each list
	 * response clears the adapters first.
	 */
	private int pageIndex = 1; // 页码
	/**
	 * Each video or live request asks for this many items.
	 */
	private int pageSize = 2; // 视频和直播每页显示的条数

	/**
	 * Video and live ids are reset to -1 when their success branch runs, so a later callback with
	 * the same id no longer matches.
	 */
	private int videoRequestId = -1; // 商家视频请求id
	private int dishRequestId = -1; // 推荐菜式的请求id
	private int shareCountRequestId = -1;// 分享次数请求id
	private int zanRequestId = -1;// 点赞的请求id
	private int liveRequestId = -1;// 直播列表

	/**
	 * Rebuilt from the comma-separated image string on each merchant-info success and handed to
	 * the image carousel.
	 */
	private ArrayList<String> businessImages = new ArrayList<String>();// 商家图片的链接

	private EatShowUserInfo userInfo;// 用于判断直播权限
	private IWXAPI wxApi;
	private String weixinOpenId;
	private String shareChannel;
	private Bitmap shareThumbnail;// 微博分享的缩略图
	/**
	 * Compressed app icon bytes, attached to the WeChat message only when non-empty.
	 */
	private byte[] thumbData;// 微信分享的缩略图数据

	/**
	 * Merchant page link, built once in initViews from businessId and used by the WeChat, QQ and
	 * Weibo paths.
	 */
	private String shareUrl;// 分享的链接

	/**
	 * Set to the merchant name when merchant info arrives. Before that it is null, so a share made
	 * earlier carries a null description.
	 */
	private String shareSummary; // 分享的描述

	/**
	 * At most one receiver is registered at a time: each share path unregisters the old one first,
	 * the receiver unregisters itself after one broadcast, and onDestroy clears whatever remains.
	 */
	private ShareResultReceiver shareReceiver;

	private MyScrollView scrollView; // 监听滚动的scrollview

	private PopupWindow sharePopup;// 分享的页面
	private TextView recommendDishText;// 推荐的菜品文本信息
	private LinearLayout recommendLayout;// 推荐菜跳转布局
	private TextView backButton; // 返回按钮
	private TextView sellerTitleText; // 商家的名称
	private ImageView logoImage; // 商家的logo
	private TextView sellerNameText; // 商家的名称
	private RatingBar ratingBar;// 商家的评分等级
	private TextView averageSpendText; // 人均的价格
	private TextView addressText; // 商家的地址
	private TextView introText; // 商家的介绍信息
	private ImageView phoneButton; // 给商家打电话的按钮
	private ImageView shareButton; // 分享的按钮
	private TextView moreVideoText; // 更多关于该商家的内容
	private ImageCycleView imageCycleView;// 图片循环
	private ImageButton liveEntryButton; // 直播的按钮
	private RadioGroup liveOrVideoGroup; // 直播和视频的切换按钮布局
	private RadioButton liveRadioButton; // 直播的切换按钮
	private RadioButton videoRadioButton; // 视频的切换按钮
	/**
	 * Dims the screen while the share popup is open. The share button shows it and the popup's
	 * dismiss listener hides it.
	 */
	private LinearLayout shadeLayout; // 分享弹窗的遮罩布局

	private IWeiboShareAPI weiboApi = null;
	private String weiboUid;

	/**
	 * One grid shows either list; the success handler attaches videoAdapter or liveAdapter
	 * depending on which response arrived.
	 */
	private NoScrollGridView videoListView;// 视频与直播列表
	private VideoGridAdapter videoAdapter;
	private LiveListAdapter liveAdapter;// 直播列表的适配器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seller_detail);
		context = this;
		// The field is static, so each new instance of this screen replaces the QQ client used by
		// qqShareListener.
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

		weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		// Registers with the Weibo SDK before any response handling or share request below.
		weiboApi.registerApp();

		// On recreation, the current intent is handed to the Weibo SDK, which calls onResponse on
		// this activity for any result it carries.
		if (savedInstanceState != null) {
			weiboApi.handleWeiboResponse(getIntent(), this);
		}
		initViews();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Weibo returns to an existing instance through a new intent; passing that intent here
		// lets onResponse show the outcome.
		weiboApi.handleWeiboResponse(intent, this);

	}

	private void initViews() {
		// 本地商家的id
		businessId = getIntent().getStringExtra("BSUINESSID");
		// Example: a businessId of "42" gives a link ending in "businessId=42".
		shareUrl = "http://www.app-share.example/share/merchant_detail.html?businessId=" + businessId;
		// 判断是否有直播权限
		userInfo = getEatShowApp().getUserInfo();
		try {
			// If the lookup fails, versionName stays null and is still passed to the live-list
			// request.
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		scrollView = (MyScrollView) findViewById(R.id.seller_scrollView);
		// Reaching the bottom of the scroll view calls onScrollBottom, which retries the
		// merchant-info request under the same guard.
		scrollView.setOnScrollListener(this);
		videoListView = (NoScrollGridView) findViewById(R.id.seller_video_list);// 商家的视频列表
		videoAdapter = new VideoGridAdapter(context);
		videoListView.setAdapter(videoAdapter);
		// Created here, but attached to the grid only when a live-list response arrives.
		liveAdapter = new LiveListAdapter(context);

		backButton = (TextView) findViewById(R.id.back);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		backButton.setFocusable(true);
		backButton.setFocusableInTouchMode(true);
		// The logo requests focus right after this, so focus ends on the logo; these calls only
		// decide which view starts focused.
		backButton.requestFocus();

		sellerTitleText = (TextView) findViewById(R.id.seller_name_title);

		logoImage = (ImageView) findViewById(R.id.fooddetail_logo);
		logoImage.setFocusable(true);
		logoImage.setFocusableInTouchMode(true);
		logoImage.requestFocus();

		sellerNameText = (TextView) findViewById(R.id.sellername);

		ratingBar = (RatingBar) findViewById(R.id.ratingbar_Small);

		averageSpendText = (TextView) findViewById(R.id.sellrenjun);

		addressText = (TextView) findViewById(R.id.seller_addr);
		addressText.setOnClickListener(this);

		introText = (TextView) findViewById(R.id.seller_jianjie);

		phoneButton = (ImageView) findViewById(R.id.seller_phone);
		shareButton = (ImageView) findViewById(R.id.seller_share);
		shareButton.setOnClickListener(this);

		moreVideoText = (TextView) findViewById(R.id.more_sellervideo);
		moreVideoText.setOnClickListener(this);

		recommendDishText = (TextView) findViewById(R.id.tuijiancai);
		recommendDishText.setOnClickListener(this);
		recommendLayout = (LinearLayout) findViewById(R.id.tjcLayout);

		imageCycleView = (ImageCycleView) findViewById(R.id.fooddetail_logo_more);

		liveEntryButton = (ImageButton) findViewById(R.id.seller_live);
		liveEntryButton.setOnClickListener(this);

		liveOrVideoGroup = (RadioGroup) findViewById(R.id.live_or_video);
		liveRadioButton = (RadioButton) findViewById(R.id.live_btn);
		videoRadioButton = (RadioButton) findViewById(R.id.video_btn);
		liveOrVideoGroup.setOnCheckedChangeListener(this);
		shadeLayout = (LinearLayout) findViewById(R.id.popwindow_shade);
		// Must run after shadeLayout is found, because the popup's dismiss listener hides it.
		initSharePopup();

		// Merchant info is requested here; the dish request is sent later, from its success
		// branch.
		requestSellerInfo();
		// The checked-change listener is already attached, so this call itself sends the first
		// video-list request through onCheckedChanged.
		videoRadioButton.setChecked(true);
		if (userInfo != null) {
			canStartLive = userInfo.getCanStartLive();
		}
		// Any value other than null or "0" leaves the live button visible.
		if (canStartLive == null || canStartLive.equals("0")) {
			liveEntryButton.setVisibility(View.GONE);
		}

	}

	private void initSharePopup() {
		// Inflated with no parent, so the size arguments given to the PopupWindow below decide its
		// width and height.
		View vPopupWindow = LayoutInflater.from(context).inflate(R.layout.share_pop, null);
		ImageView shareToFriendTimeline = (ImageView) vPopupWindow.findViewById(R.id.share_to_timeline);
		shareToFriendTimeline.setOnClickListener(this);

		ImageView shareToWeixinFriend = (ImageView) vPopupWindow.findViewById(R.id.share_to_weixinfriend);
		shareToWeixinFriend.setOnClickListener(this);

		ImageView shareToWeibo = (ImageView) vPopupWindow.findViewById(R.id.share_to_weibo);
		shareToWeibo.setOnClickListener(this);

		ImageView shareToQQ = (ImageView) vPopupWindow.findViewById(R.id.share_to_qq);
		shareToQQ.setOnClickListener(this);

		// Full screen width, with height wrapped to the content; the share button shows it at the
		// bottom of the window.
		sharePopup = new PopupWindow(vPopupWindow, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A background drawable together with outside touch lets a tap outside the popup dismiss
		// it. That also fires the listener that hides the shade.
		sharePopup.setBackgroundDrawable(new ColorDrawable());
		sharePopup.setFocusable(true);
		sharePopup.setOutsideTouchable(true);
		sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				shadeLayout.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * 接收微博客户端分享的返回结果。
	 * 
	 * @param baseResponse
	 *            微博返回数据对象
	 */
	@Override
	public void onResponse(BaseResponse baseResponse) {
		// Codes other than 0, 1 and 2 fall through with no toast.
		switch (baseResponse.errCode) {
		case 0: // 分享成功
			Toast.makeText(this, R.string.weibosdk_toast_share_success, Toast.LENGTH_LONG).show();
			break;
		case 1: // 分享取消
			Toast.makeText(this, R.string.weibosdk_toast_share_canceled, Toast.LENGTH_LONG).show();
			break;
		case 2: // 分享失败
			// The failure toast appends the SDK's error message to the localized text.
			Toast.makeText(this, getString(R.string.weibosdk_toast_share_failed) + "Error Message: " + baseResponse.errMsg,
					Toast.LENGTH_LONG).show();
			break;
		}

	}

	/**
	 * 视频与直播切换按钮
	 */

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Fired both by user taps and by the call to setChecked in initViews. Each switch sends a
		// fresh page-1 request, and the response handler picks which adapter the grid uses.
		switch (checkedId) {
		case R.id.live_btn:
			requestLiveList();
			break;
		case R.id.video_btn:
			requestVideoList();

			break;
		}

	}

	/**
	 * 商家的视频列表
	 */

	private void requestVideoList() {
		BusinessVideoRequest request = new BusinessVideoRequest(pageSize, pageIndex, businessId);
		request.setResponseListener(dataCallback);
		videoRequestId = getEatShowApp().getRequestManager().sendRequest(request);

	}

	/**
	 * 商家的直播列表
	 */
	private void requestLiveList() {
		// versionName may be null here if the package lookup in initViews failed.
		LiveListRequest liveListRequest = new LiveListRequest(pageSize, pageIndex, businessId, null, 4, versionName);
		liveListRequest.setResponseListener(dataCallback);
		liveRequestId = getEatShowApp().getRequestManager().sendRequest(liveListRequest);
	}

	/**
	 * 商家的推荐菜式
	 */
	private void requestRecommendDishes() {
		// Sent only from the merchant-info success branch, so the dish list always follows the
		// merchant record.
		CaiPinListRequest request = new CaiPinListRequest(10, pageIndex, businessId);
		request.setResponseListener(dataCallback);
		dishRequestId = getEatShowApp().getRequestManager().sendRequest(request);
	}

	@Override
	public void onScrollBottom() {
		// Goes through requestSellerInfo's guard, so this sends nothing while a request is pending
		// or after a successful load.
		requestSellerInfo();
	}

	/**
	 * Shared by every request on this screen. Each branch below matches requestId against the id
	 * saved when that request was sent.
	 */
	private ResponseListener dataCallback = new ApiCallback(SellerDetailActivity.this) {

		@Override
		public void onSuccess(int requestId, int pageCount, Object result) {
			if (requestId == sellerRequestId) {
				// 获取商家的信息
				sellerInfo = (SellerInfo) result;
				sellerTitleText.setText(sellerInfo.getBusinessName());
				businessName = sellerInfo.getBusinessName();
				shareSummary = businessName;
				String logo = sellerInfo.getBusinessLogo();
				// A null or empty logo leaves the logo view as it is.
				if (logo != null && logo.length() > 0) {
					ImageLoader.displayImage(logo, logoImage);
				}
				String businessImage = sellerInfo.getBusinessImages();
				// Example: "a.jpg,,b.jpg" gives three entries with an empty middle one, and the
				// carousel callback shows the placeholder image for that empty entry.
				String[] businessImageArray = businessImage.split(",");
				businessImages.clear();
				for (int i = 0; i < businessImageArray.length; i++) {
					businessImages.add(businessImageArray[i]);
				}
				// 若无商家的照片就设置进默认图片
				if (businessImages.size() == 0) {
					logoImage.setVisibility(View.VISIBLE);
					logoImage.setImageResource(R.drawable.zhanweitu);
					imageCycleView.setVisibility(View.GONE);
				} else {
					logoImage.setVisibility(View.GONE);
					imageCycleView.setVisibility(View.VISIBLE);
				}
				// The carousel calls displayImage for each URL it shows, so image loading and the
				// placeholder choice happen here.
				imageCycleView.setImages(businessImages, new ImageCycleView.ImageCycleCallback() {

					@Override
					public void displayImage(String imageUrl, ImageView imageView) {

						if (TextUtils.isEmpty(imageUrl)) {
							imageView.setImageResource(R.drawable.zhanweitu);
						} else {
							// 设置图片
							ImageLoader.displayImage(imageUrl, imageView);
						}
					}

					@Override
					public void onItemClick(int position, View imageView) {

					}
				});

				// The score arrives as text; for example, "4.5" sets four and a half stars.
				ratingBar.setRating(Float.parseFloat(sellerInfo.getBusinessScore()));
				// A null average is shown as "人均￥0".
				String avgSpend = sellerInfo.getAverageSpend() == null ? "0" : sellerInfo.getAverageSpend();
				averageSpendText.setText("人均￥" + avgSpend);

				addressText.setText(sellerInfo.getAddress());
				address = sellerInfo.getAddress();
				introText.setText(sellerInfo.getIntroduction());
				sellerNameText.setText(sellerInfo.getBusinessName());
				// The listener is attached only once merchant info exists, so the phone button
				// does nothing before that. Both the dialog and the dial intent read the telephone
				// number from sellerInfo.
				phoneButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						DialogUtil.showDialog(context, -1, getString(R.string.prompt), "请拨打" + sellerInfo.getTelephone(),
								getString(R.string.ok), getString(R.string.cancel),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										// The dial action opens the dialer with the number filled
										// in; the user still places the call.
										Intent intent = new Intent("android.intent.action.DIAL", Uri
												.parse("tel:" + sellerInfo.getTelephone()));
										startActivity(intent);
									}
								}, null);

					}
				});

				// 获取商家的推荐菜式
				requestRecommendDishes();

			} else if (requestId == videoRequestId) {
				videoRequestId = -1;

				// 商家的视频列表数据
				if (pageIndex == 1) {
					// On page 1 both adapters are cleared, so switching tabs never mixes live and
					// video items.
					liveAdapter.clear();
					videoAdapter.clear();
				}
				List videos = new ArrayList<>();
				if (result != null) {
					videos = (List) result;
				}
				// Reattached on every video response, because a live response may have swapped in
				// liveAdapter.
				videoListView.setAdapter(videoAdapter);
				if (videos != null && videos.size() > 0) {
					videoAdapter.addAll(videos);
				}
				// A positive pageCount enables the "see more" link. Zero or less shows "no more"
				// and makes the link unclickable.
				if (pageCount > 0) {
					moreVideoText.setText(R.string.see_more);
					moreVideoText.setClickable(true);
				} else {
					moreVideoText.setText(R.string.no_more);
					moreVideoText.setClickable(false);
				}

			} else if (requestId == dishRequestId) {
				// 商家的推荐菜式
				List<CaiPinInfo> caiPinInfos = new ArrayList<CaiPinInfo>();
				if (result != null) {
					caiPinInfos = (List<CaiPinInfo>) result;
				}
				// With no dishes the text stays empty, and tapping it no longer opens the dish
				// list.
				if (caiPinInfos.size() == 0) {
					recommendDishText.setOnClickListener(null);
				}

				String DishNames = "";
				for (int i = 0; i < caiPinInfos.size(); i++) {
					// Example: dishes "A" and "B" give "A B ", with each name followed by a space.
					DishNames = DishNames + caiPinInfos.get(i).getDishName() + " ";
				}
				recommendDishText.setText(DishNames);

			} else if (requestId == shareCountRequestId) {
				LogUtil2.debug("增加分享数", "成功");

			} else if (requestId == zanRequestId) {// 点赞的返回

			} else if (requestId == liveRequestId) {
				liveRequestId = -1;
				if (pageIndex == 1) {
					videoAdapter.clear();
					liveAdapter.clear();
				}
				// Attached before items are added, so the grid shows live items until a video
				// response swaps back.
				videoListView.setAdapter(liveAdapter);
				List liveinfos = new ArrayList<>();
				if (result != null) {
					liveinfos = (List) result;
				}
				if (liveinfos != null && liveinfos.size() > 0) {
					liveAdapter.addAll(liveinfos);
				}
				if (pageCount > 0) {
					moreVideoText.setText(R.string.see_more);
					moreVideoText.setClickable(true);
				} else {
					moreVideoText.setText(R.string.no_more);
					moreVideoText.setClickable(false);
				}

			}
		}

		@Override
		public void onFailure(int requestId, int totalCount, String errorMessage) {
			// Only the video, merchant and share-count ids are reset here. Resetting
			// sellerRequestId lets the next scroll to the bottom try again.
			super.onFailure(requestId, totalCount, errorMessage);
			if (requestId == videoRequestId) {
				videoRequestId = -1;
			} else if (requestId == sellerRequestId) {
				sellerRequestId = -1;
			} else if (requestId == shareCountRequestId) {
				shareCountRequestId = -1;
			}

		}

		@Override
		public void onStart(int requestId, Object requestData) {
			super.onStart(requestId, requestData);

		}
	};

	/**
	 * 获取商家的信息
	 */
	private void requestSellerInfo() {
		// Returns while a merchant-info request is pending, or after one has succeeded, because
		// sellerRequestId goes back to -1 only on failure. This keeps repeated scroll events from
		// sending duplicate requests.
		if (pageIndex == 0 || sellerRequestId != -1) {
			return;
		}

		SellerInfoRequest request = new SellerInfoRequest(businessId);
		request.setResponseListener(dataCallback);
		sellerRequestId = getEatShowApp().getRequestManager().sendRequest(request);
	}

	/**
	 * 增加商家的分享次数
	 */
	public void increaseShareCount() {
		// Called by the share receiver and the QQ listener, once for each completed share. The
		// success branch only logs.
		ShareCountRequest request = new ShareCountRequest(businessId);
		request.setResponseListener(dataCallback);
		shareCountRequestId = getEatShowApp().getRequestManager().sendRequest(request);
	}

	@Override
	public void onClick(View v) {

		// Popup buttons and page buttons share this handler. Each share branch dismisses the
		// popup, and the dismiss listener then hides the shade.
		switch (v.getId()) {
		// 点赞
		case R.id.zan:
			ZanRequest zanRequest = new ZanRequest(businessId);
			zanRequest.setResponseListener(dataCallback);
			zanRequestId = getEatShowApp().getRequestManager().sendRequest(zanRequest);
			break;
		// 投票
		case R.id.toupiao:
			Intent intent = new Intent(context, SellerPingLunActivity.class);
			context.startActivity(intent);
			break;
		case R.id.share_to_weixinfriend:
			shareChannel = "sharefriend";
			// false sends to a chat session rather than to Moments.
			shareWebpageToWeixin(shareUrl, false);
			sharePopup.dismiss();
			break;
		case R.id.share_to_qq:
			final Bundle params = new Bundle();
			params.putInt("req_type", 1);
			params.putString("title", "中国吃播");
			// The description is the merchant name and the target is the merchant page link; the
			// share result goes to qqShareListener.
			params.putString("summary", shareSummary);
			params.putString("targetUrl", shareUrl);
			params.putString("imageUrl", "http://www.app-share.example:8096/liveshow/images/app_icon.png");
			params.putString("appName", "中国吃播");

			tencent.shareToQQ(this, params, qqShareListener);
			sharePopup.dismiss();
			break;
		case R.id.share_to_timeline:
			shareChannel = "sharefriends";
			shareWebpageToWeixin(shareUrl, true);
			sharePopup.dismiss();
			break;
		case R.id.seller_share:
			// Anchored to the bottom of the window, with the shade made visible behind it.
			sharePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			shadeLayout.setVisibility(View.VISIBLE);
			break;
		// 直播（需要判断权限，只有权限才能进入）
		case R.id.seller_live:
			// Reachable only when the button is visible, which initViews allows only when the live
			// permission value is neither null nor "0".
			Intent intentSellerLive = new Intent(context, YuZhiBoActivity.class);
			intentSellerLive.putExtra("BUSINESSID", businessId);
			startActivity(intentSellerLive);
			break;
		// 点击跳转到地图activity
		case R.id.seller_addr:
			// The stored city and the merchant address are passed to the map screen as extras.
			String city = StorageHelper.getInstance(context).getCity();
			Intent intentMap = new Intent(context, MapActivity.class);
			intentMap.putExtra("CITY", city);
			intentMap.putExtra("ADDR", address);
			startActivity(intentMap);
			break;
		// 查看推荐的菜品
		case R.id.tuijiancai:
			Intent intentDish = new Intent(context, CaiPinListActivity.class);
			intentDish.putExtra("TITLE", businessName);
			intentDish.putExtra("BUSINESSID", businessId);
			intentDish.putExtra("FROM", 1);
			startActivity(intentDish);
			break;
			// 查看更多该商家的现场
		case R.id.more_sellervideo:
			// The tab currently checked decides whether the full video list or the full live list
			// opens.
			if (videoRadioButton.isChecked()) {
				Intent intentMore = new Intent(context, MoreVideoListActivity.class);
				intentMore.putExtra("BUSINESSID", businessId);
				intentMore.putExtra("more_from", "3");
				context.startActivity(intentMore);
			} else if (liveRadioButton.isChecked()) {
				Intent intentMoreZhibo = new Intent(context, MoreZhiboActivity.class);
				intentMoreZhibo.putExtra("BUSINESSID", businessId);
				startActivity(intentMoreZhibo);
			}

			break;

		case R.id.share_to_weibo:
			shareToWeibo(shareUrl);
			sharePopup.dismiss();
			break;

		}

	}

	/**
	 * 通过微信分享web链接 shareToFriendTimeline 为true分享到朋友圈，否则分享到对话
	 * 
	 * @param url
	 * @param shareToFriendTimeline
	 */
	private void shareWebpageToWeixin(String url, boolean shareToFriendTimeline) {
		// Returns with a toast when WeChat is missing or unsupported, before any receiver is
		// registered.
		if (!wxApi.isWXAppSupportAPI() || !wxApi.isWXAppInstalled()) {
			Toast.makeText(context, R.string.need_weixin_app, Toast.LENGTH_SHORT).show();
			return;
		}
		// 先取消之前的广播接收器
		if (shareReceiver != null) {
			unregisterReceiver(shareReceiver);
			shareReceiver = null;
		}

		if (shareReceiver == null) {
			// 注册接收分享结果广播的Receiver
			shareReceiver = new ShareResultReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(ShareResultReceiver.WEIXIN_SHARE_SUCCESSED_ACTION);
			registerReceiver(shareReceiver, filter);
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		if (shareToFriendTimeline) {
			// A Moments share uses the merchant name as title; a chat share uses the fixed app
			// title, with the name as description.
			msg.title = shareSummary;
		} else {
			msg.title = "中国吃播";
		}

		msg.description = shareSummary;
		Bitmap thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
		thumbData = BitmapUtil.toByteArray(thumbBitmap, true);
		// Attached only when the conversion actually produced bytes.
		if (thumbData != null && thumbData.length != 0) {
			msg.thumbData = thumbData;
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Example: "webpage" followed by the current time in milliseconds, so requests sent in
		// different milliseconds get different ids.
		req.transaction = createTransactionId("webpage");
		req.message = msg;
		// true selects Moments, false a chat session.
		req.scene = shareToFriendTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);
	}

	private String createTransactionId(String type) {
		// A null type yields just the millisecond timestamp.
		if (type == null) {
			return String.valueOf(System.currentTimeMillis());
		}
		return type + System.currentTimeMillis();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here keeps a receiver still waiting for a share result from outliving the
		// activity.
		if (shareReceiver != null) {
			unregisterReceiver(shareReceiver);
			shareReceiver = null;
		}
	}

	/**
	 * An inner class, so it can call the activity's increaseShareCount and clear the activity's
	 * shareReceiver field.
	 */
	class ShareResultReceiver extends BroadcastReceiver {

		public final static String WEIXIN_SHARE_SUCCESSED_ACTION = "weixin_share_success_action";
		public final static String WEIXIN_OPENID = "weixin_openId";
		public final static String WEIBO_SHARE_SUCCESSED_ACTION = "weibo_share_success_action";

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each broadcast received counts one share. The receiver then unregisters itself, so
			// later broadcasts are not counted until a new share registers it again.
			increaseShareCount();
			System.out.println(intent.getAction());
			// Reads the WeChat open id extra, which is null if the broadcast carries none.
			weixinOpenId = intent.getStringExtra(WEIXIN_OPENID);
			if (intent.getAction().equalsIgnoreCase(WEIXIN_SHARE_SUCCESSED_ACTION)
					|| !intent.getAction().equalsIgnoreCase(WEIBO_SHARE_SUCCESSED_ACTION)) {
			}

			if (shareReceiver != null) {
				unregisterReceiver(shareReceiver);
				shareReceiver = null;
			}
		}

	}

	/**
	 * Registers for the Weibo success broadcast, builds a text-plus-webpage message and sends it
	 * with any saved token.
	 */
	private void shareToWeibo(String shareUrl) {
		// 先取消之前的广播接收器
		if (shareReceiver != null) {
			unregisterReceiver(shareReceiver);
			shareReceiver = null;
		}
		if (shareReceiver == null) {
			// 注册接收分享结果广播的Receiver
			shareReceiver = new ShareResultReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(ShareResultReceiver.WEIBO_SHARE_SUCCESSED_ACTION);
			registerReceiver(shareReceiver, filter);
		}

		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

		// With a null or empty link, the message carries neither text nor webpage.
		if (shareUrl != null && !TextUtils.isEmpty(shareUrl)) {
			TextObject mTextObject = new TextObject();
			mTextObject.text = "中国吃播";
			weiboMessage.textObject = mTextObject;

			WebpageObject mediaObject = new WebpageObject();
			// A fresh GUID identifies this webpage object.
			mediaObject.identify = Utility.generateGUID();
			mediaObject.defaultText = "中国吃播";
			mediaObject.title = "中国吃播";
			mediaObject.description = shareSummary;

			mediaObject.actionUrl = shareUrl;
			// Falls back to the app icon when no thumbnail is set.
			if (shareThumbnail != null)
				mediaObject.setThumbImage(shareThumbnail);
			else
				mediaObject.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon));

			weiboMessage.mediaObject = mediaObject;

		}
		// 用transaction唯一标识一个请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds serves as the transaction id.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
				"email,direct_messages_read,direct_messages_write,"
						+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
						+ "follow_app_official_microblog," + "invitation_write");

		// Stays empty when no token is saved. The SDK also gets the AuthInfo, and onComplete below
		// stores any token it obtains.
		String token = "";
		Oauth2AccessToken accessToken = TokenStore.readAccessToken(getApplicationContext());
		if (accessToken != null) {
			token = accessToken.getToken();
			// 回调时用来判断是哪个人获取的token
			weiboUid = accessToken.getUid();
		}

		weiboApi.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {

			@Override
			public void onComplete(Bundle values) {
				Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
				// The new token replaces the stored one, so the next share sends it.
				TokenStore.writeAccessToken(getApplicationContext(), mAccessToken);
				weiboUid = mAccessToken.getUid();
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onWeiboException(WeiboException e) {
			}
		});
	}

	/**
	 * Shared by all instances of this screen and replaced in each onCreate.
	 */
	public static Tencent tencent;

	/**
	 * Only onComplete reports a share; cancel and error do nothing.
	 */
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
		}

		@Override
		public void onComplete(Object response) {
			increaseShareCount();
		}

		@Override
		public void onError(UiError e) {
		}
	};

}
