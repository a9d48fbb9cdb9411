/*
 * Lets the user supply two identity photos, front and back, each taken with the camera or picked
 * from the gallery, and then submits them. Tapping either image records which slot it fills in
 * type and opens a full-screen chooser popup. A choice checks the storage and camera permissions,
 * requesting them if missing and resuming through photoType once they are granted, then launches a
 * picker for a result. onActivityResult shrinks the picture, saves a copy under PHOTO_DIR and
 * posts message 1111, and handler turns the bitmap into a string stored in identity_img1 or
 * identity_img2 according to type.
 */
package com.torleren.eatshow.my;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.utils.ImageUtil;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.ToastUtil;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscriber;

public class CheckIdentityActicity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks{

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_last_name)
    TextView tv_last_name;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.iv_face)
    ImageView iv_face;
    @Bind(R.id.iv_positive_upload)
    ImageView iv_positive_upload;
    @Bind(R.id.btn_finish)
    Button btn_finish;
    @Bind(R.id.empty_view)
    View empty_view;
    /**
     * Holds the string form of the most recent bitmap and is overwritten each time the handler
     * processes message 1111.
     */
    private String user_logo = "";
    /**
     * Static, so it is shared by every instance of this activity. It is set just before each
     * picker launch, and the camera branch of onActivityResult reads the photo back from it.
     */
    private static File mCurrentPhotoFile;
    private PopupWindow photoPopupWindow;
    /**
     * Resolved once, when the class loads, against the external storage root. Both the files the
     * pickers write and the shrunken copies are placed here.
     */
    private final static File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    /**
     * The two request codes tell onActivityResult which branch should interpret the returned
     * intent.
     */
    private static final int PHOTO_PICKED_WITH_DATA = 3021;// 图库
    private static final int CAMERA_WITH_DATA = 3023;// 相机
    private  Bitmap bitmap;//弹出框头像显示
    private String uploadPath;//存放在sd卡上的图片path
    /**
     * Still 0 until an image is tapped, and with 0 the handler fills neither slot. It is read when
     * the result message is handled, not when the picker is launched.
     */
    private int type;//1是第一张照片，2表示第二张照片
    private String identity_img1;//上传的两张照片转换为的字符串形式
    private String identity_img2;
    /**
     * Both permissions are checked and requested together, and hasPermissions is true only when
     * all of them are held.
     */
    private String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Remembers which popup entry was tapped, so onPermissionsGranted can resume that action after
     * the system dialog closes.
     */
    private String photoType;

    @Override
    protected void initTitleBar() {
        tv_title.setText(R.string.validate_identity);
        tv_last_name.setText(R.string.me);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.acticity_check_identity;
    }

    /**
     * Builds the popup once. Because choosePhoto only shows it, this must have run before any
     * image click, or photoPopupWindow would still be null.
     */
    @Override
    protected void initView() {
        initPhotoWindow();
    }

    @Override
    protected void initData() {

    }

    /**
     * For example, tapping iv_face sets type to 1, so a picture returned later is stored in
     * identity_img1 and shown in iv_face.
     */
    @OnClick({R.id.iv_face,R.id.iv_back,R.id.iv_positive_upload,R.id.btn_finish})
    protected void onBtnClick(View view){
        switch (view.getId()){
            case R.id.iv_face:
                type=1;
                choosePhoto(view);

                break;
            case R.id.iv_positive_upload:
                type=2;
                choosePhoto(view);
                break;
            case R.id.btn_finish:

                upIdentityImg();

                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The front image is checked first, so when both are empty only the front message appears. A
     * successful response closes the screen. On error only the dialog is closed, and both image
     * strings are kept for another attempt.
     */
    private void upIdentityImg() {
        if (TextUtils.isEmpty(identity_img1)){
            ToastUtil.showToast("请上传正面照片");
        }else if (TextUtils.isEmpty(identity_img2)){
            ToastUtil.showToast("请上传反面照片");
        }else {
            getApiWrapper(true).upIdentityImg(identity_img1, identity_img2).subscribe(new Subscriber<Object>() {
                @Override
                public void onError(Throwable e) {
                    closeNetDialog();

                }

                @Override
                public void onCompleted() {
                    closeNetDialog();
                }

                @Override
                public void onNext(Object o) {
                    finish();
                }
            });

        }

    }


    /**
     * empty_view is shown together with the popup, and the popup's dismiss listener hides it
     * again.
     */
    private void choosePhoto(View v) {
        showPhotoPopupWindow(v);
        empty_view.setVisibility(View.VISIBLE);

    }

    /**
     * 弹出 选择图片的弹窗
     *
     * @param v
     */
    private void showPhotoPopupWindow(View v) {
        photoPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 初始化 选择图片popWindow
     */
    private void initPhotoWindow() {

        // Inflated with no parent and sized MATCH_PARENT in both directions, so the popup covers
        // the whole window. Setting a background together with outside-touchable and focusable
        // lets outside taps and the back key dismiss it, and that dismissal fires the listener
        // below.
        View view = LayoutInflater.from(this).inflate(R.layout.profile_choose_photo, null);
        // 实例化 选择图片页面
        photoPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置图片弹窗的背景
        photoPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 图片弹窗的外部可点击
        photoPopupWindow.setOutsideTouchable(true);
        // 获取焦点
        photoPopupWindow.setFocusable(true);
        // 设置 动画
        photoPopupWindow.setAnimationStyle(R.style.exitStyle);
        //设置 消失监听
        photoPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                empty_view.setVisibility(View.GONE);
            }
        });

        // All four entries of the popup route their taps to this activity's onClick.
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
     * 从相册选取图片
     */
    protected void doPickPhotoFromGallery() {
        // Each launch creates a fresh target file name, and ActivityNotFoundException is caught
        // when no app can handle the intent, so the failure shows a toast instead of crashing.
        try {
            PHOTO_DIR.mkdirs();// 创建照片的存储目录
            mCurrentPhotoFile = new File(PHOTO_DIR, ImageUtil.getPhotoFileName());// 给新照的照片文件命名
            Intent intent = ImageUtil.getPhotoPickIntent(mCurrentPhotoFile);
            startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("not find photo");
        }
    }

    private void doTakePhoto() {
        try {
            PHOTO_DIR.mkdirs();// 创建照片的存储目录
            mCurrentPhotoFile = new File(PHOTO_DIR, ImageUtil.getPhotoFileName());// 给新照的照片文件命名
            Intent intent = ImageUtil.getTakePickIntent(mCurrentPhotoFile, this);
            startActivityForResult(intent, CAMERA_WITH_DATA);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("没有照相机程序");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, which leaves the earlier slot contents
        // unchanged. Both branches shrink the picture and save it under a new name in PHOTO_DIR as
        // uploadPath; the camera branch reads from mCurrentPhotoFile, and the gallery branch
        // resolves the returned Uri through the ContentResolver.
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA_WITH_DATA/*相机*/) {
                if (mCurrentPhotoFile != null) {
                    bitmap = ImageUtil.parseHeadBitmapToLittle(mCurrentPhotoFile.getPath());
                    uploadPath= new File(PHOTO_DIR, ImageUtil.getPhotoFileName()).getPath();
                    ImageUtil.saveImageToSD(uploadPath, bitmap);//将缩小后的照片存到sd卡上
                    LogUtils.d("执行了拍照" + mCurrentPhotoFile.getPath());
                    // 1111 is the what value the handler matches before it updates a slot.
                    handler.sendEmptyMessage(1111);//显示到界面上
                }
            } else if (requestCode == PHOTO_PICKED_WITH_DATA/*相册*/){
                    //获取当前图片的地址
                    ContentResolver cr = getContentResolver();
                    String path = ImageUtil.getUriString(data.getData(), cr);
                    bitmap = ImageUtil.parseHeadBitmapToLittle(path);
                    //再将bitmap存到sd卡上
                    uploadPath= new File(PHOTO_DIR, ImageUtil.getPhotoFileName()).getPath();
                    ImageUtil.saveImageToSD(uploadPath, bitmap);
                    handler.sendEmptyMessage(1111);//显示到界面上

                }
            }

    }

    /**
     * This Handler is bound to the looper of the thread that builds the activity. handleMessage
     * reads bitmap and type when the message is handled, not when it was posted.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1111){
                // With type 2, the string is stored in identity_img2 and the bitmap is shown in
                // iv_positive_upload. Any other type stores the string only in user_logo.
                user_logo = ImageUtil.convertIconToString(bitmap);
                if (1==type){
                    identity_img1=user_logo;
                    iv_face.setImageBitmap(bitmap);
                }else if (2==type){
                    identity_img2=user_logo;
                    iv_positive_upload.setImageBitmap(bitmap);
                }
            }
        }
    };
    @Override
    public void onClick(View v) {
        // blank and tv_cancel share one case. dismiss already triggers the listener that hides
        // empty_view, so setting its visibility again here has no further effect.
        switch (v.getId()){
            case R.id.blank:
            case R.id.tv_cancel:
                photoPopupWindow.dismiss();
                empty_view.setVisibility(View.GONE);
                break;
            case R.id.tv_photo:
                photoType="photo";
                // Permissions are requested with code 0, and the answer reaches
                // onPermissionsGranted through onRequestPermissionsResult. The popup is closed
                // right away, whatever the permission state.
                if (EasyPermissions.hasPermissions(this, perms)) {
                    // Already have permission, do the thing
                    doPickPhotoFromGallery();
                } else {
                    // Do not have permissions, request them now
                    EasyPermissions.requestPermissions(this, getString(R.string.permission_error),
                            0, perms);
                }
                photoPopupWindow.dismiss();
                empty_view.setVisibility(View.GONE);
                break;
            case R.id.tv_camera:
                photoType="camera";
                if (EasyPermissions.hasPermissions(this, perms)) {
                    // Already have permission, do the thing
                    LogUtils.i(TAG, "已获取权限");
                    // The camera path also requires mounted external storage, because its output
                    // file lives in PHOTO_DIR. The gallery path does not check this.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        doTakePhoto();// 用户点击了从照相机获取
                    } else {
                        ToastUtil.showToast("外部存储不可用");
                    }
                } else {
                    // Do not have permissions, request them now
                    EasyPermissions.requestPermissions(this, getString(R.string.permission_error),
                            0, perms);
                }
                photoPopupWindow.dismiss();
                empty_view.setVisibility(View.GONE);
                break;


        }
    }
    /**
     * Forwarding the result to EasyPermissions is what calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    /**
     * This can be called when only some of the permissions were granted. The camera branch
     * therefore rechecks that all are held before it launches, and the gallery branch launches
     * without rechecking.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtils.i("获取成功的权限" + perms);
        if ("photo".equals(photoType)){
            doPickPhotoFromGallery();
        }else if ("camera".equals(photoType)){
            if (!EasyPermissions.hasPermissions(this, this.perms)) {
                return;
            }
            // Already have permission, do the thing
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                doTakePhoto();// 用户点击了从照相机获取
            } else {
                ToastUtil.showToast("外部存储不可用");
            }

        }
    }

    /**
     * Only logs the refusal. photoType and type stay set, so the next tap starts the same flow
     * again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtils.i("获取失败的权限" + perms);
    }
}
