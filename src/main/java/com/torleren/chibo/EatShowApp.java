package com.torleren.chibo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.request.target.ViewTarget;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.torleren.chibo.net.http.RequestQueue;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.hxsdk.ChatHelper;
import com.torleren.chibo.util.AppConfig;
import com.torleren.chibo.util.CrashHandler;
import com.torleren.chibo.util.LogUtil2;
import com.torleren.eatshow.R;

import java.util.Stack;

/**
 * Application singleton that tracks open activities in a stack and owns the shared RequestQueue.
 */
public class EatShowApp extends Application {

	private static EatShowApp instance;

	static {
		// Glide takes its view tag id once, before any load into a view: set when this class is
		// loaded, i.e. once per process even if the application object is made again.
		ViewTarget.setTagId(R.id.adapter_item_tag_key);
	}

	/** Topic of the hot-topic screen last opened (eatshow find/), offered when a video is published. */
	public static String topicName;

	/** Preferences file of the eatshow screens (their PreferencesUtil). */
	public static final String EATSHOW_PREFS = "eatshow";
	
	private LogUtil2 activityManager;
	private Stack<Context> activityStack;
	private RequestQueue requestQueue = null;
	private EatShowUserInfo userInfo = null;
	
	public EatShowUserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(EatShowUserInfo userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line has run.
		instance = this;
		
		new CrashHandler(this);
		initActivityManager();
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		
		activityManager = LogUtil2.getInstance();
		activityManager.init(this);
		
		activityStack = new Stack<Context>();
		
		AppConfig.init(this);
		
		requestQueue = new RequestQueue();
		
		EMChat.getInstance().init(this);
		EMChat.getInstance().setDebugMode(false);
		ChatHelper.getInstance().init(this);
	}

    public static EatShowApp getInstance(){
        return instance;
    }

	/** Whether a user is logged in on the eatshow side (pref "is_login", written at login/logout). */
	public static boolean isLogin() {
		return instance != null && instance.getSharedPreferences(EATSHOW_PREFS, MODE_PRIVATE).getBoolean("is_login", false);
	}

	private void initActivityManager() {
		activityManager = LogUtil2.getInstance();
		activityManager.init(this);
	}

	public RequestQueue getRequestQueue(){
		return requestQueue;
	}

	public RequestQueue getRequestManager(){
		return requestQueue;
	}

	public RequestQueue getApiClient(){
		return requestQueue;
	}

	public EatShowUserInfo getLoginUser() {
		return userInfo;
	}
	
	/**
	 * Finishes every tracked activity, logs out of both chat clients, then ends the process.
	 */
	public void exitApp(){
		if(activityStack != null){
			for(int i=0; i<activityStack.size(); i++){
				((Activity)activityStack.get(i)).finish();
			}
			activityStack.clear();
		}
		EMChatManager.getInstance().logout();
		ChatHelper.getInstance().logout();
		System.exit(0);
	}
	
	public void finishAllActivities(){
		if(activityStack != null){
			for(int i =0; i < activityStack.size();i++){
				((Activity)activityStack.get(i)).finish();
			}
			activityStack.clear();
		}
	}
	
	/**
	 * A context already on the stack is moved to the top, so each appears once and the latest push
	 * is on top.
	 */
	public void pushActivity(Context ac){
		if(activityStack != null){
			if(activityStack.contains(ac))
				activityStack.remove(ac);
			activityStack.push(ac);
		}
	}
	
	/**
	 * Removing a context that is not on the stack does nothing.
	 */
	public void removeActivity(Context ac){
		synchronized (activityStack) {
			if(activityStack.contains(ac)){
				activityStack.remove(ac);
			}
		}
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs before onCreate, so classes in secondary dex files can be loaded by the time
		// startup code runs.
		MultiDex.install(this);
	}
	
}
