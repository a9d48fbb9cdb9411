/*
 * Contract that supplies a name and a MsgAttachmentParser and receives hooks for application
 * creation and logout.
 */
package com.torleren.eatshow.eatlive.inject;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public interface IFlavorDependent {
    String getFlavorName();

    MsgAttachmentParser getMsgAttachmentParser();

    void onApplicationCreate();

    void onLogout();
}
