// Stand-in for the NetEase VOD upload SDK (com.netease.vcloudnosupload), which no Maven registry serves.
package com.netease.vcloudnosupload;

import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.cloud.nos.android.core.CallRet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploader stand-in: sends to the app's stand-in server (setting "eatshow.server") instead of
 * the cloud. fileUploadInit asks "nos/init" for an upload token, bucket and object name (callback
 * on a worker thread); putFileByHttp sends the file to "nos/put" in one request.
 */
public class NOSUpload {

	/** The account the uploads are made for. */
	public static class Config {
		public String appKey;
		public String accid;
		public String token;
	}

	/** An upload; the stand-in's is done by the time it is handed out. */
	public static class UploadExecutor {
		public void join() {
		}
	}

	private static NOSUpload instance;

	private final Map<String, String> contexts = new HashMap<String, String>();
	private Config config = new Config();
	private AcceleratorConfig acceConfig = new AcceleratorConfig();

	public static synchronized NOSUpload getInstace(Context context) {
		if (instance == null) {
			instance = new NOSUpload();
		}
		return instance;
	}

	public void setConfig(Config config) {
		this.config = config;
	}

	public void setAcceConfig(AcceleratorConfig config) {
		acceConfig = config;
	}

	public synchronized String getUploadContext(File file) {
		return contexts.get(file.getAbsolutePath());
	}

	public synchronized void setUploadContext(File file, String context) {
		contexts.put(file.getAbsolutePath(), context);
	}

	public void fileUploadInit(final String originFileName, String userFileName, int typeId, int presetId,
			String callbackUrl, String description, int watermarkId, String userDefInfo,
			final NOSUploadHandler.UploadInitCallback callback) {
		new Thread() {
			@Override
			public void run() {
				JSONObject body = new JSONObject();
				body.put("originFileName", originFileName);
				body.put("appKey", config.appKey);
				body.put("accid", config.accid);
				body.put("token", config.token);
				try {
					JSONObject data = post("nos/init", body);
					callback.onSuccess(data.getString("token"), data.getString("bucket"), data.getString("object"));
				} catch (IOException e) {
					callback.onFail(500, e.getMessage());
				}
			}
		}.start();
	}

	/** Sends the file in the calling thread (callers run it off the main thread and join). */
	public UploadExecutor putFileByHttp(File file, String uploadContext, String bucket, String object, String token,
			NOSUploadHandler.UploadCallback callback) {
		try {
			callback.onUploadContextCreate(uploadContext, bucket + "/" + object);
			byte[] bytes = read(new FileInputStream(file));
			JSONObject body = new JSONObject();
			body.put("bucket", bucket);
			body.put("object", object);
			body.put("token", token);
			body.put("content", Base64.encodeToString(bytes, Base64.NO_WRAP));
			post("nos/put", body);
			callback.onProcess(bytes.length, bytes.length);
			callback.onSuccess(new CallRet());
		} catch (IOException e) {
			callback.onFailure(new CallRet());
		}
		return new UploadExecutor();
	}

	private static byte[] read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/** Posts JSON to the stand-in server; returns the answer's data, or throws for a refusal. */
	private JSONObject post(String path, JSONObject body) throws IOException {
		String server = System.getProperty("eatshow.server");
		if (server == null) {
			throw new IOException("no upload server set (eatshow.server)");
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(server.endsWith("/") ? server + path : server + "/" + path).openConnection();
		conn.setConnectTimeout(acceConfig.getConnectionTimeout());
		conn.setReadTimeout(acceConfig.getSoTimeout());
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		OutputStream os = conn.getOutputStream();
		os.write(body.toJSONString().getBytes("UTF-8"));
		os.close();
		JSONObject answer = JSON.parseObject(new String(read(conn.getInputStream()), "UTF-8"));
		if (answer.getIntValue("code") != 0) {
			throw new IOException(answer.getString("msg"));
		}
		return answer.getJSONObject("data");
	}
}
