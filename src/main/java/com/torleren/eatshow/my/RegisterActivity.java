/*
 * Registration screen: the user enters phone, password, SMS code and nickname, picks a sex and an
 * avatar, then submits. Tapping the code label checks the phone, starts a 60-second countdown and
 * stores the code and token the server returns. Tapping finish validates every field, compares the
 * typed code with the stored one, requires an uploaded avatar, then calls register. An avatar
 * comes from camera or gallery, goes through the crop screen, and is then encoded and uploaded;
 * the upload replaces user_logo with the server's value. photoType records which action is waiting
 * for a permission, so onPermissionsGranted can resume it.
 */
package com.torleren.eatshow.my;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.kevin.crop.UCrop;
import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.base.CropActivity;
import com.torleren.eatshow.eatshowinterface.PictureSelectedListener;
import com.torleren.eatshow.model.LiveCoverInfo;
import com.torleren.eatshow.model.SmsInfo;
import com.torleren.eatshow.network.ApiWrapper;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.utils.ImageUtil;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.PhoneUtil;
import com.torleren.eatshow.utils.StringUtils;
import com.torleren.eatshow.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscriber;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    @Bind(R.id.rl_root)
    RelativeLayout rl_root;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.iv_head_change)
    ImageView iv_head_change;
    @Bind(R.id.et_login_phone)
    EditText et_login_phone;
    @Bind(R.id.et_login_password)
    EditText et_login_password;
    @Bind(R.id.et_login_test)
    EditText et_login_test;
    @Bind(R.id.et_login_nickname)
    EditText et_login_nickname;
    @Bind(R.id.btn_finish)
    Button btn_finish;
    @Bind(R.id.tv_get_test_num)
    TextView tv_get_test_num;

    @Bind(R.id.btn_man)
    RadioButton btn_man;
    @Bind(R.id.btn_woman)
    RadioButton btn_woman;

    @Bind(R.id.ll_eat_agreement)
    LinearLayout ll_eat_agreement;
    @Bind(R.id.empty_view)
    View empty_view;
    /**
     * Built once in initView and reused for every avatar choice; choosePhoto relies on it being
     * non-null.
     */
    private PopupWindow photoPopupWindow;
    /**
     * The two request codes let onActivityResult tell a gallery result from a camera result.
     */
    private static final int PHOTO_PICKED_WITH_DATA = 3021;
    private static final int CAMERA_WITH_DATA = 3023;
    /**
     * Empty means no avatar yet, and registerCheck refuses to submit in that case. It briefly
     * holds the encoded bitmap, then the value returned by the avatar upload.
     */
    private String user_logo = "";
    /**
     * The crop output always goes to the same file in the cache directory, so each new crop
     * overwrites the previous one.
     */
    private Uri mDestinationUri;
    /**
     * Pending action: "photo", "camera", "phone" or "register". Each click sets it before any
     * permission request, because every request uses code 0 and only this field says what to
     * resume.
     */
    private String photoType;
    private PictureSelectedListener mOnPictureSelectedListener;
    /**
     * Static, so it is shared by every instance of this screen. It is set before the camera or
     * gallery is launched and deleted after the crop finishes or fails.
     */
    private static File mCurrentPhotoFile;
    /**
     * Both stay null until an SMS request succeeds. testNum.equals(null) is false, so registration
     * stops at the code check if no code was ever requested.
     */
    private String verify_token;
    private String verify;
    private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");


    @Override
    protected int setLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        mDestinationUri = Uri.fromFile(new File(getCacheDir(), "eatShowHead.jpg"));
        // Prefills the phone number passed by the caller under "phone"; with no extra the field is
        // simply empty.
        et_login_phone.setText(getIntent().getStringExtra("phone"));
        et_login_phone.setSelection(et_login_phone.length());//将光标移至文字末尾
        // Must run here so the popup exists before the avatar view can be tapped.
        initPhotoWindow();
    }

    @Override
    protected void initData() {
        // The crop result path calls this listener. It encodes the cropped bitmap as a string and
        // uploads it right away, before registration.
        setOnPictureSelectedListener(new PictureSelectedListener() {
            @Override
            public void onPictureSelected(Uri fileUri, Bitmap bitmap) {
                user_logo = ImageUtil.convertIconToString(bitmap);
                UpUserAvatar(user_logo);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtils.i("获取成功的权限" + perms);
        if ("photo".equals(photoType)) {
            doPickPhotoFromGallery();
        } else if ("camera".equals(photoType)) {
            // The callback may report only some of the requested permissions as granted, so the
            // camera path checks both again and quietly stops if either is still missing.
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                return;
            }
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                ToastUtil.showToast("外部存储不可用");
                return;
            }
            doTakePhoto();
        } else if ("phone".equals(photoType)) {
            checkPhone();
        } else if ("register".equals(photoType)) {
            registerCheck();
        }
    }


    //权限回调监听
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only logs; the pending action is dropped and the user has to tap again.
        LogUtils.i("获取失败的权限" + perms);
    }


    @OnClick({R.id.btn_finish, R.id.iv_back, R.id.tv_get_test_num, R.id.ll_eat_agreement, R.id.rl_root, R.id.iv_head_change})
    protected void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                // Set before the request so that, once READ_PHONE_STATE is granted, the callback
                // continues into registerCheck.
                photoType = "register";
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
                    EasyPermissions.requestPermissions(this, getString(R.string.permission_error), 0, Manifest.permission.READ_PHONE_STATE);
                } else {
                    registerCheck();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_test_num:
                photoType = "phone";
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
                    EasyPermissions.requestPermissions(this, getString(R.string.permission_error), 0, Manifest.permission.READ_PHONE_STATE);
                } else {
                    checkPhone();
                }
                break;
            case R.id.ll_eat_agreement:
                // Opens the agreement screen; the "type" extra of 1 is read by AgreeActivity.
                Intent intent = new Intent(this, AgreeActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.rl_root:
                // A tap on the background closes the soft keyboard.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.iv_head_change:
                choosePhoto(v);
                break;
            default:
                break;
        }
    }

    /**
     * Only an empty or badly formed number is refused, each with its own toast; a valid number
     * goes straight to the SMS request.
     */
    private void checkPhone() {
        String phone = et_login_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getResources().getString(R.string.phone_hint));
            return;
        }

        if (!StringUtils.isMobileNO(phone)) {
            ToastUtil.showToast(getString(R.string.phone_error));
            return;
        }
        smsCode(phone);
    }

    /**
     * Checks phone, password, code and nickname for emptiness in that order and stops at the first
     * failure with its own toast. Only then does it compare the code and require an avatar.
     */
    private void registerCheck() {
        String phone = et_login_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getResources().getString(R.string.phone_hint));
            return;
        }
        String password = et_login_password.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(getResources().getString(R.string.login_password_hint));
            return;
        }
        String testNum = et_login_test.getText().toString().trim();
        if (TextUtils.isEmpty(testNum)) {
            ToastUtil.showToast(getResources().getString(R.string.test_hint));
            return;
        }
        String nickname = et_login_nickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showToast(getResources().getString(R.string.nickname_hint));
            return;
        }
        //验证验证码是否正确
        if (!testNum.equals(verify)) {
            ToastUtil.showToast(getResources().getString(R.string.sms_error));
            return;
        }
        if (TextUtils.isEmpty(user_logo)) {
            ToastUtil.showToast(getResources().getString(R.string.head_error));
            return;
        }
        // Starts with the man value, switches to the woman value if btn_woman is checked, and
        // keeps the man value when neither is checked.
        String sex = "男";
        if (btn_woman.isChecked()) {
            sex = "女";
        }
        if (btn_man.isChecked()) {
            sex = "男";
        }
        ApiWrapper apiWrapper = getApiWrapper(true);
        PhoneUtil.getInstance(this);
        // Submits the form with the stored verify_token, the uploaded avatar value, a fixed 1, and
        // the device brand and IMEI from PhoneUtil. That is why both buttons first ask for
        // READ_PHONE_STATE.
        apiWrapper.register(phone, testNum, verify_token, password, user_logo, nickname, 1, PhoneUtil.getBrand(), PhoneUtil.getInstance(this).getIMEI(), sex)
                .subscribe(new Subscriber<Object>() {

                    @Override
                    public void onCompleted() {
                        closeNetDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("注册失败" + e.getMessage());
                        ToastUtil.showToast(e.getMessage());
                        closeNetDialog();
                    }

                    // Success shows a toast and closes the screen; onCompleted then closes the
                    // network dialog.
                    @Override
                    public void onNext(Object o) {
                        ToastUtil.showToast("注册成功");
                        finish();
                    }
                });
    }

    /**
     * The countdown starts and the label is disabled before the request, so the user cannot ask
     * again during the 60 seconds.
     */
    private void smsCode(String phone) {
        counter.start();
        tv_get_test_num.setClickable(false);
        ApiWrapper apiWrapper = getApiWrapper(true);
        apiWrapper.sms(phone).subscribe(new Subscriber<SmsInfo>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d(e.getMessage());
                ToastUtil.showToast(e.getMessage());
                closeNetDialog();
                // cancel alone does not run onFinish, so it is called by hand to make the label
                // clickable again at once after a failed send.
                counter.cancel();
                counter.onFinish();
            }

            @Override
            public void onNext(SmsInfo o) {
                // Stored for registerCheck: the token is sent with the registration and the code
                // is compared with what the user types.
                verify_token = o.getVerify_token();
                verify = o.getVerify();
                ToastUtil.showToast("发送成功");
            }
        });
    }

    //更新用户头像
    private void UpUserAvatar(String headUrl) {
        ApiWrapper apiWrapper = getApiWrapper(true);
        apiWrapper.upUserAvatar(headUrl, "1").subscribe(new Subscriber<LiveCoverInfo>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(e.getMessage());
                closeNetDialog();
            }

            @Override
            public void onNext(LiveCoverInfo o) {
                user_logo = o.getUser_logo();
                GlideImageLoaderUtil.displayImage(o.getUser_logo(), iv_head_change);
            }
        });

    }


    /**
     * Handles the popup rows. Cancel and the blank area only close it; gallery and camera first
     * check the perms array and ask for it if anything is missing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                photoPopupWindow.dismiss();
                empty_view.setVisibility(View.GONE);
                break;
            case R.id.blank:
                photoPopupWindow.dismiss();
                empty_view.setVisibility(View.GONE);
                break;
            case R.id.tv_photo:
                photoType = "photo";
                if (EasyPermissions.hasPermissions(this, perms)) {
                    doPickPhotoFromGallery();
                } else {
                    EasyPermissions.requestPermissions(this, getString(R.string.permission_error), 0, perms);
                }
                // The popup closes whether or not the permission was already held; a later grant
                // resumes through photoType.
                photoPopupWindow.dismiss();
                empty_view.setVisibility(View.GONE);
                break;
            case R.id.tv_camera:
                photoType = "camera";
                // Any exception while starting the camera is logged and swallowed, so the popup
                // still closes below.
                try {
                    if (EasyPermissions.hasPermissions(this, perms)) {
                        LogUtils.i(TAG, "已获取权限");
                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            ToastUtil.showToast("外部存储不可用");
                        } else {
                            doTakePhoto();
                        }
                    } else {
                        EasyPermissions.requestPermissions(this, getString(R.string.permission_error), 0, perms);
                    }
                } catch (Exception e) {
                    Log.e("tv_camera", e.toString());
                }
                photoPopupWindow.dismiss();
                empty_view.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Both the gallery and camera rows check and request all three entries together.
     */
    private String[] perms = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
    };

    private void choosePhoto(View v) {
        showPhotoPopupWindow(v);
        // empty_view is shown while the popup is open; the dismiss listener and each row handler
        // hide it again.
        empty_view.setVisibility(View.VISIBLE);
    }

    private void showPhotoPopupWindow(View v) {
        photoPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }


    private void initPhotoWindow() {
        // Inflated with no parent; the window takes the full screen width and height.
        View view = LayoutInflater.from(this).inflate(R.layout.profile_choose_photo, null);
        photoPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Gives the popup a non-null background, which outside touches and the back key need in
        // order to dismiss it on older platform versions.
        photoPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        photoPopupWindow.setOutsideTouchable(true);
        photoPopupWindow.setFocusable(true);
        photoPopupWindow.setAnimationStyle(R.style.exitStyle);
        photoPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                empty_view.setVisibility(View.GONE);
            }
        });
        // Every row uses this activity as its listener, so onClick tells them apart by view id.
        View blank = view.findViewById(R.id.blank);
        blank.setOnClickListener(this);
        TextView tv_camera = (TextView) view.findViewById(R.id.tv_camera);
        tv_camera.setOnClickListener(this);
        TextView tv_photo = (TextView) view.findViewById(R.id.tv_photo);
        tv_photo.setOnClickListener(this);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
    }

    /**
     * 从相册中选择
     */
    protected void doPickPhotoFromGallery() {
        try {
            // Creates the camera folder if needed and names a new file in it. The picker intent is
            // built from that file, and the static field keeps it for later cleanup.
            PHOTO_DIR.mkdirs();
            mCurrentPhotoFile = new File(PHOTO_DIR, ImageUtil.getPhotoFileName());
            final Intent intent = ImageUtil.getPhotoPickIntent(mCurrentPhotoFile);
            startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("not find photo");
        }
    }

    /**
     * 拍照获取图片
     */
    private void doTakePhoto() {
        try {
            PHOTO_DIR.mkdirs();
            mCurrentPhotoFile = new File(PHOTO_DIR, ImageUtil.getPhotoFileName());

            // The capture writes to mCurrentPhotoFile, and onActivityResult reads it back from
            // that field when the camera returns.
            final Intent intent = ImageUtil.getTakePickIntent(mCurrentPhotoFile, this);
            startActivityForResult(intent, CAMERA_WITH_DATA);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("没有照相机程序");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, apart from a crop error; a cancelled pick or
        // capture does nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_WITH_DATA) {
                // The camera result uses the saved file rather than data; the gallery result takes
                // the picked URI from data.
                if (mCurrentPhotoFile != null)
                    startCropActivity(Uri.fromFile(mCurrentPhotoFile));
            } else if (requestCode == PHOTO_PICKED_WITH_DATA) {
                startCropActivity(data.getData());
            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    /**
     * The temporary photo is deleted first. The error message comes from UCrop when it has one;
     * otherwise a fixed toast is shown.
     */
    private void handleCropError(Intent result) {
        deleteTempPhotoFile();
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            Toast.makeText(mContext, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mContext, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes the temporary photo; the crop output lives in the separate cache file. If decoding
     * fails, the exception is printed and the listener still gets a null bitmap.
     */
    private void handleCropResult(Intent result) {
        deleteTempPhotoFile();
        final Uri resultUri = UCrop.getOutput(result);
        if (null != resultUri && null != mOnPictureSelectedListener) {
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mOnPictureSelectedListener.onPictureSelected(resultUri, bitmap);
        } else {
            Toast.makeText(mContext, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing when no photo was started; otherwise it deletes the file only if it exists and
     * is a regular file.
     */
    private void deleteTempPhotoFile() {
        if (mCurrentPhotoFile == null) {
            return;
        }
        File tempFile = new File(mCurrentPhotoFile.getPath());
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }

    /**
     * Counts down 60 000 ms in 1 000 ms ticks. It is created with the activity, and the same timer
     * is restarted for each SMS request.
     */
    private TimeCounter counter = new TimeCounter(60 * 1000, 1000);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the ticks from updating the label after the screen is destroyed.
        counter.cancel();
    }


    private class TimeCounter extends CountDownTimer {
        public TimeCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * l is the remaining milliseconds; for example, 59 400 / 1000 = 59, so the label shows 59
         * followed by the retry text.
         */
        @Override
        public void onTick(long l) {
            tv_get_test_num.setTextSize(12);
            tv_get_test_num.setText(l / 1000 + "s" + "后重新获取");
        }

        @Override
        public void onFinish() {
            tv_get_test_num.setClickable(true);
            tv_get_test_num.setTextSize(16);
            tv_get_test_num.setText(getResources().getString(R.string.get_test_num));
        }
    }

    /**
     * Crops to a 1:1 square. With the 750 by 420 limit, the output is at most 420 pixels on a side
     * and lands in mDestinationUri. CropActivity returns to onActivityResult with
     * UCrop.REQUEST_CROP.
     */
    public void startCropActivity(Uri uri) {
        UCrop.of(uri, mDestinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(750, 420)
                .withTargetActivity(CropActivity.class)
                .start(this);
    }

    /**
     * Only initData sets this listener; handleCropResult skips the callback if it was never set.
     */
    public void setOnPictureSelectedListener(PictureSelectedListener listener) {
        mOnPictureSelectedListener = listener;
    }
}
