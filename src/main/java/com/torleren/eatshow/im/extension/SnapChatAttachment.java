/*
 * A file attachment for the SnapChat subtype that turns its path, md5, url and size into JSON and
 * reads them back, with the JSON wrapped by CustomAttachParser under that type code.
 */
package com.torleren.eatshow.im.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

public class SnapChatAttachment extends FileAttachment {

	private final static String KEY_PATH = "path";
	private final static String KEY_MD5 = "md5";
	private final static String KEY_URL = "url";
	private final static String KEY_SIZE = "size";
	public SnapChatAttachment(){
		super();
	}

	public SnapChatAttachment(JSONObject json){
		load(json);
	}


	@Override
	public String toJson(boolean send) {
		JSONObject json = new JSONObject();
		try {
			// The local path is written only when send is false, so outgoing payloads carry just
			// md5, url and size.
			if(!send && !TextUtils.isEmpty(path)){
				json.put(KEY_PATH,path);
			}
			if(!TextUtils.isEmpty(md5)){
				json.put(KEY_MD5,md5);
			}
			json.put(KEY_URL,url);
			json.put(KEY_SIZE,size);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return CustomAttachParser.packData(CustomAttachmentType.SnapChat, json);
	}

	private void load(JSONObject json){
		path = json.getString(KEY_PATH);
		md5 = json.getString(KEY_MD5);
		url = json.getString(KEY_URL);
		// A missing size key becomes 0 instead of failing the read.
		size = json.containsKey(KEY_SIZE) ? json.getLong(KEY_SIZE) : 0;
	}
}
