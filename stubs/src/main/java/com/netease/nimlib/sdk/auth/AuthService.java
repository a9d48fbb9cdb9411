// Stand-in for the NetEase IM SDK's login service (no IM server here: login is kept in memory).
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.DoneFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;

/** Logs an account in to / out of the in-memory IM. */
public class AuthService {

    /** Any account with a token logs in; a missing account or token fails with 302. */
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return DoneFuture.failure(ResponseCode.RES_EUIDPASS);
        }
        NIMClient.setLogin(info.getAccount());
        return DoneFuture.success(info);
    }

    public void logout() {
        NIMClient.setLogin(null);
    }
}
