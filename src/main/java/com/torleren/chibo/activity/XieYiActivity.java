/*
 * Loads the user agreement page, at the AppConfig server URL plus "useragreement.htm", into a
 * WebView, with a back control that finishes the activity.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torleren.chibo.util.AppConfig;
import com.torleren.eatshow.R;

public class XieYiActivity extends BaseActivity {
	
	private WebView webView;
	private Context context;
	private TextView backButton;

	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.xieyi);
		context = this;
		initViews();
	}
	
	private void initViews(){
		webView = (WebView) findViewById(R.id.xieyi);
		// The file name is appended as is; no separator is added between the server URL and it.
		webView.loadUrl(AppConfig.getServerUrl() + "useragreement.htm");
		backButton = (TextView)findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
