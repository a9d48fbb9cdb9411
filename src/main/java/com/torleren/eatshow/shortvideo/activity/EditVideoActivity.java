/*
 * Screen where the user finishes a recorded short video before publishing it: it loads the video
 * and cover paths, uploads the cover at once and, for an .mp4 file, starts uploading the video to
 * NOS storage in the background. The user sets a title and a topic, which is typed, picked from
 * server hot tags or carried in from the app. They also choose a visibility level, a location
 * (from a single AMap fix or from SearchPositionActivity) and optionally one share platform. A new
 * cover can be taken or picked, cropped with UCrop and uploaded, replacing user_logo. On release
 * createVod sends the collected fields to the server, opens PlayShortVideoActivity and then shares
 * or finishes.
 */
package com.torleren.eatshow.shortvideo.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.kevin.crop.UCrop;
import com.netease.cloud.nos.android.core.CallRet;
import com.netease.vcloudnosupload.NOSUpload;
import com.netease.vcloudnosupload.NOSUploadHandler;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.torleren.eatshow.R;
import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.base.CropActivity;
import com.torleren.eatshow.eatlive.SearchPositionActivity;
import com.torleren.eatshow.eatshowinterface.PictureSelectedListener;
import com.torleren.eatshow.model.LiveCoverInfo;
import com.torleren.eatshow.shortvideo.TestAppKey;
import com.torleren.eatshow.shortvideo.model.CreateVodInfo;
import com.torleren.eatshow.utils.DensityUtil;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.utils.ImageUtil;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.PreferencesUtil;
import com.torleren.eatshow.utils.ToastUtil;
import com.torleren.eatshow.views.XCFlowLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscriber;

