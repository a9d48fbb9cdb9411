/*
 * Lets the user fill three image slots for the activity whose id arrives in the "AID" extra, then
 * submits the image ids together. Tapping a thumbnail records its slot and opens a popup to take a
 * photo or pick one from the gallery. Either image goes through a square 360×360 crop that writes
 * into cameraFile, and that file is then uploaded. Each upload's request id is mapped to its slot
 * in uploadSlots, so a reply fills the slot chosen when the upload started. The upload button
 * joins the ids that are set, sends them with the activity id, and closes the screen with a toast
 * on success.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.request.ActivityImageUploadRequest;
import com.torleren.chibo.request.UploadImageRequest2;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.chibo.util.LogUtil2;
import com.torleren.chibo.util.StorageHelper;
import com.torleren.chibo.util.ToastUtil;
import com.torleren.chibo.util.UriPathResolver;
import com.torleren.eatshow.R;

import java.io.File;

/**
 * 上传预饭（活动）图片 可以上传三张图片
 */
public class UpLoadYueFanImageActivity extends BaseActivity implements View.OnClickListener {

    private String activityId; // 活动id
    /**
     * Each slot id stays null until that slot's upload reply arrives. joinIds skips null ids, so
     * unfilled slots are left out of the submission.
     */
    private String firstImageId;
    private String secondImageId;
    private String thirdImageId;
    private String submitImageIds;
    private Button uploadButton; // 上传图片按钮

    private ImageView firstImageView;
    private ImageView secondImageView;
    private ImageView thirdImageView;

    private Context context;
    private InputMethodManager inputMethodManager;
    /**
     * Slot 1 to 3, set when a thumbnail is tapped. It is recorded with each upload when the
     * upload starts, and decides which view and id the result fills.
     */
    private int selectedSlot;
    /**
     * A single file serves as both the camera output and the crop output. It is deleted after each
     * upload reply and written again by the next capture or crop.
     */
    private File cameraFile;
    /**
     * The popup is built once in initViews and reused for all three slots.
     */
    private PopupWindow popupWindow;
    private String cropPath; // 裁剪路径

