/*
 * Shows the end-of-live screen with the viewer count from the NUM extra and offers sharing to
 * WeChat friends, the WeChat timeline and QQ, plus replaying the video or leaving. WeChat sharing
 * sends a fixed drawable as an image message and registers ShareResultReceiver for a result
 * broadcast; that receiver unregisters itself after one event. QQ sharing needs the same drawable
 * as a PNG file on external storage and writes it there once. The replay button forwards the
 * intent's list, position and video path to PlayerActivity and closes this screen.
 */
package com.torleren.chibo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.torleren.chibo.activity.diyizhibo.PlayerActivity;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.util.BitmapUtil;
import com.torleren.eatshow.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class LiveOverActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context;
	/**
	 * Static, so the instance created by the latest onCreate is shared by every LiveOverActivity.
	 */
	public static Tencent tencent;
	private String shareChannel;
	private IWXAPI wxApi;
	private ShareResultReceiver shareReceiver;
	private String weixinOpenId;
	private String vid;
	private String title;
	private String shareUrl;
	private ArrayList<EatShowUserInfo> zhiboList;
	private int currentPosition;
	private String videoPath;
	private String num;
	private TextView countView;
	private Button watchAgainButton,homeButton;
	/**
	 * Read from the FROM extra; a value of 1 hides the replay button.
	 */
	private int from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liveover);
		context = this;
		// Both SDK handles are created before initViews so the share buttons can use them.
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID",getApplicationContext());
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID");
		initViews();
	}

	/**
	 * 初始化布局控件
	 */
	private void initViews() {
		Intent i = getIntent();		
		num = i.getStringExtra("NUM");
		vid = i.getStringExtra("VID");
		title = i.getStringExtra("TITLE");
		shareUrl = "http://share.example/yzb/yzb.html?vid="+vid;
		// Unchecked cast of the serialized extra; the list is passed back unchanged to
		// PlayerActivity on replay.
		zhiboList = (ArrayList<EatShowUserInfo>) getIntent()
				.getSerializableExtra("ZHIBO_LIST");
		currentPosition = getIntent().getIntExtra(
				"CURRENT_POSITION", 0);
		videoPath = getIntent().getStringExtra("videoPath");
		from = getIntent().getIntExtra("FROM", 0);
		
		countView = (TextView) findViewById(R.id.duoshaoren);
		countView.setText(num);
		((ImageView) findViewById(R.id.share_to_timeline))
				.setOnClickListener(this);
		((ImageView) findViewById(R.id.share_to_weixinfriend))
				.setOnClickListener(this);
		((ImageView) findViewById(R.id.share_to_qq)).setOnClickListener(this);
		watchAgainButton = (Button) findViewById(R.id.zaikanyici);
		watchAgainButton.setOnClickListener(this);
		if (from == 1) {
			watchAgainButton.setVisibility(View.GONE);
		}
		homeButton = (Button) findViewById(R.id.fanhuishouye);
		homeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_to_weixinfriend:
			shareChannel = "sharefriend";
			shareToWeixin(shareUrl, false);
			break;
		case R.id.share_to_qq:
			// The QQ share points at a local file, so the drawable is written once as
			// liveshare.png in external storage and reused on later shares.
			String imagePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + File.separator + "liveshare.png";
			File f = new File(imagePath);
			if (!f.exists()) {
				Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.liveshare)).getBitmap();
				Log.d("summer", "保存" + imagePath);
				OutputStream os = null;
				try {
					os = new FileOutputStream(imagePath);
					// A false return from compress is turned into an exception so that both
					// failure paths share the cleanup below.
					if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)) {
						throw new IOException("compress failed");
					}
					os.close();
					os = null;
				} catch (Exception e) {
					Log.e("TAG", "", e);
					if (os != null) {
						try {
							os.close();
						} catch (IOException ignored) {
						}
					}
					// The partial file is deleted so the next press tries again, and break skips
					// the QQ share entirely.
					f.delete();
					break;
				}
			}

			Bundle mbundle = new Bundle();
			mbundle.putInt("req_type", 5);
			mbundle.putString("title", "中国吃播");// 标题
			mbundle.putString("summary", title);// 摘要
			mbundle.putString("imageLocalUrl", imagePath);
			mbundle.putString("appName", "中国吃播");
			// Share results go to shareListener, whose handlers do nothing.
			tencent.shareToQQ(this, mbundle, shareListener);
			break;
		case R.id.share_to_timeline:
			shareChannel = "sharefriends";
			shareToWeixin(shareUrl, true);
			break;
		case R.id.zaikanyici:
			// Replays through PlayerActivity with the same video id, list, position and path that
			// this screen received, then finishes so this screen leaves the stack.
			Intent watchAgainIntent = new Intent(context, PlayerActivity.class);
			watchAgainIntent.putExtra("extra_video_id", vid);
			watchAgainIntent.putExtra("ZHIBO_LIST", zhiboList);
			watchAgainIntent.putExtra("CURRENT_POSITION",
					currentPosition);
			watchAgainIntent.putExtra("media_type",
					"localaudio");
			watchAgainIntent.putExtra("decode_type",
					"hardware");
			watchAgainIntent.putExtra("videoPath", videoPath);
			watchAgainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(watchAgainIntent);
			finish();
			break;
			case R.id.fanhuishouye:
				finish();
				break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy; the field is already null if the receiver has
		// handled a broadcast.
		if (shareReceiver != null) {
			unregisterReceiver(shareReceiver);
			shareReceiver = null;
		}
		super.onDestroy();
	}

	IUiListener shareListener = new IUiListener() {
		@Override
		public void onComplete(Object response) {
		}

		@Override
		public void onError(UiError e) {
		}

		@Override
		public void onCancel() {
		}
	};

	/**
	 * 跳转到微信分享
	 * 
	 * @param shareUrl
	 *            分享的链接
	 * @param isTimeLine
	 *            是否分享到朋友圈

	 */
	private void shareToWeixin(String shareUrl, boolean isTimeLine) {
		if (wxApi.isWXAppSupportAPI() && wxApi.isWXAppInstalled()) {
			// Any receiver left from an earlier share is dropped first, so exactly one stays
			// registered.
			if (shareReceiver != null) {
				unregisterReceiver(shareReceiver);
				shareReceiver = null;
			}

			if (shareReceiver == null) {
				shareReceiver = new ShareResultReceiver();
				IntentFilter intentFilter = new IntentFilter();
				intentFilter
						.addAction("weixin_share_success_action");
				registerReceiver(shareReceiver, intentFilter);
			}
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.liveshare);
			WXImageObject imgObj = new WXImageObject(bmp);
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			// The thumbnail is scaled to 150 x 150 for thumbData, and the full bitmap is recycled
			// right after.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
			bmp.recycle();
			msg.thumbData = BitmapUtil.toByteArray(thumbBmp, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The transaction id is "img" followed by the current time in milliseconds.
			req.transaction = generateTransactionId("img");
			req.message = msg;
			// isTimeLine picks the timeline scene; otherwise the message goes to a chat session.
			req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline
					: SendMessageToWX.Req.WXSceneSession;
			wxApi.sendReq(req);
		} else {
			Toast.makeText(context, R.string.need_weixin_app,
					Toast.LENGTH_SHORT).show();
		}
	}

	private String generateTransactionId(String type) {
		String id = null;
		// A null type yields only the millisecond timestamp.
		if (type == null) {
			id = String.valueOf(System.currentTimeMillis());
		} else {
			id = type + System.currentTimeMillis();
		}
		return id;
	}

	class ShareResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println(intent.getAction());
			// Stores any weixin_openId extra, then unregisters itself so each registration handles
			// one broadcast.
			weixinOpenId = intent.getStringExtra("weixin_openId");
			if (intent.getAction().equalsIgnoreCase(
					"weixin_share_success_action")) {
			} else if (intent.getAction().equalsIgnoreCase(
					"weibo_share_success_action")) {
			}
			if (shareReceiver != null) {
				unregisterReceiver(shareReceiver);
				shareReceiver = null;
			}
		}
	}
}
