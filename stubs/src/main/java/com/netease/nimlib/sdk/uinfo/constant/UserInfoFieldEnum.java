// Stand-in for the NetEase IM SDK's profile fields.
package com.netease.nimlib.sdk.uinfo.constant;

/** Fields of an IM user's profile. */
public enum UserInfoFieldEnum {
    Name, AVATAR, SIGNATURE, GENDER
}
