/*
 * Shows one video: a WebView plays a page built from the youkuVideoId extra, and the scrolling
 * area below shows the uploader's profile, counters, fans, comments and an optional seller card.
 * Data arrives through a chain of asynchronous requests that all report to VideoDetailCallback,
 * which tells them apart by comparing callId with ids saved in fields. The chain runs user info,
 * then video detail, then the fans list, then comments page by page. Clicks send likes, votes,
 * collects, follows and comments, and the share popup sends links through the Weixin, QQ and Weibo
 * SDKs. Fullscreen is handled by injected page script and a JavaScript bridge that switch
 * orientation and layout together.
 */
package com.torleren.chibo.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.activity.adapter.CommentAdapter;
import com.torleren.chibo.activity.adapter.InviteAnchorAdapter;
import com.torleren.chibo.request.CommentListRequest;
import com.torleren.chibo.request.FansListRequest;
import com.torleren.chibo.request.FollowRequest;
import com.torleren.chibo.request.InteractRequest;
import com.torleren.chibo.request.PostCommentRequest;
import com.torleren.chibo.request.CollectRequest;
import com.torleren.chibo.request.VoteRequest;
import com.torleren.chibo.request.VideoDetailRequest;
import com.torleren.chibo.request.UserInfoRequest2;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.data.SellerInfo;
import com.torleren.chibo.data.VideoInfo;
import com.torleren.chibo.util.DialogUtil;
import com.torleren.chibo.util.ToastUtil;
import com.torleren.chibo.util.StringUtils;
import com.torleren.chibo.util.BitmapUtil;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.chibo.util.TokenStore;
import com.torleren.chibo.weidget.ClearableEditText;
import com.torleren.chibo.weidget.MyCustomListView;
import com.torleren.chibo.weidget.MyScrollView;
import com.torleren.eatshow.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * Also serves as the Weibo share response handler: results passed to handleWeiboResponse in
 * onCreate and onNewIntent come back through onResponse.
 */
public class VideoDetailActivity extends BaseActivity implements View.OnClickListener,IWeiboHandler.Response{

	/** QQ分享 api */
	public static Tencent tencentApi;
	/* 主播用户的信息 */
	EatShowUserInfo anchorInfo;
	/* 视频的描述信息 */
	private VideoInfo videoInfo;
	/* 主播粉丝列表 */
	private GridView fansGrid;
	/* 评论 */
	private Button commentButton;
	private ClearableEditText commentEdit;
	private InviteAnchorAdapter fansAdapter;
	private MyCustomListView commentList;
	private CommentAdapter commentAdapter;
	/* 视频数据界面 */
	private TextView shangText, zanText, playCountText, collectText, shareText;
	/* 主播用户界面 */
	private ImageView userHeadImage;
	private TextView userName, userSign;
	private Button userFocusButton;
	/* 视频信息 */
	private TextView videoIntroText, createDateText;
	/**
	 * Its bottom-reached listener drives comment paging through loadComments.
	 */
	private MyScrollView scrollView;

	private ImageView backImage;
	/**
	 * Set to this in onCreate; the video detail callback and the vote toast use it.
	 */
	protected Context activityContext;

	/**
	 * Both come from intent extras ("YOUKUVIDEOID" and "UID"); userId keys the user info, fans,
	 * vote and follow requests and every share link.
	 */
	private String youkuVideoId, userId;

	/**
	 * Each field holds the id that execute returned for the latest request of that kind, and -1
	 * means none was sent. VideoDetailCallback matches callId against these fields to pick a
	 * branch. commentListRequestId also marks a comment page as in flight: loadComments sends
	 * nothing while it is not -1, and both onSuccess and onFailure set it back to -1.
	 */
	private int videoDetailRequestId = -1,zanRequestId = -1,rewardRequestId = -1,extraRequestId = -1,userInfoRequestId = -1,fansListRequestId = -1,commentListRequestId = -1,postCommentRequestId = -1 ,unfocusRequestId = -1,collectRequestId = -1;

