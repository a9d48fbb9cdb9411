/*
 * Edits the signed-in user's own profile: nickname, signature, a sex choice from a popup, and a
 * head image taken with the camera or picked from the gallery. Tapping the nickname or signature
 * row opens their own editing screens, and onResume reloads the stored values so those saves
 * appear here. A new head image goes from camera or picker to the system crop activity and then to
 * an upload. The uploaded URL is then written to the app's user info and the chat helpers. Save
 * checks the fields and sends them in one request; its success updates the stored user info and
 * chat profile, then closes the screen.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.easemob.easeui.domain.EaseUser;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.request.UploadImageRequest;
import com.torleren.chibo.request.UpdateNickNameRequest;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.hxsdk.ChatHelper;
import com.torleren.chibo.hxsdk.ChatUserHelper;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.chibo.util.LogUtil2;
import com.torleren.chibo.util.StorageHelper;
import com.torleren.chibo.util.ToastUtil;
import com.torleren.chibo.util.UriPathResolver;
import com.torleren.chibo.weidget.ClearableEditText;
import com.torleren.chibo.weidget.RoundImageView;
import com.torleren.eatshow.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

	private Context context;

	private EatShowUserInfo userInfo;

	private TextView saveButton;

	private PopupWindow photoPopup;
	private PopupWindow sexPopup;

	private RelativeLayout headLayout;
	private RoundImageView headImage;
	private RelativeLayout nicknameLayout;
	private ClearableEditText nicknameEdit;
	private RelativeLayout signatureLayout;
	private ClearableEditText signatureEdit;

	private TextView sexView;

	// 头像文件
	private File photoFile;
	/**
	 * Hides the soft keyboard before either bottom popup opens.
	 */
	InputMethodManager inputMethodManager ;

	/**
	 * Set only on API 19 and above, from the file path resolved for the image handed to the crop
	 * step.
	 */
	private String cropImagePath;

	/**
	 * Each id is -1 when no request of its kind is pending; the shared callback compares every
	 * reply against both.
	 */
	private int logoRequestId = -1;
	private int infoRequestId = -1;

	private String nickname;

	private String signature;

	/**
	 * Filled by checkInput from the sex view's text and sent with the save request; after success
	 * it is stored as "true" or "false".
	 */
	private boolean male;

	private String sexText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo);
		this.context = this;

		File dir = StorageHelper.getInstance(context).getDir("chibo/img");
		// A name built from the current time in milliseconds gives each screen instance its own
		// file, which serves as camera output, crop output and upload source.
		String imageName = "IMG" + System.currentTimeMillis() + ".jpeg";
		photoFile = new File(dir, imageName);
		initViews();
		inputMethodManager = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
	}

	/**
	 * Holds the URL last loaded into headImage. The image reloads only when the stored URL
	 * differs, and a null or empty URL never replaces it.
	 */
	private String lastLogoUrl;

	/**
	 * The stored nickname, signature and sex last shown. refreshUserInfo rewrites a field only when
	 * its stored value changes, so edits not yet saved survive a trip to the camera or picker.
	 */
	private String lastNickName, lastUserSign, lastSex;

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on every resume shows edits made in the nickname or signature screens when
		// the user returns here; fields whose stored value is unchanged keep what is typed.
		refreshUserInfo();
	}

	private void refreshUserInfo() {
		userInfo = getEatShowApp().getUserInfo();
		// 刷新头像界面
		if (userInfo != null) {
			String logoUrl = userInfo.getUserLogo();
			if (logoUrl != null && logoUrl.length() > 0 && !logoUrl.equals(lastLogoUrl)) {
				ImageLoader.load(logoUrl, headImage);
				lastLogoUrl = logoUrl;
			}

			// Stored values are the plain text that the server and the nickname and signature
			// screens keep, so they are shown as they are.
			if (!String.valueOf(userInfo.getNickName()).equals(lastNickName)) {
				// String.valueOf turns a null nickname into "null", so null compares consistently
				// across calls.
				lastNickName = String.valueOf(userInfo.getNickName());
				nicknameEdit.setText(userInfo.getNickName());
			}
			// A null or empty stored signature never clears what is shown.
			if (!TextUtils.isEmpty(userInfo.getUserSign()) && !userInfo.getUserSign().equals(lastUserSign)) {
				lastUserSign = userInfo.getUserSign();
				signatureEdit.setText(userInfo.getUserSign());
			}
			if (!String.valueOf(userInfo.getSex()).equals(lastSex)) {
				lastSex = String.valueOf(userInfo.getSex());
				// Only the exact string "true" shows 男; null or any other value shows 女.
				if (userInfo.getSex() != null && userInfo.getSex().equals("true")) {
					sexView.setText("男");
				} else {
					sexView.setText("女");
				}
			}
		}
	}

	private void initViews() {
		TextView backButton = (TextView) findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		headLayout = (RelativeLayout) findViewById(R.id.head_img_layout);

		headImage = (RoundImageView) findViewById(R.id.head_img);

		nicknameLayout = (RelativeLayout) findViewById(R.id.nickname_layout);
		nicknameLayout.setOnClickListener(this);
		
		nicknameEdit = (ClearableEditText) findViewById(R.id.nickname);
		
		signatureLayout = (RelativeLayout) findViewById(R.id.person_signature_layout);
		signatureLayout.setOnClickListener(this);
		signatureEdit = (ClearableEditText) findViewById(R.id.person_signature);
		headLayout.setOnClickListener(this);
		
		sexView = (TextView) findViewById(R.id.user_sex);
		sexView.setOnClickListener(this);
		
		saveButton = (TextView) findViewById(R.id.saveinfo);
		saveButton.setOnClickListener(this);

		initPhotoPopup();
		initSexPopup();
		// Runs once during creation and again on each resume, where the last* fields make it
		// change nothing unless stored values changed.
		refreshUserInfo();
	}

	
	private void initSexPopup() {
		View pop = LayoutInflater.from(context).inflate(R.layout.choose_sex, null);

		View male = pop.findViewById(R.id.nan);
		male.setOnClickListener(this);

		View female = pop.findViewById(R.id.nv);
		female.setOnClickListener(this);

		// Both popups are focusable, have a background set so that touches outside can dismiss
		// them, and span the full width.
		sexPopup = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		sexPopup.setBackgroundDrawable(new ColorDrawable());
		sexPopup.setFocusable(true);
		sexPopup.setOutsideTouchable(true);
	}

	private void initPhotoPopup() {
		View pop = LayoutInflater.from(context).inflate(R.layout.popwindow, null);

		Button takePhotoButton = (Button) pop.findViewById(R.id.takephoto);
		takePhotoButton.setOnClickListener(this);

		Button choosePhotoButton = (Button) pop.findViewById(R.id.choosephoto);
		choosePhotoButton.setOnClickListener(this);

		Button cancleButton = (Button) pop.findViewById(R.id.cancle);
		cancleButton.setOnClickListener(this);

		photoPopup = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		photoPopup.setBackgroundDrawable(new ColorDrawable());
		photoPopup.setFocusable(true);
		photoPopup.setOutsideTouchable(true);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.saveinfo:
			if (checkInput()){
				submitInfo();
			}
			break;
		case R.id.head_img_layout:
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			photoPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.nickname_layout:
			startActivity(new Intent(context,UpdateNickNameActivity.class));
			break;
		case R.id.user_sex:
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			// Shown at the bottom of the window, offset 30 pixels on the y axis.
			sexPopup.showAtLocation(v, Gravity.BOTTOM, 0, 30);
			break;
		case R.id.person_signature_layout:
			startActivity(new Intent(context,UpdateSigature.class));
			break;
		case R.id.nan:
			// The choice is only shown here; checkInput reads it back from this text, and nothing
			// is stored until a save succeeds.
			sexView.setText(R.string.sex_nan);
			sexPopup.dismiss();
			break;
		case R.id.nv:
			sexView.setText(R.string.sex_nv);
			sexPopup.dismiss();
			break;	
		case R.id.takephoto:
			photoPopup.dismiss();
			// The camera writes the full image into photoFile; request code 0 is handled by
			// checking whether that file exists, not by resultCode.
			Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(pictureIntent, 0);
			break;
		case R.id.choosephoto:
			photoPopup.dismiss();
			Intent choosePictureIntent = new Intent();
			// API 19 and above uses the document picker and older versions the content chooser;
			// both reply under request code 1 with the image URI in data.
			if (Build.VERSION.SDK_INT >= 19) {
				choosePictureIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
			} else {
				choosePictureIntent.setAction(Intent.ACTION_GET_CONTENT);
			}
			choosePictureIntent.setType("image/*");
			startActivityForResult(choosePictureIntent, 1);
			break;
		case R.id.cancle:
			photoPopup.dismiss();
			break;
		}
	}

	
	private boolean checkInput() {
		boolean ret = false;
		nickname = nicknameEdit.getText().toString();	
		signature = signatureEdit.getText().toString();
		sexText = sexView.getText().toString();
		// male is true only when the shown text is exactly 男; text set from sex_nan is compared
		// the same way.
		if(sexText!=null&&sexText.equals("男")){
			male = true;
		}else{
			male = false;
		}
		// The nickname is checked before the signature, so with both empty only the nickname toast
		// appears.
		if(TextUtils.isEmpty(nickname)){
			Toast.makeText(context, R.string.no_nick, Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(signature)){
			Toast.makeText(context, R.string.sigature_not_null, Toast.LENGTH_SHORT).show();
		}else{
			ret = true;
		}
		return ret;
	}
	
	
	private void submitInfo() {
		// Sends the signature, nickname and male as read by the most recent checkInput.
		UpdateNickNameRequest request = new UpdateNickNameRequest(signature, nickname , male);
		request.setListener(callback);
		infoRequestId = getEatShowApp().getRequestManager().addRequest(request);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri uri = null;
		Bitmap photo = null;
		BufferedOutputStream bos = null;
		switch (requestCode) {
		case 0:
			// Request codes: 0 camera, 1 picker, 2 crop; the first two both lead to cropImage,
			// which replies under 2.
			if (photoFile.exists()) {
				uri = Uri.fromFile(photoFile);
				cropImage(uri);
			}
			break;
		case 1:
			if (resultCode == RESULT_OK && data != null) {
				uri = data.getData();
				cropImage(uri);
			}
			break;
		// The cropped bitmap comes back in the "data" extra because return-data is set. It is
		// shown at once and written over photoFile as a JPEG at quality 100 before upload.
		case 2:
			if (resultCode == RESULT_OK && data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					photo = (Bitmap) bundle.get("data");
				}
				if (photo != null) {
					headImage.setImageBitmap(photo);
					try {
						bos = new BufferedOutputStream(new FileOutputStream(photoFile));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					if (bos != null)
						photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					// flush the buffered image to disk before it is uploaded
					if (bos != null) {
						try {
							bos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				// If no bitmap came back but photoFile exists, such as the earlier camera shot,
				// that file is uploaded as it is.
				if (photoFile.exists()) {
					uploadAvatar(photoFile.getAbsolutePath());
				}
			}
			break;
		
		case 300:
			LogUtil2.log("返回resultcode", resultCode + "");

			break;
		}
	}

	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");

		// A picked URI is resolved to a file path and replaced by a file URI, so the cropper
		// always receives a file.
		if (Build.VERSION.SDK_INT >= 19) {
			cropImagePath = UriPathResolver.getPath(this, uri);
			uri = Uri.fromFile(new File(cropImagePath));
		}

		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Asks for a 1:1 crop scaled to 360 by 360 pixels, returned both as bitmap data and
		// written to photoFile.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 360);
		intent.putExtra("outputY", 360);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("return-data", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		startActivityForResult(intent, 2);
	}

	private void uploadAvatar(String filePath) {
		// Only one upload runs at a time; a crop result that arrives while one is pending is not
		// uploaded.
		if (logoRequestId == -1) {
			UploadImageRequest request = new UploadImageRequest(filePath);
			request.setListener(callback);
			logoRequestId = getEatShowApp().getRequestManager().addRequest(request);
		}
	}

	private ResponseListener callback = new ApiCallback(this) {
		@Override
		public void onSuccess(int requestId, int page, Object data) {
			super.onSuccess(requestId, page, data);
			if (requestId == logoRequestId) {
				logoRequestId = -1;
				if (data != null) {
					// The reply is a JSON object whose imageURL becomes the logo in the app's user
					// info and in both chat helpers, with the stored nickname set alongside.
					String logoUrl = ((JSONObject) data).getString("imageURL");
					ImageLoader.load(logoUrl, headImage);
					getEatShowApp().getUserInfo().setUserLogo(logoUrl);
					ChatUserHelper.getInstance().setCurrentUserAvatar(logoUrl);
					EatShowUserInfo userInfo = getEatShowApp().getUserInfo();
					EaseUser easeUser = ChatHelper.getInstance().getProfileManager().getCurrentUser();
					easeUser.setNick(userInfo.getNickName());
					easeUser.setAvatar(logoUrl);
					ChatHelper.getInstance().updateCurrentUser(easeUser);
				}
				// photoFile is deleted on success whether or not data came back, and a failed
				// upload leaves it in place.
				if (photoFile.exists())
					photoFile.delete();
			} else if (requestId == infoRequestId) {
				// Stored values change only after the server accepts them, and sex is stored as
				// "true" or "false", the form refreshUserInfo reads back.
				getEatShowApp().getUserInfo().setNickName(nickname);
				getEatShowApp().getUserInfo().setSex(String.valueOf(male));
				getEatShowApp().getUserInfo().setUserSign(signature);
				ChatUserHelper.getInstance().setCurrentUserNick(nickname);
				ToastUtil.show(context, "修改成功");
				EatShowUserInfo userInfo = getEatShowApp().getUserInfo();
				EaseUser easeUser = ChatHelper.getInstance().getProfileManager().getCurrentUser();
				easeUser.setNick(nickname);
				easeUser.setAvatar(userInfo.getUserLogo());
				ChatHelper.getInstance().updateCurrentUser(easeUser);
				finish();
			}
		}

		@Override
		public void onFailure(int requestId, int page, String message) {
			super.onFailure(requestId, page, message);
			// ApiCallback's own failure handling runs first; this only frees the matching id so
			// the request can be sent again.
			if (requestId == logoRequestId) {
				logoRequestId = -1;
			} else if (requestId == infoRequestId) {
				infoRequestId = -1;
			}
		}

		@Override
		public void onProgress(int requestId, Object data) {
			super.onProgress(requestId, data);
		}
	};
}
