package com.torleren.chibo.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.torleren.chibo.EatShowApp;

/**
 * Base for these screens: no title bar, portrait only, registered in the app's activity list and
 * reported to MobclickAgent on resume and pause.
 */
public class BaseActivity extends FragmentActivity {
	protected Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which subclasses call after super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mContext = this;
		// Paired with removeActivity in onDestroy, so the list only holds live activities.
		getEatShowApp().pushActivity(mContext);
	}

	protected EatShowApp getEatShowApp() {
		return (EatShowApp) getApplication();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(getApplication()!=null){
			((EatShowApp)getApplication()).removeActivity(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}
}
