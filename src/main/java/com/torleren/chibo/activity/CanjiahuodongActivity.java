/*
 * Collects the profile details needed to sign up for an activity, prefilled from the app's stored
 * user, and sends them with the activity id from the launching intent. The screen first asks for
 * the activity details, whose reply can hide the school row, and then fills the fields from the
 * stored user. When a phone is already bound, the phone row is locked and the code row is hidden.
 * An avatar goes from the camera or gallery to a crop, then to a JPEG written to tempImageFile,
 * then to an upload whose returned imageId the sign-up must carry. One shared ApiCallback tells
 * replies apart by comparing request ids, where -1 means none is outstanding.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.easemob.easeui.domain.EaseUser;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.request.SendCodeRequest;
import com.torleren.chibo.request.GameDetailRequest;
import com.torleren.chibo.request.UploadImageRequest;
import com.torleren.chibo.request.SignUpRequest;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.hxsdk.ChatHelper;
import com.torleren.chibo.hxsdk.ChatUserHelper;
import com.torleren.chibo.util.DialogUtil;
import com.torleren.chibo.util.StorageHelper;
import com.torleren.chibo.util.UriPathResolver;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.chibo.util.LogUtil2;
import com.torleren.chibo.util.ToastUtil;
import com.torleren.chibo.util.StringUtils;
import com.torleren.chibo.weidget.ClearableEditText;
import com.torleren.chibo.weidget.RoundImageView;
import com.torleren.eatshow.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 活动报名填写的基本信息
 */
