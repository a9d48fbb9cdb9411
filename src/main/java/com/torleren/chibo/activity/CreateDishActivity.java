/*
 * Creates or edits a dish. Mode 1 starts from an empty form and submits an add request; mode 2
 * fills the form from a passed dish and submits an update. A photo from the camera or gallery goes
 * through the system crop screen into one temporary JPEG, which is then shown and uploaded. The
 * returned image id is sent with the later add or update. Three request-id fields track which
 * request is pending and go back to -1 when its response arrives; the shared callback tells
 * responses apart by comparing the received id with them.
 */
package com.torleren.chibo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.request.AddDishRequest;
import com.torleren.chibo.request.UpdateDishRequest;
import com.torleren.chibo.request.UploadImageRequest2;
import com.torleren.chibo.data.CaiPinInfo;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.chibo.util.LogUtil2;
import com.torleren.chibo.util.SingleClickListener;
import com.torleren.chibo.util.StorageHelper;
import com.torleren.chibo.util.StringUtils;
import com.torleren.chibo.util.UriPathResolver;
import com.torleren.chibo.weidget.ClearableEditText;
import com.torleren.chibo.weidget.MoneyInputEditText;
import com.torleren.eatshow.R;

import java.io.File;
import java.io.IOException;

public class CreateDishActivity extends BaseActivity implements OnClickListener {

	private Context context;
	/**
	 * Read from the FROM extra; 0, the default when the extra is absent, closes the screen in
	 * initViews.
	 */
	private int fromType;// 1:create 2:update
	private String dishId;
	/**
	 * Set only by a successful upload response and null until then. Add and update send whatever
	 * value it holds when they are submitted.
	 */
	private String uploadedImageId;

	private RelativeLayout titleLayout;
	private TextView backButton;
	private TextView titleName;
	private TextView saveButton;

	private LinearLayout footLayout;
	private RelativeLayout headImgLayout;
	private TextView uploadImgText;
	private ImageView updateImg;
	private ImageView dishImage;
	private ClearableEditText dishNameEdit;
	private MoneyInputEditText dishPriceEdit;
	private ClearableEditText dishDescEdit;

	private PopupWindow popWindow;
	/**
	 * One temporary file serves as camera output, crop output and upload source. It is deleted
	 * once the upload succeeds.
	 */
	private File imageFile;
	private CaiPinInfo dishInfo;
	private String dishLogo;

	private InputMethodManager inputMethodManager;

	Bitmap bitmap;

	private String imagePath;
	private String dishName;
	private String price;
	private String dishDescText;

	/**
	 * -1 means no request of that kind is pending. Any other value is the id returned by the
	 * request manager, matched against reqId in the callback.
	 */
	private int uploadRequestId = -1;
	private int updateRequestId = -1;
	private int addRequestId = -1;

