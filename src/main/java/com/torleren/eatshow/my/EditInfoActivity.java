/*
 * Lets the user change a stored profile, meaning name, signature, sex and avatar, and send it to
 * the server. initView fills hints from saved preferences and wires change listeners that enable
 * the finish button. An avatar goes from a popup choice through camera or gallery (permissions
 * checked first), then UCrop cropping into mDestinationUri, then the listener from initData, which
 * uploads it and stores the returned URL in headPath. The finish button calls editMyInfo, which
 * fills blank fields from preferences, submits them, and on success saves the new values locally
 * and closes with RESULT_OK.
 */
package com.torleren.eatshow.my;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.utils.ImageUtil;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.PreferencesUtil;
import com.torleren.eatshow.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscriber;

/**
 * 重置信息
 */
public class EditInfoActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * The crop output goes to one fixed file in the cache directory, and each crop overwrites it.
     * It is set in initView, so startCropActivity depends on initView having run.
     */
    private Uri mDestinationUri;
    //拍照路径
    private static final File PHOTO_DIR = new File(Environment
            .getExternalStorageDirectory() + "/DCIM/Camera");
    private PopupWindow photoPopupWindow;
    /**
     * The request codes 3021 and 3023 let onActivityResult tell a gallery result from a camera
     * result.
     */
    private static final int PHOTO_PICKED_WITH_DATA = 3021;
    private static final int CAMERA_WITH_DATA = 3023;
    /**
     * The field is static, so the file path persists across instances. It is written before each
     * camera or gallery launch and read back when the result returns.
     */
    private static File mCurrentPhotoFile;
    private PictureSelectedListener mOnPictureSelectedListener;
    private String photoType;
    /**
     * Holds the string form of the last cropped bitmap, which is passed straight to UpUserAvatar.
     */
    private String user_logo = "";
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_update_head)
    TextView tv_update_head;
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.et_sign)
    EditText et_sign;
    @Bind(R.id.rg_sex)
    RadioGroup rg_sex;   //性别
    @Bind(R.id.btn_man)
    RadioButton btn_man;
    @Bind(R.id.btn_woman)
    RadioButton btn_woman;
    @Bind(R.id.tv_finish)
    TextView tv_finish;
    @Bind(R.id.empty_view)
    View empty_view;
    private String userName;
    private String sign;
    /**
     * Stays null until an avatar upload succeeds, then holds the server's logo URL. onTextChanged
     * treats null as meaning no new avatar.
     */
    private String headPath = null;
    /**
     * Both permissions must be granted before either the camera or the gallery is started.
     */
    private String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Override
    protected int setLayoutId() {
        return R.layout.activity_edit_info;
    }


    @Override
    protected void initView() {
        // Saved values are shown only as hints, so the fields start empty and editMyInfo falls
        // back to these stored values for any field left blank.
        userName = PreferencesUtil.getString(this, "user_name", "");
        sign = PreferencesUtil.getString(this, "user_sign", "");
        mDestinationUri = Uri.fromFile(new File(getCacheDir(), "eatShowHead.jpg"));
        initPhotoWindow();
        GlideImageLoaderUtil.displayImage(PreferencesUtil.getString(this, "user_logo", ""), iv_head);
        if (!TextUtils.isEmpty(userName)) {
            et_name.setHint(userName);
        }
        if (!TextUtils.isEmpty(sign)) {
            et_sign.setHint(sign);
        }
        et_name.addTextChangedListener(this);
        et_sign.addTextChangedListener(this);
        // Any change of sex enables the finish button, even with no text entered.
        rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                tv_finish.setEnabled(true);
            }
        });
    }

    @Override
    protected void initData() {
        // Each successful crop reaches this listener through handleCropResult. The avatar is
        // uploaded at once, independently of the finish button.
        setOnPictureSelectedListener(new PictureSelectedListener() {
            @Override
            public void onPictureSelected(Uri fileUri, Bitmap bitmap) {
                user_logo = ImageUtil.convertIconToString(bitmap);
                UpUserAvatar(user_logo);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_update_head, R.id.tv_finish})
    protected void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_update_head:
                choosePhoto(view);
                break;
            case R.id.tv_finish:      //修改信息
                editMyInfo();
                break;
        }
    }

    //修改个人信息
    private void editMyInfo() {
        // A field left blank keeps its stored value. For example, if only the signature is filled
        // in, the saved user_name is sent unchanged.
        String sign = et_sign.getText().toString().trim();
        String name = et_name.getText().toString().trim();
        // Sex starts from the launching intent's extra and is overridden below by whichever radio
        // button is checked. With no extra and no choice it is null.
        String sex = getIntent().getStringExtra("sex");
        // When no new avatar was uploaded, the stored logo is sent so the server keeps the current
        // one.
        if (headPath == null) {
            headPath = PreferencesUtil.getString(this, "user_logo", "");
        }
        if (TextUtils.isEmpty(sign)) {
            sign = PreferencesUtil.getString(this, "user_sign", "");
        }
        if (TextUtils.isEmpty(name)) {
            name = PreferencesUtil.getString(this, "user_name", "");
        }
        if (TextUtils.isEmpty(headPath)) {
            headPath = PreferencesUtil.getString(this, "user_logo", "");
        }
        if (btn_woman.isChecked()) {
            sex = "2";
        }
        if (btn_man.isChecked()) {
            sex = "1";
        }
        // Copies into final locals so the anonymous subscriber can read them after the method
        // returns.
        final String finalName = name;
        final String finalSign = sign;
        getApiWrapper(false).editMyInfo(headPath, name, sign, sex)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the activity stays open with the user's edits intact, and
                        // nothing is written to preferences.
                        ToastUtil.showToast("更改信息失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // Preferences are updated only after the server accepts the change, so
                        // local values never get ahead of the server.
                        PreferencesUtil.putString(EditInfoActivity.this, "user_name",
                                finalName);
                        PreferencesUtil.putString(EditInfoActivity.this,
                                "user_logo", headPath);
                        PreferencesUtil.putString(EditInfoActivity.this, "user_sign",
                                finalSign);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    //更改头像
    private void UpUserAvatar(String headUrl) {
        // The subscriber closes the network dialog from both onCompleted and onError, so it is
        // closed whether the request succeeds or fails.
        getApiWrapper(true).upUserAvatar(headUrl, "1")
                .subscribe(new Subscriber<LiveCoverInfo>() {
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
                        // The returned URL becomes headPath, and editMyInfo then submits it as the
                        // avatar. The finish button is enabled so the change can be saved.
                        GlideImageLoaderUtil.displayImage(o.getUser_logo(), iv_head);
                        tv_finish.setEnabled(true);
                        headPath = o.getUser_logo();
                    }
                });
    }

    //显示图片选择框
    private void choosePhoto(View v) {
        showPhotoPopupWindow(v);
        // empty_view is shown while the popup is open and hidden again by the dismiss listener and
        // by each popup button.
        empty_view.setVisibility(View.VISIBLE);
    }

    private void showPhotoPopupWindow(View v) {
        photoPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }


    private void initPhotoWindow() {
        // 加载popupWindow的布局文件
        final View contentView = LayoutInflater.from(this).inflate(
                R.layout.profile_choose_photo, null);
        // The popup fills the screen, so its blank area catches taps outside the choice buttons.
        photoPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Together with setOutsideTouchable and setFocusable, a background drawable lets outside
        // touches and the back key dismiss the popup.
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
        // The activity handles all four popup views in onClick, dispatching on their ids.
        View blank = contentView.findViewById(R.id.blank);
        blank.setOnClickListener(this);
        TextView tv_camera = (TextView) contentView.findViewById(R.id.tv_camera);
        tv_camera.setOnClickListener(this);
        TextView tv_photo = (TextView) contentView.findViewById(R.id.tv_photo);
        tv_photo.setOnClickListener(this);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
    }

    /**
     * 从相册获取图片
     */
    protected void doPickPhotoFromGallery() {
        try {
            PHOTO_DIR.mkdirs();// 创建照片的存储目录
            // The file is named before the picker starts so onActivityResult and
            // deleteTempPhotoFile can find it afterwards.
            mCurrentPhotoFile = new File(PHOTO_DIR, ImageUtil.getPhotoFileName());// 给新照的照片文件命名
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
            // Launch camera to take photo
            PHOTO_DIR.mkdirs();// 创建照片的存储目录
            mCurrentPhotoFile = new File(PHOTO_DIR, ImageUtil.getPhotoFileName());// 给新照的照片文件命名
            // For the camera, the photo is written to mCurrentPhotoFile, and the result is later
            // read from that path, not from the returned intent.
            final Intent intent = ImageUtil.getTakePickIntent(mCurrentPhotoFile, this);
            startActivityForResult(intent, CAMERA_WITH_DATA);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("没有照相机程序");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera or gallery results are ignored. Only the crop request has a separate
        // error branch.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_WITH_DATA) {
                if (mCurrentPhotoFile != null) {
                    startCropActivity(Uri.fromFile(mCurrentPhotoFile));
                }
            } else if (requestCode == PHOTO_PICKED_WITH_DATA) {
                // The gallery returns the chosen image's URI in the result intent, and that URI is
                // what gets cropped.
                startCropActivity(data.getData());
            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.blank:
                photoPopupWindow.dismiss();
                empty_view.setVisibility(View.GONE);
                break;
            case R.id.tv_photo:
                photoType = "photo";
                // If permissions are missing, they are requested with request code 0, and this tap
                // does not open the gallery.
                if (EasyPermissions.hasPermissions(this, perms)) {
                    doPickPhotoFromGallery();
                } else {
                    EasyPermissions.requestPermissions(this, getString(R.string.permission_error), 0, perms);
                }
                // The popup closes whether or not the picker was started.
                photoPopupWindow.dismiss();
                empty_view.setVisibility(View.GONE);
                break;
            case R.id.tv_camera:
                photoType = "camera";
                if (EasyPermissions.hasPermissions(this, perms)) {
                    LogUtils.i(TAG, "已获取权限");
                    // The camera path needs mounted external storage because the photo file lives
                    // under PHOTO_DIR.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        ToastUtil.showToast("外部存储不可用");
                    } else {
                        doTakePhoto();
                    }
                } else {
                    EasyPermissions.requestPermissions(this, getString(R.string.permission_error), 0, perms);
                }
                photoPopupWindow.dismiss();
                empty_view.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel:
                photoPopupWindow.dismiss();
                empty_view.setVisibility(View.GONE);
                break;
        }
    }


    //输入文本框监听事件
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the text of whichever field changed. Any text enables finish. Once a field is
        // emptied, finish stays enabled if the other field has text, a sex is checked, or an
        // avatar was uploaded. For example, clearing the name while the signature reads "hi"
        // leaves finish enabled.
        if (s.length() > 0) {
            tv_finish.setEnabled(true);
        } else {
            if (headPath == null && !btn_man.isChecked() && !btn_woman.isChecked()
                    && et_name.getText().length() <= 0 && et_sign.getText().length() <= 0) {
                tv_finish.setEnabled(false);
            } else {
                tv_finish.setEnabled(true);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void startCropActivity(Uri uri) {
        // The crop is locked to a square, the output is bounded to 750 by 420 pixels, and the crop
        // screen is started as CropActivity.
        UCrop.of(uri, mDestinationUri).withAspectRatio(1f, 1f).withMaxResultSize
                (750, 420).withTargetActivity(CropActivity.class).start(this);
    }

    private void handleCropResult(Intent result) {
        // The temporary photo is deleted first. This is safe because the crop output is a separate
        // file in the cache directory.
        deleteTempPhotoFile();
        final Uri resultUri = UCrop.getOutput(result);
        // The bitmap stays null if decoding throws, and the listener is still called with that
        // null bitmap.
        if (null != resultUri && null != mOnPictureSelectedListener) {
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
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
     * A crop error also deletes the temporary photo. It shows the error's message when there is
     * one, otherwise a generic notice.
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
     * Only an existing regular file is deleted. mCurrentPhotoFile is not cleared, so a later call
     * tries the same path again.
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
     * Only one listener is held, and each call replaces the previous one.
     */
    public void setOnPictureSelectedListener(PictureSelectedListener l) {
        mOnPictureSelectedListener = l;
    }
}
