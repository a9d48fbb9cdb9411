package com.torleren.chibo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token (uid and token) between runs, so sharing does not ask for
 * authorization every time.
 */
public class TokenStore {

	private static final String PREFS = "chibo_weibo_token";
	private static final String UID = "uid";
	private static final String TOKEN = "access_token";

	/** The stored token, or null when none is stored. */
	public static Oauth2AccessToken readAccessToken(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String token = prefs.getString(TOKEN, null);
		if (token == null) {
			return null;
		}
		Bundle bundle = new Bundle();
		bundle.putString(UID, prefs.getString(UID, null));
		bundle.putString(TOKEN, token);
		return Oauth2AccessToken.parseAccessToken(bundle);
	}

	/** Stores the token; null forgets the stored one. */
	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		if (token == null || token.getToken() == null) {
			editor.clear();
		} else {
			editor.putString(UID, token.getUid()).putString(TOKEN, token.getToken());
		}
		editor.apply();
	}
}
