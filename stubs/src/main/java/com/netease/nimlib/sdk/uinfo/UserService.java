// Stand-in for the NetEase IM SDK's user profile service: profiles are kept in memory.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.DoneFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

/** Profiles of the IM users known here; the logged-in user edits their own. */
public class UserService {

    private final Map<String, NimUserInfo> users = new HashMap<>();

    /** The profile of an account, or null when none is known. */
    public synchronized NimUserInfo getUserInfo(String account) {
        return users.get(account);
    }

    /** Sets fields of the logged-in user's profile; fails with 414 when nobody is logged in. */
    public synchronized InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        String account = NIMClient.getAccount();
        if (account == null) {
            return DoneFuture.failure(ResponseCode.RES_EPARAM);
        }
        NimUserInfo user = users.get(account);
        if (user == null) {
            user = new NimUserInfo();
            users.put(account, user);
        }
        for (Map.Entry<UserInfoFieldEnum, Object> field : fields.entrySet()) {
            user.set(field.getKey(), field.getValue());
        }
        return DoneFuture.success(null);
    }
}
