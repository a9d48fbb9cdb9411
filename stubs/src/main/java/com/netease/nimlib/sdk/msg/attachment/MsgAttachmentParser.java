// Stand-in for the NetEase IM SDK's attachment parser.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** Turns an attachment's JSON back into the attachment. */
public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
