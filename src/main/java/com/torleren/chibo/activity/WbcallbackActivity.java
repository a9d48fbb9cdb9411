/*
 * Receives share results that the Weibo client sends back, both on first launch and when a new
 * intent reaches an existing instance, and passes each intent to the SDK, which calls onResponse.
 * onResponse shows a toast for the result code, closes the screen, and sends a broadcast only on
 * success.
 */
package com.torleren.chibo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.torleren.chibo.util.LogUtil2;
import com.torleren.eatshow.R;

public class WbcallbackActivity extends Activity implements IWeiboHandler.Response{
	
	/** 微博分享接口实例 */
    private IWeiboShareAPI	shareApi	= null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil2.log("微播回调", "on create");
        // 创建微博 SDK 接口实例
        shareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");

        // The app is registered with the SDK before the result intent is handled.
        shareApi.registerApp();
        // 处理微博客户端返回的分享结果
        shareApi.handleWeiboResponse(getIntent(), this);
        
        
    }
    
    @Override
    protected void onNewIntent(Intent intent){
    	super.onNewIntent(intent);
    	// Stores the new intent so that later getIntent() calls return it rather than the launch
    	// intent.
    	setIntent(intent);
    	// 处理微博客户端返回的分享结果
        shareApi.handleWeiboResponse(intent, this);
    }

	@Override
	public void onResponse(BaseResponse baseResp) {
		LogUtil2.log("微博回调", baseResp.errCode + "********" + baseResp.errMsg);
        // Codes 0, 1 and 2 map to the success, cancel and failure messages; any other code shows
        // no toast but still finishes.
        switch (baseResp.errCode) {
            case 0:
                Toast.makeText(this, R.string.weibosdk_toast_share_success, Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(this, R.string.weibosdk_toast_share_canceled, Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(this, 
                        getString(R.string.weibosdk_toast_share_failed) + "Error Message: " + baseResp.errMsg, 
                        Toast.LENGTH_LONG).show();
                break;
        }
        LogUtil2.log("微博回调", baseResp.errCode + "****#######****" + baseResp.errMsg);
        // finish() only schedules closing, so the broadcast below is still sent.
        finish();
        
        // Only code 0 sends "weibo_share_success_action", so receivers elsewhere hear only about
        // successful shares.
        if (baseResp.errCode == 0) {
        	//分享成功后发送广播
        	sendBroadcast(new Intent("weibo_share_success_action"));
        }
        
	}
}
