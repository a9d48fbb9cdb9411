// Stand-in for the NetEase IM SDK's user profile.
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

/** An IM user's profile: the fields set on it. */
public class NimUserInfo implements Serializable {

    private final Map<UserInfoFieldEnum, Object> fields = new EnumMap<>(UserInfoFieldEnum.class);

    public String getName() {
        Object name = fields.get(UserInfoFieldEnum.Name);
        return name == null ? null : name.toString();
    }

    public String getAvatar() {
        Object avatar = fields.get(UserInfoFieldEnum.AVATAR);
        return avatar == null ? null : avatar.toString();
    }

    public void set(UserInfoFieldEnum field, Object value) {
        fields.put(field, value);
    }
}
