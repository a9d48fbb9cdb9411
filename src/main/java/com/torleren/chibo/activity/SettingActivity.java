/*
 * Settings screen that opens the password-change and about screens, shows and clears the space
 * used by three storage directories, and logs the user out. The cache label comes from
 * getCacheSize, which sums getFileSize over the chibo/cache, chibo/apk and chibo/img directories
 * from StorageHelper and formats the total with formatSize. clearCache empties the same three
 * directories through deleteDirectory, clears Glide's memory and disk caches, and blanks the label
 * two seconds later. The exit dialog resets stored login data, logs out of the chat SDK and the
 * server, and returns to the login screen.
 */
package com.torleren.chibo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chat.EMChatManager;
import com.torleren.chibo.request.LogoutRequest;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.hxsdk.ChatHelper;
import com.torleren.chibo.util.DialogUtil;
import com.torleren.chibo.util.LogUtil2;
import com.torleren.chibo.util.StorageHelper;
import com.torleren.chibo.util.ToastUtil;
import com.torleren.chibo.util.prefs.EventTracker;
import com.torleren.eatshow.R;

import java.io.File;
import java.math.BigDecimal;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private final String tag = getClass().getSimpleName();

	private Context context;
	private EatShowUserInfo userInfo;

	private RelativeLayout updatePswLayout;
	private RelativeLayout clearCacheLayout;
	private RelativeLayout aboutLayout;
	private TextView cacheSizeText;
	private TextView exitButton;

	/**
	 * Created while the activity is being built on the main thread, so the delayed runnable in
	 * clearCache runs there and may update views.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		context = this;
		initViews();
	}

	private void initViews() {
		// Read once when the screen is built; onClick uses this copy to choose between a toast and
		// the password screen, so later changes to the app's user info are not seen here.
		userInfo = getEatShowApp().getUserInfo();
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		updatePswLayout = (RelativeLayout) findViewById(R.id.updatepsw_layout);
		updatePswLayout.setOnClickListener(this);

		clearCacheLayout = (RelativeLayout) findViewById(R.id.clearcache_layout);
		clearCacheLayout.setOnClickListener(this);

		aboutLayout = (RelativeLayout) findViewById(R.id.about_layout);
		aboutLayout.setOnClickListener(this);

		exitButton = (TextView) findViewById(R.id.exit_btn);
		exitButton.setOnClickListener(this);

		cacheSizeText = (TextView) findViewById(R.id.huancun);
		// If measuring fails, the exception is only printed and the label keeps the text from the
		// layout.
		try {
			String cacheSize = getCacheSize(context);
			cacheSizeText.setText(cacheSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 计算缓存文件大小
	 */
	public static String getCacheSize(Context context) throws Exception {
		// Covers the same three directories that clearCache empties; Glide's caches, which
		// clearCache also clears, are not counted.
		File cacheDir = StorageHelper.getInstance(context).getDirectory(
				"chibo/cache");
		File cacheDir2 = StorageHelper.getInstance(context).getDirectory("chibo/apk");
		File cacheDir3 = StorageHelper.getInstance(context).getDirectory("chibo/img");
		return formatSize(getFileSize(cacheDir) + getFileSize(cacheDir2)
				+ getFileSize(cacheDir3));
	}

	/**
	 * 转换文件大小
	 */
	public static String formatSize(double fileS) {
		// Each unit divides by 1024 and moves to the next unit once the value reaches 1. For
		// example, 1536 bytes gives 1.5 KB, shown as "1.50KB"; 3145728 bytes gives 3072 KB, then 3
		// MB, shown as "3.00MB"; anything under 1024 bytes is shown as "0K" with no decimals.
		String fileSizeString = "";
		double kbSize = fileS / 1024;
		if (kbSize < 1) {
			fileSizeString = 0 + "K";
		} else {
			double mbSize = kbSize / 1024;
			if (mbSize < 1) {
				// The value goes through Double.toString, so two-place half-up rounding works on
				// the decimal text Java prints for the double.
				fileSizeString = String.valueOf(new BigDecimal(
						Double.toString(kbSize)).setScale(2,
						BigDecimal.ROUND_HALF_UP).toPlainString())
						+ "KB";
			} else {
				double gbSize = mbSize / 1024;
				if (gbSize < 1) {
					fileSizeString = String.valueOf(new BigDecimal(
							Double.toString(mbSize)).setScale(2,
							BigDecimal.ROUND_HALF_UP).toPlainString())
							+ "MB";
				} else {
					double tbSize = gbSize / 1024;
					if (tbSize < 1) {
						fileSizeString = String.valueOf(new BigDecimal(
								Double.toString(gbSize)).setScale(2,
								BigDecimal.ROUND_HALF_UP).toPlainString())
								+ "GB";
					} else {
						fileSizeString = String.valueOf(new BigDecimal(tbSize)
								.setScale(2, BigDecimal.ROUND_HALF_UP)
								.toPlainString())
								+ "TB";
					}
				}
			}
		}
		return fileSizeString;
	}

	/**
	 * 计算文件大小
	 */
	public static long getFileSize(File f) throws Exception {
		// Adds file lengths and recurses into subdirectories. If listFiles returns null, for
		// example for a missing directory, reading flist.length throws; the catch block prints it
		// and returns what was summed so far, so a missing directory counts as 0.
		long size = 0;
		try {
			File flist[] = f.listFiles();
			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					size = size + getFileSize(flist[i]);
				} else {
					size = size + flist[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * The file deletions run on the calling thread while the progress dialog is showing; only
	 * Glide's disk clear is moved to a worker thread.
	 */
	private void clearCache() {
		final ProgressDialog progressDialog = DialogUtil.showProgressDialog(context,
				getString(R.string.do_clear_cache), false, null);
		File cacheDir = StorageHelper.getInstance(context).getDirectory(
				"chibo/cache");
		if (cacheDir.exists()) {
			LogUtil2.debug(tag, cacheDir.getAbsolutePath() + "******"
					+ cacheDir.getPath());
			deleteDirectory(cacheDir.getAbsolutePath());
		}
		File cacheDir2 = StorageHelper.getInstance(context).getDirectory("chibo/apk");
		if (cacheDir2.exists()) {
			deleteDirectory(cacheDir2.getAbsolutePath());
		}
		File cacheDir3 = StorageHelper.getInstance(context).getDirectory("chibo/img");
		if (cacheDir3.exists()) {
			deleteDirectory(cacheDir3.getAbsolutePath());
		}

		// Clear Glide's memory cache here, its disk cache on a worker thread
		Glide.get(getApplicationContext()).clearMemory();
		// Glide requires clearDiskCache to run off the main thread and clearMemory to run on it,
		// which is why the two calls are split.
		new Thread(new Runnable() {
			public void run() {
				Glide.get(getApplicationContext()).clearDiskCache();
			}
		}).start();
		// The dialog closes after a fixed 2000 ms, not when the disk clear finishes, and the size
		// label is emptied rather than measured again.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				progressDialog.dismiss();
				ToastUtil.show(context, R.string.clear_cache_success);
				cacheSizeText.setText(null);
			}
		}, 2000);
	}

	/**
	 * Deletes every file below sPath, recursing into subdirectories, but leaves the directories
	 * themselves, including sPath, in place. A missing path or a path to a plain file returns at
	 * once.
	 */
	public static void deleteDirectory(String sPath) {
		File dirFile = new File(sPath);
		// 如果dir对应的文件不存在，或者不是一个目录，则退出
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return;
		}
		String[] files = dirFile.list();
		for (int i = 0; i < files.length; i++) {
			File file;
			// Avoids a doubled separator when sPath already ends with one.
			if (sPath.endsWith(File.separator)) {
				file = new File(sPath + files[i]);
			} else {
				file = new File(sPath + File.separator + files[i]);
			}
			// 删除子文件
			if (file.isFile())
				file.delete();
			// 删除子目录
			if (file.isDirectory())
				deleteDirectory(sPath + "/" + files[i]);
		}
	}

	private void showExitDialog() {
		DialogUtil.showDialog(context, -1, getString(R.string.prompt),
				getString(R.string.exit_app), getString(R.string.ok),
				getString(R.string.cancle), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The confirm button resets every stored login field and sets the login
						// status to -1, clears the tracker's session id and name, and drops the
						// app's user info before the chat logouts run.
						StorageHelper.getInstance(context).setAccount(null);
						StorageHelper.getInstance(context).setPassword(null);
						StorageHelper.getInstance(context).setSessionId(null);
						StorageHelper.getInstance(context).setOpenId(null);
						StorageHelper.getInstance(context).setUserId(null);
						StorageHelper.getInstance(context).setLoginType(null);
						StorageHelper.getInstance(context).setLoginStatus(-1);
						EventTracker.getInstance(getApplicationContext()).put("sessionid", null);
						EventTracker.getInstance(getApplicationContext()).put("name", null);
						getEatShowApp().setUserInfo(null);
						// 退出环信登录
						EMChatManager.getInstance().logout();
						ChatHelper.getInstance().logout();
						clearSession();
						// The login screen is started first, and then every activity the app
						// tracks is finished.
						Intent mainIntent = new Intent(context,
								LoginActivity.class);
						startActivity(mainIntent);
						getEatShowApp().finishAllActivities();
					}
				}, null);
	}

	/**
	 * 请求退出session 不用再回调
	 */
	private void clearSession() {
		// No callback is set on the request, so the server's reply is ignored.
		LogoutRequest request = new LogoutRequest();
		getEatShowApp().getRequestManager().submit(request);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.updatepsw_layout:
			// Users with a non-empty openId get a toast instead of the password screen; if
			// userInfo is null, the password screen opens.
			if (userInfo != null
					&& !TextUtils.isEmpty(userInfo.getOpenId())) {
				ToastUtil.show(context, R.string.no_need_updatepsw);
			} else {
				startActivity(new Intent(context, UpdatePasswordActivity.class));
			}

			break;
		case R.id.clearcache_layout:
			clearCache();
			break;
		case R.id.about_layout:
			startActivity(new Intent(context, AboutActivity.class));
			break;
		case R.id.exit_btn:
			showExitDialog();
			break;
		default:
			break;
		}
	}
}