	private ResponseListener callback = new ApiCallback(this) {

		@Override
		public void onSuccess(int reqId, int page, Object data) {
			super.onSuccess(reqId, page, data);
			// Upload success stores the server image id from the imageId key. A null data leaves
			// the previous id in place.
			if (reqId == uploadRequestId) {
				uploadRequestId = -1;
				if (data != null) {
					JSONObject object = (JSONObject) data;
					uploadedImageId = object.getString("imageId");
					LogUtil2.log("图片id", uploadedImageId);
				}
				// 上传完成后删除本地临时图片
				if (imageFile.exists()) {
					imageFile.delete();
				}
			} else if (reqId == updateRequestId) {
				updateRequestId = -1;
				CreateDishActivity.this.finish();
			} else if (reqId == addRequestId) {
				addRequestId = -1;
				CreateDishActivity.this.finish();
			}
		}

		// Failure only clears the pending id, so the same action can be started again. The screen
		// stays open and uploadedImageId keeps its old value.
		@Override
		public void onFailure(int reqId, int errorCode, String errorMsg) {
			super.onFailure(reqId, errorCode, errorMsg);
			if (reqId == uploadRequestId) {
				uploadRequestId = -1;
			} else if (reqId == updateRequestId) {
				updateRequestId = -1;
			} else if (reqId == addRequestId) {
				addRequestId = -1;
			}
		}

		@Override
		public void onResult(int reqId, Object data) {
			super.onResult(reqId, data);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_dish);
		context = this;
		// The temp file is named after the creation time in milliseconds, as IMG plus that count
		// plus .jpeg, inside the chibo/img directory.
		File bufferFile = StorageHelper.getInstance(context).getDir(
				"chibo/img");
		String headImgFileName = "IMG" + System.currentTimeMillis() + ".jpeg";

		imageFile = new File(bufferFile, headImgFileName);
		initViews();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	private void initViews() {
		Intent intent = getIntent();
		if (intent != null) {
			fromType = intent.getIntExtra("FROM", 0);// 1:create 2:update
			dishInfo = (CaiPinInfo) intent.getSerializableExtra("DISHINFO");
		}
		// Without a FROM extra the screen closes before any view is looked up.
		if (fromType == 0) {
			finish();
		} else {
			titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
			backButton = (TextView) findViewById(R.id.back);
			backButton.setOnClickListener(this);
			titleName = (TextView) findViewById(R.id.title_name);
			saveButton = (TextView) findViewById(R.id.saveinfo);
			// In edit mode, saving goes through the title-bar button. The form is validated before
			// the update request is built.
			saveButton.setOnClickListener(new SingleClickListener() {
				@Override
				public void onSingleClick(View v) {
					super.onSingleClick(v);
					if (checkInput()) {
						updateDish();
					}
				}
			});
			footLayout = (LinearLayout) findViewById(R.id.foot_layout);
			findViewById(R.id.submit_btns).setOnClickListener(this);
			headImgLayout = (RelativeLayout) findViewById(R.id.head_img_layout);
			headImgLayout.setOnClickListener(this);
			uploadImgText = (TextView) findViewById(R.id.upload_img_text);
			updateImg = (ImageView) findViewById(R.id.update_img);
			dishImage = (ImageView) findViewById(R.id.dish_image);
			dishNameEdit = (ClearableEditText) findViewById(R.id.dishname);
			dishPriceEdit = (MoneyInputEditText) findViewById(R.id.dish_price);
			dishPriceEdit.setNumberStyle(true);
			dishPriceEdit.setMoneyMaxInput(100000f);
			dishDescEdit = (ClearableEditText) findViewById(R.id.dish_desc);

			initPopWindow();

			// Create mode hides the image view and save button, and shows the upload prompt and
			// the footer.
			if (fromType == 1) {
				dishImage.setVisibility(View.GONE);
				saveButton.setVisibility(View.GONE);
				uploadImgText.setVisibility(View.VISIBLE);
				updateImg.setVisibility(View.VISIBLE);
				footLayout.setVisibility(View.VISIBLE);
			} else if (fromType == 2) {
				dishImage.setVisibility(View.VISIBLE);
				saveButton.setVisibility(View.VISIBLE);
				uploadImgText.setVisibility(View.GONE);
				updateImg.setVisibility(View.GONE);
				footLayout.setVisibility(View.GONE);

				// Edit mode reads DISHINFO: the existing logo is loaded from its URL. Each text
				// field is filled only when its stored value is non-null, and the name cursor is
				// placed at the end of the text.
				dishId = dishInfo.getDishId();
				dishLogo = dishInfo.getDishBigLogo();
				ImageLoader.display(dishLogo, dishImage);
				dishName = dishInfo.getDishName();
				if (dishName != null) {
					dishNameEdit.setText(dishName);
					dishNameEdit.setSelection(dishName.length());
				}

				price = dishInfo.getPrice();
				if (price != null) {
					dishPriceEdit.setText(price);
				}

				dishDescText = dishInfo.getDDescription();
				if (dishDescText != null) {
					dishDescEdit.setText(dishDescText);
				}

			}
		}

	}

	private void initPopWindow() {
		View popupWin = LayoutInflater.from(context).inflate(
				R.layout.popwindow, null);
		Button takePhoto = (Button) popupWin.findViewById(R.id.takephoto);
		takePhoto.setOnClickListener(this);
		Button choosePhoto = (Button) popupWin.findViewById(R.id.choosephoto);
		choosePhoto.setOnClickListener(this);
		Button cancleButton = (Button) popupWin.findViewById(R.id.cancle);
		cancleButton.setOnClickListener(this);
		popWindow = new PopupWindow(popupWin, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 设置popupWindow的显示效果
		popWindow.setBackgroundDrawable(new ColorDrawable());
		// popWindow获取焦点
		popWindow.setFocusable(true);
		// popWindow点击外部的时候会消失
		popWindow.setOutsideTouchable(true);
	}

	private void uploadImage(String filePath) {
		// Only one upload runs at a time. A crop result that arrives while one is pending is shown
		// but not uploaded.
		if (uploadRequestId == -1) {

			UploadImageRequest2 uploadImageRequest = new UploadImageRequest2(
					filePath);
			uploadImageRequest.setCallback(callback);
			uploadRequestId = getEatShowApp().getRequestManager().submit(uploadImageRequest);
		}
	}

	/**
	 * Sends the values captured by the last checkInput call, so checkInput must run first.
	 */
	private void addDish() {

		AddDishRequest addDishRequest = new AddDishRequest(uploadedImageId,
				price, dishName, dishDescText);
		addDishRequest.setCallback(callback);
		addRequestId = getEatShowApp().getRequestManager().submit(addDishRequest);
	}

	/**
	 * Combines dishId from the edit-mode dish with the latest image id and the checked form
	 * values.
	 */
	private void updateDish() {
		UpdateDishRequest updateDishRequest = new UpdateDishRequest(dishId,
				uploadedImageId, price, dishName, dishDescText);
		updateDishRequest.setCallback(callback);
		updateRequestId = getEatShowApp().getRequestManager().submit(updateDishRequest);
	}

	/**
	 * Copies the three fields into the members that addDish and updateDish send. Name and price
	 * must be non-empty; the description may be empty. Example: a filled name with an empty price
	 * shows the message_not_null toast and returns false.
	 */
	private boolean checkInput() {

		boolean isValid = false;

		dishName = dishNameEdit.getText().toString();
		price = dishPriceEdit.getText().toString();
		dishDescText = dishDescEdit.getText().toString();

		if (!StringUtils.isEmpty(dishName) && !StringUtils.isEmpty(price)) {
			isValid = true;
		} else {
			Toast.makeText(context, R.string.message_not_null,
					Toast.LENGTH_SHORT).show();
		}

		return isValid;

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back: {
			finish();
			break;
		}

		// Hides the soft keyboard from the focused view's window, then shows the photo-source menu
		// at the bottom of the screen.
		case R.id.head_img_layout: {

			// 隐藏软键盘

			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), 0);
			popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		}
		case R.id.submit_btns: {
			// Waits for a pending photo upload and ignores repeat taps while an add is pending.
			if (uploadRequestId == -1 && addRequestId == -1 && checkInput()) {
				addDish();
			}

			break;
		}

		case R.id.takephoto: {
			popWindow.dismiss();
			Intent openCameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes straight into imageFile, and request code 0 hands its result to
			// onActivityResult.
			Uri uri = Uri.fromFile(imageFile);
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(openCameraIntent, 0);
			break;
		}
		case R.id.choosephoto: {
			popWindow.dismiss();
			Intent openAlbumIntent = new Intent();
			// KitKat and later use the document picker, older versions the content picker. Both
			// return a URI that is handled under request code 1.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				openAlbumIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
			} else {
				openAlbumIntent.setAction(Intent.ACTION_GET_CONTENT);
			}
			openAlbumIntent.setType("image/*");
			startActivityForResult(openAlbumIntent, 1);
			break;
		}
		case R.id.cancle: {
			popWindow.dismiss();
			break;
		}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// For the camera result, the result code is not checked; only whether imageFile exists
		// decides if it is cropped.
		case 0: {
			if (imageFile.exists()) {
				cropImage(Uri.fromFile(imageFile));
			}
			break;
		}
		case 1: {
			if (resultCode == Activity.RESULT_OK && data != null) {
				cropImage(data.getData());
			}
			break;
		}

