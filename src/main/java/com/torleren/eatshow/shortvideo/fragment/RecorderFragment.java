/*
 * Runs the short-video recording screen. onStart opens the camera preview through TXUGCRecord and
 * takes its part manager. onTouchClick then drives recording, cancel, finish, flash, camera switch
 * and two bottom popups, one for beauty filters and one for background music. The start button
 * alternates between startRecord, which writes a new time-stamped file, and stopRecord. The SDK
 * reports back through onRecordProgress, onRecordEvent and onRecordComplete, which move the
 * progress bar and reveal the cancel and finish buttons. Finish hands the last result to
 * VideoProcessingActivity, and its return clears every recorded part. onStop and onDestroyView
 * stop the preview, recording and music.
 */
package com.torleren.eatshow.shortvideo.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCPartsManager;
import com.tencent.ugc.TXUGCRecord;
import com.torleren.chibo.util.AppConfig;
import com.torleren.eatshow.R;
import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.base.BaseFragment;
import com.torleren.eatshow.network.RetrofitHelper;
import com.torleren.eatshow.shortvideo.activity.AudioListActivity;
import com.torleren.eatshow.shortvideo.activity.ShortVideoActivity;
import com.torleren.eatshow.shortvideo.activity.VideoProcessingActivity;
import com.torleren.eatshow.shortvideo.adapter.AudioMusicAdapter;
import com.torleren.eatshow.shortvideo.adapter.AudioMusicListener;
import com.torleren.eatshow.shortvideo.adapter.EditFilterAdapter;
import com.torleren.eatshow.shortvideo.adapter.EditFilterListener;
import com.torleren.eatshow.shortvideo.http.MusicService;
import com.torleren.eatshow.shortvideo.model.MusicModel;
import com.torleren.eatshow.shortvideo.utils.AppManager;
import com.torleren.eatshow.shortvideo.view.RecordProgressView;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.PreferencesUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 录制页面
 */

