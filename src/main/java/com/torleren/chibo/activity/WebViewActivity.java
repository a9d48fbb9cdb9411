/*
 * Hosts a WebView for a URL taken from the launch intent, falling back to the URL most recently
 * passed to getIntent, and exposes a script bridge named goShare to the page. A popup offers
 * camera or gallery; the chosen picture is decoded at reduced size, written as JPEG into mFile,
 * and handed to the pending page file callback mUploadMessage. Control runs onClick, then the
 * camera or picker activity, then onActivityResult, then createNoSizeBitmap, then onReceiveValue.
 * Script bridge calls are moved to the UI thread through mHandler.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torleren.chibo.util.LogUtil2;
import com.torleren.chibo.util.SharePopupHelper;
import com.torleren.chibo.util.StorageHelper;
import com.torleren.chibo.util.UriPathResolver;
import com.torleren.chibo.util.WeixinPay;
import com.torleren.eatshow.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 网页展示页面
 * 
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Subdirectory under the StorageHelper directory that holds both camera shots and re-encoded
	 * gallery picks.
	 */
	private static final String CAMERA_FILE = "chibo/img";
	private static final String TAG = WebViewActivity.class.getSimpleName();
	private WebView mWebView;
	private Context mContext;
	private TextView backText;
	
	private static final int CHOOSE_REQUEST = 1;
	private static final int CAMERA_REQUEST = 2;
	
	/**
	 * Static, so it is shared by every instance; getIntent sets it and onCreate uses it when the
	 * intent has no url extra.
	 */
	private static String mUrl;		//待加载的页面地址
	private static final String EXTRA_URL = "url";

	/**
	 * Created with this activity as context while the object is built; the app id is registered in
	 * onCreate.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	
	/**
	 * Each path that answers this callback sets it to null afterwards, so the same request is
	 * never answered twice.
	 */
	private ValueCallback<Uri> mUploadMessage;		//网页选择文件的回调接口
	private LinearLayout pop_shade;	//popwindow的阴影
	/**
	 * Built on the main thread during construction, so posted Runnables run on the UI thread.
	 */
	private Handler mHandler = new Handler();
	
	private File mFile;
	
	private PopupWindow popWindow;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_layout);
		mContext = WebViewActivity.this;
		
		// One file per activity instance, named like IMG plus the current milliseconds plus .jpeg;
		// camera output and re-encoded picks both overwrite it.
		File file = StorageHelper.getInstance(mContext).getDirectory(CAMERA_FILE);
		String filename = "IMG" + System.currentTimeMillis() + ".jpeg";
		mFile = new File(file, filename);
		
		initPopWindow();
		
		msgApi.registerApp("YOUR_WX_APP_ID");
		
		pop_shade = (LinearLayout)findViewById(R.id.popwindow_shade);
		
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);  
		mWebView.getSettings().setSupportMultipleWindows(false); 
		
		mWebView.setWebChromeClient(new ChromeClientImpl()); 
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only links on the shown page's host load here, beside the script bridge; others
				// open in the browser.
				String host = Uri.parse(url).getHost();
				// Example: while a page on a.example is shown, a link to b.example opens in an
				// external viewer through ACTION_VIEW. A link on the same host, or a URL with no
				// host, loads in this view.
				if (host != null && !host.equals(Uri.parse(view.getUrl()).getHost())) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				}
				// Returning true after loadUrl means this client, not the WebView default, handles
				// every navigation.
				view.loadUrl(url);
				return true;
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}
			@Override
			public void onPageFinished(WebView view, String url) {
			} 
		});
		
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Page script can call the goShare object's @JavascriptInterface methods once JavaScript
		// is enabled.
		mWebView.addJavascriptInterface(new goShareActivity(), "goShare");
		// The intent extra wins; the static mUrl is used only when the extra is absent.
		String url = getIntent().getStringExtra(EXTRA_URL);
		if (url == null) {
			url = mUrl;
		}
		if (url != null) {
			mWebView.loadUrl(url);
		}
		
		backText = (TextView) findViewById(R.id.back);
		backText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	

	private void refreshState() {
		 LogUtil2.trace(TAG, "refreshState");
		 
		 if (mWebView.canGoBack()) {
			 LogUtil2.trace(TAG, "canGoBack");
		 }
		 if (mWebView.canGoForward()) {
			 LogUtil2.trace(TAG, "canGoForward");
		 }
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is released after the activity's own teardown.
		mWebView.destroy();
	}
	
	/**
	 * 生成打开本页面的intent，并记录要加载的url
	 */
	public static Intent getIntent(Context context, String url) {
		Intent intent = new Intent(context, (WebViewActivity.class));
		Bundle bd = new Bundle();
		intent.putExtras(bd);
		//没有协议头时补上http://
		if (url != null) {
			if (!url.startsWith("http") && !url.startsWith("https")) {
				url = "http://" + url;
			} 
			// A null url leaves mUrl unchanged, so onCreate falls back to the previously stored
			// URL.
			mUrl = url;
		}
		intent.putExtra(EXTRA_URL, url);
		
		
		return intent;
	}
	
	/**
	 * 自定义webchromeclient
	 */
	class ChromeClientImpl extends WebChromeClient {
		
	}
	
	/**
	 * 初始化popwindow
	 */
	private void initPopWindow(){
		View popView = LayoutInflater.from(WebViewActivity.this).inflate(R.layout.popwindow, null);
		Button takePhotoBtn = (Button) popView.findViewById(R.id.takephoto);
		takePhotoBtn.setOnClickListener(this);
		Button choosePhotoBtn = (Button) popView.findViewById(R.id.choosephoto);
		choosePhotoBtn.setOnClickListener(this);
		Button cancleBtn = (Button) popView.findViewById(R.id.cancle);
		cancleBtn.setOnClickListener(this);
		// Full width and content height; being focusable lets it take touches and key events while
		// shown.
		popWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(false);
	}
	
	@Override
	public void onClick(View v) {
		//popupwindow消失
		switch(v.getId()){
		case R.id.takephoto:
			popWindow.dismiss();
			
			Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full-size photo straight into mFile, which onActivityResult
			// then reads back.
			takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
			startActivityForResult(takePhotoIntent, CAMERA_REQUEST);
			
			break;
		case R.id.choosephoto:
			popWindow.dismiss();
			
			Intent picIntent = new Intent();
			// API 19 and above use the document picker; older versions use GET_CONTENT.
			if (Build.VERSION.SDK_INT >= 19) {
				picIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
			} else {
				picIntent.setAction(Intent.ACTION_GET_CONTENT);
			}
			picIntent.setType("image/*");
			startActivityForResult(picIntent, CHOOSE_REQUEST);
			break;
		case R.id.cancle:
			popWindow.dismiss();
			// Cancel answers the page with null, so its pending file request gets an empty result.
			if (mUploadMessage != null) {
				mUploadMessage.onReceiveValue(null);
				mUploadMessage = null;
			}
			break;
		}
	}
	
	/**
	 * 结果处理(拍照或选择的图片压缩后回传给网页)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		
		LogUtil2.log(TAG, "33333");
		// Results that arrive while no page callback is pending are ignored.
		if (mUploadMessage != null) {
			LogUtil2.log(TAG, "444444");
			Uri result = null;
			if (requestCode == CHOOSE_REQUEST) {
				LogUtil2.log(TAG, "5555555");
				Uri originUri = null;
				if(intent != null){
					originUri = intent.getData();
				}
				// The picked URI is the default result and is replaced by mFile only after
				// decoding and writing both succeed; below API 19 the raw URI is returned.
				result = originUri;

				//只在4.4及以上解析选择的图片
				if (originUri != null && Build.VERSION.SDK_INT >= 19) {
					String path = UriPathResolver.getPath(mContext, originUri);
					LogUtil2.log(TAG, path + "图片位置");
					
					Bitmap scaledBitmap = createNoSizeBitmap(path);
					
					BufferedOutputStream bfos = null;
					if (scaledBitmap != null) {
						try {
							bfos = new BufferedOutputStream(
									new FileOutputStream(mFile));
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
					// Quality 100 keeps the JPEG full quality, so the size drop comes only from
					// downsampling.
					if (scaledBitmap != null && bfos != null) {
						scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bfos);
						try {
							bfos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						result = Uri.fromFile(mFile);
						
					}
				} 
			} else if (requestCode == CAMERA_REQUEST) {
				
				Bitmap scaledBitmap ;
				// When no photo file exists, result stays null and the page gets null.
				if (mFile != null && mFile.exists()) {
					scaledBitmap = createNoSizeBitmap(mFile.getAbsolutePath());
					BufferedOutputStream bfos = null;
					if (scaledBitmap != null) {
						try {
							// The bitmap is fully decoded into memory before mFile is reopened for
							// writing, so overwriting the source file is possible.
							bfos = new BufferedOutputStream(new FileOutputStream(mFile));
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
					if (scaledBitmap != null && bfos != null) {
						scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bfos);
						try {
							bfos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						result = Uri.fromFile(mFile);
					}
					LogUtil2.log(TAG, "666666");
				}		
					
					
			}
			
			LogUtil2.log(TAG, result != null ? result.toString() : null);
			
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
			
		} 
	}
	
	/**
	 * Reads only the dimensions first (inJustDecodeBounds) without allocating pixels, then raises
	 * inSampleSize until both sides divided by it are at most 360. Example: 4000×3000 needs 12,
	 * since 4000/11 is 363 but 4000/12 is 333. An unreadable file gives -1 sizes, so the loop does
	 * not run and decodeFile returns null, which callers treat as no result.
	 */
	private Bitmap createNoSizeBitmap(String path) {
		Bitmap scaledBitmap;
		BitmapFactory.Options option2 = new BitmapFactory.Options();
		option2.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, option2);
		int outW = option2.outWidth;
		int outH = option2.outHeight;
		int screenW = 360;
		int screenH = 360;
		int inSampleSize = 1;
		while (outW / inSampleSize > screenW || outH / inSampleSize > screenH) {
			inSampleSize ++;
		}
		option2.inSampleSize = inSampleSize;
		option2.inJustDecodeBounds = false;
		scaledBitmap = BitmapFactory.decodeFile(path, option2);
		
		return scaledBitmap;
	}
	
	
	class goShareActivity{
		
		@JavascriptInterface
		public void go(){
			LogUtil2.log(TAG, "####################调用wap页面分享######################");
			// Building WeixinPay with the registered msgApi is the whole action; the object is not
			// kept.
			new WeixinPay(msgApi, WebViewActivity.this, "135999993333", "h5充值", "1");
		}
		
		@JavascriptInterface		//分享的简单弹窗提示
		public void showShare(){
			// Bridge methods are called off the UI thread, so view changes are posted to the main
			// thread.
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					pop_shade.setVisibility(View.VISIBLE);
					// With no user info, userId is null and StringBuilder appends it as the text
					// "null".
					Object userId = getEatShowApp().getUserInfo() != null ? getEatShowApp().getUserInfo().getUserId() : null;
					
					StringBuilder sb = new StringBuilder();
					sb.append("http://www.share.example/register/produce.html?recommendUser=");
					sb.append(userId);
					String shareUrl =  sb.toString();
					
					SharePopupHelper.getInstance(mContext).showShare("免费吃大餐，还能撩妹/撩汉子，在等什么？快来~", shareUrl, new PopupWindow.OnDismissListener() {
						
						@Override
						public void onDismiss() {
							// The shade shown before the share popup opens is hidden again when
							// that popup closes.
							pop_shade.setVisibility(View.GONE);
						}
					}, mWebView);
				}
			});
		}
	}
}
