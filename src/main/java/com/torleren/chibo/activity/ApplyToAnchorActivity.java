/*
 * Drives a host application screen: on start it asks the server for the user's application state
 * and shows either the entry form, a waiting notice, an approval or a rejection. The user picks or
 * takes a photo of their ID card; the image is downsampled, rotated from its EXIF tag,
 * recompressed into one temporary JPEG and uploaded, and the returned image id is required before
 * the ID number and user number can be submitted. The three requests share one listener, which
 * matches each response to the request id it stored, so each id field must be set before its
 * response can be recognized. Two chained popups (a tip, then the photo source menu) sit over a
 * shade view that stays visible until the second popup closes.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.request.ApplySubmitRequest;
import com.torleren.chibo.request.ApplyStateRequest;
import com.torleren.chibo.request.UploadImageRequest2;
import com.torleren.chibo.data.ApplyStateInfo;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.util.StorageHelper;
import com.torleren.chibo.util.UriPathResolver;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.chibo.util.StringUtils;
import com.torleren.chibo.weidget.ClearableEditText;
import com.torleren.eatshow.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ApplyToAnchorActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private InputMethodManager inputMethodManager;
    /**
     * Each id holds -1 until its request is queued and is then compared against the request id
     * passed to the shared callback.
     */
    private int stateRequestId = -1;
    private int applyRequestId = -1;
    private int uploadRequestId = -1;
    private final String tag = getClass().getSimpleName();

    private RelativeLayout titleLayout;
    private TextView backText;
    private ImageView coverImage;
    private ImageView uploadCoverIcon;//上传封面图片图标
    private TextView coverText;
    private ClearableEditText idNumEdit;
    private ClearableEditText userNoEdit;
    private Button okButton;
    private TextView resultText;
    private TextView reasonText;
    private Button resultButton;
    private TextView kefuPhone;
    private LinearLayout examineLayout;
    private LinearLayout kefuLayout;

    private ImageButton stepOneIcon;
    private ImageButton waitExamineIcon;
    private ImageButton stepTwoIcon;
    private ImageButton examineResultIcon;

    private PopupWindow photoPopup;
    private PopupWindow tipPopup;
    private LinearLayout popShade;
    private RelativeLayout coverLayout;
    /**
     * Temporary JPEG reused for both sources: the camera writes its output here, and the
     * compressed upload copy overwrites it; the upload response handler deletes it.
     */
    private File imageFile;
    private String imagePath;
    private String idNum;
    private String userNo;

    /**
     * Set only from the upload response; validateIdInput refuses to submit while it is empty, so a
     * photo must be uploaded first.
     */
    private String idCardImageId;
    private String imageUrl;

    /**
     * Written only when the state request returns, and read by the result button to choose between
     * starting a live stream and reapplying.
     */
    private int applyState;//申请审核状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_to_anchor);

        context = this;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The file name carries the creation time in milliseconds, so each opening of the screen
        // gets its own file in the same folder.
        File imageFolder = StorageHelper.getInstance(mContext).getDirectory("chibo/img");
        String imageName = "IMG" + System.currentTimeMillis() + ".jpg";
        imageFile = new File(imageFolder, imageName);

        initViews();
        initPhotoPopup();
        initTipPopup();

        // Runs after the views and popups exist, because the response handler writes into them
        // through showApplyState.
        loadApplyState();
    }

    /**
     * Tip popup shown first when the cover area is tapped; either of its two buttons dismisses it.
     */
    private void initTipPopup() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.layout, null);
        layout.findViewById(R.id.close).setOnClickListener(this);
        layout.findViewById(R.id.i_know_btn).setOnClickListener(this);

        // The popup is the screen width minus 120 pixels wide and as tall as its content.
        tipPopup = new PopupWindow(layout, StringUtils.getScreenWidth(mContext) - 120, WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // focusable popup.
        tipPopup.setBackgroundDrawable(new ColorDrawable());
        tipPopup.setFocusable(true);
        tipPopup.setOutsideTouchable(true);

        // Every dismissal of the tip, by button or by an outside touch, opens the photo source
        // menu anchored to the bottom of the screen, so the tip always leads into it.
        tipPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                photoPopup.showAtLocation(titleLayout, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    /**
     * Bottom menu offering camera, gallery or cancel; each choice dismisses it before acting.
     */
    private void initPhotoPopup() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.popwindow, null);
        Button photoBtn = (Button) layout.findViewById(R.id.takephoto);
        Button chooseBtn = (Button) layout.findViewById(R.id.choosephoto);
        Button cancelBtn = (Button) layout.findViewById(R.id.cancle);
        photoBtn.setOnClickListener(this);
        chooseBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        photoPopup = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        photoPopup.setBackgroundDrawable(new ColorDrawable());
        photoPopup.setFocusable(true);
        photoPopup.setOutsideTouchable(true);

        // The shade made visible alongside the tip is hidden only here, when the second popup in
        // the chain closes.
        photoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popShade.setVisibility(View.GONE);
            }
        });
    }

    private void initViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        backText = (TextView) findViewById(R.id.back);
        backText.setOnClickListener(this);
        examineLayout = (LinearLayout) findViewById(R.id.examine_layout);
        stepOneIcon = (ImageButton) findViewById(R.id.jiange_1);
        waitExamineIcon = (ImageButton) findViewById(R.id.wait_examine);
        stepTwoIcon = (ImageButton) findViewById(R.id.jiange_2);
        examineResultIcon = (ImageButton) findViewById(R.id.examine_result);
        coverLayout = (RelativeLayout) findViewById(R.id.fengmian_layout);
        coverLayout.setOnClickListener(this);
        coverImage = (ImageView) findViewById(R.id.fengmian_bg);
        uploadCoverIcon = (ImageView) findViewById(R.id.upload_fengmian);
        coverText = (TextView) findViewById(R.id.fengmian_text);
        idNumEdit = (ClearableEditText) findViewById(R.id.id_edit);
        okButton = (Button) findViewById(R.id.ok_btn);
        okButton.setOnClickListener(this);

        resultText = (TextView) findViewById(R.id.result);
        reasonText = (TextView) findViewById(R.id.reason);
        kefuPhone = (TextView) findViewById(R.id.kefu_phone);
        kefuLayout = (LinearLayout) findViewById(R.id.kefu_layout);
        resultButton = (Button) findViewById(R.id.result_btn);
        resultButton.setOnClickListener(this);
        userNoEdit = (ClearableEditText) findViewById(R.id.userno_edit);

        popShade = (LinearLayout) findViewById(R.id.popwindow_shade);
    }

    /**
     * Shows or hides views for a state code and selects the progress step icons; a code outside 0
     * to 5 leaves the views unchanged.
     */
    private void showApplyState(ApplyStateInfo info) {
        switch (info.getState()) {
            // Codes 0 and 5 show the empty form with the placeholder cover and clear every
            // progress step.
            case 0:
            case 5:
                resultText.setVisibility(View.GONE);
                reasonText.setVisibility(View.GONE);
                resultButton.setVisibility(View.GONE);

                coverLayout.setVisibility(View.VISIBLE);
                coverImage.setVisibility(View.GONE);
                uploadCoverIcon.setVisibility(View.VISIBLE);
                coverText.setVisibility(View.VISIBLE);
                idNumEdit.setVisibility(View.VISIBLE);
                userNoEdit.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.VISIBLE);
                kefuLayout.setVisibility(View.VISIBLE);

                examineResultIcon.setImageResource(R.drawable.shenhewancheng_src);

                stepOneIcon.setSelected(false);
                waitExamineIcon.setSelected(false);
                stepTwoIcon.setSelected(false);
                examineResultIcon.setSelected(false);

                break;
            // Codes 1 and 4 hide the form and show the waiting text with the first two steps
            // selected.
            case 1:
            case 4:
                coverLayout.setVisibility(View.GONE);
                idNumEdit.setVisibility(View.GONE);
                userNoEdit.setVisibility(View.GONE);
                okButton.setVisibility(View.GONE);
                resultButton.setVisibility(View.GONE);

                resultText.setVisibility(View.VISIBLE);
                reasonText.setVisibility(View.VISIBLE);
                kefuLayout.setVisibility(View.VISIBLE);

                examineResultIcon.setImageResource(R.drawable.shenhewancheng_src);
                resultText.setText("客服审核中，请耐心等待");
                reasonText.setText("如有疑问，请拨打客户电话");

                stepOneIcon.setSelected(true);
                waitExamineIcon.setSelected(true);
                stepTwoIcon.setSelected(false);
                examineResultIcon.setSelected(false);

                break;
            // Code 2 marks all four steps and turns the result button into the start-live button.
            case 2:
                coverLayout.setVisibility(View.GONE);
                idNumEdit.setVisibility(View.GONE);
                userNoEdit.setVisibility(View.GONE);
                okButton.setVisibility(View.GONE);

                resultButton.setVisibility(View.VISIBLE);
                resultText.setVisibility(View.VISIBLE);
                reasonText.setVisibility(View.VISIBLE);
                kefuLayout.setVisibility(View.VISIBLE);


                examineResultIcon.setImageResource(R.drawable.shenhewancheng_src);
                resultText.setText("恭喜您！您已通过审核");
                reasonText.setText("赶紧开启直播吧");

                resultButton.setText(R.string.start_live);

                stepOneIcon.setSelected(true);
                waitExamineIcon.setSelected(true);
                stepTwoIcon.setSelected(true);
                examineResultIcon.setSelected(true);

                break;
            // Code 3 shows the server's reason and the failure icon, and turns the result button
            // into reapply; the last step stays unselected.
            case 3:
                String reason = info.getReason();

                coverLayout.setVisibility(View.GONE);
                idNumEdit.setVisibility(View.GONE);
                userNoEdit.setVisibility(View.GONE);
                okButton.setVisibility(View.GONE);

                resultButton.setVisibility(View.VISIBLE);
                resultText.setVisibility(View.VISIBLE);
                reasonText.setVisibility(View.VISIBLE);
                kefuLayout.setVisibility(View.VISIBLE);

                examineResultIcon.setImageResource(R.drawable.shenheshibai);
                resultText.setText("抱歉，审核失败");
                reasonText.setText(reason);

                resultButton.setText(R.string.re_apply);

                stepOneIcon.setSelected(true);
                waitExamineIcon.setSelected(true);
                stepTwoIcon.setSelected(true);
                examineResultIcon.setSelected(false);

                break;
        }
    }

    private void loadApplyState() {
        ApplyStateRequest request = new ApplyStateRequest();
        request.setListener(callback);
        stateRequestId = getEatShowApp().getRequestManager().addRequest(request);
    }

    /**
     * Sends the uploaded image id together with the two values that validateIdInput has just read
     * from the fields, so it must run only after that check passes.
     */
    private void submitApply() {
        ApplySubmitRequest request = new ApplySubmitRequest(idCardImageId, idNum,userNo);
        request.setListener(callback);
        applyRequestId = getEatShowApp().getRequestManager().addRequest(request);
    }

    /**
     * The path passed in is the compressed temporary file, not the picked original.
     */
    private void uploadImage(String path) {
        UploadImageRequest2 request = new UploadImageRequest2(path);
        request.setListener(callback);
        uploadRequestId = getEatShowApp().getRequestManager().addRequest(request);
    }

    /**
     * Checks the uploaded image first, then copies both fields into idNum and userNo; userNo is
     * stored but never checked.
     */
    private boolean validateIdInput() {
        if (StringUtils.isEmpty(idCardImageId)) {
            Toast.makeText(mContext, R.string.please_upload_idcard_onyourhand, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            idNum = idNumEdit.getText().toString();
            userNo = userNoEdit.getText().toString();
            // Accepts 15 digits, 18 digits, or 17 digits followed by X or x; for example a
            // 16-digit string or an 18-character string with a letter in the middle fails.
            boolean validate = !StringUtils.isEmpty(idNum) && idNum.matches("(^\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x)$)");
            if (validate) return true;
            else {
                Toast.makeText(mContext, R.string.please_enter_correct_idnum, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
    }

    /**
     * Single listener for all three requests; each branch is picked by comparing the incoming id
     * with the stored one.
     */
    private ResponseListener callback = new ApiCallback(this) {
        @Override
        public void onSuccess(int requestId, int feedback, Object response) {
            super.onSuccess(requestId, feedback, response);
            if (stateRequestId == requestId) {
                if (response != null) {
                    ApplyStateInfo stateInfo = (ApplyStateInfo) response;
                    if (stateInfo != null) {
                        applyState = stateInfo.getState();
                        showApplyState(stateInfo);
                        // On approval the cached user, if present, is flagged as a host.
                        if(applyState==2)
                        {
                            EatShowUserInfo user=getEatShowApp().getUserInfo();
                            if(user!=null)
                            {
                                user.setIsHost(true);
                            }
                        }
                    }
                }
            } else if (requestId == applyRequestId) {
                // The successful submission is shown locally as the waiting state without asking
                // the server again.
                ApplyStateInfo stateInfo = new ApplyStateInfo();
                stateInfo.setState(1);
                showApplyState(stateInfo);
            } else if (requestId == uploadRequestId) {
                // Cleared first so a later, unrelated request id cannot match this branch.
                uploadRequestId = -1;
                if (response != null) {
                    JSONObject object = (JSONObject) response;
                    imageUrl = object.getString("imageURL");
                    if (imageUrl != null && imageUrl.length() > 0) {
                        coverImage.setVisibility(View.VISIBLE);
                        coverText.setVisibility(View.GONE);
                        uploadCoverIcon.setVisibility(View.GONE);
                        ImageLoader.displayImage(imageUrl, coverImage);
                    }
                    // The image id is stored even when the URL is missing, so submission can
                    // proceed without a preview.
                    idCardImageId = object.getString("imageId");
                }
                // The temporary file is deleted once the upload returns, whatever the response
                // held.
                if (imageFile.exists()) imageFile.delete();
            }
        }

        @Override
        public void onFailure(int requestId, int code, String message) {
            super.onFailure(requestId, code, message);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.fengmian_layout:
                try {
                    // getCurrentFocus() returns null when no view has focus; the catch absorbs
                    // that case so the tip still opens.
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The shade is shown here together with the tip and hidden only when the photo
                // menu closes.
                tipPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                popShade.setVisibility(View.VISIBLE);
                break;
            case R.id.ok_btn:
                if (validateIdInput()) submitApply();
                break;
            case R.id.result_btn:
                if (applyState == 2)//审核状态为2时，点击按钮 开始直播
                {
                    Intent intent=new Intent(mContext, YuZhiBoActivity.class);
                    startActivity(intent);
                } else if (applyState == 3)//审核状态为3时，点击按钮 重新申请
                {
                    // Reapplying just redraws the form as state 0; applyState itself keeps the
                    // value 3 until the server is asked again.
                    ApplyStateInfo stateInfo = new ApplyStateInfo();
                    stateInfo.setState(0);
                    showApplyState(stateInfo);
                }
                break;
            case R.id.close:
            case R.id.i_know_btn:
                tipPopup.dismiss();
                break;
            case R.id.takephoto:
                photoPopup.dismiss();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full image into imageFile; request code 0 routes the
                // result to the camera branch below.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
                startActivityForResult(intent, 0);
                break;
            case R.id.choosephoto:
                photoPopup.dismiss();
                Intent choosePicIntent = new Intent();
                // API level 19 and later use the document picker, older versions the generic
                // content chooser; request code 1 routes the result to the gallery branch.
                if (Build.VERSION.SDK_INT >= 19)
                    choosePicIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                else choosePicIntent.setAction(Intent.ACTION_GET_CONTENT);
                choosePicIntent.setType("image/*");
                startActivityForResult(choosePicIntent, 1);
                break;
            case R.id.cancle:
                photoPopup.dismiss();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // The result code is not checked here; a capture counts as taken when the output
                // file exists.
                if (imageFile.exists()) {
                    try {
                        Bitmap bitmap = decodeBitmap(imageFile.getPath());
                        saveBitmapToFile(bitmap, imageFile);

                        uploadImage(imageFile.getPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    Uri selectedImage = data.getData();
                    // The picked content URI is turned into a file path so it can be opened as a
                    // file below.
                    imagePath = UriPathResolver.getPath(mContext, selectedImage);

                    try {
                        Bitmap bitmap = decodeBitmap(imagePath);
                        // The downsampled gallery image is written over imageFile, so both sources
                        // upload from the same path.
                        saveBitmapToFile(bitmap, imageFile);

                        uploadImage(imageFile.getPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Decodes the file twice: first only the bounds, then the pixels with a power-of-two sample
     * size chosen so that one side fits the screen. For 90 and 270 degree images the width and
     * height are compared crossed with the screen, and the decoded bitmap is rotated upright.
     */
    public Bitmap decodeBitmap(String path) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
        // allocating pixels, and the stream is consumed, so it is closed and reopened for the real
        // decode.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        BitmapFactory.decodeStream(bis, null, options);
        bis.close();
        int width;
        int height;
        int be = 0;
        width = options.outWidth;
        height = options.outHeight;
        int sw = StringUtils.getScreenWidth(mContext);
        int sh = StringUtils.getScreenHeight(mContext);
        int orientation = readExifRotation(path);
        Bitmap bitmap;
        // halve the size until one side fits the screen
        if (orientation == 90 || orientation == 270) {
            while (true) {
                // Example: a 4000x3000 photo tagged 90 degrees on a 1080x1920 screen checks 4000
                // against 1920 and 3000 against 1080; at be 2 the width 1000 fits, so inSampleSize
                // is 4.
                if (width >> be <= sh || height >> be <= sw) break;
                be++;
            }
            options.inSampleSize = (int) Math.pow(2, be);
            options.inJustDecodeBounds = false;
            bis = new BufferedInputStream(new FileInputStream(new File(path)));
            bitmap = BitmapFactory.decodeStream(bis, null, options);
            // rotateBitmap may recycle the decoded bitmap and return a new one, so only its result
            // is returned.
            bitmap = rotateBitmap(orientation, bitmap);
            bis.close();
            return bitmap;
        } else {
            while (true) {
                // Example: the same 4000x3000 photo untagged on a 1080x1920 screen stops at be 1,
                // since 3000 >> 1 is 1500, which fits 1920, giving inSampleSize 2.
                if (width >> be <= sw || height >> be <= sh) break;
                be++;
            }
            options.inSampleSize = (int) Math.pow(2, be);
            options.inJustDecodeBounds = false;
            bis = new BufferedInputStream(new FileInputStream(new File(path)));
            bitmap = BitmapFactory.decodeStream(bis, null, options);
            bis.close();
            return bitmap;
        }
    }

    /**
     * Rotates by the given degrees about the origin; the bitmap passed in must not be used
     * afterwards, since it may be recycled.
     */
    public Bitmap rotateBitmap(int angle, Bitmap bitmap) {//旋转图片
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return createRotatedBitmap(bitmap, matrix);
    }

    /**
     * Returns the original when it is null, when memory runs out, or when createBitmap hands back
     * the same instance; otherwise the original is recycled and the rotated copy returned.
     */
    private Bitmap createRotatedBitmap(Bitmap bitmap, Matrix matrix) {
        if (bitmap != null) {
            Bitmap bm = null;
            try {
                bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
                return bitmap;
            }
            // This comparison keeps the still-needed bitmap from being recycled when no new copy
            // was made.
            if (bm == bitmap) {
                return bitmap;
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = bm;
        }
        return bitmap;
    }

    /**
     * Maps only the three plain rotation tags to 90, 180 or 270; every other tag, a missing tag or
     * a read failure gives 0.
     */
    public int readExifRotation(String filePath) {//获取图片的旋转角度
        int openCameraRotation = 0;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    openCameraRotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    openCameraRotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    openCameraRotation = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return openCameraRotation;
    }

    /**
     * Writes the bitmap as JPEG at the highest quality, starting from 80 in steps of 10, whose
     * size is at most 200 KB, then recycles the bitmap, so callers must not use it afterwards. A
     * null bitmap still truncates the file, because the stream is opened first.
     */
    private void saveBitmapToFile(Bitmap bitmap, File file) {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        ByteArrayOutputStream baos = null;
        try {
            fos = new FileOutputStream(file);
            if (bitmap != null) {
                if (fos != null) {
                    bos = new BufferedOutputStream(fos);
                    baos = new ByteArrayOutputStream();
                    // lower the JPEG quality until the image is at most 200 KB
                    int options = 80;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                    // The size is divided by 1024 in whole numbers, so up to 205,823 bytes passes.
                    // Example: quality 80 gives 350 KB, 70 gives 240 KB, 60 gives 180 KB, so the
                    // file is written at 60.
                    while (baos.toByteArray().length / 1024 > 200) {
                        baos.reset();
                        options -= 10;
                        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                    }
                    baos.reset();
                    // The trial buffer only measures size; the chosen quality is compressed once
                    // more into the file stream.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, bos);
                    bos.flush();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
