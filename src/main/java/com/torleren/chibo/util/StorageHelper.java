package com.torleren.chibo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.util.UUID;

/**
 * Stored login and app state (SharedPreferences) and the app's folders on storage.
 * The phone number is the login account; a third-party openId is stored as the user id, its
 * unionId as the token and the login type as the user type, so the splash screen can log in
 * again with whatever the login screen stored.
 */
public class StorageHelper {

	private static final String PREFS = "chibo_storage";
	private static final String ACCOUNT = "account";
	private static final String PASSWORD = "password";
	private static final String USER_ID = "userId";
	private static final String NICK_NAME = "nickName";
	private static final String USER_LOGO = "userLogo";
	private static final String TOKEN = "token";
	private static final String USER_TYPE = "userType";
	private static final String GUIDE_VERSION = "guideVersion";
	private static final String DEVICE_ID = "deviceId";
	private static final String SESSION_ID = "sessionId";
	private static final String LOGIN_STATUS = "loginStatus";
	private static final String BUSINESS = "business";
	private static final String CITY = "city";

	private static StorageHelper instance;
	private final Context context;
	private final SharedPreferences prefs;

	private StorageHelper(Context context) {
		this.context = context.getApplicationContext();
		prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static synchronized StorageHelper getInstance(Context context) {
		if (instance == null) {
			instance = new StorageHelper(context);
		}
		return instance;
	}

	private void put(String key, String value) {
		if (value == null) {
			prefs.edit().remove(key).apply();
		} else {
			prefs.edit().putString(key, value).apply();
		}
	}

	/** A folder below external storage (app files folder when none is mounted), created if missing. */
	public File getDirectory(String name) {
		File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory() : context.getFilesDir();
		File dir = new File(root, name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public File getDir(String name) {
		return getDirectory(name);
	}

	public String getAccount() {
		return prefs.getString(ACCOUNT, null);
	}

	public void setAccount(String account) {
		put(ACCOUNT, account);
	}

	public void saveAccount(String account) {
		put(ACCOUNT, account);
	}

	public String getPhone() {
		return getAccount();
	}

	public void setPhone(String phone) {
		put(ACCOUNT, phone);
	}

	public void savePhone(String phone) {
		put(ACCOUNT, phone);
	}

	/** Forgets the stored account and its password, when it is that account (null: any). */
	public void clearAccount(String account) {
		if (account == null || account.equals(getAccount())) {
			put(ACCOUNT, null);
			put(PASSWORD, null);
		}
	}

	public String getPassword() {
		return prefs.getString(PASSWORD, null);
	}

	public void setPassword(String password) {
		put(PASSWORD, password);
	}

	public String getUserId() {
		return prefs.getString(USER_ID, null);
	}

	public void setUserId(String userId) {
		put(USER_ID, userId);
	}

	public void setOpenId(String openId) {
		put(USER_ID, openId);
	}

	public String getNickName() {
		return prefs.getString(NICK_NAME, null);
	}

	public void setNickName(String nickName) {
		put(NICK_NAME, nickName);
	}

	public String getUserLogo() {
		return prefs.getString(USER_LOGO, null);
	}

	public void setUserLogo(String userLogo) {
		put(USER_LOGO, userLogo);
	}

	public String getToken() {
		return prefs.getString(TOKEN, null);
	}

	public void setToken(String token) {
		put(TOKEN, token);
	}

	public void setUnionId(String unionId) {
		put(TOKEN, unionId);
	}

	/** -1 when no third-party login is stored. */
	public int getUserType() {
		return prefs.getInt(USER_TYPE, -1);
	}

	public void setUserType(int userType) {
		prefs.edit().putInt(USER_TYPE, userType).apply();
	}

	public void setLoginType(Integer loginType) {
		setUserType(loginType == null ? -1 : loginType);
	}

	public String getSavedVersion() {
		return prefs.getString(GUIDE_VERSION, null);
	}

	public void saveGuideVersion(String version) {
		put(GUIDE_VERSION, version);
	}

	/** An id made once per installation. */
	public synchronized String getDeviceId() {
		String id = prefs.getString(DEVICE_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			put(DEVICE_ID, id);
		}
		return id;
	}

	public void setSessionId(String sessionId) {
		put(SESSION_ID, sessionId);
	}

	public void setLoginStatus(int status) {
		prefs.edit().putInt(LOGIN_STATUS, status).apply();
	}

	public void setBusiness(boolean business) {
		prefs.edit().putBoolean(BUSINESS, business).apply();
	}

	public String getCity() {
		return prefs.getString(CITY, null);
	}

	public void setCity(String city) {
		put(CITY, city);
	}
}
