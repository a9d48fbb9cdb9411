/*
 * Runs a camera preview through MediaRecord and records a clip into external storage. It also
 * toggles a filter popup, the flash and the camera, then hands the clip on to
 * VideoProcessingActivity. MediaRecord reports status codes back through handleMessage(int,
 * Object), which updates the buttons. After a stop it shows cancel and finish buttons, and onClick
 * handles those two. A Handler receiving MSG_INIT_SUCCESS uploads mFile with NOSUpload on a worker
 * thread, then opens the same activity with the uploaded file's address. mMediaRecord, mRecording,
 * recordingPath and mFile are shared across these paths, and initView must run before any click so
 * the recorder, popup and uploader exist.
 */
package com.torleren.eatshow.shortvideo.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.netease.cloud.nos.android.core.CallRet;
import com.netease.cloud.nos.android.exception.InvalidChunkSizeException;
import com.netease.cloud.nos.android.exception.InvalidParameterException;
import com.netease.transcoding.record.MediaRecord;
import com.netease.transcoding.record.MessageHandler;
import com.netease.transcoding.util.LogUtil;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.render.NeteaseView;
import com.netease.vcloudnosupload.AcceleratorConfig;
import com.netease.vcloudnosupload.NOSUpload;
import com.netease.vcloudnosupload.NOSUploadHandler;
import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseFragment;
import com.torleren.eatshow.shortvideo.TestAppKey;
import com.torleren.eatshow.shortvideo.activity.VideoProcessingActivity;
import com.torleren.eatshow.shortvideo.adapter.AudioMusicAdapter;
import com.torleren.eatshow.shortvideo.adapter.AudioMusicListener;
import com.torleren.eatshow.shortvideo.adapter.FilterAdapter;
import com.torleren.eatshow.shortvideo.adapter.FilterLisitenter;
import com.torleren.eatshow.shortvideo.adapter.LocalPicturesItemDecoration;
import com.torleren.eatshow.shortvideo.effect.FilterEffect;
import com.torleren.eatshow.shortvideo.service.EffectService;
import com.torleren.eatshow.shortvideo.utils.GPUImageFilterTools;
import com.torleren.eatshow.shortvideo.view.RecordProgressView;
import com.torleren.eatshow.utils.PreferencesUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ShortVideoFragment extends BaseFragment implements MessageHandler, FilterLisitenter.onItemClickLisitenter, AudioMusicListener.setOnItemClickListener, View.OnClickListener {

    private NeteaseView netEaseView;
    /**
     * Built by startCameraPreview and rebuilt after permissions are granted, once the previous
     * instance has been released. Released in onDestroy. Most uses check it for null first.
     */
    private MediaRecord mMediaRecord;
    /**
     * Message codes read by shortVideoHandler. MSG_INIT_SUCCESS starts an upload and
     * MSG_INIT_FAILED reports an error.
     */
    private static final int MSG_INIT_FAILED = 2;
    private static final int MSG_INIT_SUCCESS = 1;
    @Bind(R.id.videoview)
    NeteaseView videoview;
    @Bind(R.id.flashlight_close)
    TextView flashlightClose;
    @Bind(R.id.change_camera)
    TextView changeCamera;
    @Bind(R.id.meiyan_icon)
    Button meiyanIcon;
    @Bind(R.id.start_video_btn)
    ImageView startVideoBtn;
    @Bind(R.id.audio_music)
    Button audioMusic;
    @Bind(R.id.short_video_linearlayout)
    LinearLayout short_video_linearlayout;
    private RecyclerView filter_recyclerview;
    private PopupWindow popupWindow;
    private PopupWindow audioPopupWindow;
    private SeekBar filter_seekbar;
    private RecyclerView audio_recyclerview;
    private SeekBar audio_seekbar;
    private AudioMusicAdapter audioMusicAdapter;
    private boolean bPermission = false; // 标识是否获取到权限
    /**
     * Request code that onRequestPermissionsResult matches to recognise this fragment's own
     * permission request.
     */
    private final int WRITE_PERMISSION_REQ_CODE = 100;
    @Bind(R.id.merecord_cancel)
    Button merecord_cancel;
    @Bind(R.id.merecord_finshed)
    Button merecord_finshed;
    /**
     * Sent with a delay to shortVideoHandler when the recorder reports it is ready (status 5).
     */
    private static final int RECORD_VIDEO_TAG = 3;
    private static final int AUDIO_MUSIC_TAG = 2;
    private AudioManager audioManager;
    private String[] audio_music = {"无", "本地音乐", "音乐1", "音乐2", "音乐3", "音乐4", "音乐5"};
    @Bind(R.id.video_record_view)
    RecordProgressView video_record_view;
    /**
     * True between a started and a stopped recording. It flips the start button, is reset on
     * authentication failure, and lets onDestroy stop a recording that is still running.
     */
    private boolean mRecording = false;
    /**
     * Set each time recording starts. Stays null until the first recording, so the finish button
     * then sends no path extra.
     */
    private String recordingPath;
    /**
     * These three are filled from the MSG_INIT_SUCCESS bundle and used together for the upload and
     * the public address.
     */
    private String nosToken;
    private String bucket;
    private String object;

    /**
     * Below API 23 permissions are granted at install, so it returns true. Otherwise it collects
     * the four permissions not yet granted and requests them all in one call. It then returns
     * false, and the answer arrives later in onRequestPermissionsResult. Example: if only CAMERA
     * is missing, it requests just that one and returns false.
     */
    private boolean checkPublishPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (0 != permissions.size()) {
                requestPermissions(permissions.toArray(new String[0]), WRITE_PERMISSION_REQ_CODE);
                return false;
            } else
                return true;
        } else {
            return true;
        }
    }

    /**
     * A single denied permission returns early and leaves everything as it is. When all are
     * granted, the preview that initView started, possibly without permission, is torn down and a
     * new one is started.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_PERMISSION_REQ_CODE:
                for (int r : grantResults) {
                    if (r != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                // 所有权限都已获取
                bPermission = true;
                // Stop, destroy and unInit run in that order, the same as in onDestroy. This
                // releases the old recorder before startCameraPreview overwrites the field.
                if (mMediaRecord != null) {
                    mMediaRecord.stopVideoPreview();
                    mMediaRecord.destroyVideoPreview();
                    mMediaRecord.unInit();
                }
                startCameraPreview();
                break;
            default:
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_short_video;
    }

    /**
     * Shared upload settings: loadDefaultAcceleratorConf sets its starting values, and each
     * onDownClick overwrites some of them and passes it to nosUpload.
     */
    private AcceleratorConfig acceleratorConf = new AcceleratorConfig();

    /**
     * Only fills acceleratorConf; nosUpload does not receive it until onDownClick calls
     * setAcceConfig. The values work out to 32768 for the chunk size, 7200 for the refresh
     * interval and 120000 for the monitor interval. A rejected value is only logged, so the
     * setters after it in the block are skipped.
     */
    private void loadDefaultAcceleratorConf() {
        try {
            // 设置上传数据块大小
            acceleratorConf.setChunkSize(32 * 1024);
            // 设置上传数据块重试次数
            acceleratorConf.setChunkRetryCount(2);
            // 设置上传连接超时时间
            acceleratorConf.setConnectionTimeout(10000);
            // 设置上传读超时时间
            acceleratorConf.setSoTimeout(30000);
            // 设置获取连接超时时间
            acceleratorConf.setLbsConnectionTimeout(10000);
            // 设置获取读超时时间
            acceleratorConf.setLbsSoTimeout(10000);
            // 设置LBS更新间隔
            acceleratorConf.setRefreshInterval(2 * 60 * 60);
            // 设置无效节点屏蔽监测更新间隔
            acceleratorConf.setMonitorInterval(2 * 60 * 1000);
            // 设置是否开启无效节点屏蔽
            acceleratorConf.setMonitorThread(true);
        } catch (InvalidChunkSizeException e) {
            e.printStackTrace();
        } catch (InvalidParameterException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView(View contentView) throws Exception {
        bPermission = checkPublishPermission();
        String vod_accid = PreferencesUtil.getString(mContext, "vod_accid", "");
        String vod_token = PreferencesUtil.getString(mContext, "vod_token", "");
        // Shared NOSUpload instance, configured with the app key and the account id and token
        // stored in preferences.
        nosUpload = NOSUpload.getInstace(mContext);
        loadDefaultAcceleratorConf();
        NOSUpload.Config config = new NOSUpload.Config();
        config.appKey = TestAppKey.APP_KEY;
        config.accid = vod_accid;
        config.token = vod_token;
        nosUpload.setConfig(config);
        Log.e("MSG_INIT_FAIL", "vod_accid=" + vod_accid);
        // 设置当前activity界面保持亮屏，且为高亮显示。
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // screenBrightness is a fraction from 0 to 1, so 0.7f sets this window to 70% brightness.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.screenBrightness = 0.7f;
        getActivity().getWindow().setAttributes(params);

        //初始化CameraPreview
        startCameraPreview();
        popupWindow = new PopupWindow();
        audioPopupWindow = new PopupWindow();
        //美颜布局
        View view = View.inflate(mContext, R.layout.fair_short_video, null);
        filter_seekbar = (SeekBar) view.findViewById(R.id.filter_seekbar);
        filter_recyclerview = (RecyclerView) view.findViewById(R.id.filter_recyclerview);
        initFilter();


        // Full width and content height; onDownClick shows it anchored to the bottom of the
        // screen.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);

        /**
         * 设置录制进度
         */
        video_record_view.setMaxDuration(15000);//设置最大长度
        video_record_view.setMinDuration(0);//设置最小长度
    }

    /**
     * Builds a new MediaRecord on every call, with this fragment as the message handler, so status
     * codes arrive in handleMessage(int, Object). Any previous instance must be released by the
     * caller beforehand. The preview then starts on videoview with beauty level 5, filter strength
     * 0 and the clean filter.
     */
    private void startCameraPreview() {
        MediaRecord.MediaRecordPara mediaRecordPara = new MediaRecord.MediaRecordPara();
        mediaRecordPara.setAppKey(TestAppKey.APP_KEY);
        mediaRecordPara.setContext(getActivity());
        mediaRecordPara.setLogLevel(LogUtil.LogLevel.INFO);
        mediaRecordPara.setMessageHandler(this);

        mMediaRecord = new MediaRecord(mediaRecordPara);
        // 前置摄像头，超高画质，非16:9
        mMediaRecord.startVideoPreview(videoview, true, MediaRecord.VideoQuality.SUPER_HIGH, false);
        mMediaRecord.setBeautyLevel(5);
        mMediaRecord.setFilterStrength(0.0f);
        mMediaRecord.setFilterType(VideoEffect.FilterType.clean);
    }

    /**
     * Shows the local filters as a horizontal list spaced by a right_decoration of 5, each item
     * drawn with the same preview bitmap. Item clicks come back to onItemClick. The seek bar below
     * it controls the filter strength.
     */
    private void initFilter() {
        List<FilterEffect> filters = EffectService.getInst().getLocalFilters();
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.meiyan_image);
        filter_recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        HashMap<String, Integer> integerHashMap = new HashMap<>();
        integerHashMap.put("right_decoration", 5);
        filter_recyclerview.addItemDecoration(new LocalPicturesItemDecoration(integerHashMap));
        FilterAdapter adapter = new FilterAdapter(mContext, filters, bitmap);
        filter_recyclerview.setAdapter(adapter);
        adapter.setOnItemClickLisitenter(this);

        filter_seekbar.setVisibility(View.VISIBLE);
        filter_seekbar.setProgress(50);
        filter_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mMediaRecord != null) {
                    // Float division maps the progress to a 0–1 strength, so with a maximum of
                    // 100, progress 50 gives 0.5. Integer division would give 0 for any value
                    // below 100.
                    float f = (float) progress / (float) 100;
                    mMediaRecord.setFilterStrength(f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void initData() {

    }


    /**
     * Local copy of the flash state. flashCamera flips it and sends it to the recorder.
     */
    private boolean mFlashOn = false;

    /**
     * MediaRecord运行时Status回调处理
     *
     * @param what 回调码
     * @param msg  回调附带的数据
     */
    @Override
    public void handleMessage(int what, Object msg) {
        switch (what) {
            case -1:
                // SDK authentication failed
                Toast.makeText(getActivity(), "鉴权失败，请检查APPkey", Toast.LENGTH_SHORT).show();
                startVideoBtn.setImageResource(R.mipmap.start_video_btn);
                mRecording = false;
                break;
            case 1:
                // recrod encoder open failed
                Toast.makeText(getActivity(), "开启录制失败", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                // start camera failed
                Toast.makeText(getActivity(), "开启相机失败，请检查相机权限", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                // start audio input failed
                Toast.makeText(getActivity(), "开启录音失败，请检查麦克风权限", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                // 启动预览成功
                Toast.makeText(getActivity(), "开启预览成功", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                //SDK 已准备好 ， 用户可以点击录制按钮
                Toast.makeText(getActivity(), "录制已开启", Toast.LENGTH_SHORT).show();
                // Posts RECORD_VIDEO_TAG to shortVideoHandler after 1000 ms. It also registers
                // this fragment as the audio item listener, but only if an adapter exists.
                shortVideoHandler.sendEmptyMessageDelayed(RECORD_VIDEO_TAG, 1000);
                if (audioMusicAdapter != null) {
                    audioMusicAdapter.setOnAudioItemListener(this);
                }
                break;
            case 6:
                // 录制已停止
                meiyanIcon.setVisibility(View.GONE);
                audioMusic.setVisibility(View.GONE);
                merecord_cancel.setVisibility(View.VISIBLE);
                merecord_finshed.setVisibility(View.VISIBLE);
                merecord_cancel.setOnClickListener(this);
                merecord_finshed.setOnClickListener(this);
                Toast.makeText(getActivity(), "录制已停止", Toast.LENGTH_SHORT).show();
                break;
            case 7:
                // 相机切换成功
                Boolean cameraFlag = (Boolean) msg;
                if (cameraFlag){
                    Toast.makeText(getActivity(), "不支持闪光灯", Toast.LENGTH_SHORT).show();
                    Drawable img = getResources().getDrawable(R.mipmap.flashlight_close);
                    img.setBounds(0, 0, 150, 150); // 第一0是距左边距离，第二0是距上边距离，150分别是宽高
                    flashlightClose.setCompoundDrawables(img, null, null, null);
                }
                Log.e("cameraFlag", cameraFlag + "");
                Toast.makeText(getActivity(), "相机切换成功", Toast.LENGTH_SHORT).show();
                break;

            case 8:
                // 相机切换异常
                Toast.makeText(getActivity(), "不支持闪光灯", Toast.LENGTH_SHORT).show();
                // Bounds of 150 by 150 are needed because setCompoundDrawables draws nothing for a
                // drawable with no bounds set.
                Drawable img = getResources().getDrawable(R.mipmap.flashlight_close);
                img.setBounds(0, 0, 150, 150); // 第一0是距左边距离，第二0是距上边距离，150分别是宽高
                flashlightClose.setCompoundDrawables(img, null, null, null);
                break;
            default:
                break;
        }
    }

    /**
     * A Handler built with no arguments uses the looper of the thread that constructs the
     * fragment. Delayed messages such as RECORD_VIDEO_TAG run there.
     */
    private Handler shortVideoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_INIT_SUCCESS:
                    Bundle bundle = msg.getData();
                    nosToken = bundle.getString("nosToken");
                    bucket = bundle.getString("bucket");
                    object = bundle.getString("object");
                    // The public address is a fixed host prefix followed by the bucket and the
                    // object, joined with slashes. onSuccess passes it on.
                    uploadPath = "http://nos.netease.com/" + bucket + "/" + object;
                    // The upload runs on its own thread because executor.join blocks until it
                    // finishes. Any exception, for example a null mFile before a first recording,
                    // is only logged.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            //以下上传视频
                            String uploadContext = null;

                            try {
                                String tmp = nosUpload.getUploadContext(mFile);
                                // A stored upload context lets an interrupted upload of the same
                                // file resume. A null or empty value is left as null, so a fresh
                                // upload starts.
                                if (tmp != null && !tmp.equals("")) {
                                    uploadContext = tmp;
                                }
                                executor = nosUpload.putFileByHttp(mFile, uploadContext, bucket, object, nosToken, new NOSUploadHandler.UploadCallback() {
                                    @Override
                                    public void onUploadContextCreate(String uploadContext, String uploadId) {
                                        // Saves the upload id against mFile so a later attempt can
                                        // resume from it.
                                        nosUpload.setUploadContext(mFile, uploadId);
                                    }

                                    @Override
                                    public void onProcess(long current, long total) {

                                    }

                                    @Override
                                    public void onSuccess(CallRet ret) {
                                        // Clears the saved context so that a later upload of this
                                        // file starts fresh. It then opens VideoProcessingActivity
                                        // with the uploaded address.
                                        nosUpload.setUploadContext(mFile, "");
                                        Intent intent = new Intent(getActivity(), VideoProcessingActivity.class);
                                        intent.putExtra("uploadPath", uploadPath);
                                        startActivity(intent);
                                        Log.e("uploadPath", "upload success");
                                    }

                                    @Override
                                    public void onFailure(CallRet ret) {
                                        // On failure or cancel the executor reference is dropped;
                                        // only a toast reports it.
                                        executor = null;
                                        Toast.makeText(getActivity(), "upload fail", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onCanceled(CallRet ret) {
                                        executor = null;
                                        Toast.makeText(getActivity(), "upload cancel", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                executor.join();
                            } catch (Exception e) {
                                Log.e("uploadPath", e.toString());
                            }
                        }
                    }.start();

                    // Runs right after the thread starts, so the address is logged and shown
                    // before the upload has finished.
                    Log.e("uploadPath", uploadPath);
                    Toast.makeText(mContext, uploadPath, Toast.LENGTH_SHORT).show();
                    break;

                case MSG_INIT_FAILED:
                    // MSG_INIT_FAILED carries an error code in arg1 and a String message in obj.
                    int code = msg.arg1;
                    String m = (String) msg.obj;
                    Log.e("MSG_INIT_FAIL", m + "================code===" + code);
                    Toast.makeText(getActivity(),
                            "init fail, code: " + code + ", msg: " + m,
                            Toast.LENGTH_SHORT).show();

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * @param view
     */
    @OnClick({R.id.meiyan_icon, R.id.start_video_btn, R.id.audio_music, R.id.flashlight_close, R.id.change_camera})
    public void onDownClick(View view) {
        // default value
        try {
            // 设置上传连接超时时间
            acceleratorConf.setConnectionTimeout(30 * 1000);
            // 设置LBS更新间隔
            acceleratorConf.setRefreshInterval(1 * 1000);
            // 设置上传数据块大小
            acceleratorConf.setChunkSize(4096);
            // 设置上传数据块重试次数
            acceleratorConf.setChunkRetryCount(1);
            // 设置上传节点query重试次数
            acceleratorConf.setQueryRetryCount(1);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (InvalidChunkSizeException e) {
            e.printStackTrace();
        } catch (InvalidParameterException e) {
            e.printStackTrace();

            Toast.makeText(getActivity(),
                    e.getMessage(),
                    Toast.LENGTH_SHORT).show();

            return;
        } catch (Exception e) {
            e.printStackTrace();

            Toast.makeText(getActivity(),
                    e.getMessage(),
                    Toast.LENGTH_SHORT).show();

            return;
        }

        nosUpload.setAcceConfig(acceleratorConf);

        // The switch runs only after the upload settings above have been applied without an early
        // return.
        switch (view.getId()) {
            case R.id.meiyan_icon:
                // Toggles the filter popup; the icon shows whether it is open.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    meiyanIcon.setBackgroundResource(R.mipmap.meiyan_icon);
                } else {
                    meiyanIcon.setBackgroundResource(R.mipmap.filter_checked);
                    popupWindow.showAtLocation(short_video_linearlayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                break;
            case R.id.start_video_btn:
                // Each press restores the beauty and music buttons and hides cancel and finish,
                // then starts a recording if none is running or stops the current one.
                try {
                    meiyanIcon.setVisibility(View.VISIBLE);
                    audioMusic.setVisibility(View.VISIBLE);
                    merecord_cancel.setVisibility(View.GONE);
                    merecord_finshed.setVisibility(View.GONE);
                    if (!mRecording) {
                        String user_no = PreferencesUtil.getString(mContext, "user_no", "");
                        // The file name is the stored user_no, an underscore, a yyyyMMddHHmmss
                        // timestamp and .mp4, in a chinaEatShow folder under external storage.
                        recordingPath = Environment.getExternalStorageDirectory() + "/chinaEatShow/" + user_no + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".mp4";
                        // startRecord is called before mRecording is set. If it throws, the catch
                        // only logs, so mRecording stays false and the button keeps its start
                        // image.
                        mMediaRecord.startRecord(recordingPath);
                        startVideoBtn.setImageResource(R.mipmap.loading_video_btn);
                        mRecording = true;
                        // mFile points at the new recording so that shortVideoHandler can upload
                        // it later.
                        mFile = new File(recordingPath);

                        Log.e("MSG_INIT_FAIL", recordingPath);
                    } else {
                        //结束录制
                        mMediaRecord.stopRecord();
                        startVideoBtn.setImageResource(R.mipmap.start_video_btn);
                        mRecording = false;
                    }

                } catch (Exception e) {
                    Log.e("start_video_btn", e.toString());
                }
                break;
            case R.id.audio_music:
                audioMaxMusic();

                break;
            case R.id.flashlight_close:
                //闪光灯
                flashCamera();
                break;
            case R.id.change_camera:
                //切换摄像头
                switchCamera();
                break;
        }
    }

    /**
     * 显示或隐藏背景音乐弹窗
     */
    private void audioMaxMusic() {
        // Same show-or-hide toggle as the filter popup, but for audioPopupWindow and the music
        // icon.
        if (audioPopupWindow.isShowing()) {
            audioPopupWindow.dismiss();
            audioMusic.setBackgroundResource(R.mipmap.audio_music);
        } else {
            audioMusic.setBackgroundResource(R.mipmap.music_checked);
            audioPopupWindow.showAtLocation(short_video_linearlayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }


    /**
     * Empty: a chosen audio item changes nothing yet.
     */
    @Override
    public void onAudioItemClickListener(View v, int position, String url) {
    }


    /**
     * 摄像头切换
     */
    private void switchCamera() {
        // Does nothing before a recorder exists. The result comes back as status 7 or 8 in
        // handleMessage.
        if (mMediaRecord != null) {
            mMediaRecord.switchCamera();
        }
    }

    /**
     * 闪关灯控制
     */
    private void flashCamera() {
        if (mMediaRecord != null) {
            // The flag is flipped before use, so both the icon and setCameraFlashPara reflect the
            // new state. Example: with the flash off, a press sets mFlashOn to true, shows the
            // open icon and turns the flash on.
            mFlashOn = !mFlashOn;
            if (mFlashOn){
                Drawable img = getResources().getDrawable(R.mipmap.open_flash);
                img.setBounds(0, 0, 150, 150); // 第一0是距左边距离，第二0是距上边距离，150分别是宽高
                flashlightClose.setCompoundDrawables(img, null, null, null);
            }else {
                Drawable img = getResources().getDrawable(R.mipmap.flashlight_close);
                img.setBounds(0, 0, 150, 150); // 第一0是距左边距离，第二0是距上边距离，150分别是宽高
                flashlightClose.setCompoundDrawables(img, null, null, null);
            }
            mMediaRecord.setCameraFlashPara(mFlashOn);//false：关闭
        }
    }


    @Override
    public void onDestroyView() {
        // Dismisses the filter popup so it is not left on screen after the fragment's views are
        // destroyed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Stops any running recording first, then releases the recorder in the same stop, destroy,
        // unInit order used when permissions are granted.
        if (mMediaRecord != null) {
            if (mRecording) {
                mMediaRecord.stopRecord();
            }
            mMediaRecord.stopVideoPreview();
            mMediaRecord.destroyVideoPreview();
            mMediaRecord.unInit();
        }
        super.onDestroy();
    }


    /**
     * 切换滤镜
     */
    @Override
    public void onItemClick(View v, int position, GPUImageFilterTools.FilterType type) {
        // Maps the adapter's filter types to the recorder's filters, one to one. A type not listed
        // leaves the current filter unchanged.
        if (type == GPUImageFilterTools.FilterType.NORMAL) {
            mMediaRecord.setFilterType(VideoEffect.FilterType.none);

        } else if (type == GPUImageFilterTools.FilterType.ACV_FUGU) {
            mMediaRecord.setFilterType(VideoEffect.FilterType.pixar);
        } else if (type == GPUImageFilterTools.FilterType.ACV_GAOLENG) {
            mMediaRecord.setFilterType(VideoEffect.FilterType.clean);
        } else if (type == GPUImageFilterTools.FilterType.ACV_HUAIJIU) {
            mMediaRecord.setFilterType(VideoEffect.FilterType.brooklyn);
        } else if (type == GPUImageFilterTools.FilterType.ACV_MORENJIAQIANG) {
            mMediaRecord.setFilterType(VideoEffect.FilterType.healthy);
        } else if (type == GPUImageFilterTools.FilterType.ACV_WENNUAN) {
            mMediaRecord.setFilterType(VideoEffect.FilterType.tender);
        } else if (type == GPUImageFilterTools.FilterType.ACV_AIMEI) {
            mMediaRecord.setFilterType(VideoEffect.FilterType.whiten);
        }
    }

    /**
     * Set when MSG_INIT_SUCCESS arrives and read by the upload's onSuccess callback.
     */
    private String uploadPath;

    /**
     * The file of the latest recording, set when recording starts and uploaded by
     * shortVideoHandler.
     */
    private File mFile;
    private NOSUpload nosUpload;


    /**
     * Receives only the cancel and finish buttons, whose listeners are set in handleMessage case
     * 6. Cancel brings back the beauty and music buttons; finish opens VideoProcessingActivity
     * with recordingPath when one exists.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.merecord_cancel:
                meiyanIcon.setVisibility(View.VISIBLE);
                audioMusic.setVisibility(View.VISIBLE);
                merecord_cancel.setVisibility(View.GONE);
                merecord_finshed.setVisibility(View.GONE);
                break;
            case R.id.merecord_finshed:
                Intent intent = new Intent(getActivity(), VideoProcessingActivity.class);
                if (recordingPath!=null){
                    intent.putExtra("recordingPath", recordingPath);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * Holds the running upload; it is reset to null when the upload fails or is cancelled.
     */
    private NOSUpload.UploadExecutor executor = null;

}
