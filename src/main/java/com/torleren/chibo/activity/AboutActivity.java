/*
 * Shows the installed version and checks for a newer client on demand. initViews reads the version
 * name from the package manager, places the check-update row below the logo with a top margin
 * scaled to screen height, and wires the row to checkUpdate. checkUpdate queues a
 * CheckUpdateRequest on the application's RequestQueue, and updateCallback either opens an update
 * dialog leading to the store page or shows a no-update toast. A progress dialog and a Handler
 * keyed on message codes show download progress and report errors.
 */
package com.torleren.chibo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.request.CheckUpdateRequest;
import com.torleren.chibo.util.AppUtil;
import com.torleren.chibo.util.DialogUtil;
import com.torleren.chibo.util.StringUtils;
import com.torleren.chibo.util.ToastUtil;
import com.torleren.eatshow.R;

public class AboutActivity extends BaseActivity implements View.OnClickListener{

	private TextView versionText;
	private RelativeLayout updateLayout;
	private Context context;
	private String downloadUrl;
	/**
	 * Installed versionName, set in initViews and compared as a plain string with the server's
	 * latestVersion.
	 */
	private String currentVersion;
	private ProgressDialog progressDialog;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        context = AboutActivity.this;
        
        initViews();
    }
    
    private void initViews(){
    	versionText = (TextView)findViewById(R.id.app_version);
    	PackageInfo info = null;
    	try {
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    	currentVersion = info.versionName;
    	versionText.setText(String.format(getString(R.string.version_code), currentVersion));
    	
        updateLayout = (RelativeLayout)findViewById(R.id.checkupdate_layout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Scales a 300-pixel offset designed for a 1280-pixel-tall screen: a 1920-pixel screen
        // gives 1920 * 300 / 1280 = 450. Multiplying before dividing keeps integer precision.
        int margin = StringUtils.getScreenHeight(this) * 300 / 1280;
        params.addRule(RelativeLayout.BELOW, R.id.logo_layout);
        params.setMargins(0, margin, 0, 0);
        // These params replace the ones from XML, so the BELOW rule is added here again to keep
        // the row under the logo.
        updateLayout.setLayoutParams(params);
        updateLayout.requestLayout();
        
        updateLayout.setOnClickListener(this);
        
        TextView backTextView = (TextView)findViewById(R.id.back);
        backTextView.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            finish();
	        }
        });
    }
    
	@Override
	public void onClick(View v) {
		checkUpdate();
	}
    
	private void checkUpdate(){
		CheckUpdateRequest request = new CheckUpdateRequest();
		request.setCallback(updateCallback);
		// The request runs asynchronously, and its reply comes back through updateCallback.
		getEatShowApp().getRequestQueue().add(request);
	}
	
	private ResponseListener updateCallback = new ApiCallback(this) {
		@Override
		public void onSuccess(int requestId, int requestType, Object obj) {
			super.onSuccess(requestId, requestType, obj);
			if (obj != null) {
				JSONObject jsonObj = (JSONObject)obj;
				String versionNoFromServer = jsonObj.getString("latestVersion");
				downloadUrl = jsonObj.getString("downloadUrl");
				// Only string equality suppresses the prompt: a server "1.3" against an installed
				// "1.2" prompts, and so does any other differing string.
				if (!versionNoFromServer.equals(currentVersion)) {
					promptUpdate();
				}
				else {
					// No update prompt
					ToastUtil.show(context, R.string.app_no_update);
				}
			}
		}
		
		@Override
		public void onNetworkError(int requestId, Object netWorkErrorInt) {
			super.onNetworkError(requestId, netWorkErrorInt);
		}
		
		@Override
		public void onError(int requestId, int requestType, String json_str) {
			super.onError(requestId, requestType, json_str);
		}
	};
	
	private void promptUpdate() {
		DialogUtil.showDialog(context, -1, getString(R.string.prompt), getString(R.string.client_has_update), getString(R.string.ok), getString(R.string.cancle), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Opens this package's store page through a market: URI; if no activity can handle
				// it, startActivity throws and the exception is only printed.
				Uri uri = Uri.parse("market://details?id=" + getPackageName()); 
		     	Intent intent = new Intent("android.intent.action.VIEW", uri);
		     	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		     	try 
		    	{
		    		startActivity(intent);
		    	} 
		    	catch (Exception e)
		    	{
		    		e.printStackTrace();
		    	}
			}
		}, null);
	}
	
	private void updateDownloadProgress(int percentage) {
		// Creates and shows the dialog when none is showing; otherwise updates the text and bar in
		// place and dismisses the dialog once the value reaches 100.
		if (progressDialog == null || !progressDialog.isShowing()) {
			showProgressDialog(percentage);
		}
		else {
			progressDialog.setMessage(getString(R.string.updateclient, percentage));
			progressDialog.setProgress(percentage);
			if (percentage == 100) {
				progressDialog.dismiss();
			}
		}
	}
	
	private void showProgressDialog(int percentage) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(R.string.prompt);
        progressDialog.setMessage(getString(R.string.updateclient, percentage));
        // Neither a touch outside nor the back key closes the dialog, so it stays until progress
        // reaches 100 or an error branch of the handler dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setProgress(percentage);
        
        // 这里设置进度条对话框不显示"当前进度/最大进度"和百分比
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setProgressPercentFormat(null);
        progressDialog.show();
	}
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// Dismisses any progress dialog and clears the field before telling the user there
				// is no network, so the next progress message builds a fresh dialog.
				case 65537:
					if (progressDialog != null) {
						progressDialog.dismiss();
						progressDialog = null;
					}
					// 无网络
					Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
					break;
				case 65538:
				case 65540:
					if (progressDialog != null) {
						progressDialog.dismiss();
						progressDialog = null;
					}
					// msg.obj must be non-null here, since its text is shown as the error.
					AppUtil.showError(context, msg.obj.toString());
					break;
				case 65539:
					// arg1 carries the progress percentage.
					updateDownloadProgress(msg.arg1);
					break;
				default:
					break;
			}
		};
	};
	
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
}