	private Button moreFansButton;
	private ImageView focusImage;
	/* 点赞数、打赏数、收藏数、分享数、播放次数、评论内容、投票数 */
	private String zanNum, shangNum, collectNum, shareNum, playNum, commentText, voteNum;
	/* 是否已点赞、是否已收藏 */
	private boolean isZan, isCollect;
	/** 评论当前页，为0时表示没有更多 */
	private int commentPage = 1;
	/** popupwindow 分享弹出列表 */
	private PopupWindow sharePopup;
	/**
	 * Rebuilt from the app icon on each Weixin or QQ share.
	 */
	private byte[] thumbData;
	/** 微信分享 appID */
	private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
	private IWXAPI wxApi;
	/**
	 * collectAction is the value the next collect click sends, "1" or "0". The video detail
	 * response sets it and each collect success flips it. It stays null until the detail response
	 * arrives.
	 */
	private String shareType, weixinOpenId, weiboUid, collectAction;
	/**
	 * At most one receiver is registered at a time. Each share replaces it, and it is dropped
	 * after its first broadcast or in onDestroy.
	 */
	private ShareReceiver shareReceiver;
	/** 微博分享 */
	private IWeiboShareAPI weiboShareApi = null;
	/** 微博分享的时候的图片缓存 */
	private Bitmap weiboThumb;
	/** 视频播放页面的地址 */
	private String videoUrl;
	/**
	 * Created on the main thread, so Runnables posted from the JavaScript bridge thread run their
	 * layout changes on the UI thread.
	 */
	private Handler uiHandler = new Handler();
	private LinearLayout fansLayout, popupShade;
	private TextView voteText;
	private String videoIntroduction;
	/**
	 * Copied from the uploader info before the detail request is sent; when true, the vote counter
	 * is hidden.
	 */
	private boolean isGame;
	/** 投票的请求id */
	private int voteRequestId = -1;
	private int focusRequestId = -1;
	//分享足迹id
	private int shareRecordRequestId = -1;
	/** 初始化的时候加载的视频的id */
	private String videoId;
	/** 视频所属商户信息 */
	private SellerInfo sellerInfo;
	private ImageView sellerLogo;
	private TextView sellerName, sellerType, sellerAverage;
	private RatingBar sellerRating;
	private RelativeLayout sellerLayout;
	/** 是否是第一次进入 onResume */
	private boolean firstResume = true;
	private WebView webView;
	private LinearLayout webLayout;
	/**
	 * pageWidth and pageHeight are the screen size in page pixels, computed in onPageFinished and
	 * built into injected scripts. For example, a 1080-pixel-wide screen at WebView scale 3.0
	 * gives pageWidth 360.
	 */
	private int pageWidth;
	private int pageHeight;
	private int screenWidth;
	private int screenHeight;
	/** 用于标识目前是否是处于全屏状态 */
	private boolean isFullScreen = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_detail);
		activityContext = this;
		// The screen size is read once here, so it keeps the orientation the activity was created
		// in.
		screenWidth = StringUtils.getScreenWidth(mContext);
		screenHeight = StringUtils.getScreenHeight(mContext);
		
		// 初始化qq分享api
		tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID",
				getApplicationContext());
		// 微信分享
		wxApi = WXAPIFactory.createWXAPI(mContext, WEIXIN_APP_ID);
		// 微博分享
		// 创建微博分享接口实例
		weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		// 注册第三方应用到微博客户端中
		weiboShareApi.registerApp();
		// Only a recreated activity can have a pending Weibo result in its intent; a first launch
		// skips this.
		if (savedInstanceState != null) {
			// 当 Activity 被重新初始化时，
			// 需要调用 {@link IWeiboShareAPI#handleWeiboResponse} 来接收微博客户端返回的数据。
			weiboShareApi.handleWeiboResponse(getIntent(), this);
		}
		//初始化视频信息以及一些接收页面传递过来的参数
		parseIntent();
		//初始化视频界面以用户信息的展示
		initViews();
	}
	
	/**
	 * Reads the extras and starts the chain with requestUserInfo. Because the request is
	 * asynchronous, its views are bound by initViews before the response is handled.
	 */
	private void parseIntent() {
		Intent intent = getIntent();
		// 获取当前点击视频的相关信息
		videoId = intent.getStringExtra("videoid");
		userId = intent.getStringExtra("UID");
		youkuVideoId = intent.getStringExtra("YOUKUVIDEOID");
		// With no youkuVideoId, videoUrl keeps its previous value (null on first launch), and the
		// delayed load in initViews then skips loading.
		if (!StringUtils.isEmpty(youkuVideoId)) {
			videoUrl = "http://www.videoshare.example/yzb/yk.html?vid=" + youkuVideoId;
		}
		// 请求指定主播用户的个人信息
		requestUserInfo();
	}
	
	@Override
	public void onBackPressed() {
		// While the player is fullscreen, Back only leaves fullscreen; a second press closes the
		// activity.
		if(isFullScreen){
			ax_exitFullScreen();
		}else{
			super.onBackPressed();
		}
	}

	/** 通过页面脚本退出全屏 */
	private void ax_exitFullScreen() {
		// The script calls the bridge, which switches back to portrait, then resizes the player to
		// pageWidth by a 16:9 height and clears the isFull flag declared by the script injected in
		// onPageFinished. For example, pageWidth 360 gives a height of 360*9/16 = 202 px.
		webView.loadUrl("javascript:window.local_js.fullScreen();var youku=document.getElementById('youkuplayer');youku.style.width='"+pageWidth+"px';youku.style.height='"+pageWidth*9/16+"px';isFull = false;");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the WebView and its player once the activity is gone.
		if (webView != null) {
			webView.destroy();
		}
		// Unregisters a share receiver that is still waiting, so it does not outlive the activity.
		if (shareReceiver != null) {
			unregisterReceiver(shareReceiver);
			shareReceiver = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing the WebView stops playback while the activity is hidden.
		if (webView != null) {
			webView.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 判断页面是否是处于初始化状态，如果已经观看过页面了就应该做刷新操作，让观看视频播放
		if (!firstResume) {
			if (webView != null) {
				// 播放视频
				webView.onResume();
			}
			// 重新刷新评论
			commentPage = 1;
			loadComments();
		} else {
			firstResume = false;
		}
	}

	@Override
	public boolean onSearchRequested() {
		return super.onSearchRequested();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Delivers a Weibo result, then replaces the intent so parseIntent reads the new extras
		// and restarts the request chain before the page is reloaded.
		weiboShareApi.handleWeiboResponse(intent, this);
		setIntent(intent);
		parseIntent();
		checkNetworkAndLoad();
	}

	/**
	 * The page is reloaded only on a non-mobile connection. With no network only a toast appears,
	 * and on mobile data only the warning dialog appears.
	 */
	private void checkNetworkAndLoad() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netWorkInfo = connectivityManager.getActiveNetworkInfo();
		if (netWorkInfo == null) {
			Toast.makeText(mContext, R.string.no_network, Toast.LENGTH_SHORT)
					.show();
		} else if (netWorkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			// The dialog's OK listener is empty, so on mobile data the new video page is not
			// loaded here.
			showNoDataDialog();
		} else {
			if (!StringUtils.isEmpty(youkuVideoId)) {
				videoUrl = "http://www.videoshare.example/yzb/yk.html?vid=" + youkuVideoId;
				webView.loadUrl(videoUrl);
			}
		}
	}

	private void initViews() {
		webLayout = (LinearLayout) findViewById(R.id.web_layout);
		// 初始化webview
		webLayout.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Runs 500 ms later and sizes the container to the screen width at 16:9. For
				// example, a width of 1080 gives 1080*9/16 = 607 px, since integer division drops
				// the .5.
				int wid = StringUtils.getScreenWidth(mContext);
				int hei = wid * 9 / 16;
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wid, hei);
				webLayout.setLayoutParams(params);
			}
		}, 500);
		webView = (WebView) this.findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		// JavaScript must be on for the injected fullscreen scripts and the local_js bridge;
		// caching is off so each load fetches fresh content.
		settings.setJavaScriptEnabled(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setUseWideViewPort(true);
		settings.setAllowFileAccess(true);
		settings.setSupportZoom(true);
		settings.setLoadWithOverviewMode(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				// The WebResourceRequest overload is only called on API 21 and above; the check
				// guards the getUrl call.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.loadUrl(request.getUrl().toString());
				}
				return true;
			}

			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
				// Lowercased before matching, so isAdUrl only hits block-list entries written in
				// lowercase.
				String url = request.getUrl().toString().toLowerCase();
				if (isAdUrl(mContext, url)) {
					// An empty WebResourceResponse is returned instead of the real response, which
					// blocks that request.
					return new WebResourceResponse(null, null, null);
				} else {
					return super.shouldInterceptRequest(view, request);
				}
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				String u = url.toLowerCase();
				if (isAdUrl(mContext, u)) {
					return new WebResourceResponse(null, null, null);
				} else {
					return super.shouldInterceptRequest(view, url);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The class name of the player's fullscreen button is chosen from the finished
				// URL. If it is an empty string, the injected script finds no element and stops
				// without attaching a listener.
				final String selector = getFullScreenSelector(url);
				float scale = view.getScale();
				System.out.println(scale);
				// Dividing by the WebView scale turns screen pixels into page pixels for the
				// injected style values.
				pageWidth = (int) (screenWidth / scale);
				pageHeight = (int) (screenHeight / scale);
				// 给播放器的全屏按钮注入点击事件，由本地切换横竖屏
				view.loadUrl("javascript:var isFull = false;document.getElementsByClassName('"
						+ selector
						+ "')[0].addEventListener('click',function(){window.local_js.fullScreen();"
						+"console.log('width:"+pageWidth+",height:"+pageHeight+"'); "
						+ "var youku = document.getElementById('youkuplayer'); "
						+ "if(!isFull){"
						+ "youku.style.width='"+pageHeight+"px';youku.style.height='"+pageWidth+"px'; isFull = true;}else{"
						+ "youku.style.width='"+pageWidth+"px';youku.style.height='"+pageWidth*9/16+"px';isFull = false;}return false;});");
			}
		});
		webView.setWebChromeClient(new WebChromeClient());
		// Exposes JsBridge to page script as window.local_js, the name both injected scripts call.
		webView.addJavascriptInterface(new JsBridge(), "local_js"); 
		// Runs 500 ms later: sizes the WebView to 16:9 of the screen width, then loads videoUrl if
		// parseIntent set it.
		webView.postDelayed(new Runnable() {

			@Override
			public void run() {
				int wid = StringUtils.getScreenWidth(mContext);
				int hei = wid * 9 / 16;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wid,hei);
				webView.setLayoutParams(params);
				if (!StringUtils.isEmpty(videoUrl)) {
					webView.loadUrl(videoUrl);
				}
			}
		}, 500);
		/** 滑动界面的视频的具体信息 */
		scrollView = (MyScrollView) findViewById(R.id.detail_scroll);
		scrollView.setOnScrollListener(new MyScrollView.OnScrollBottomListener() {

			@Override
			public void onScrollBottom() {
				// 加载更多评论
				loadComments();
			}
		});
		shangText = (TextView) findViewById(R.id.shang);
		zanText = (TextView) findViewById(R.id.zan);
		playCountText = (TextView) findViewById(R.id.bofangliang);
		collectText = (TextView) findViewById(R.id.detail_shoucang);
		shareText = (TextView) findViewById(R.id.fenxiang);
		voteText = (TextView) findViewById(R.id.toupiao);
		userHeadImage = (ImageView) findViewById(R.id.user_head_image);
		userHeadImage.setOnClickListener(this);
		fansLayout = (LinearLayout) findViewById(R.id.fanslist_layout);
		userName = (TextView) findViewById(R.id.user_name);
		userSign = (TextView) findViewById(R.id.user_sign);
		userFocusButton = (Button) findViewById(R.id.user_focus);
		focusImage = (ImageView) findViewById(R.id.addfocus);

		videoIntroText = (TextView) findViewById(R.id.video_instruction);
		createDateText = (TextView) findViewById(R.id.video_createDate);

		fansGrid = (GridView) findViewById(R.id.fans_list);
		// Fans and comments start empty; their adapters are filled by the fans list and comment
		// list responses.
		fansAdapter = new InviteAnchorAdapter(mContext);
		fansGrid.setAdapter(fansAdapter);

		commentList = (MyCustomListView) findViewById(R.id.comment_list);
		// videoId is already set by parseIntent, which onCreate calls before initViews.
		commentAdapter = new CommentAdapter(mContext, videoId, 1);
		commentList.setAdapter(commentAdapter);

		commentButton = (Button) findViewById(R.id.fabiaopinglun);
		commentButton.setOnClickListener(this);
		commentEdit = (ClearableEditText) findViewById(R.id.pinglun);
		backImage = (ImageView) findViewById(R.id.back);
		moreFansButton = (Button) findViewById(R.id.more_fans_list);
		moreFansButton.setOnClickListener(this);
		backImage.setOnClickListener(this);
		shangText.setOnClickListener(this);
		zanText.setOnClickListener(this);
		userHeadImage.setOnClickListener(this);
		userFocusButton.setOnClickListener(this);
		focusImage.setOnClickListener(this);
		shareText.setOnClickListener(this);
		collectText.setOnClickListener(this);
		voteText.setOnClickListener(this);

		/** 商户信息 */
		sellerLogo = (ImageView) findViewById(R.id.sellerlogo);
		sellerName = (TextView) findViewById(R.id.sellername);
		sellerType = (TextView) findViewById(R.id.sellertype);
		sellerAverage = (TextView) findViewById(R.id.sellrenjun);
		sellerRating = (RatingBar) findViewById(R.id.ratingbar_Small);
		sellerLayout = (RelativeLayout) findViewById(R.id.seller_layout);
		popupShade = (LinearLayout) findViewById(R.id.popwindow_shade);

		initSharePopup();

		// Sends a second user info request on top of the one from parseIntent; the callback
		// compares only the later id in userInfoRequestId.
		requestUserInfo();
	}
	
	/**
	 * Returns true when the URL contains any entry of the adBlockUrl string array, stopping at the
	 * first match. An empty array always returns false.
	 */
	public static boolean isAdUrl(Context context, String url) {
        boolean result = false;
        String[] adBlockUrl = context.getResources().getStringArray(R.array.adBlockUrl);
        for (String adUrl : adBlockUrl) {
            if (url.contains(adUrl)) {
                result = true;
                break;
            }
        }
        return result;
    }

	/**
	 * Builds the share popup once; all four targets share this activity's onClick.
	 */
	private void initSharePopup() {
		View sharePopupView = LayoutInflater.from(mContext).inflate(
				R.layout.share_pop, null);
		ImageView shareToTimeLine = (ImageView) sharePopupView
				.findViewById(R.id.share_to_timeline);
		ImageView shareToWeixinFriend = (ImageView) sharePopupView
				.findViewById(R.id.share_to_weixinfriend);
		ImageView shareToWeibo = (ImageView) sharePopupView
				.findViewById(R.id.share_to_weibo);
		ImageView shareToQQ = (ImageView) sharePopupView
				.findViewById(R.id.share_to_qq);
		shareToTimeLine.setOnClickListener(this);
		shareToWeixinFriend.setOnClickListener(this);
		shareToWeibo.setOnClickListener(this);
		shareToQQ.setOnClickListener(this);

		sharePopup = new PopupWindow(sharePopupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that touches outside the popup dismiss it together with
		// setOutsideTouchable.
		sharePopup.setBackgroundDrawable(new ColorDrawable());
		sharePopup.setFocusable(true);
		sharePopup.setOutsideTouchable(true);
		// The shade shown when the popup opens is hidden on every kind of dismissal.
		sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				popupShade.setVisibility(View.GONE);
			}
		});

	}

	/** 记录分享*/
	private void recordShare() {
		// Sent only after a share reports success; the success branch then adds one to the share
		// counter.
		InteractRequest request = new InteractRequest(videoId, "2");
		request.setCallback(new VideoDetailCallback(mContext));
		shareRecordRequestId = getEatShowApp().getApiClient().execute(request);
	}

	private void requestFansList() {
		// Sent from the video detail branch; its success branch then loads comment page 1.
		FansListRequest request = new FansListRequest(5, 1, userId, "0");
		request.setCallback(new VideoDetailCallback(mContext));
		fansListRequestId = getEatShowApp().getApiClient().execute(request);
	}

	/** 向服务器请求获取直播用户信息 */
	private void requestUserInfo() {
		// The callback receives this response as an EatShowUserInfo and continues the chain with
		// the video detail request.
		UserInfoRequest2 request = new UserInfoRequest2(userId);
		request.setCallback(new VideoDetailCallback(mContext));
		userInfoRequestId = getEatShowApp().getApiClient().execute(request);
	}

	/** 加载当前点击视频的具体信息 */
	private void requestVideoDetail() {
		VideoDetailRequest request = new VideoDetailRequest(videoId);
		request.setCallback(new VideoDetailCallback(activityContext));
		videoDetailRequestId = getEatShowApp().getApiClient().execute(request);
	}

	/** 加载评论 */
	private void loadComments() {
		// commentPage 0 means the server reported no further page, so only the no-more footer is
		// shown.
		if (commentPage == 0) {
			commentList.showNoMoreFooter();
		} else {
			// Sends a 10-item request for commentPage unless one is already in flight, so repeated
			// bottom-scroll events cannot stack requests.
			if (commentListRequestId == -1) {
				CommentListRequest request = new CommentListRequest(10, commentPage, videoId,
						null);
				request.setCallback(new VideoDetailCallback(mContext));
				commentListRequestId = getEatShowApp().getApiClient().execute(request);
			}
		}
	}

	/** 提交评论 */
	private void postComment() {
		// Sends commentText, which validateComment fills in, so validateComment must run first.
		PostCommentRequest request = new PostCommentRequest(videoId, commentText, "", "");
		request.setCallback(new VideoDetailCallback(mContext));
		postCommentRequestId = getEatShowApp().getApiClient().execute(request);
	}

	@Override
	public void onClick(View v) {
		// Like, vote, collect and share need a logged-in user; without one each opens
		// LoginActivity and closes this screen.
		switch (v.getId()) {
		case R.id.back:
			//执行退出全屏操作
			if(isFullScreen){
				ax_exitFullScreen();
			}else{
				finish();
			}
			break;
		case R.id.fabiaopinglun:
			if (validateComment()) {
				postComment();
				// The field is cleared as soon as the comment is sent; the success branch clears
				// it again and reloads comments.
				commentEdit.setText(null);
			}
			break;
		case R.id.zan:
			if (getEatShowApp().getLoginUser() != null) {
				InteractRequest zanReq = new InteractRequest(videoId, "0");
				zanReq.setCallback(new VideoDetailCallback(mContext));
				zanRequestId = getEatShowApp().getApiClient().execute(zanReq);
			} else {
				Intent intent = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(intent);
				finish();
			}
			break;
		case R.id.toupiao:
			if (getEatShowApp().getLoginUser() != null) {
				// The vote request carries userId, so the vote goes to the uploader rather than to
				// videoId.
				VoteRequest req = new VoteRequest(userId, "");
				req.setCallback(new VideoDetailCallback(mContext));
				voteRequestId = getEatShowApp().getApiClient().execute(req);
			} else {
				Intent intent = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(intent);
				finish();
			}

			break;
		case R.id.user_head_image:
			// 跳转到个人中心
			if (anchorInfo == null) {
				break;
			}
			startActivity(AnchorActivity.createIntent(mContext,
					anchorInfo.getUserId()));
			break;
		case R.id.share_to_weixinfriend:
			shareType = "sharefriend";
			// The shared link carries userId, videoId and youkuVideoId as query parameters.
			shareToWeixin("http://www.videoshare.example/share/anchor_list.html?userid="+userId+"&videoid="+videoId+"&videopath="+youkuVideoId,false);
			sharePopup.dismiss();
			break;
		case R.id.share_to_qq:
			String url = "http://www.videoshare.example/share/anchor_list.html?userid="+userId+"&videoid="+videoId+"&videopath="+youkuVideoId;
			thumbData = BitmapUtil.toByteArray(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon), true);
			Bundle params = new Bundle();
			params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
					QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
			// 标题
			params.putString(QQShare.SHARE_TO_QQ_TITLE, "中国吃播");
			// 摘要
			params.putString(QQShare.SHARE_TO_QQ_SUMMARY, videoIntroduction);
			// 这条分享消息被好友点击后的跳转url
			params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,
					url);
			// 分享图片的url
			params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,
					"http://www.videoshare.example:8096/liveshow/images/app_icon.png");
			params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "中国吃播");
			// The SDK reports back through qqShareListener, and only onComplete records the share.
			tencentApi.shareToQQ(VideoDetailActivity.this, params, qqShareListener);
			sharePopup.dismiss();
			break;
		case R.id.share_to_timeline:
			shareType = "sharefriends";
			shareToWeixin("http://www.videoshare.example/share/anchor_list.html?userid="
					+ userId + "&videoid=" + videoId+"&videopath="+youkuVideoId, true);
			sharePopup.dismiss();
			break;
		case R.id.share_to_weibo:
			shareToWeibo("http://www.videoshare.example/share/anchor_list.html?userid="
					+ userId + "&videoid=" + videoId+"&videopath="+youkuVideoId);
			sharePopup.dismiss();
			break;
		case R.id.detail_shoucang:
			if (getEatShowApp().getLoginUser() != null) {
				CollectRequest collectReq = new CollectRequest(videoId, collectAction);
				collectReq.setCallback(new VideoDetailCallback(mContext));
				collectRequestId = getEatShowApp().getApiClient().execute(collectReq);
				// The collect counter is disabled until the collect success branch enables it
				// again, which blocks double submission.
				collectText.setClickable(false);
			} else {
				Intent intent = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(intent);
				finish();
			}
			break;
		case R.id.fenxiang:
			if (getEatShowApp().getLoginUser() != null) {
				// The popup is shown at the bottom of the window over the shade view.
				sharePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				popupShade.setVisibility(View.VISIBLE);
			} else {
				Intent intent = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(intent);
				finish();
			}
			break;
		case R.id.addfocus:
			if (anchorInfo == null) {
				break;
			}
			// The current follow state picks the request: "1" when not followed, "0" when
			// followed. The success branches update anchorInfo so the next tap sends the other
			// one.
			if (!anchorInfo.isFocus()) {
				// 添加关注
				FollowRequest addFocusReq = new FollowRequest(userId, "1");
				addFocusReq.setCallback(new VideoDetailCallback(mContext));
				focusRequestId = getEatShowApp().getApiClient().execute(addFocusReq);
			} else {
				// 取消关注
				FollowRequest cancelFocusReq = new FollowRequest(userId, "0");
				cancelFocusReq.setCallback(new VideoDetailCallback(mContext));
				unfocusRequestId = getEatShowApp().getApiClient().execute(cancelFocusReq);
			}
			break;
		case R.id.more_fans_list:
			Intent intent = new Intent(mContext, FansListActivity.class);
			intent.putExtra("UserId", userId);
			startActivity(intent);
			break;
		}
	}

	/* 监听QQ分享 */
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
		}

		@Override
		public void onComplete(Object response) {
			// 分享成功后记录分享
			recordShare();
		}

		@Override
		public void onError(UiError e) {
		}
	};
	
	@Override
	public void onResponse(BaseResponse baseResponse) {
		// Shows a toast for success, cancel or failure (failure includes the SDK's error text);
		// other codes are ignored. No share is recorded here; for Weibo that happens in
		// ShareReceiver.
		switch (baseResponse.errCode) {
		// 响应成功
		case WBConstants.ErrorCode.ERR_OK:
			Toast.makeText(this, R.string.weibosdk_toast_share_success, Toast.LENGTH_LONG).show();
			break;
		// 响应取消
		case WBConstants.ErrorCode.ERR_CANCEL:
			Toast.makeText(this, R.string.weibosdk_toast_share_canceled, Toast.LENGTH_LONG).show();
			break;
		// 响应失败
		case WBConstants.ErrorCode.ERR_FAIL:
			Toast.makeText(
					this,
					getString(R.string.weibosdk_toast_share_failed) + "Error Message: " + baseResponse.errMsg,
					Toast.LENGTH_LONG).show();
			break;
		}
	}
	
	/**
	 * Works only when the Weixin app is installed and supports the API; otherwise only a toast
	 * appears. isTimeToFriend picks the timeline scene, where the title is the video introduction,
	 * instead of a chat, where the title is fixed.
	 */
	private void shareToWeixin(String url, boolean isTimeToFriend) {
		if (wxApi.isWXAppSupportAPI() && wxApi.isWXAppInstalled()) {
			// Any previous receiver is dropped and a new one registered for the Weixin success
			// action, so recordShare runs only when a broadcast with that action arrives.
			if (shareReceiver != null) {
				unregisterReceiver(shareReceiver);
				shareReceiver = null;
			}
			if (shareReceiver == null) {
				shareReceiver = new ShareReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction("weixin_share_success_action");
				registerReceiver(shareReceiver, filter);
			}
			// 初始化一个WXWebpageObject对象
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			// 用WXWebpageObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage(webpage);
			if (isTimeToFriend) {
				msg.title = videoIntroduction;
			} else {
				msg.title = "中国吃播";
			}
			msg.description = videoIntroduction;
			thumbData = BitmapUtil.toByteArray(
					BitmapFactory.decodeResource(getResources(),
							R.drawable.app_icon), true);
			// A null or empty thumbnail is left out rather than sent.
			if (thumbData != null && thumbData.length != 0) {
				msg.thumbData = thumbData;
			}
			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// transaction用于唯一标识一个请求
			req.transaction = generateTransactionId("webpage");
			req.message = msg;
			req.scene = isTimeToFriend ? SendMessageToWX.Req.WXSceneTimeline
					: SendMessageToWX.Req.WXSceneSession;
			// 调用api接口发送数据到微信
			wxApi.sendReq(req);
		} else {
			Toast.makeText(mContext, R.string.need_weixin_app,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds a per-request transaction id: the given prefix followed by the current time in
	 * milliseconds, or only the time when the prefix is null.
	 */
	private String generateTransactionId(String str) {
		if (str == null) {
			return String.valueOf(System.currentTimeMillis());
		} else {
			return str + System.currentTimeMillis();
		}
	}

	/** 分享回调 */
	class ShareReceiver extends BroadcastReceiver {
		/**
		 * Records the share for whichever action it was registered for; both action branches are
		 * empty. It then unregisters itself, so one share is counted once.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// 记录分享
			recordShare();
			System.out.println(intent.getAction());
			weixinOpenId = intent.getStringExtra("weixin_openId");

			if (intent.getAction().equalsIgnoreCase("weixin_share_success_action")) {
			} else if (intent.getAction().equalsIgnoreCase(
					"weibo_share_success_action")) {
			}
			if (VideoDetailActivity.this.shareReceiver != null) {
				unregisterReceiver(VideoDetailActivity.this.shareReceiver);
				VideoDetailActivity.this.shareReceiver = null;
			}
		}
	}

	/**
	 * The receiver is set up the same way as in shareToWeixin, but for the Weibo success action.
	 */
	private void shareToWeibo(String url) {
		if (shareReceiver != null) {
			unregisterReceiver(shareReceiver);
			shareReceiver = null;
		}
		if (shareReceiver == null) {
			shareReceiver = new ShareReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("weibo_share_success_action");
			registerReceiver(shareReceiver, filter);
		}
		// 1. 初始化微博的分享消息
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		// With an empty url the message carries neither text nor a web page.
		if (!TextUtils.isEmpty(url)) {
			TextObject textObject = new TextObject();
			textObject.text = "中国吃播";
			weiboMessage.textObject = textObject;
			WebpageObject mediaObject = new WebpageObject();
			mediaObject.identify = Utility.generateGUID();
			mediaObject.defaultText = "中国吃播";
			mediaObject.title = "中国吃播";
			mediaObject.description = videoIntroduction;
			mediaObject.actionUrl = url;// 网页的url
			// weiboThumb is never assigned in this class, so the app icon is used unless something
			// else sets it.
			if (weiboThumb != null) {
				// 设置缩略图
				mediaObject.setThumbImage(weiboThumb);
			} else {
				mediaObject.setThumbImage(BitmapFactory.decodeResource(
						VideoDetailActivity.this.getResources(),
						R.drawable.app_icon));
			}
			weiboMessage.mediaObject = mediaObject;
		}
		// 2. 初始化从第三方到微博的消息请求
		final SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用于唯一标识一个请求.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		// 3. 发送请求消息到微博，唤起微博分享界面
		AuthInfo info = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
				"http://www.sina.com",
				"email,direct_messages_read,direct_messages_write,"
						+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
						+ "follow_app_official_microblog," + "invitation_write");
		// A stored token is passed if one exists, otherwise an empty string. The SDK may then ask
		// the user to authorize, and onComplete saves the new token and Weibo uid.
		Oauth2AccessToken accessToken = TokenStore
				.readAccessToken(getApplicationContext());
		String token = "";
		if (accessToken != null) {
			token = accessToken.getToken();
			weiboUid = accessToken.getUid();
		}
		weiboShareApi.sendRequest(this, request, info,
				token, new WeiboAuthListener() {

					@Override
					public void onWeiboException(WeiboException arg0) {
					}

					@Override
					public void onComplete(Bundle bundle) {
						// 保存授权后得到的 token
						Oauth2AccessToken newToken = Oauth2AccessToken
								.parseAccessToken(bundle);
						TokenStore.writeAccessToken(
								VideoDetailActivity.this
										.getApplicationContext(),
								newToken);
						weiboUid = newToken.getUid();
					}

					@Override
					public void onCancel() {
					}
				});
	}

	/**
	 * Stores the trimmed text in commentText; a blank or whitespace-only comment shows a toast and
	 * returns false.
	 */
	private boolean validateComment() {
		boolean flag = false;
		commentText = commentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(commentText)) {
			Toast.makeText(mContext, R.string.no_cmt, Toast.LENGTH_SHORT)
					.show();
		} else {
			flag = true;
		}
		return flag;
	}

	// 移动网络下提示会使用流量
	private void showNoDataDialog() {
		// Both buttons only close the dialog; the OK listener is empty and Cancel has none.
		DialogUtil.showDialog(mContext, -1, getString(R.string.prompt), getString(R.string.useshuju), getString(R.string.ok), getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}, null);
	}

	private class JsBridge {  

		/** 由页面脚本调用，切换全屏 */
		@JavascriptInterface  
		public void fullScreen() {  
			toggleFullScreen();
		}  
	}  
	
	/**
	 * Substring checks run in this fixed order and the first hit wins, so a URL that contains
	 * several keys gets the earliest one; the short "le" check matches many URLs. The match is
	 * case-sensitive, and no match returns an empty string.
	 */
	public String getFullScreenSelector(String url){
		if(url.contains("qq")){
			return "tvp_fullscreen_button";
		}else if(url.contains("youku")){
			return "x-zoomin";
		}else if(url.contains("bilibili")){
			return "icon-widescreen";
		}else if(url.contains("acfun")){
			return "controller-btn-fullscreen";
		}else if(url.contains("le")){
			return "hv_ico_screen";
		}else if(url.contains("yk")){
			return "x-zoomin";
		}
		return "";
	}
	
	/**
	 * Uses the current orientation rather than isFullScreen to decide: portrait switches to
	 * landscape with a full-window player and the status bar hidden, otherwise it switches back to
	 * a 16:9 portrait player. isFullScreen is set at once, before the posted layout change runs.
	 */
	private void toggleFullScreen() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			uiHandler.post(new Runnable() {

				@Override
				public void run() {
					webLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
					webView.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
					getWindow().setFlags(
							WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}
			});
			isFullScreen = true;
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			uiHandler.post(new Runnable() {
				
				@Override
				public void run() {
					// Recomputes the 16:9 size from the current screen width, matching the size
					// set in initViews.
					int wid = StringUtils.getScreenWidth(mContext);
					int hei = wid * 9 / 16;
					webLayout.setLayoutParams(new RelativeLayout.LayoutParams(wid,hei));
					webView.setLayoutParams(new LinearLayout.LayoutParams(wid,hei));
					getWindow().clearFlags(
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}
			});
			isFullScreen = false;
		}
	}

	/**
	 * A single callback class serves every request; each branch handles the response whose callId
	 * matches the saved request id.
	 */
	class VideoDetailCallback extends ApiCallback {

		public VideoDetailCallback(Context context) {
			super(context);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(int callId, int statusCode, Object data) {
			super.onSuccess(callId, statusCode, data);
			// Parses the "data" key into VideoInfo and a non-empty "business" key into SellerInfo.
			// If a key is missing, the previous value of that field stays.
			if (callId == videoDetailRequestId) {
				/** 加载当前视频的具体信息 */
				if (data != null) {
					JSONObject obj = (JSONObject) data;
					if (obj.containsKey("data")) {
						videoInfo = JSON.parseObject(obj.getString("data"),
								VideoInfo.class);
					}
					if (obj.containsKey("business")
							&& !TextUtils.isEmpty(obj
							.getString("business"))) {
						sellerInfo = JSON.parseObject(obj
								.getString("business"),
								SellerInfo.class);
					}
				}

				if (videoInfo != null) {
					videoIntroduction = videoInfo.getVideoIntroduction();
					// 获取所有关于视频的信息
					zanNum = videoInfo.getZanNum();
					shangNum = videoInfo.getShangNum();
					isZan = videoInfo.getIsZan();
					isCollect = videoInfo.getIsCollect();
					playNum = videoInfo.getPlayNum();
					zanText.setText(zanNum);
					playCountText.setText(playNum + "次播放");
					collectNum = videoInfo.getCollectNum();
					collectText.setText(collectNum);
					shareNum = videoInfo.getShareNum();
					shareText.setText(shareNum);
					shangText.setText(shangNum);
					videoIntroText.setText(videoInfo.getVideoIntroduction());
					createDateText.setText(videoInfo.getCreateDate() + "上传");
					// isGame was set from the user info response before this request was sent, so
					// it is current here.
					if (isGame) {
						voteText.setVisibility(View.GONE);
					} else {
						voteNum = videoInfo.getVoteNum();
						voteText.setText(voteNum);
					}
					// collectAction and the icon follow isCollect; the collect success branch
					// flips all three together.
					if (!isCollect) {
						collectAction = "1";
						collectText.setCompoundDrawablesWithIntrinsicBounds(0,
								R.drawable.shoucang_checked, 0, 0);
					} else {
						collectAction = "0";
						collectText.setCompoundDrawablesWithIntrinsicBounds(0,
								R.drawable.shoucang_unchecked, 0, 0);
					}
					// The like counter is clickable only while isZan is true. The like success
					// branch sets isZan to false and disables it, in line with this rule.
					if (!isZan) {
						zanText.setClickable(false);
						zanText.setCompoundDrawablesWithIntrinsicBounds(0,
								R.drawable.zan_checked, 0, 0);
					} else {
						zanText.setClickable(true);
						zanText.setCompoundDrawablesWithIntrinsicBounds(0,
								R.drawable.zan_unchecked, 0, 0);
					}
				}

				// The seller card appears only when a business id is present; otherwise it is
				// hidden.
				if (sellerInfo != null && sellerInfo.getBusinessId() != null) {
					sellerLayout.setVisibility(View.VISIBLE);
					ImageLoader.displayImage(sellerInfo.getBusinessLogo(), sellerLogo);
					sellerName.setText(sellerInfo.getBusinessName());
					sellerType.setText(sellerInfo.getBusinessType());
					sellerAverage.setText("人均￥" + sellerInfo.getAverageSpend());
					// A score that does not parse leaves the rating bar unchanged.
					try {
						sellerRating.setRating(Float.parseFloat(sellerInfo.getBusinessScore()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					sellerLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							String sellerId = sellerInfo.getBusinessId();
							Intent intent = new Intent(VideoDetailActivity.this.mContext,
									SellerDetailActivity.class);
							intent.putExtra("BSUINESSID", sellerId);
							startActivity(intent);
						}
					});
				} else {
					sellerLayout.setVisibility(View.GONE);
				}
				// 请求当前主播的前5个粉丝的信息
				if (getEatShowApp().getLoginUser() != null) {
					requestFansList();
				} else {
					Intent intent = new Intent(VideoDetailActivity.this.mContext, LoginActivity.class);
					startActivity(intent);
					finish();
				}
			} else if (callId == zanRequestId) {
				// 点赞后服务器返回成功，更新界面
				if (videoInfo == null) {
					return;
				}
				videoInfo.setIsZan(false);
				try {
					// Adds one to the count taken from the detail response, e.g. "12" becomes
					// "13"; a non-numeric count keeps its old value.
					videoInfo.setZanNum(String.valueOf(Integer.valueOf(zanNum) + 1));
				} catch (Exception e) {
					e.printStackTrace();
				}
				zanText.setText(videoInfo.getZanNum());
				zanText.setClickable(false);
				zanText.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.zan_checked, 0, 0);
			} else if (callId == shareRecordRequestId) {// 分享视频成功添加分享量
				// A share count that is not a number keeps its old value, and the text is set
				// again either way.
				try {
					videoInfo.setShareNum(String.valueOf(Integer.valueOf(videoInfo
							.getShareNum()) + 1));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				shareText.setText(videoInfo.getShareNum());
			} else if (callId == voteRequestId) {
				// 加投票量
				try {
					videoInfo.setVoteNum(String.valueOf(Integer.valueOf(videoInfo.getVoteNum()) + 1));
				} catch (Exception e) {
					e.printStackTrace();
				}
				voteText.setText(videoInfo.getVoteNum());
				ToastUtil.show(activityContext, "投票成功");
			} else if (callId == collectRequestId) {
				// 收藏或者取消收藏成功，改变显示状态
				if (!videoInfo.getIsCollect()) {
					videoInfo.setIsCollect(true);
					collectAction = "0";
					videoInfo.setCollectNum(String.valueOf(Integer.valueOf(videoInfo
							.getCollectNum()) - 1));
					collectText.setText(videoInfo.getCollectNum());
					collectText.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.shoucang_unchecked, 0, 0);
				} else {
					videoInfo.setIsCollect(false);
					collectAction = "1";
					videoInfo.setCollectNum(String.valueOf(Integer.valueOf(videoInfo
							.getCollectNum()) + 1));
					collectText.setText(videoInfo.getCollectNum());
					collectText.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.shoucang_checked, 0, 0);
				}
				collectText.setClickable(true);
			} else if (callId == userInfoRequestId) {
				// 获得的是主播用户的信息
				anchorInfo = (EatShowUserInfo) data;
				if (anchorInfo != null) {
					ImageLoader.displayImage(anchorInfo.getUserLogo(), userHeadImage);
					if (anchorInfo.getNickName() != null) {
						try {
							// Nickname and signature arrive URL-encoded and are decoded as UTF-8,
							// e.g. "a%20b" shows as "a b".
							userName.setText(URLDecoder.decode(anchorInfo.getNickName(),
									"utf-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					if (anchorInfo.getUserSign() != null) {
						try {
							userSign.setText(URLDecoder.decode(anchorInfo.getUserSign(),
									"utf-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					if (!anchorInfo.isFocus()) {
						focusImage.setImageResource(R.drawable.yiguanzhu);
						anchorInfo.setIsFocus(false);
					} else {
						focusImage.setImageResource(R.drawable.weiguanzhu);
						anchorInfo.setIsFocus(true);
					}
					// Must be set before requestVideoDetail, because the detail branch reads
					// isGame to decide whether to show the vote counter.
					isGame = anchorInfo.isGame();
					requestVideoDetail();
				}
			} else if (callId == fansListRequestId) {
				/** 加载主播的粉丝列表 */
				if (data != null) {
					List list = (List) data;
					if (list != null && list.size() > 0) {
						fansAdapter.setData(list);
					} else {
						fansLayout.setVisibility(View.GONE);
					}
					commentPage = 1;
					loadComments();
				}
			} else if (callId == commentListRequestId) {
				// 评论
				commentListRequestId = -1;
				if (data != null) {
					List list = (List) data;
					// 判断是否是第一页数据
					if (commentPage == 1) {
						commentAdapter.clear();
					}
					if (list != null && list.size() > 0) {
						commentList.setVisibility(View.VISIBLE);
						commentAdapter.addData(list);
					}
					// 更新当前页
					commentPage = statusCode;
				}
			} else if (callId == postCommentRequestId) {// 评论提交成功
				Toast.makeText(VideoDetailActivity.this.mContext, R.string.pinglun_success,
						Toast.LENGTH_SHORT).show();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the keyboard for the comment field, then reloads from page 1 so the new
				// comment appears; if a page is already in flight, loadComments skips this reload.
				imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
				commentEdit.setText("");// 清空内容，隐藏输入法
				commentPage = 1;
				// 评论提交成功后重新加载评论
				loadComments();
			} else if (callId == unfocusRequestId) {
				// 取消关注成功
				focusImage.setImageResource(R.drawable.yiguanzhu);
				anchorInfo.setIsFocus(false);
			} else if (callId == focusRequestId) {
				// 关注成功
				focusImage.setImageResource(R.drawable.weiguanzhu);
				anchorInfo.setIsFocus(true);
			}
		}

		@Override
		public void onFailure(int callId, int statusCode, String msg) {
			super.onFailure(callId, statusCode, msg);
			// Only a failed comment page has any effect: clearing the in-flight id lets the next
			// bottom scroll retry. Other failures leave the chain stopped at that step.
			if (callId == videoDetailRequestId) {
			} else if (callId == userInfoRequestId) {
			} else if (callId == fansListRequestId) {
			} else if (callId == commentListRequestId) {
				// 评论加载失败，重置标记位
				commentListRequestId = -1;
			}
		}
	}
}
