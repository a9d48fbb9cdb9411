// Stand-in for the NetEase VOD upload SDK (com.netease.vcloudnosupload), which no Maven registry serves.
package com.netease.vcloudnosupload;

import com.netease.cloud.nos.android.core.CallRet;

/** Callbacks of the upload steps; they run on the uploader's worker thread. */
public class NOSUploadHandler {

	public interface UploadInitCallback {
		void onSuccess(String token, String bucket, String object);

		void onFail(int code, String msg);
	}

	public interface UploadCallback {
		void onUploadContextCreate(String oldUploadContext, String newUploadContext);

		void onProcess(long current, long total);

		void onSuccess(CallRet ret);

		void onFailure(CallRet ret);

		void onCanceled(CallRet ret);
	}
}