public class RecorderFragment extends BaseFragment implements TXRecordCommon.ITXVideoRecordListener, EditFilterListener.setOnEditFilterItemListener,
        AudioMusicListener.setOnItemClickListener {
    //显示预览画面
    @Bind(R.id.videoview)
    TXCloudVideoView videoview;
    //显示录制进度
    @Bind(R.id.video_record_view)
    RecordProgressView videoRecordView;
    //美颜
    @Bind(R.id.meiyan_icon)
    Button meiyanIcon;
    //取消
    @Bind(R.id.merecord_cancel)
    Button merecordCancel;
    //开始拍视频
    @Bind(R.id.start_video_btn)
    ImageView startVideoBtn;
    //音乐
    @Bind(R.id.audio_music)
    Button audioMusic;
    //完成
    @Bind(R.id.merecord_finshed)
    Button merecordFinshed;
    //输出目录名
    private static final String OUTPUT_DIR_NAME = "chibo";
    //短视频录制接口
    private TXUGCRecord mTXCameraRecord;
    //分段录制管理器
    private TXUGCPartsManager partManager;
    //是否开启了预览
    private boolean mStartPreview = false;
    // 推荐的视频录制清晰度
    private int mRecommendQuality = 1;
    // true表示前置
    private boolean mFront = true;
    // true表示开启补光灯
    private boolean mIsTorchOpen = false;
    //弹出框显示位置所依附的布局
    @Bind(R.id.short_video_linearlayout)
    LinearLayout shortVideoLinearlayout;
    //底部布局
    private PopupWindow audioPopupWindow;
    /**
     * Created in initView with the filter list and strength bar. Each popup's toggle dismisses the
     * other first, so these toggles never leave both popups open at once.
     */
    private PopupWindow filterPopupWindow;
    //音乐
    private RecyclerView audioRecyclerView;
    //滤镜
    private RecyclerView filter_recyclerview;
    //音量的进度条
    private SeekBar audio_seekbar;
    /**
     * Its range 0..9 is set in startCameraPreview, and the dragged value is passed as the last
     * three arguments of setBeautyDepth.
     */
    private SeekBar filter_seekbar;
    //音量管理类
    private AudioManager audioManager;
    //是否已开始录制，为true时继续录制
    private boolean mRecording = false;
    //是否处于暂停状态
    private boolean pause = true;
    //用来导出的路径
    private String mCustomVideoPath;
    /**
     * Derived from mCustomVideoPath by replacing .mp4 with .jpg, for example chibo/u7_<stamp>.mp4
     * becomes chibo/u7_<stamp>.jpg.
     */
    private String mCustomCoverPath;
    //录制结果
    private TXRecordCommon.TXRecordResult mTXRecordResult;

    //多张图片或者视频拼接的时候使用封面的路径
    private String mYcustomCoverPath;

    //只取第一张封面，多张不用
    private boolean isPicture = true;
    /**
     * Request code for VideoProcessingActivity. onActivityResult clears all parts for this code
     * whatever the result code is.
     */
    private static final int DELETE_VIDEO_DATA = 0;
    private AudioMusicAdapter audioMusicAdapter;
    /**
     * Request code for AudioListActivity. Its result carries the chosen file path under the "data"
     * extra.
     */
    private static final int LOCAL_MUSIC_LIST = 1;

    //切换摄像头
    @Bind(R.id.iv_camera_change)
    ImageView ivCameraChange;
    //闪光灯
    @Bind(R.id.flash_light_linearlayout)
    LinearLayout flashLightLinearlayout;

    @Bind(R.id.camera_linearlayout)
    LinearLayout cameraLinearlayout;

    /**
     * Shows the torch state. It is reset to the closed icon whenever the front camera is active or
     * gets selected.
     */
    @Bind(R.id.flash_light_close)
    ImageView flashLightClose;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_recorder;
    }

    @Override
    public void onStart() {
        super.onStart();
        // startCameraPreview creates mTXCameraRecord, so the part manager can only be fetched
        // after it. On a later onStart the preview opens again because onStop cleared
        // mStartPreview.
        startCameraPreview();
        partManager = mTXCameraRecord.getPartManager();
    }

    @Override
    protected void initView(View contentView) throws Exception {
        //设置手机保持的屏幕
        getActivity().getWindow().
                addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //设置手机屏幕的亮度
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // Brightness uses the 0..1 scale of LayoutParams and applies to this window only.
        params.screenBrightness = 0.7f;
        getActivity().getWindow().setAttributes(params);

        //开启硬解码
        videoview.enableHardwareDecode(true);
        //显示拍摄的进度
        videoRecordView.setMaxDuration(15 * 1000);
        videoRecordView.setMinDuration(0);
        //====================================对音效初始化
        audioPopupWindow = new PopupWindow();
        //初始化底部布局
        View audioView = View.inflate(mContext, R.layout.pop_audio_layout, null);
        //音乐列表
        audioRecyclerView = (RecyclerView) audioView.findViewById(R.id.audio_recyclerview);
        audio_seekbar = (SeekBar) audioView.findViewById(R.id.audio_seekbar);
        audioRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The request is asynchronous. The list stays without an adapter until a successful
        // response arrives.
        getMusicData();
        audioPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        audioPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        audioPopupWindow.setOutsideTouchable(true);
        //对音乐弹出框添加消失时候监听
        audioPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // This runs on every dismissal, whether from a tap outside or from
                // toggleMusicPopup, so the music icon always returns to its normal image.
                audioMusic.setBackgroundResource(R.mipmap.audio_music);
            }
        });
        audioPopupWindow.setContentView(audioView);
        //增加音频进度条拖动效果
        //初始化音频管理类
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        //获取系统的最大音量
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The bar's range equals the stream's maximum index, so progress maps one to one onto
        // volume. For example, a maximum of 15 gives steps 0..15.
        audio_seekbar.setMax(streamMaxVolume);
        //获取当前音量
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audio_seekbar.setProgress(streamVolume);
        //设置拖动事件
        audio_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user write the volume. The setProgress call below comes back
                // with fromUser false, so it does not loop.
                if (fromUser) {
                    //表示是人为拖动的
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);//0代表不显示系统音量界面
                    //获取当前的音量更改
                    int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    // The volume is read back so the bar shows the level the system actually holds
                    // after the change.
                    seekBar.setProgress(streamVolume);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //====================================
        //对滤镜初始化
        filterPopupWindow = new PopupWindow(mContext);
        View view = View.inflate(mContext, R.layout.fair_short_video, null);
        filter_seekbar = (SeekBar) view.findViewById(R.id.filter_seekbar);
        //滤镜列表
        filter_recyclerview = (RecyclerView) view.findViewById(R.id.filter_recyclerview);
        //处理美滤镜
        initFilter();
        filterPopupWindow.setOutsideTouchable(true);
        //设置监听
        filterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                meiyanIcon.setBackgroundResource(R.mipmap.meiyan_icon);
            }
        });

        filterPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        filterPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        filterPopupWindow.setContentView(view);
    }


    //获取音乐列表
    private void getMusicData() {
        audioMusicAdapter = new AudioMusicAdapter();
        JSONObject jobj = new JSONObject();
        try {
            // Only the first page of 10 tracks is requested, and no later page is ever fetched.
            jobj.put("page", "1");
            jobj.put("size", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback executor comes from RetrofitHelper.mainThread(), which is where onResponse
        // updates the adapter and shows a toast.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.getServerUrl())
                .callbackExecutor(RetrofitHelper.mainThread())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MusicService musicService = retrofit.create(MusicService.class);
        RequestBody
                requestBody = RequestBody.create(MediaType.parse("application/json"), jobj.toString());
        // The token is read from preferences under "user_token", with an empty string when it is
        // missing.
        musicService.getMusicData(requestBody, PreferencesUtil.getString(EatShowApp.getInstance().getApplicationContext(), "user_token", "")).enqueue(new Callback<MusicModel>() {
            @Override
            public void onResponse(Call<MusicModel> call, Response<MusicModel> response) {
                //请求失败时没有响应体
                if (response.body() == null) {
                    return;
                }
                Log.e("musicService", response.body().getMsg());
                // Success is judged by the code field of the body, not by the HTTP status. Any
                // other code shows the body's message as a toast.
                if (response.body().getCode() == 200) {
                    List<MusicModel.ResultsBean> list = response.body().getResults();
                    LogUtils.e("TAG--", list.toString());
                    audioMusicAdapter.setData(list);
                    audioRecyclerView.setAdapter(audioMusicAdapter);
                    // The listener is attached only after data arrives, so taps are impossible
                    // before the list has content.
                    audioMusicAdapter.setOnAudioItemListener(RecorderFragment.this);
                } else {
                    String msg = response.body().getMsg();
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MusicModel> call, Throwable t) {
                // Failures are only logged, and the music list stays empty.
                Log.e("musicService", t.toString() + "===============");
            }
        });

    }

    /**
     * Nine thumbnails are listed, and position i here maps to case i in getFilterBitmap. Position
     * 0 (orginal) gets a null bitmap, so setFilter receives null.
     */
    private void initFilter() {
        //添加美颜滤镜
        ArrayList<Integer> filterIDList = new ArrayList<>();
        filterIDList.add(R.drawable.orginal);
        filterIDList.add(R.drawable.langman);
        filterIDList.add(R.drawable.qingxin);
        filterIDList.add(R.drawable.weimei);
        filterIDList.add(R.drawable.fennen);
        filterIDList.add(R.drawable.huaijiu);
        filterIDList.add(R.drawable.landiao);
        filterIDList.add(R.drawable.qingliang);
        filterIDList.add(R.drawable.rixi);
        //处理了美滤镜事件
        filter_recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        EditFilterAdapter editFilterAdapter = new EditFilterAdapter();
        editFilterAdapter.setFilterList(filterIDList);
        filter_recyclerview.setAdapter(editFilterAdapter);
        //处理点击事件
        editFilterAdapter.setOnEditFIlterListener(this);
    }

    //对于拍摄页面的事件处理
    @OnClick({R.id.flash_light_linearlayout, R.id.camera_linearlayout, R.id.meiyan_icon, R.id.merecord_cancel, R.id.start_video_btn, R.id.audio_music, R.id.merecord_finshed})
    public void onTouchClick(View view) {
        // Handles the seven ids bound with a click listener. Any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.flash_light_linearlayout:
                //判断是前置摄像头还是后置摄像头，前置摄像头不支持闪光灯
                if (mFront) {
                    flashLightClose.setImageResource(R.mipmap.flashlight_close);
                    Toast.makeText(mContext, "前置摄像头不支持开启闪光灯!", Toast.LENGTH_SHORT).show();
                } else {
                    //后置摄像头切换闪光灯
                    toggleTorch();
                }
                break;
            case R.id.camera_linearlayout:
                // Each switch forces the torch flag off. The icon is reset only when moving to the
                // front camera, because toggleTorch is never reached there.
                mFront = !mFront;
                //切换摄像头时关闭闪光灯
                mIsTorchOpen = false;
                //设置后置摄像头图标默认图片
                if (mFront) {
                    flashLightClose.setImageResource(R.mipmap.flashlight_close);
                }
                mTXCameraRecord.switchCamera(mFront);
                break;
            case R.id.meiyan_icon:
                //判断滤镜是否弹出了，如果弹出了就关闭并恢复默认图标
                toggleFilterPopup();
                break;
            case R.id.merecord_cancel:
                // Cancel clears the progress bar and every SDK part. It also sets isPicture again,
                // so the next recording's cover becomes the one sent on finish.
                videoRecordView.deleteAll();
                videoRecordView.setProgress(0);
                meiyanIcon.setVisibility(View.VISIBLE);
                audioMusic.setVisibility(View.VISIBLE);
                merecordCancel.setVisibility(View.GONE);
                merecordFinshed.setVisibility(View.GONE);
                partManager.deleteAllParts();
                isPicture = true;
                break;
            case R.id.start_video_btn:
                //做按钮的显示和隐藏
                meiyanIcon.setVisibility(View.VISIBLE);
                audioMusic.setVisibility(View.VISIBLE);
                merecordCancel.setVisibility(View.GONE);
                merecordFinshed.setVisibility(View.GONE);
                // pause true means idle, so this tap starts recording; otherwise it stops. Each
                // start builds a fresh time-stamped path, even when it resumes.
                if (pause) {
                    String customVideoPath = getCustomVideoOutputPath();
                    String customCoverPath = customVideoPath.replace(".mp4", ".jpg");
                    mCustomVideoPath = customVideoPath;
                    mCustomCoverPath = customCoverPath;
                    //续拍逻辑实现
                    if (mRecording) {
                        mTXCameraRecord.resumeRecord();
                    } else {
                        //如果是图片封面只取第一张，如果是视频拼接也是取第一个视频封面
                        if (isPicture) {
                            mYcustomCoverPath = customCoverPath;
                            isPicture = false;
                        }
                        mTXCameraRecord.startRecord(customVideoPath, customCoverPath);
                    }
                    //添加录制回调
                    mTXCameraRecord.setVideoRecordListener(this);
                    startVideoBtn.setImageResource(R.mipmap.loading_video_btn);
                    pause = false;
                    mRecording = true;
                } else {
                    // Stopping triggers onRecordComplete, which stores the result and shows the
                    // cancel and finish buttons.
                    mTXCameraRecord.stopRecord();
                    startVideoBtn.setImageResource(R.mipmap.start_video_btn);
                    pause = true;
                    mRecording = false;
                }
                break;
            //音乐
            case R.id.audio_music:
                toggleMusicPopup();
                break;
            case R.id.merecord_finshed:
                //完成
                if (mTXRecordResult != null) {
                    String videoPath = mTXRecordResult.videoPath;
                    final String coverPath = mTXRecordResult.coverPath;

                    //录制的时长必须大于100，onRecordComplete之后获取
                    int duration = mTXCameraRecord.getMusicDuration(videoPath);
                    Log.e("Duration", "onTouchClick: " + duration);
                    // Results of 100 or less only restore the buttons and stay on this screen.
                    if (duration > 100) {
                        Intent intent = new Intent(getActivity(), VideoProcessingActivity.class);
                        intent.putExtra("videoPath", videoPath);
                        // The cover sent is the first clip's cover, not coverPath from this
                        // result.
                        intent.putExtra("coverPath", mYcustomCoverPath);
                        intent.putExtra("tag", "video");
                        startActivityForResult(intent, DELETE_VIDEO_DATA);
                    } else {
                        meiyanIcon.setVisibility(View.VISIBLE);
                        audioMusic.setVisibility(View.VISIBLE);
                        merecordCancel.setVisibility(View.GONE);
                        merecordFinshed.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    //音效
    private void toggleMusicPopup() {
        // Any open filter popup is closed first. Then the music popup toggles and its icon
        // switches to match.
        if (filterPopupWindow.isShowing()) {
            //如果同时显示就先隐藏
            filterPopupWindow.dismiss();
            meiyanIcon.setBackgroundResource(R.mipmap.meiyan_icon);
        }
        if (audioPopupWindow.isShowing()) {
            audioPopupWindow.dismiss();
            audioMusic.setBackgroundResource(R.mipmap.audio_music);
        } else {
            audioMusic.setBackgroundResource(R.mipmap.music_checked);
            // Anchored to the bottom centre of shortVideoLinearlayout with no offset.
            audioPopupWindow.showAtLocation(shortVideoLinearlayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    //美颜
    private void toggleFilterPopup() {
        // Mirror of toggleMusicPopup with the two popups swapped.
        if (audioPopupWindow.isShowing()) {
            audioPopupWindow.dismiss();
            audioMusic.setBackgroundResource(R.mipmap.audio_music);
        }
        if (filterPopupWindow.isShowing()) {
            filterPopupWindow.dismiss();
            meiyanIcon.setBackgroundResource(R.mipmap.meiyan_icon);
        } else {
            meiyanIcon.setBackgroundResource(R.mipmap.filter_checked);
            filterPopupWindow.showAtLocation(shortVideoLinearlayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    //切换闪光灯的开关状态
    private void toggleTorch() {
        // The SDK call and icon are chosen from the old flag, and the flag is flipped afterwards.
        // For example, with the torch off, the call is toggleTorch(true), the icon becomes
        // open_flash, and the flag becomes true.
        if (mIsTorchOpen) {
            mTXCameraRecord.toggleTorch(false);
            flashLightClose.setImageResource(R.mipmap.flashlight_close);
        } else {
            mTXCameraRecord.toggleTorch(true);
            flashLightClose.setImageResource(R.mipmap.open_flash);
        }
        mIsTorchOpen = !mIsTorchOpen;
    }

    @Override
    protected void initData() {

    }

    //获取文件路径
    private String getCustomVideoOutputPath() {
        //获取时间
        long time = System.currentTimeMillis();
        // The timestamp has millisecond resolution. For user u7 the path becomes
        // <external>/chibo/u7_<yyyyMMdd_HHmmssSSS>.mp4.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
        String time_file = sdf.format(new Date(time));
        //1.外部存储下的输出目录
        String path = Environment.getExternalStorageDirectory() + File.separator +
                OUTPUT_DIR_NAME;//chibo路径
        //2.不存在创建一个
        File fileDir = new File(path);
        if (!fileDir.exists()) {
            // mkdir creates only the last level, chibo, under the external storage root.
            fileDir.mkdir();
        }
        //3.创建一个自定义路径
        String user_no = PreferencesUtil.getString(mContext,"user_no","");
        String tempOutputPath = path + File.separator + user_no + "_" + time_file + ".mp4";
        Log.e("tempOutputPath",""+tempOutputPath);
        return tempOutputPath;
    }

    private void startCameraPreview() {
        // Stops repeated onStart calls from opening the preview twice. onStop and
        // onConfigurationChanged clear the flag so it can reopen.
        if (!mStartPreview) {
            mStartPreview = true;
            // mRecommendQuality is never changed from 1 in this class, so this branch always runs.
            if (mRecommendQuality >= 0) {
                TXRecordCommon.TXUGCSimpleConfig simpleConfig = new TXRecordCommon.TXUGCSimpleConfig();
                simpleConfig.videoQuality = mRecommendQuality;
                simpleConfig.minDuration = 0;
                simpleConfig.maxDuration = 1500 * 10;
                simpleConfig.isFront = mFront;
                // The orientation is read each time the preview opens, which is why
                // onConfigurationChanged restarts it.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    simpleConfig.mHomeOriention = 1;
                } else {
                    simpleConfig.mHomeOriention = 0;
                }
                mTXCameraRecord = TXUGCRecord.getInstance(mContext);
                //画面比例
                mTXCameraRecord.setAspectRatio(0);
                mTXCameraRecord.startCameraSimplePreview(simpleConfig, videoview);

                //美颜程度进度条
                filter_seekbar.setMax(9);
                mTXCameraRecord.setBeautyDepth(0, 5, 5, 5);
                filter_seekbar.setProgress(5);
                //美颜进度绑定，值从什么地方，取值范围
                filter_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser) {
                            Log.e("fromUser", progress + "==============");
                            // The value is already at this position, so setting it again changes
                            // nothing. Only the setBeautyDepth call has an effect.
                            filter_seekbar.setProgress(progress);
                            //美颜程度和美白程度
                            mTXCameraRecord.setBeautyDepth(0, progress, progress, progress);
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
        }
    }

    @Override
    public void onDestroyView() {
        if (filterPopupWindow != null && filterPopupWindow.isShowing()) {
            filterPopupWindow.dismiss();
        }
        // Recording and preview are stopped and the listener is removed before ButterKnife.unbind
        // nulls the view fields that the callbacks use.
        if (mTXCameraRecord != null) {
            mTXCameraRecord.stopRecord();
            mTXCameraRecord.stopCameraPreview();
            mTXCameraRecord.setVideoRecordListener(null);
        }
        //释放录制进度条
        if (videoRecordView != null) {
            videoRecordView.release();
        }
        super.onDestroyView();
        // Unbinding after super clears every bound field. The callbacks that touch views check for
        // null because of this.
        ButterKnife.unbind(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        if (mTXCameraRecord != null) {
            mTXCameraRecord.stopCameraPreview();
            // Clearing the flag lets the next onStart open the preview again.
            mStartPreview = false;
        }
        // Stops a running recording and clears mRecording, so the next start tap opens a new
        // file.
        if (!pause) {
            mTXCameraRecord.stopRecord();
            startVideoBtn.setImageResource(R.mipmap.start_video_btn);
            pause = true;
            mRecording = false;
        }
        if (mTXCameraRecord != null) {
            // Background music started from the music list is stopped when the screen is no longer
            // visible.
            mTXCameraRecord.stopBGM();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The preview is reopened so startCameraPreview picks up the new orientation. A running
        // recording is stopped first and the button is shown as idle.
        mTXCameraRecord.stopCameraPreview();
        if (!pause) {
            mTXCameraRecord.stopRecord();
            startVideoBtn.setImageResource(R.mipmap.start_video_btn);
            pause = true;
        }
        mStartPreview = false;
        startCameraPreview();
    }

    @Override
    public void onRecordEvent(int event, Bundle bundle) {
        if (event == 1) {
            TXCLog.i("NetworkUtil", "onRecordEvent event id = " + event);
            //片段完成
            videoRecordView.clipComplete();
        }

    }

    @Override
    public void onRecordProgress(long l) {
        // videoRecordView is null once the views have been unbound, and progress can still arrive
        // then.
        if (videoRecordView == null) {
            Toast.makeText(mContext, "进度条为空", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("videoRecordView", l + "=================");
            // The long progress value is narrowed to int for the bar. The bar's limits are set in
            // milliseconds in initView.
            videoRecordView.setProgress((int) l);
        }
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult txRecordResult) {
        //获取录制的结果
        mTXRecordResult = txRecordResult;
        if (startVideoBtn != null) {
            startVideoBtn.setImageResource(R.mipmap.start_video_btn);
        }
        if (meiyanIcon != null) {
            meiyanIcon.setVisibility(View.GONE);
        }
        if (audioMusic != null) {
            audioMusic.setVisibility(View.GONE);
        }
        if (merecordCancel != null) {
            merecordCancel.setVisibility(View.VISIBLE);
        }
        if (merecordFinshed != null) {
            merecordFinshed.setVisibility(View.VISIBLE);
        }

    }

    //滤镜
    @Override
    public void onEditFilterItemListener(View view, int postion) {
        // Position 0 yields a null bitmap, so the call becomes setFilter(null).
        Bitmap bmp = getFilterBitmap(postion);
        mTXCameraRecord.setFilter(bmp);
    }

    private Bitmap getFilterBitmap(int position) {
        Bitmap bmp = null;
        // Only positions 1..8 decode a bitmap; any other position returns null.
        switch (position) {
            case 1:
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.filter_langman);
                break;
            case 2:
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.filter_qingxin);
                break;
            case 3:
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.filter_weimei);
                break;
            case 4:
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.filter_fennen);
                break;
            case 5:
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.filter_huaijiu);
                break;
            case 6:
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.filter_landiao);
                break;
            case 7:
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.filter_qingliang);
                break;
            case 8:
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.filter_rixi);
                break;
        }
        return bmp;
    }

    //音乐
    @Override
    public void onAudioItemClickListener(View v, int position, String url) {
        // Position 0 stops music, position 1 opens the local music list, and every other position
        // plays its url.
        switch (position) {
            case 0:
                //当播放音乐以后切换无音乐
                mTXCameraRecord.stopBGM();
                break;
            case 1:
                //跳转到本地音乐
                Intent intent = new Intent(mContext, AudioListActivity.class);
                startActivityForResult(intent, LOCAL_MUSIC_LIST);
                break;
            default:
                //播放音乐
                mTXCameraRecord.stopBGM();
                mTXCameraRecord.playBGM(url);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. Returning from VideoProcessingActivity in any way clears the
        // recording and finishes ShortVideoActivity.
        switch (requestCode) {
            case DELETE_VIDEO_DATA:
                //删除视频
                partManager.deleteAllParts();
                videoRecordView.deleteAll();
                videoRecordView.setProgress(0);
                //关闭短视频页面
                AppManager.getAppManager().finishActivity(ShortVideoActivity.class);
                break;
            case LOCAL_MUSIC_LIST:
                // data is null when the music list closes without setting a result, and then the
                // current music keeps playing.
                if (data != null) {
                    String musicPath = data.getStringExtra("data");
                    Log.e("musicPath",musicPath);
                    mTXCameraRecord.stopBGM();
                    mTXCameraRecord.playBGM(musicPath);
                }
                break;
        }
    }

    String cacheMusicPath = null;
    File file = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @Bind fields become usable only after this call. ButterKnife.unbind in onDestroyView
        // is its counterpart.
        ButterKnife.bind(this,view);
        return view;
    }
}