public class CanjiahuodongActivity extends BaseActivity implements
		OnClickListener {

	private final String tag = getClass().getSimpleName();
	private Context context;
	private PopupWindow photoPopup;
	/**
	 * Shared image target: the camera writes the photo here, the cropped bitmap is written over it
	 * before upload, and it is deleted once an upload succeeds.
	 */
	private File tempImageFile;
	private RoundImageView headImage;

	private TextView sexView, agreeView;
	private TextView gameNameView;
	private ClearableEditText phoneEdit, codeEdit, signatureEdit, nicknameEdit,
			schoolEdit;
	private ClearableEditText ageEdit;
	private PopupWindow sexPopup;
	private TextView saveButton;
	private RelativeLayout headImgLayout, nicknameLayout, signatureLayout,
			schoolLayout;
	private Button signUpButton, forgetCodeButton;

	/**
	 * Last logo URL shown in headImage; loadUserInfo skips reloading when the stored logo equals
	 * it, and validateInput accepts it in place of a fresh upload.
	 */
	private String userLogoUrl;
	private EatShowUserInfo userInfo;

	/**
	 * Snapshot of the form taken by validateInput and checkPhone; submitSignUp sends these fields,
	 * so they are only current right after validation.
	 */
	private String nickname, signature, phone, sexText, verifyCode, age;
	private boolean male;

	private String imagePath;
	/**
	 * Ids of outstanding requests, -1 when none; callback matches each reply against them, and
	 * uploadImage uses -1 to allow only one upload at a time.
	 */
	private int uploadRequestId = -1, signUpRequestId = -1, verifyRequestId = -1;
	/**
	 * Id of the uploaded avatar; it stays empty until an upload succeeds.
	 */
	private String imageId = "";
	private String gameId, gameName, noticeUrl;

	// 验证码按钮的发送短信倒计时
	private VerifyCodeTimer countDownTimer;
	InputMethodManager inputMethodManager;
	/**
	 * Sent with the sign-up: 0 when the stored user already has a phone number, 1 when the number
	 * must be confirmed with an SMS code.
	 */
	private int phoneVerifyState;
	private LinearLayout verifyCodeLayout;
	private TextView verifyDivider;
	private String school;
	private int gameDetailRequestId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_canjiahuodong);

		context = this;

		// Ticks once a second for 90 seconds, so the code button counts down from about 90 before
		// it can be pressed again.
		countDownTimer = new VerifyCodeTimer(90 * 1000, 1 * 1000);

		File path = StorageHelper.getInstance(context).getDir("chibo/img");
		// The timestamped name keeps each screen instance's temporary image apart: IMG, then the
		// millisecond clock value, then .jpeg.
		String name = "IMG" + System.currentTimeMillis() + ".jpeg";
		tempImageFile = new File(path, name);

		// initViews reads the extras and binds the widgets, so it must run after setContentView.
		initViews();

		inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so no later tick touches the button after the screen is gone.
		countDownTimer.cancel();
		super.onDestroy();
	}

	/**
	 * 加载保存过的用户信息
	 */
	private void loadUserInfo() {
		userInfo = getEatShowApp().getUserInfo();
		if (userInfo == null)
			return;

		String userLogo = userInfo.getUserLogo();
		// Reloads the avatar only when the stored logo is non-empty and differs from the one
		// already shown.
		if (userLogo != null && userLogo.length() > 0
				&& !userLogo.equals(userLogoUrl)) {
			ImageLoader.display(userLogo, headImage);
			userLogoUrl = userLogo;
		}

		// Nickname and signature are kept as the plain text that the server and the profile
		// screens store, so they are shown as they are.
		nicknameEdit.setText(userInfo.getNickName());

		if (!TextUtils.isEmpty(userInfo.getUserSign())) {
			signatureEdit.setText(userInfo.getUserSign());
		}

		// The stored sex is the text true for male; any other value shows female.
		if (userInfo.getSex().equals("true")) {
			sexView.setText("男");
		} else {
			sexView.setText("女");
		}

		// A bound phone is shown read-only and the code row is hidden, so validateInput skips the
		// code and the sign-up goes out with state 0; with no phone the user must type one and
		// request a code (state 1).
		if (!TextUtils.isEmpty(userInfo.getPhoneNum())) {
			phoneEdit.setText(userInfo.getPhoneNum());
			phoneEdit.setEnabled(false);
			phoneEdit.setFocusable(false);
			phoneEdit.setFocusableInTouchMode(false);
			
			verifyCodeLayout.setVisibility(View.GONE);
			verifyDivider.setVisibility(View.GONE);
			phoneVerifyState=0;
		} else {
			phoneEdit.setEnabled(true);
			phoneEdit.setFocusable(true);
			phoneEdit.setFocusableInTouchMode(true);
			
			verifyCodeLayout.setVisibility(View.VISIBLE);
			verifyDivider.setVisibility(View.VISIBLE);
			phoneVerifyState=1;
		}

	}

	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		// Missing extras leave gameId, gameName and noticeUrl null; they are used later for the
		// title, the detail and sign-up requests, and the agreement page.
		Intent intent = getIntent();
		if (intent != null) {
			gameId = intent.getStringExtra("gameId");
			gameName = intent.getStringExtra("gameName");
			noticeUrl = intent.getStringExtra("url");
		}

		TextView back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

		schoolLayout = (RelativeLayout) findViewById(R.id.schoolLayout);
		gameNameView = (TextView) findViewById(R.id.gameName);
		gameNameView.setText(gameName);

		headImgLayout = (RelativeLayout) findViewById(R.id.head_img_layout);
		headImage = (RoundImageView) findViewById(R.id.head_img);
		nicknameLayout = (RelativeLayout) findViewById(R.id.nickname_layout);
		nicknameEdit = (ClearableEditText) findViewById(R.id.nickname);
		signatureLayout = (RelativeLayout) findViewById(R.id.person_signature_layout);
		signatureEdit = (ClearableEditText) findViewById(R.id.person_signature);
		headImage.setOnClickListener(this);
		sexView = (TextView) findViewById(R.id.user_sex);
		sexView.setOnClickListener(this);
		saveButton = (TextView) findViewById(R.id.saveinfo);
		saveButton.setOnClickListener(this);

		phoneEdit = (ClearableEditText) findViewById(R.id.phone_edit);
		codeEdit = (ClearableEditText) findViewById(R.id.code_edit);
		ageEdit = (ClearableEditText) findViewById(R.id.age_edit);
		schoolEdit = (ClearableEditText) findViewById(R.id.school_edit);
		signUpButton = (Button) findViewById(R.id.baoming_btn);
		signUpButton.setOnClickListener(this);

		verifyCodeLayout = (LinearLayout) findViewById(R.id.vf_layout);
		verifyDivider = (TextView) findViewById(R.id.vf_divider);
		forgetCodeButton = (Button) findViewById(R.id.forget_code_button);
		forgetCodeButton.setOnClickListener(this);

		agreeView = (TextView) findViewById(R.id.agree);
		agreeView.setOnClickListener(this);

		initPhotoPopup();
		initSexPopup();
		
		// The detail request runs in the background while loadUserInfo fills the form; its reply
		// may later hide the school row.
		requestGameDetail();
		loadUserInfo();
	}

	/**
	 * 初始化性别选择的弹窗
	 */
	private void initSexPopup() {
		View view = LayoutInflater.from(context).inflate(R.layout.choose_sex,
				null);
		view.findViewById(R.id.nan).setOnClickListener(this);
		view.findViewById(R.id.nv).setOnClickListener(this);
		sexPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that touches outside the popup can dismiss it.
		sexPopup.setBackgroundDrawable(new ColorDrawable());
		sexPopup.setFocusable(true);
		sexPopup.setOutsideTouchable(true);
	}

	/**
	 * 初始化头像选择的弹窗
	 */
	private void initPhotoPopup() {
		View view = LayoutInflater.from(context).inflate(R.layout.popwindow,
				null);
		Button takeButton = (Button) view.findViewById(R.id.takephoto);
		takeButton.setOnClickListener(this);
		Button chooseButton = (Button) view.findViewById(R.id.choosephoto);
		chooseButton.setOnClickListener(this);
		Button cancleButton = (Button) view.findViewById(R.id.cancle);
		cancleButton.setOnClickListener(this);

		photoPopup = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		photoPopup.setBackgroundDrawable(new ColorDrawable());
		photoPopup.setFocusable(true);
		photoPopup.setOutsideTouchable(true);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

		case R.id.agree:
			// 阅读协议
			intent = WebViewActivity.getIntent(context, noticeUrl);
			startActivity(intent);
			break;

		case R.id.baoming_btn:
			// 提交报名
			if (validateInput()) {
				submitSignUp();
			}
			break;

		case R.id.forget_code_button:
			// 验证码
			if (checkPhone()) {
				requestVerifyCode();
			}
			break;

		case R.id.nickname_layout:// 昵称
			intent = new Intent(context, UpdateNickNameActivity.class);
			startActivity(intent);
			break;

		case R.id.person_signature_layout:// 个性签名
			intent = new Intent(context, UpdateSigature.class);
			startActivity(intent);
			break;

		case R.id.user_sex:// 性别
			inputMethodManager.hideSoftInputFromWindow(v
					.getWindowToken(), 0);
			sexPopup.showAtLocation(v, Gravity.BOTTOM, 0, 30);
			break;

		case R.id.nan:// 男
			sexView.setText(R.string.sex_nan);
			sexPopup.dismiss();
			break;

		case R.id.nv:// 女
			sexView.setText(R.string.sex_nv);
			sexPopup.dismiss();
			break;

		case R.id.head_img:// 头像，弹出拍照的popwindow
			inputMethodManager.hideSoftInputFromWindow(v
					.getWindowToken(), 0);
			photoPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;

		case R.id.takephoto:// 拍照
			photoPopup.dismiss();
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(tempImageFile));
			// Request code 0: onActivityResult crops tempImageFile if the camera wrote it.
			startActivityForResult(intent, 0);
			break;

		case R.id.choosephoto:// 从图库选择
			photoPopup.dismiss();
			intent = new Intent();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
			} else {
				intent.setAction(Intent.ACTION_GET_CONTENT);
			}
			intent.setType("image/*");
			// Request code 1: the picked image's Uri is handed to the cropper.
			startActivityForResult(intent, 1);
			break;

		case R.id.cancle:// 取消
			photoPopup.dismiss();
			break;

		case R.id.saveinfo:// 保存用户信息
			// Same path as the sign-up button.
			if (validateInput()) {
				submitSignUp();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 检查用户输入
	 */
	private boolean validateInput() {
		// Values are copied into fields here because submitSignUp reads the fields rather than the
		// widgets.
		nickname = nicknameEdit.getText().toString();
		signature = signatureEdit.getText().toString();
		phone = phoneEdit.getText().toString();
		age = ageEdit.getText().toString();
		sexText = sexView.getText().toString();

		// School is only required while its row is visible; the detail reply hides the row and
		// blanks school when the activity needs none.
		if(schoolLayout.getVisibility() == View.VISIBLE){
			school = schoolEdit.getText().toString();
			if(StringUtils.isBlank(school)){
				Toast.makeText(context, R.string.school_hint, Toast.LENGTH_SHORT)
				.show();
				return false;
			}	
		}

		// male is true only when the label reads exactly 男, so any other text counts as female.
		if (sexText.equals("男")) {
			male = true;
		} else {
			male = false;
		}

		if (nickname != null)
			nickname = nickname.trim();
		if (signature != null)
			signature = signature.trim();
		if (age != null)
			age = age.trim();

		// An avatar is required: either a logo already shown from the stored profile or an imageId
		// from a finished upload.
		if (TextUtils.isEmpty(userLogoUrl) && TextUtils.isEmpty(imageId)) {
			ToastUtil.show(context, R.string.userlogo_hint);
			return false;
		}

		if (!checkPhone())
			return false;

		// After trimming, an empty nickname, signature or age stops submission with one shared
		// message.
		if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(signature)
				|| TextUtils.isEmpty(phone) || TextUtils.isEmpty(age)) {
			ToastUtil.show(context, R.string.message_not_null);
			return false;
		}
		
		// 手机号未绑定
		if (verifyCodeLayout.getVisibility() == View.VISIBLE) {
			verifyCode = codeEdit.getText().toString();
			if (TextUtils.isEmpty(verifyCode)) {
				Toast.makeText(context, R.string.no_code, Toast.LENGTH_SHORT).show();
				return false;
			}
		}
			
		if (TextUtils.isEmpty(nickname)) {
			Toast.makeText(context, R.string.no_nick, Toast.LENGTH_SHORT)
					.show();
			return false;
		}

		if (TextUtils.isEmpty(signature)) {
			Toast.makeText(context, R.string.sigature_not_null, Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}

	/**
	 * 获取活动详情
	 * */
	private void requestGameDetail() {
		GameDetailRequest detailRequest = new GameDetailRequest(gameId);
		detailRequest.setListener(callback);
		gameDetailRequestId = getEatShowApp().getRequestQueue().add(
				detailRequest);

	}
	
	/**
	 * 提交用户报名资料
	 */
	private void submitSignUp() {

		// Sends the fields captured by validateInput together with imageId and phoneVerifyState;
		// the reply opens a dialog that closes the screen.
		SignUpRequest signUpRequest = new SignUpRequest(gameId, phone,
				verifyCode, nickname, male, age, signature, imageId,phoneVerifyState,school);
		signUpRequest.setListener(callback);
		signUpRequestId = getEatShowApp().getRequestQueue().add(signUpRequest);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request codes: 0 for a camera shot, 1 for a gallery pick, 2 for the cropped bitmap.
		switch (requestCode) {
		case 0:
			// The camera writes to tempImageFile, so the file's existence is what starts the crop;
			// data is not used.
			if (tempImageFile.exists()) {
				startCrop(Uri.fromFile(tempImageFile));
			}
			break;

		case 1:
			if (data != null) {
				startCrop(data.getData());
			}
			break;
		case 2:
			if (data != null) {
				// The cropper returns the bitmap itself because startCrop asks for return-data.
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				headImage.setImageBitmap(bitmap);
				OutputStream out = null;
				try {
					// If the file cannot be opened, the avatar is shown but not uploaded.
					out = new BufferedOutputStream(new FileOutputStream(
							tempImageFile));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					break;
				}
				// A quality-100 JPEG of the 360 by 360 crop is written over the temp file, and its
				// path is then uploaded.
				bitmap.compress(CompressFormat.JPEG, 100, out);
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				uploadImage(tempImageFile.getAbsolutePath());
			}
			break;

		case 300:
			LogUtil2.debug("返回resultcode", resultCode + "");
			break;

		default:
			break;
		}

	}

	/**
	 * 裁剪头像
	 * 
	 * @param uri
	 *            未裁剪头像返回的uri
	 */
	public void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		// On KitKat and later, the picked Uri is turned into a file path and then a file Uri
		// before cropping.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			imagePath = UriPathResolver.getPath(context, uri);
			uri = Uri.fromFile(new File(imagePath));
		}
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// A 1:1 aspect with 360 by 360 output gives a square avatar bitmap, returned in the data
		// extra under request code 2.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 360);
		intent.putExtra("outputY", 360);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	/**
	 * 上传头像图片
	 */
	private void uploadImage(String path) {
		// Ignored while another upload is outstanding; the id returns to -1 on success or error,
		// so a later crop can upload again.
		if (uploadRequestId == -1) {
			UploadImageRequest imageRequest = new UploadImageRequest(path);
			imageRequest.setListener(callback);
			uploadRequestId = getEatShowApp().getRequestQueue().add(imageRequest);
		}
	}

	/**
	 * 向服务器请求验证码
	 */
	private void requestVerifyCode() {
		SendCodeRequest sendCodeRequest = new SendCodeRequest(phone, "3");
		sendCodeRequest.setListener(callback);
		verifyRequestId = getEatShowApp().getRequestQueue().add(sendCodeRequest);

		// The countdown starts at once, not on reply; an error reply cancels it through
		// resetVerifyButton.
		countDownTimer.start();
	}

	private boolean checkPhone() {
		phone = phoneEdit.getText().toString();
		// Needs exactly 11 digits, starting with 1 and with a second digit of 3, 4, 5, 7 or 8; for
		// example 14 followed by nine digits passes, while 16 followed by nine digits fails.
		if (TextUtils.isEmpty(phone) || phone.length() != 11
				|| !phone.matches("1[34578]\\d{9}")) {
			Toast.makeText(context, R.string.no_phone, Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		return true;
	}

	/**
	 * One listener serves every request on this screen; each handler tells replies apart by
	 * request id.
	 */
	private ResponseListener callback = new ApiCallback(this) {

		@Override
		public void onError(int requestId, int errorCode,
				String errorMsg) {
			// Error code 100 shows the server's message in a dialog whose OK only closes it; other
			// codes get the default handling.
			if (errorCode == 100) {
				DialogUtil.showDialog(context,
						getString(R.string.prompt), errorMsg,
						getString(R.string.ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								
							}
						});
			} else {
				super.onError(requestId, errorCode, errorMsg);
			}
			
			// Clearing the matching id lets the same action be tried again; a failed code request
			// also re-enables the code button at once.
			if (requestId == uploadRequestId) {
				uploadRequestId = -1;
			} else if (requestId == signUpRequestId) {
				signUpRequestId = -1;
			} else if (requestId == verifyRequestId) {
				verifyRequestId = -1;
				countDownTimer.resetVerifyButton();
			}
		}

		@Override
		public void onResponse(int resultId,
				Object obj) {
			super.onResponse(resultId, obj);
		}

		@Override
		public void onSuccess(int requestId, int code,
				Object obj) {
			super.onSuccess(requestId, code, obj);
			// Upload reply: records imageId for the sign-up and pushes the new avatar URL into the
			// stored user, the local chat profile and the chat contact.
			if (requestId == uploadRequestId) {
				uploadRequestId = -1;
				if (obj != null) {
					JSONObject jsonObject = (JSONObject) obj;
					String avatar = jsonObject.getString("imageURL");
					imageId = jsonObject.getString("imageId");
					EatShowUserInfo userInfo = getEatShowApp().getUserInfo();
					if (userInfo != null) {
						getEatShowApp().getUserInfo().setUserLogo(avatar);
						// 保存本地
						ChatUserHelper.getInstance().setCurrentUserAvatar(avatar);
						// 更新到环信当前用户
						EaseUser user = ChatHelper.getInstance().getProfileManager().getCurrentUser();
						user.setNick(userInfo.getNickName());
						user.setAvatar(avatar);
						ChatHelper.getInstance().saveContact(user);
					}
				}
				// The temp file is removed after each successful upload, even when obj is null;
				// the next camera shot writes it anew.
				if (tempImageFile.exists()) {
					tempImageFile.delete();
				}
			} else if (requestId == signUpRequestId) {
				// Sign-up reply: shows the server message, and OK closes the screen.
				if (obj != null) {
					JSONObject jsonObject = (JSONObject) obj;
					String message = jsonObject.getString("message");
					DialogUtil.showDialog(context, getString(R.string.prompt),
							message, getString(R.string.ok),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							});
				}
			}else if(requestId == gameDetailRequestId){
				if (obj != null) {
					JSONObject jsonObject = (JSONObject) obj;
					// Only the text false hides the school row and clears school, so validateInput
					// then skips the school check.
					String state = jsonObject.getString("needSchool");
					LogUtil2.debug("是否需要学校",state);
					if(state.equals("false")){
						schoolLayout.setVisibility(View.GONE);
						school = "";
					}
				}
			}
		}

	};

	/**
	 * 验证码计时器，显示还需要等待的时间
	 */
	class VerifyCodeTimer extends CountDownTimer {

		public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the button label and lets a new code be requested.
			forgetCodeButton.setText(context.getString(R.string.get_vfcode));
			forgetCodeButton.setClickable(true);
			forgetCodeButton.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Disables the button on each tick and shows whole seconds left; for example, 45500 ms
			// shows 45.
			forgetCodeButton.setClickable(false);
			forgetCodeButton.setEnabled(false);
			forgetCodeButton.setText(String.format(
					context.getString(R.string.get_vfcode_new), millisUntilFinished / 1000));
		}

		/**
		 * Used when the code request fails, so the user need not wait out the 90 seconds.
		 */
		public void resetVerifyButton() {
			countDownTimer.cancel();
			forgetCodeButton.setText(context.getString(R.string.get_vfcode));
			forgetCodeButton.setClickable(true);
			forgetCodeButton.setEnabled(true);
		}
	}

}