public class EditVideoActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Request codes for the gallery and camera intents; onActivityResult tells results apart by
     * these, by UCrop.REQUEST_CROP and by 666.
     */
    private static final int PHOTO_PICKED_WITH_DATA = 3021;
    private static final int CAMERA_WITH_DATA = 3023;
    /**
     * Static target file for the camera or gallery intent, so it outlives this activity instance;
     * handleCropResult and handleCropError delete it once cropping ends.
     */
    private static File mCurrentPhotoFile;
    /**
     * Directory the photo files are created in; doPickPhotoFromGallery and doTakePhoto call mkdirs
     * on it before each use.
     */
    private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    /**
     * The video file to upload and publish; its name is the vod name in createVod and it is the
     * key for the saved resumable upload context.
     */
    private File mFile;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_release)
    TextView tv_release;
    @Bind(R.id.iv_add_covers)
    ImageView iv_add_covers;
    @Bind(R.id.et_video_title)
    EditText et_video_title;
    @Bind(R.id.et_add_topic)
    EditText et_add_topic;
    @Bind(R.id.fl_topic)
    FrameLayout fl_topic;
    @Bind(R.id.tv_topic)
    TextView tv_topic;
    @Bind(R.id.iv_topic_cancel)
    ImageView iv_topic_cancel;
    @Bind(R.id.ll_video_topic)
    XCFlowLayout ll_video_topic;
    @Bind(R.id.tv_position)
    TextView tv_position;
    @Bind(R.id.tv_all)
    TextView tv_all;
    @Bind(R.id.tv_now)
    TextView tv_now;
    @Bind(R.id.tv_only)
    TextView tv_only;
    @Bind(R.id.empty_view)
    View empty_view;
    @Bind(R.id.iv_weixin)
    ImageView iv_weixin;
    @Bind(R.id.iv_sina)
    ImageView iv_sina;
    @Bind(R.id.iv_qq)
    ImageView iv_qq;
    @Bind(R.id.iv_qzone)
    ImageView iv_qzone;
    @Bind(R.id.iv_weixinfriend)
    ImageView iv_weixinfriend;
    @Bind(R.id.edit_video_progress)
    ProgressBar edit_video_progress;
    /**
     * Hot tag texts from getHotTags; initHotTags builds one clickable label per entry and each
     * label reads its entry back by index, so the list is replaced as a whole rather than edited.
     */
    private List<String> hotTags = new ArrayList<>();
    /**
     * Selected topic sent with createVod; null means no topic. Typed topics are wrapped in '#',
     * while hot tags and the app-wide topic are used as they are.
     */
    private String topic_name = null;
    /**
     * Visibility code sent to createVod: 1 for tv_all, 2 for tv_only, 3 for tv_now; it starts at 1
     * to match tv_all being selected in initView.
     */
    private int videoStatus = 1;
    /**
     * Cover URL returned by the cover upload; it is empty until an upload succeeds, and createVod
     * refuses to publish while it is empty. doShare also uses it as the thumbnail.
     */
    private String user_logo = "";
    /**
     * Address text sent to createVod; filled by the location listener or by the position picked in
     * SearchPositionActivity, whichever arrives last.
     */
    private String live_address;

    /**
     * Records which popup action, "photo" or "camera", asked for permissions, so
     * onPermissionsGranted knows what to launch once they are granted.
     */
    private String photoType;
    private PopupWindow photoPopupWindow;
    private PictureSelectedListener mOnPictureSelectedListener;
    /**
     * Storage and camera permissions; both picture paths, gallery included, check this same pair.
     */
    private String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private double longitude;
    private double latitude;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Position name from SearchPositionActivity; shown in tv_position and copied to live_address.
     */
    private String postion;
    /**
     * Business id from SearchPositionActivity, 0 when the result carries none; sent to createVod.
     */
    private int business;
    private String mCity;
    private String videoPath;
    private String coverPath;
    private String tag;
    /**
     * Request code for the location permission request made in initView;
     * onRequestPermissionsResult handles it itself and forwards every other code to
     * EasyPermissions.
     */
    private static final int GPS_LOCATION_CODE = 1;
    /**
     * Fixed UCrop output file in the cache directory; each crop overwrites the same file.
     */
    private Uri mDestinationUri;
    /**
     * Upload client configured in initNosUpload, which has to run before uploadShortVideo.
     */
    private NOSUpload nosUpload;
    /**
     * Running upload task; set by putFileByHttp and cleared when the upload fails or is cancelled.
     */
    private NOSUpload.UploadExecutor executor = null;
    /**
     * Token, bucket and object name from upload init; the upload thread and uploadPath both read
     * them.
     */
    private String nosToken;
    private String bucket;
    private String object;
    /**
     * what codes of the messages posted from the upload init callback to shortVideoHandler.
     */
    private static final int MSG_INIT_SUCCESS = 1;
    private static final int MSG_INIT_FAILED = 2;
    /**
     * Picture file from the showPath extra, set only for the picture tag; its name forms the vod
     * name in createVod's image branch.
     */
    private File mShowFile;
    /**
     * Public URL of the uploaded video built from bucket and object; null until upload init
     * succeeds, and passed to PlayShortVideoActivity.
     */
    private String uploadPath;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_edit_video;
    }

    /**
     * A topic in the app-wide EatShowApp.topicName overrides the current choice each time the
     * screen resumes, and the cancel icon is hidden so it cannot be cleared here. A null app topic
     * leaves the current selection untouched.
     */
    @Override
    protected void onResume() {
        super.onResume();
        topic_name = EatShowApp.topicName;
        if (topic_name != null) {
            fl_topic.setVisibility(View.VISIBLE);
            et_add_topic.setVisibility(View.GONE);
            tv_topic.setText(topic_name);
            iv_topic_cancel.setVisibility(View.GONE);
        }
    }

    /**
     * Runs setup in order: crop target, visibility default, topic editor, upload client, file
     * paths from the intent, cover upload, photo popup and location. The video upload comes last
     * because it needs both nosUpload and mFile ready.
     */
    @Override
    protected void initView() {
        mDestinationUri = Uri.fromFile(new File(getCacheDir(), "eatVideoCovers.jpg"));
        tv_all.setSelected(true);
        et_add_topic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Commits the typed topic when the editor loses focus; blank text is ignored.
                // Example: "  food " becomes "#food#" and the editor is replaced by the topic
                // label.
                if (!hasFocus && !et_add_topic.getText().toString().trim().equals("")) {
                    topic_name = "#" + et_add_topic.getText().toString().trim() + "#";
                    fl_topic.setVisibility(View.VISIBLE);
                    et_add_topic.setVisibility(View.GONE);
                    tv_topic.setText(topic_name);
                }
            }
        });
        initNosUpload();
        Intent intent = getIntent();
        tag = intent.getStringExtra("tag");
        // The picture tag takes the cover and video paths from stored preferences and the shown
        // picture from the intent; the video tag takes both paths from the intent.
        if ("picture".equals(tag)) {/// 文件路径
            coverPath = PreferencesUtil.getString(mContext, "coverPath", "");
            videoPath = PreferencesUtil.getString(mContext, "videoPath", "");
            String showPath = intent.getStringExtra("showPath");
            mShowFile = new File(showPath);
        } else if ("video".equals(tag)) {
            videoPath = intent.getStringExtra("videoPath");
            coverPath = intent.getStringExtra("coverPath");
        }
        mFile = new File(videoPath);
        Log.e("mFile", "==================" + mFile.getName() + mFile.getAbsolutePath());
        // The cover at coverPath is sent as Base64 right away so user_logo is filled before
        // release. A missing or unreadable file is only logged and leaves user_logo empty until a
        // new cover is chosen.
        try {
            String base64File = encodeBase64File(coverPath);
            UpUserAvatar(base64File);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("coverPath", e.toString() + "==================");
        }
        initPhotoWindow();
        // Location permission is requested only when both coarse and fine location are denied;
        // with either one granted, the single location fix starts at once. The answer comes back
        // through onRequestPermissionsResult with GPS_LOCATION_CODE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                        GPS_LOCATION_CODE);
            } else {//已经有权限，初始化定位功能
                initLocation();
            }
        } else {//低版本系统无需动态请求权限
            initLocation();
        }
        // Only a path ending in ".mp4" starts the upload; for other files uploadPath stays null.
        if (videoPath != null && videoPath.endsWith(".mp4")) {
            uploadShortVideo();
        }
    }

    /**
     * Asks the upload service for a token, bucket and object for the file name. Both outcomes are
     * posted to shortVideoHandler rather than handled in the callback, and the transfer itself
     * starts there.
     */
    private void uploadShortVideo() {
        nosUpload.fileUploadInit(mFile.getName(), null, -1, -1, null, null, -1, null, new NOSUploadHandler.UploadInitCallback() {
            @Override
            public void onSuccess(String token, String buck, String obj) {
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("nosToken", token);
                bundle.putString("bucket", buck);
                bundle.putString("object", obj);
                Log.e("MSG_INIT_FAIL", "bucket=" + buck + "object=" + obj);
                message.setData(bundle);
                message.what = MSG_INIT_SUCCESS;
                shortVideoHandler.sendMessage(message);
            }

            @Override
            public void onFail(int code, String msg) {
                Message message = Message.obtain();
                message.what = MSG_INIT_FAILED;
                message.arg1 = code;
                message.obj = msg;
                shortVideoHandler.sendMessage(message);
            }
        });
    }

    /**
     * Reads the video account id and token from preferences, with empty strings when absent, and
     * sets them with the app key on the shared upload instance's config.
     */
    private void initNosUpload() {
        String vod_accid = PreferencesUtil.getString(mContext, "vod_accid", "");
        String vod_token = PreferencesUtil.getString(mContext, "vod_token", "");
        nosUpload = NOSUpload.getInstace(mContext);
        NOSUpload.Config config = new NOSUpload.Config();
        config.appKey = TestAppKey.APP_KEY;
        config.accid = vod_accid;
        config.token = vod_token;
        nosUpload.setConfig(config);
    }

    /** 将文件内容编码为 Base64 字符串 */
    public String encodeBase64File(String path) throws Exception {
        // Reads the whole file into one buffer sized from file.length and returns it Base64
        // encoded; Base64.DEFAULT breaks the output into lines. A missing file makes
        // FileInputStream throw, and the caller catches it.
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    /**
     * Creates the location client for one high-accuracy fix with address lookup and no cached
     * result; the fix is reported to mLocationListener. It is called only once permission is
     * available, from initView or onRequestPermissionsResult.
     */
    private void initLocation() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置只定位一次
        mLocationOption.setOnceLocation(true);

        //设置是否需要显示地址信息
        mLocationOption.setNeedAddress(true);
        //关闭缓存
        mLocationOption.setLocationCacheEnable(false);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
    }

    /**
     * Registers the handler for cropped pictures, which turns the bitmap into a string with
     * ImageUtil and uploads it as the new cover through UpUserAvatar, then requests the hot tag
     * list.
     */
    @Override
    protected void initData() {
        setOnPictureSelectedListener(new PictureSelectedListener() {
            @Override
            public void onPictureSelected(Uri fileUri, Bitmap bitmap) {
                String s = ImageUtil.convertIconToString(bitmap);
                UpUserAvatar(s);
            }
        });
        getHotTags(); //加载热门标签

    }

    /**
     * Rebuilds the tag flow layout from hotTags with one white label per tag; removeAllViews first
     * means calling it again never duplicates labels.
     */
    private void initHotTags() {
        ll_video_topic.removeAllViews();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < hotTags.size(); i++) {
            TextView view = new TextView(this);
            view.setText(hotTags.get(i));
            view.setTextSize(DensityUtil.px2sp(this, 22));
            view.setTextColor(Color.WHITE);
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.lable_bg));
            // All labels share the one LayoutParams object, each with 6 dp right and bottom
            // margins.
            lp.setMargins(0, 0, DensityUtil.dip2px(this, 6), DensityUtil.dip2px(this, 6));
            ll_video_topic.addView(view, lp);
            // The index is copied to a final local so each click listener reads its own tag; the
            // tag text becomes the topic without '#' wrapping.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topic_name = hotTags.get(finalI);
                    fl_topic.setVisibility(View.VISIBLE);
                    et_add_topic.setVisibility(View.GONE);
                    tv_topic.setText(topic_name);
                }
            });
        }
        // Reserves 45 px per pair of tags plus one row: 5 tags give 5 / 2 = 2, so the minimum
        // height is (2 + 1) * 45 = 135.
        int height = hotTags.size() / 2;
        ll_video_topic.setMinimumHeight((height + 1) * 45);

    }

    /**
     * Clears all three visibility options, stores the code and selects the matching view; a code
     * other than 1, 2 or 3 is stored with no view selected.
     */
    private void setViderPremiss(int i) {
        tv_all.setSelected(false);
        tv_now.setSelected(false);
        tv_only.setSelected(false);
        videoStatus = i;
        switch (i) {
            case 1:
                tv_all.setSelected(true);
                break;
            case 2:
                tv_only.setSelected(true);
                break;
            case 3:
                tv_now.setSelected(true);
                break;
        }
    }

    /**
     * Single handler bound by Butter Knife for all listed ids; the photo popup's buttons go to
     * onClick instead.
     */
    @OnClick({R.id.iv_back, R.id.tv_release, R.id.iv_add_covers, R.id.iv_topic_cancel, R.id.tv_position,
            R.id.tv_all, R.id.tv_now, R.id.tv_only, R.id.iv_weixin, R.id.iv_sina, R.id.iv_qzone,
            R.id.iv_qq, R.id.iv_weixinfriend})
    protected void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: //返回
                finish();
                break;
            case R.id.tv_release: // 发布
                createVod();
                break;
            case R.id.iv_add_covers: //添加封面
                choosePhoto(view);
                break;
            case R.id.iv_topic_cancel: //取消话题
                topic_name = null;
                fl_topic.setVisibility(View.GONE);
                et_add_topic.setVisibility(View.VISIBLE);
                et_add_topic.setText("");
                et_add_topic.setHint("添加话题");
                break;
            // Opens the position picker seeded with the current coordinates and city; the choice
            // returns under request code 666.
            case R.id.tv_position: //添加位置
                Intent intent = new Intent(EditVideoActivity.this, SearchPositionActivity.class);
                intent.putExtra("latitude", String.valueOf(latitude));
                intent.putExtra("longitude", String.valueOf(longitude));
                intent.putExtra("city", mCity);
                startActivityForResult(intent, 666);
                break;
            case R.id.tv_all: // 公开
                setViderPremiss(1);
                break;
            case R.id.tv_now:
                setViderPremiss(3);
                break;
            case R.id.tv_only:
                setViderPremiss(2);
                break;
            // Each share icon toggles its own selected state, while platform keeps only the
            // platform of the icon changed last. Selecting sets it, and deselecting clears it to
            // null even when another icon still shows as selected.
            case R.id.iv_weixin: // 微信
                iv_weixin.setSelected(!iv_weixin.isSelected() ? true : false);
                if (iv_weixin.isSelected()) {
                    platform = SHARE_MEDIA.WEIXIN;
                } else {
                    platform = null;
                }
                break;
            case R.id.iv_sina: // 新浪微博
                iv_sina.setSelected(!iv_sina.isSelected() ? true : false);
                if (iv_sina.isSelected()) {
                    platform = SHARE_MEDIA.SINA;
                } else {
                    platform = null;
                }
                break;
            case R.id.iv_qq: // qq
                iv_qq.setSelected(!iv_qq.isSelected() ? true : false);
                if (iv_qq.isSelected()) {
                    platform = SHARE_MEDIA.QQ;
                } else {
                    platform = null;
                }
                break;
            case R.id.iv_qzone: // qq 空间
                iv_qzone.setSelected(!iv_qzone.isSelected() ? true : false);
                if (iv_qzone.isSelected()) {
                    platform = SHARE_MEDIA.QZONE;
                } else {
                    platform = null;
                }
                break;
            case R.id.iv_weixinfriend: //微信朋友圈
                iv_weixinfriend.setSelected(!iv_weixinfriend.isSelected() ? true : false);
                if (iv_weixinfriend.isSelected()) {
                    platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                } else {
                    platform = null;
                }
                break;
        }
    }

    /**
     * Publishes after three checks, each of which stops with a toast: a title, an uploaded cover
     * in user_logo and an address in live_address. The tag from the intent then decides what is
     * sent as the vod name; a tag other than picture or video sends nothing.
     */
    private void createVod() {
        String name = et_video_title.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请输入小视频标题");
            return;
        }
        if (TextUtils.isEmpty(user_logo)) {
            ToastUtil.showToast("请上传封面");
            return;
        }
        if (TextUtils.isEmpty(live_address)) {
            ToastUtil.showToast("请选择上传录制地址");
            return;
        }
        // With a video path, the picture tag publishes like the video tag, using the file name and
        // uploadPath.
        if ("picture".equals(tag)) {
            if (!TextUtils.isEmpty(videoPath) && !"".equals(videoPath)) {
                String videoPath = mFile.getName();
                String vod_name = videoPath;
                getApiWrapper(true).
                        createVod(name, topic_name, vod_name, user_logo, live_address, longitude, latitude, videoStatus, business, mCity)
                        .subscribe(new Subscriber<CreateVodInfo>() {
                                       @Override
                                       public void onCompleted() {
                                           closeNetDialog();
                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           closeNetDialog();
                                           ToastUtil.showToast("发布失败：" + e.getMessage());
                                       }

                                       // On success it opens the player with the new vod id and
                                       // the upload URL. When a share platform is chosen,
                                       // finishing is left to shareListener; otherwise the screen
                                       // closes now.
                                       @Override
                                       public void onNext(CreateVodInfo o) {
                                           Intent intent = new Intent(EditVideoActivity.this, PlayShortVideoActivity.class);
                                           intent.putExtra("type", 1);
                                           intent.putExtra("live_id", o.getVod_id());
                                           intent.putExtra("videoPath", uploadPath);
                                           intent.putExtra("file_name", mFile.getName());
                                           startActivity(intent);
                                           if (platform != null) {
                                               String userName = PreferencesUtil.getString(EditVideoActivity.this, "user_name", "");
                                               doShare(platform, userName, name, o.getVod_id(), 2);
                                           } else {
                                               finish();
                                           }

                                       }
                                   }
                        );
            } else if (user_logo.endsWith(".jpg") || user_logo.endsWith(".png") || user_logo.endsWith("gif")) {
                String name1 = mShowFile.getName();
                // Seconds with "000" appended give the time truncated to whole seconds: 12345 ms
                // becomes "12" and then 12000 ms, which is formatted as yyyyMMddHHmmss.
                String current = String.valueOf(System.currentTimeMillis() / 1000);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String time = sdf.format(new Date(Long.valueOf(current + "000")));
                String user_no = PreferencesUtil.getString(mContext, "user_no", "");
                // The vod name joins the user number, the timestamp and the picture file name with
                // underscores, and it is also passed to the player as videoPath.
                String s = user_no + "_" + time + "_" + name1;
                getApiWrapper(true).
                        createVod(name, topic_name, s, user_logo, live_address, longitude, latitude, videoStatus, business, mCity)
                        .subscribe(new Subscriber<CreateVodInfo>() {
                                       @Override
                                       public void onCompleted() {
                                           closeNetDialog();
                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           closeNetDialog();
                                           ToastUtil.showToast("发布失败：" + e.getMessage());
                                       }

                                       @Override
                                       public void onNext(CreateVodInfo o) {
                                           Intent intent = new Intent(EditVideoActivity.this, PlayShortVideoActivity.class);
                                           intent.putExtra("type", 1);
                                           intent.putExtra("live_id", o.getVod_id());
                                           intent.putExtra("videoPath", s);
                                           startActivity(intent);
                                           if (platform != null) {
                                               String userName = PreferencesUtil.getString(EditVideoActivity.this, "user_name", "");
                                               doShare(platform, userName, name, o.getVod_id(), 2);
                                           } else {
                                               finish();
                                           }
                                       }

                                   }
                        );
            }
        } else if ("video".equals(tag)) {
            String videoPath = mFile.getName();
            String vod_name = videoPath;
            getApiWrapper(true).
                    createVod(name, topic_name, vod_name, user_logo, live_address, longitude, latitude, videoStatus, business, mCity)
                    .subscribe(new Subscriber<CreateVodInfo>() {
                                   @Override
                                   public void onCompleted() {
                                       closeNetDialog();
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                       closeNetDialog();
                                       ToastUtil.showToast("发布失败：" + e.getMessage());
                                   }

                                   @Override
                                   public void onNext(CreateVodInfo o) {
                                       Intent intent = new Intent(EditVideoActivity.this, PlayShortVideoActivity.class);
                                       intent.putExtra("type", 1);
                                       intent.putExtra("live_id", o.getVod_id());
                                       intent.putExtra("videoPath", uploadPath);
                                       intent.putExtra("file_name", mFile.getName());
                                       startActivity(intent);
                                       if (platform != null) {
                                           String userName = PreferencesUtil.getString(EditVideoActivity.this, "user_name", "");
                                           doShare(platform, userName, name, o.getVod_id(), 2);
                                       } else {
                                           finish();
                                       }
                                   }

                               }
                    );
        }
    }

    /**
     * Loads hot tags from the server; a null list keeps the current tags, and an error is only
     * logged.
     */
    private void getHotTags() {
        getApiWrapper(true).getLiveTagList()
                .subscribe(new Subscriber<List<String>>() {
                               @Override
                               public void onCompleted() {
                                   closeNetDialog();
                               }

                               @Override
                               public void onNext(List<String> o) {
                                   if (o != null) {
                                       hotTags = o;
                                       initHotTags();
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   closeNetDialog();
                                   LogUtils.d(e.getMessage());
                               }
                           }
                );
    }

    /**
     * Uploads a cover image string with type "2". Callers pass either the Base64 of the initial
     * cover file or the string built from a cropped bitmap.
     */
    private void UpUserAvatar(String headUrl) {
        getApiWrapper(false).upUserAvatar(headUrl, "2")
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
                        // The returned cover URL becomes user_logo, which lets createVod pass its
                        // cover check, and is shown in the add-cover view.
                        user_logo = o.getLive_cover();
                        GlideImageLoaderUtil.displayImage(user_logo, iv_add_covers);
                    }
                });
    }

    /**
     * The location request is handled here directly. The EasyPermissions requests from the photo
     * popup use code 0 and reach onPermissionsGranted or onPermissionsDenied through the default
     * branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case GPS_LOCATION_CODE:
                // Only the first result is checked, where 0 is PERMISSION_GRANTED; coarse location
                // is the first permission requested.
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    initLocation();
                } else {
                    Toast.makeText(mContext, "定位权限开启失败!", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
                break;
        }
    }

    /**
     * Continues the action that triggered the request: photoType "photo" opens the gallery, and
     * otherwise the camera opens only when all of perms are held and external storage is mounted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtils.i("获取成功的权限" + perms);
        if ("photo".equals(photoType)) {
            doPickPhotoFromGallery();
        } else if (EasyPermissions.hasPermissions(this, this.perms)) {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                doTakePhoto();
            } else {
                ToastUtil.showToast("外部存储不可用");
            }
        }
    }

    /**
     * A denial is only logged; the popup has already been dismissed, so the user must choose
     * again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtils.i("获取失败的权限" + perms);
    }

    /**    * 选择图片    */
    private void choosePhoto(View v) {
        // Shows the popup and the empty_view overlay; the popup's dismiss listener hides the
        // overlay again.
        showPhotoPopupWindow(v);
        empty_view.setVisibility(View.VISIBLE);
    }

    /**     * 显示选择图片对话框    */
    private void showPhotoPopupWindow(View v) {
        photoPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds the full-screen photo popup once. Its blank area and three buttons send clicks to
     * this activity's onClick, and dismissing it by any route hides empty_view.
     */
    private void initPhotoWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.profile_choose_photo, null);
        photoPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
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
        View blank = view.findViewById(R.id.blank);
        blank.setOnClickListener(this);
        TextView tv_camera = (TextView) view.findViewById(R.id.tv_camera);
        tv_camera.setOnClickListener(this);
        TextView tv_photo = (TextView) view.findViewById(R.id.tv_photo);
        tv_photo.setOnClickListener(this);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
    }

    /**     * 从相册获取图片
     */
    protected void doPickPhotoFromGallery() {
        // Creates a fresh file in PHOTO_DIR and starts the picker built by ImageUtil;
        // onActivityResult crops the image URI that comes back in the result data. Without a
        // picker app only a toast appears.
        try {
            PHOTO_DIR.mkdirs();
            mCurrentPhotoFile = new File(PHOTO_DIR, ImageUtil.getPhotoFileName());
            Intent intent = ImageUtil.getPhotoPickIntent(mCurrentPhotoFile);
            startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("not find photo");
        }
    }

    /**
     * Stops location updates only if initLocation created a client.
     */
    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
        super.onDestroy();
    }

    /**
     * Creates a fresh file in PHOTO_DIR for the camera to write to. onActivityResult crops that
     * file under CAMERA_WITH_DATA, and the crop handlers delete it afterwards.
     */
    private void doTakePhoto() {
        try {
            PHOTO_DIR.mkdirs();// 创建照片的存储目录
            mCurrentPhotoFile = new File(PHOTO_DIR, ImageUtil.getPhotoFileName());// 给新照的照片文件命名
            final Intent intent = ImageUtil.getTakePickIntent(mCurrentPhotoFile, this);
            startActivityForResult(intent, CAMERA_WITH_DATA);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("没有照相机程序");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every non-OK result is passed to the share SDK and then returns here.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {//裁剪出错
            handleCropError(data);
            return;
        }
        if (resultCode != RESULT_OK) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            return;
        }
        // The camera result crops the file handed to the camera, since no URI is read from data; a
        // null mCurrentPhotoFile skips the crop.
        if (requestCode == CAMERA_WITH_DATA) {//相机获取图片
            if (mCurrentPhotoFile != null) {
                startCropActivity(Uri.fromFile(mCurrentPhotoFile));
            }
        } else if (requestCode == PHOTO_PICKED_WITH_DATA) {//相册获取图片
            // The gallery result crops the URI returned in data.
            startCropActivity(data.getData());
        } else if (requestCode == UCrop.REQUEST_CROP) {//裁剪结果
            handleCropResult(data);
        } else if (666 == requestCode) {
            // The picked position name is both the text shown and the address sent on release; a
            // missing mBusinessId extra gives 0.
            live_address = postion = data.getStringExtra("postion");
            business = data.getIntExtra("mBusinessId", 0);
            tv_position.setText(postion);
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**     * 选择按钮的单击事件
     */
    @Override
    public void onClick(View v) {
        // Handles the photo popup. photoType is set before any permission request so
        // onPermissionsGranted can resume the right action, and every branch dismisses the popup
        // and hides empty_view.
        switch (v.getId()) {
            case R.id.blank:
                photoPopupWindow.dismiss();
                empty_view.setVisibility(View.GONE);
                break;
            case R.id.tv_photo:
                photoType = "photo";
                // With permissions held the gallery opens at once; otherwise EasyPermissions asks
                // with request code 0.
                if (EasyPermissions.hasPermissions(this, perms)) {
                    doPickPhotoFromGallery();// 从相册中去获取
                } else {
                    EasyPermissions.requestPermissions(this, getString(R.string.permission_error), 0, perms);
                }
                photoPopupWindow.dismiss();
                empty_view.setVisibility(View.GONE);
                break;
            case R.id.tv_camera:
                photoType = "camera";
                if (EasyPermissions.hasPermissions(this, perms)) {
                    LogUtils.i(TAG, "已获取权限");
                    // The camera needs mounted external storage because the photo file lives in
                    // PHOTO_DIR.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        doTakePhoto();
                    } else {
                        ToastUtil.showToast("外部存储不可用");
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

    /**
     * Starts UCrop in CropActivity with a square crop capped at 102 by 136 dp converted to pixels,
     * writing to mDestinationUri; the result returns under UCrop.REQUEST_CROP.
     */
    public void startCropActivity(Uri uri) {
        UCrop.of(uri, mDestinationUri)
                .withAspectRatio(1f, 1f)
                .withMaxResultSize(DensityUtil.dip2px(102f), DensityUtil.dip2px(136f))
                .withTargetActivity(CropActivity.class)
                .start(this);
    }

    /**
     * Deletes the temporary source photo, then loads the cropped image and passes it to the
     * picture listener set in initData. A failed bitmap load is only printed, and the listener
     * still receives a null bitmap; without an output URI or a listener, a toast is shown instead.
     */
    private void handleCropResult(Intent result) {
        deleteTempPhotoFile();
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null && mOnPictureSelectedListener != null) {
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
     * Deletes the temporary source photo and shows UCrop's error message, or a generic toast when
     * no error is attached.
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
     * Removes the camera or gallery target file once cropping is over; a null, missing or non-file
     * path is left alone.
     */
    private void deleteTempPhotoFile() {
        if (mCurrentPhotoFile != null && mCurrentPhotoFile.exists() && mCurrentPhotoFile.isFile()) {
            mCurrentPhotoFile.delete();
        }
    }

    public void setOnPictureSelectedListener(PictureSelectedListener l) {
        mOnPictureSelectedListener = l;
    }

    /**
     * Receives the single location fix. It stores coordinates and city for the position picker and
     * for release, and shows the area-of-interest name. It sets live_address to the address
     * followed directly by that name, so address X and name Y give XY. A fix arriving after a
     * picked position replaces live_address.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            longitude = aMapLocation.getLongitude();
            latitude = aMapLocation.getLatitude();
            String aoiName = aMapLocation.getAoiName();//获取兴趣面名称
            mCity = aMapLocation.getCity();
            tv_position.setText("" + aoiName);
            live_address = aMapLocation.getAddress() + aoiName;
            Log.e("mLocationListener", "Address===========" + aMapLocation.getAddress() + "*********aoiName==" + aoiName);
        }
    };

    /**
     * 创建handle
     */
    private Handler shortVideoHandler = new Handler() {

        // Runs on the thread that created the activity, so the init callback's results are applied
        // there; the upload itself is moved to a new thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_INIT_SUCCESS:
                    Bundle bundle = msg.getData();
                    nosToken = bundle.getString("nosToken");
                    bucket = bundle.getString("bucket");
                    object = bundle.getString("object");
                    // Builds the public URL of the upload from the bucket and object, for the
                    // player screen.
                    uploadPath = "http://nos.netease.com/" + bucket + "/" + object;
                    // A separate thread is used because putFileByHttp starts the transfer and join
                    // blocks until it ends.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                // A stored upload context lets an earlier partial upload of the
                                // same file resume. An empty string, which onSuccess stores, is
                                // turned into null so the upload starts fresh.
                                String oldContext = nosUpload.getUploadContext(mFile);
                                if (oldContext == null || oldContext.equals("")) {
                                    oldContext = null;
                                }
                                executor = nosUpload.putFileByHttp(mFile, oldContext, bucket, object, nosToken, new NOSUploadHandler.UploadCallback() {
                                    // Saving each new context per file is what lets the resume
                                    // check above find it on a later attempt.
                                    @Override
                                    public void onUploadContextCreate(String uploadId, String uploadContext) {
                                        nosUpload.setUploadContext(mFile, uploadContext);
                                    }

                                    @Override
                                    public void onProcess(long current, long total) {
                                    }

                                    @Override
                                    public void onSuccess(CallRet ret) {
                                        nosUpload.setUploadContext(mFile, "");
                                    }

                                    @Override
                                    public void onFailure(CallRet ret) {
                                        executor = null;
                                        Toast.makeText(EditVideoActivity.this, "upload fail", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onCanceled(CallRet ret) {
                                        executor = null;
                                        Toast.makeText(EditVideoActivity.this, "upload cancel", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                // Blocks this background thread until the upload finishes; any
                                // exception, including one from putFileByHttp, is only logged.
                                executor.join();
                            } catch (Exception e) {
                                Log.e("uploadPath", e.toString());
                            }

                        }
                    }.start();
                    break;
                // An init failure carries the service's code in arg1 and its message in obj.
                case MSG_INIT_FAILED:
                    int code = msg.arg1;
                    String m = (String) msg.obj;
                    Log.e("MSG_INIT_FAIL", m + "================code===" + code);
                    Toast.makeText(EditVideoActivity.this, "init fail, code: " + code + ", msg: " + m, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;

            }
        }
    };
    /**
     * Share target chosen with the share icons; null means no share after release.
     */
    private SHARE_MEDIA platform;
    /**
     * Shares a web page for the new vod. The link is built from vod_id and type (createVod passes
     * 2), the thumbnail is the cover URL, and the title is the user name followed directly by the
     * video title. Results go to shareListener.
     */
    private void doShare(SHARE_MEDIA platform, String userName, String title, String vod_id, int type) {
        UMImage thumb = new UMImage(this, user_logo);
        UMWeb web = new UMWeb("http://share.video.example/share/index.php?vod_id=" + vod_id + "&type=" + type);
        web.setTitle(userName + title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription("我在吃播上传了视频，赶快来观看。");//描述
        new ShareAction(this).setPlatform(platform)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }
    /**
     * Every outcome after start closes the screen, whether success, error or cancel, because
     * createVod leaves finishing to this listener when sharing.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            ToastUtil.showLong(EditVideoActivity.this, "分享开始");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showLong(EditVideoActivity.this, "分享成功");
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showLong(EditVideoActivity.this, "分享失败：" + t.getMessage());

            finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showLong(EditVideoActivity.this, "取消分享");
            finish();
        }
    };
}
