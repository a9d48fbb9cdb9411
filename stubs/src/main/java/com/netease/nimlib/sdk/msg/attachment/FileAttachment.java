// Stand-in for the NetEase IM SDK's file attachment.
package com.netease.nimlib.sdk.msg.attachment;

/** An attachment that carries a file: local path, md5, download url and size. */
public class FileAttachment implements MsgAttachment {

    protected String path;
    protected String md5;
    protected String url;
    protected long size;

    public FileAttachment() {
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String toJson(boolean send) {
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        if (!send && path != null) {
            json.put("path", path);
        }
        json.put("md5", md5);
        json.put("url", url);
        json.put("size", size);
        return json.toJSONString();
    }
}