		// For the crop result, the image is read back from imageFile and shown in place of the
		// upload prompt, then uploaded. A decode failure is only printed, and the upload still
		// runs.
		case 2: {
			if (resultCode == Activity.RESULT_OK && data != null) {

				if (imageFile.exists()) {
					try {
						bitmap = StringUtils.decodeBitmap(imageFile
								.getAbsolutePath());
						if (bitmap != null) {
							dishImage.setVisibility(View.VISIBLE);
							uploadImgText.setVisibility(View.GONE);
							updateImg.setVisibility(View.GONE);
							dishImage.setImageBitmap(bitmap);
						}

					} catch (IOException e) {
						e.printStackTrace();
					}

					uploadImage(imageFile.getAbsolutePath());
				}
			}
			break;
		}

		// Only logs the result code; no request started in this class uses 300.
		case 300: {
			LogUtil2.log("返回resultcode", "" + resultCode);
		}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles the preview bitmap decoded after cropping. It is skipped if no crop finished or
		// the bitmap was already recycled.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public void cropImage(Uri uri) {
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		// On KitKat and later, the picked URI is resolved to a file path and turned back into a
		// file URI before it goes to the crop screen.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			imagePath = UriPathResolver.getPath(context, uri);
			uri = Uri.fromFile(new File(imagePath));
		}
		intent.setDataAndType(uri, "image/*");
		// 在开启的Intent界面中，开启支持裁剪
		intent.putExtra("crop", "true");
		// Uses a 3:2 crop ratio with a 750 by 500 pixel output, which keeps that ratio (750 / 500
		// = 1.5).
		intent.putExtra("aspectX", 3);
		intent.putExtra("aspectY", 2);
		intent.putExtra("outputX", 750);
		intent.putExtra("outputY", 500);
		intent.putExtra("scale", true); // 去黑边
		// No bitmap comes back in the result. The crop is written to imageFile through
		// EXTRA_OUTPUT, and request code 2 reads it from there.
		intent.putExtra("return-data", false);
		Uri uri2 = Uri.fromFile(imageFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri2);
		startActivityForResult(intent, 2);
	}
}
