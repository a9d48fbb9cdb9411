// Stand-in for the NetEase IM SDK's message attachment.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** Content of a custom message, carried as JSON. */
public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