    /**
     * This holds only the most recent upload id. Replies are matched through uploadSlots, so
     * several uploads can be in flight at once.
     */
    private int imageRequestId = -1; // 上传图片请求id
    /**
     * Maps each upload request id to the slot (1 to 3) it should fill.
     */
    private final SparseIntArray uploadSlots = new SparseIntArray();
    private int submitRequestId = -1; // 提交id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uploadyuefanimage);
        // 照相的临时存储路径
        File file = StorageHelper.getInstance(this).getDirectory("chibo/img");
        // The file name is fixed once per onCreate, so every photo and crop in this screen reuses
        // the same path.
        String fileName = "IMG" + System.currentTimeMillis() + ".jpeg";
        cameraFile = new File(file, fileName);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        context = this;
        initViews();
    }

    private void initViews() {
        activityId = getIntent().getStringExtra("AID");
        firstImageView = (ImageView) findViewById(R.id.uploadfirst);
        firstImageView.setOnClickListener(this);
        secondImageView = (ImageView) findViewById(R.id.uploadsecond);
        secondImageView.setOnClickListener(this);
        thirdImageView = (ImageView) findViewById(R.id.uploadthird);
        thirdImageView.setOnClickListener(this);

        uploadButton = (Button) findViewById(R.id.upload_btn);
        uploadButton.setOnClickListener(this);
        showPopupWindow();
    }

    private void showPopupWindow() {
        LayoutInflater inflate = LayoutInflater.from(context);
        View view = inflate.inflate(R.layout.popwindow, null);
        Button takePhoto = (Button) view.findViewById(R.id.takephoto);
        Button choosePhoto = (Button) view.findViewById(R.id.choosephoto);
        Button cancle = (Button) view.findViewById(R.id.cancle);
        takePhoto.setOnClickListener(this);
        choosePhoto.setOnClickListener(this);
        cancle.setOnClickListener(this);

        // 创建popupWindow 设置宽高
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置popupWindow的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置popupWindow得到焦点
        popupWindow.setFocusable(true);
        // 设置popupWindow点击屏幕其他地方可以消失
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 提交按钮
            case R.id.upload_btn:
                submitActivityImages();
                break;
            // 拍照，图片存到临时文件
            case R.id.takephoto: {
                popupWindow.dismiss();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full image to cameraFile, which is why the result handler
                // checks that the file exists instead of reading the intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                startActivityForResult(intent, 0);
                break;
            }
            // 从相册中选择图片
            case R.id.choosephoto: {
                popupWindow.dismiss();
                Intent intent2 = new Intent();
                // From API 19 the gallery is opened with ACTION_OPEN_DOCUMENT; older versions use
                // ACTION_GET_CONTENT. Both are filtered to images.
                if (Build.VERSION.SDK_INT >= 19) {
                    intent2.setAction(Intent.ACTION_OPEN_DOCUMENT);
                } else {
                    intent2.setAction(Intent.ACTION_GET_CONTENT);
                }
                intent2.setType("image/*");
                startActivityForResult(intent2, 1);
                break;
            }


            // 取消
            case R.id.cancle:
                popupWindow.dismiss();
                break;
            // 1 图片
            case R.id.uploadfirst:
                // The slot is set before the popup opens, so the upload that follows is recorded
                // against this slot.
                selectedSlot = 1;
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;

            // 2 图片
            case R.id.uploadsecond:
                selectedSlot = 2;
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;

            // 3 图片
            case R.id.uploadthird:
                selectedSlot = 3;
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }


    /**
     * 处理拍照、相册选择和裁剪的返回结果
     *
     * @param requestCode 0 拍照，1 相册，2 裁剪
     * @param resultCode  返回结果码
     * @param data        返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes chain together: 0 (camera) and 1 (gallery) both lead to the crop, which
        // returns as 2 and triggers the upload.
        switch (requestCode) {
            // 拍照返回
            case 0:
                // This case checks the resultCode and whether the file exists.
                if (resultCode == RESULT_OK && cameraFile.exists()) {
                    cropImage(Uri.fromFile(cameraFile));
                }
                break;
            // 相册返回
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    cropImage(data.getData());
                }
                break;
            // 裁剪返回
            case 2:
                // 上传图片路径
                if (resultCode == RESULT_OK && data != null) {
                    // The crop writes its output to cameraFile, so the upload reads that path
                    // instead of anything in the returned intent.
                    if (cameraFile.exists()) {
                        uploadImage(cameraFile.getAbsolutePath());
                    }
                }
                break;
            // Code 300 is only logged; no image work follows it.
            case 300:
                LogUtil2.debug("返回resultcode", resultCode + "");
                break;
        }

    }

    // 剪切图片
    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // On API 19 and later, the picked uri is turned into a file path and rebuilt as a file
        // uri. cropPath keeps that path.
        if (Build.VERSION.SDK_INT >= 19) {
            cropPath = UriPathResolver.getPath(context, uri);
            uri = Uri.fromFile(new File(cropPath));
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // With aspect 1:1 and output 360×360, every uploaded image is a 360-pixel square.
        // return-data false sends the result to EXTRA_OUTPUT rather than back inside the intent.
        intent.putExtra("outputX", 360);
        intent.putExtra("outputY", 360);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, 2);
    }

    // 监听
    private ResponseListener responseCallback = new ApiCallback(this) {

        @Override
        public void onSuccess(int requestId, int requestCode, Object data) {

            super.onSuccess(requestId, requestCode, data);

            // 上传图片返回
            if (uploadSlots.indexOfKey(requestId) >= 0) {
                int slot = uploadSlots.get(requestId);
                // Removing the entry means each upload reply fills its slot once.
                uploadSlots.delete(requestId);
                if (data != null) {
                    JSONObject object = (JSONObject) data;
                    String imageUrl = object.getString("imageURL");
                    if (slot == 1) {
                        // The thumbnail updates only for a non-empty URL, but the slot's id is
                        // stored whatever the URL, even if imageId is null.
                        if (imageUrl != null && imageUrl.length() > 0) {
                            ImageLoader.display(imageUrl, firstImageView);
                        }
                        firstImageId = object.getString("imageId");
                    } else if (slot == 2) {
                        if (imageUrl != null && imageUrl.length() > 0) {
                            ImageLoader.display(imageUrl, secondImageView);
                        }
                        secondImageId = object.getString("imageId");
                    } else if (slot == 3) {
                        if (imageUrl != null && imageUrl.length() > 0) {
                            ImageLoader.display(imageUrl, thirdImageView);
                        }
                        thirdImageId = object.getString("imageId");
                    }
                }
                // The temp file is removed after the reply, whether or not a payload came back.
                if (cameraFile.exists()) {
                    cameraFile.delete();
                }
            } // 提交图片
            else if (requestId == submitRequestId) {
                ToastUtil.show(UpLoadYueFanImageActivity.this.context, "上传约饭活动图片成功");
                UpLoadYueFanImageActivity.this.finish();
            }
        }

        @Override
        public void onFailure(int requestId, int requestCode, String errorMessage) {

            super.onFailure(requestId, requestCode, errorMessage);
        }

        @Override
        public void onResult(int requestId, Object data) {

            super.onResult(requestId, data);
        }
    };

    // 上传图片
    private void uploadImage(String filePath) {
        UploadImageRequest2 request = new UploadImageRequest2(filePath);
        request.setResponseListener(responseCallback);
        // Each upload's id is kept with the slot that was selected when it started.
        imageRequestId = getEatShowApp().getRequestManager().addRequest(request);
        // The slot is stored after addRequest returns the id. For example, if slot 2 is selected
        // and the upload gets id 7, uploadSlots holds 7→2, and the reply for 7 fills the second
        // image even if the user has tapped slot 3 since.
        uploadSlots.put(imageRequestId, selectedSlot);
    }

    // 提交图片
    private void submitActivityImages() {
        // The submission contains only the slots whose ids are set, so submitting before any
        // upload reply sends an empty string.
        submitImageIds = joinIds(firstImageId, secondImageId, thirdImageId);
        ActivityImageUploadRequest request = new ActivityImageUploadRequest(submitImageIds, activityId);
        request.setResponseListener(responseCallback);
        submitRequestId = getEatShowApp().getRequestManager().addRequest(request);
    }

    /**
     * Null ids are skipped, and commas go only between ids that are present. For example, ("a",
     * null, "c") gives "a,c", and three nulls give "".
     */
    private static String joinIds(String... ids) {
        StringBuilder builder = new StringBuilder();
        for (String id : ids) {
            if (id != null) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(id);
            }
        }
        return builder.toString();
    }

}
