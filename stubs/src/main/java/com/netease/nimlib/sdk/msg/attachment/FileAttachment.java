// Stand-in for the NetEase IM SDK's file attachment.
package com.netease.nimlib.sdk.msg.attachment;

/** An attachment that carries a file: local path, md5, download url and size. */
public abstract class FileAttachment implements MsgAttachment {

    protected String path;
    protected String md5;
    protected String url;
    protected long size;
}
