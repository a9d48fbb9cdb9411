/*
 * Lists the device's external videos in a grid and previews the tapped item: videos play in
 * videoview through the live player, and images load into showPictures through Glide. On "next", a
 * chosen video is copied under external storage with a cover frame saved as JPEG, while an image
 * path is passed on as the cover. The chosen paths are stored in preferences, the processing or
 * edit screen is started, and ShortVideoActivity is finished. Control runs from initView through
 * the permission check to getLocalPictures, which wires the adapter to setOnPicturesItemListener;
 * that callback sets showPath, which startPlay and onDownClick read. The player is paused in
 * onPause, stopped in onStop and loses its listener in onDestroy.
 */
package com.torleren.eatshow.shortvideo.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseFragment;
import com.torleren.eatshow.shortvideo.activity.EditVideoActivity;
import com.torleren.eatshow.shortvideo.activity.ShortVideoActivity;
import com.torleren.eatshow.shortvideo.activity.VideoProcessingActivity;
import com.torleren.eatshow.shortvideo.adapter.LocalListener;
import com.torleren.eatshow.shortvideo.adapter.LocalPicturesItemDecoration;
import com.torleren.eatshow.shortvideo.adapter.LoclPicturesAdapter;
import com.torleren.eatshow.shortvideo.model.PicturesModel;
import com.torleren.eatshow.shortvideo.utils.AppManager;
import com.torleren.eatshow.shortvideo.view.TCVideoView;
import com.torleren.eatshow.utils.PreferencesUtil;
import com.torleren.eatshow.utils.ToastUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * One instance serves as the adapter's item callback, the header's click listener and the player's
 * event listener. getLocalPictures and startPlay register it in those roles.
 */
public class PicturesFragment extends BaseFragment implements LocalListener.onPicturesItemListener,
        View.OnClickListener,ITXLivePlayListener{
    //存放拍摄图片的文件夹
    private static final String OUTPUT_DIR_NAME = "chibo";

    /**
     * These fields are filled by PicturesFragment$$ViewBinder. They are null before binding and
     * after unbind.
     */
    @Bind(R.id.pictures_cancel)
    ImageView picturesCancel;
    @Bind(R.id.camera_film)
    TextView cameraFilm;
    @Bind(R.id.picture_next)
    TextView pictureNext;
    @Bind(R.id.show_pictures)
    ImageView showPictures;
    @Bind(R.id.local_pictures_recyclerview)
    RecyclerView localPicturesRecyclerview;
    @Bind(R.id.pictures_relative)
    RelativeLayout pictures_relative;
    private ImageView iv_local_pictures;
    //存放请求本地读取权限的请求码
    private static final int READ_EXTERNAL_STORAGE_CODE = 1;
    //跳转页面的请求码
    private static final int SELECT_PICTURES_CODE = 2;
    /**
     * Path of the last tapped grid item, which startPlay and onDownClick branch on by extension.
     * It is null until an item is tapped, so "next" then shows the empty-path toast.
     */
    private String showPath;
    @Bind(R.id.videoview)
    TCVideoView videoview;
    /**
     * Created once in initView and reused for every preview. startPlay reapplies the view,
     * listener and config before each start.
     */
    private TXLivePlayConfig mTXPlayConfig;
    private TXLivePlayer mTXLivePlayer;
    /**
     * These tab labels and underlines belong to the host activity. showFragment restyles them when
     * it switches to the video tab, so they must be non-null by then.
     */
    private TextView imagePictures;
    private TextView startPic;
    private TextView videoUnderline;
    private String mVideoThumbnails;
    private TextView picturesUnderline;

    /**
     * Receives the host's tab views directly, so initView skips looking them up.
     */
    public PicturesFragment(TextView imagePictures, TextView startPic, TextView picturesUnderline, TextView videoUnderline) {
        this.imagePictures = imagePictures;
        this.startPic = startPic;
        this.videoUnderline = videoUnderline;
        this.picturesUnderline = picturesUnderline;
    }

    /**
     * Used when the system recreates the fragment; initView then finds the tab views in the host.
     */
    public PicturesFragment() {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_pictures;
    }

    @Override
    protected void initView(View contentView) {
        // A null startPic means the no-argument constructor ran, so all four tab views are fetched
        // from the activity by id.
        if (startPic == null) {
            imagePictures = (TextView) getActivity().findViewById(R.id.image_pictures);
            startPic = (TextView) getActivity().findViewById(R.id.start_pic);
            picturesUnderline = (TextView) getActivity().findViewById(R.id.pictures_underline);
            videoUnderline = (TextView) getActivity().findViewById(R.id.video_underline);
        }
        // The player must exist before the grid is built, because a tap on an item can call
        // startPlay at once.
        mTXLivePlayer = new TXLivePlayer(mContext);
        mTXPlayConfig = new TXLivePlayConfig();
        videoview.disableLog(true);
        try {
            // On API 16+ without read permission, the list is built later in
            // onRequestPermissionsResult. Otherwise it is built right away. Any exception is
            // logged by the catch below.
            if (Build.VERSION.SDK_INT >= 16 &&
                    ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                // A fragment's requestPermissions delivers the answer to this fragment's
                // onRequestPermissionsResult with code 1.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE_CODE);
            } else {
                getLocalPictures();
            }
        }catch (Exception e){
            Log.e("loclPicturesAdapter",e.toString());
        }
    }


    @Override
    protected void initData() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case READ_EXTERNAL_STORAGE_CODE:
                // grantResults is empty when the request is interrupted. In that case, or on
                // denial, the grid is never built.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getLocalPictures();
                }
                break;
            default:
                break;
        }
    }

    //获取本地保存的视频并展示列表
    private void getLocalPictures() {
        // A failure anywhere in querying or adapter setup is only logged, and the grid stays as it
        // was.
        try {
            List<PicturesModel> picturesModelList = new ArrayList<>();
            Uri videoUrl = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            // Every external video row becomes one model. Both path and thumbnail come from the
            // DATA column, and the duration goes into videoSize.
            Cursor videoCursor = mContext.getContentResolver().query(videoUrl,null,null,null,null);
            if (videoCursor != null && videoCursor.getCount() > 0){
                // moveToFirst followed by isAfterLast visits each row once. With zero rows the
                // loop is skipped and the list holds only the placeholder added later.
                videoCursor.moveToFirst();
                while (!videoCursor.isAfterLast()){
                    String videoPath = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    String videoThumbnails = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    int videoSize = videoCursor.getInt(videoCursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    PicturesModel picturesModel = new PicturesModel();
                    picturesModel.setVideoSize(videoSize);
                    picturesModel.setImagePath(videoPath);
                    picturesModel.setVideoThumbnails(videoThumbnails);
                    picturesModelList.add(picturesModel);
                    videoCursor.moveToNext();
                }
            }
            if (videoCursor != null) {
                videoCursor.close();
            }
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {

            }
            if (cursor != null) {
                cursor.close();
            }
            // Four columns, with 10 passed for right and top spacing under the keys the decoration
            // is given.
            localPicturesRecyclerview.setLayoutManager(new GridLayoutManager(mContext, 4));
            HashMap<String, Integer> picturesHashMap = new HashMap<>();
            picturesHashMap.put("right_decoration", 10);
            picturesHashMap.put("top_decoration", 10);
            localPicturesRecyclerview.addItemDecoration(new LocalPicturesItemDecoration(picturesHashMap));
            LoclPicturesAdapter loclPicturesAdapter = new LoclPicturesAdapter();
            // A placeholder with an empty path, zero duration and an empty thumbnail is appended
            // last. For 3 videos the adapter therefore receives 4 entries.
            PicturesModel picturesMode = new PicturesModel();
            picturesMode.setImagePath("");
            picturesMode.setVideoSize(0);
            picturesMode.setVideoThumbnails("");
            picturesModelList.add(picturesMode);
            loclPicturesAdapter.setData(picturesModelList);
            // The header is inflated without a parent. Its jump_short_video image sends clicks to
            // onClick, which switches to ShortVideoFragment.
            View view = View.inflate(mContext,R.layout.pictures_header_item,null);
            ImageView jump_short_video = (ImageView) view.findViewById(R.id.jump_short_video);
            jump_short_video.setOnClickListener(this);
            loclPicturesAdapter.setHeaderView(view);
            loclPicturesAdapter.setWidget(pictures_relative,showPictures);
            localPicturesRecyclerview.setAdapter(loclPicturesAdapter);
            loclPicturesAdapter.setOnPicturesItemListener(this);
        }catch (Exception e){
            Log.e("loclPicturesAdapter",e.toString());
        }
    }

    @Override
    public void setOnPicturesItemListener(View view, String imagePath, String videoThumbnails) {
        showPath = imagePath;
        Log.e("videoThumbnails",videoThumbnails+"============");
        if (    imagePath.endsWith(".mp4") ||
                imagePath.endsWith(".rmvb") ||
                imagePath.endsWith(".flv") ||
                imagePath.endsWith(".mkv") ||
                imagePath.endsWith(".avi") ||
                imagePath.endsWith(".3gp")){
            showPictures.setVisibility(View.GONE);
            videoview.setVisibility(View.VISIBLE);
            if (imagePath.equals("")){
                Toast.makeText(mContext,"视频路径为空",Toast.LENGTH_SHORT).show();
            }else {
                startPlay();
            }
        }else if (imagePath.endsWith(".jpg") || imagePath.endsWith(".png") || imagePath.endsWith("gif")){
            if (mTXLivePlayer != null && mTXLivePlayer.isPlaying()){
                mTXLivePlayer.stopPlay(true);
            }
            showPictures.setVisibility(View.VISIBLE);
            videoview.setVisibility(View.GONE);
            // GIFs load as animated with their source data cached on disk. Other images request a
            // thumbnail at full size.
            if (imagePath.endsWith("gif")){
                Glide.with(mContext).load(imagePath).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(showPictures);
            }else {
                Glide.with(mContext).load(imagePath).thumbnail(1.0F).into(showPictures);
            }
        }
        // A thumbnail equal to this fixed value switches to the short-video tab after the preview
        // above has been set up.
        if (videoThumbnails.equals("123123123")){
            showFragment(this, new ShortVideoFragment());
        }
        pictures_relative.setVisibility(View.VISIBLE);
    }

    /**
     * Reapplies view, listener and render settings on each call, because onStop stops the player
     * and onPlayEvent restarts playback through here. Only a path with a video suffix is played,
     * and a stream already playing is stopped first so that the new one replaces it.
     */
    private void startPlay() {
        mTXLivePlayer.setPlayerView(videoview);
        mTXLivePlayer.setPlayListener(this);
        mTXLivePlayer.enableHardwareDecode(false);
        mTXLivePlayer.setRenderRotation(0);
        mTXLivePlayer.setRenderMode(1);
        mTXLivePlayer.setConfig(mTXPlayConfig);
        if (showPath != null && (
                showPath.endsWith(".mp4") ||
                        showPath.endsWith(".rmvb") ||
                showPath.endsWith(".flv") ||
                showPath.endsWith(".mkv") ||
                showPath.endsWith(".avi") ||
                showPath.endsWith(".3gp"))) {
            if (mTXLivePlayer != null && mTXLivePlayer.isPlaying()) {
                mTXLivePlayer.stopPlay(true);
            }
            mTXLivePlayer.startPlay(showPath, 6);
        }
    }

    /**
     * Releases videoview and detaches this listener, so no play event reaches the fragment after
     * it is destroyed.
     */
    @Override
    public void onDestroy() {
        if (videoview != null) {
            videoview.onDestroy();
        }
        if (mTXLivePlayer != null) {
            mTXLivePlayer.setPlayListener(null);
        }
        super.onDestroy();
    }
    @OnClick({R.id.pictures_cancel, R.id.picture_next,R.id.camera_film})
    public void onDownClick(View view) {
        switch (view.getId()) {
            //关闭短视频页面
            case R.id.pictures_cancel:
                AppManager.getAppManager().finishActivity(ShortVideoActivity.class);
                break;

            case R.id.picture_next:
                try {
                    // A null or empty path, meaning no item has been tapped, goes to the toast.
                    if (!TextUtils.isEmpty(showPath) && !"".equals(showPath)){
                       if (showPath.endsWith(".mp4") ||
                                showPath.endsWith(".rmvb") ||
                                showPath.endsWith(".flv") ||
                                showPath.endsWith(".mkv") ||
                                showPath.endsWith(".avi") ||
                                showPath.endsWith(".3gp")){
                            //本地视频的获取第一祯画面
                            Bitmap bitmap = getLocalVideoBitmap(showPath);
                            // The cover goes to chibo/images and the video copy to chibo itself.
                            // Both names share one timestamp, so they pair up.
                            String outputdir = Environment.getExternalStorageDirectory() + File.separator + "chibo/images/";
                            // 使用系统当前日期加以调整作为照片的名称
                            long currentTime = System.currentTimeMillis();
                            // yyyyMMddHHmmssSSS yields a 17-digit stamp (4+2+2+2+2+2+3). That
                            // gives a cover named stamp.jpg and a video named user_no_stamp.mp4.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                            String time = sdf.format(new Date(currentTime));
                            //保存的本地路径
                            String outputDir = Environment.getExternalStorageDirectory() + File.separator + "chibo";
                            File outputFolder = new File(outputDir);
                            // mkdir creates only the chibo level, which the video copy below needs
                            // to exist.
                            if (!outputFolder.exists()) {
                                outputFolder.mkdir();
                            }
                            // Falls back to an empty string when no user_no is stored, so the
                            // video name then begins with the underscore.
                            String user_no = PreferencesUtil.getString(mContext, "user_no", "");
                            //视频路径拼接
                            String tempOutputPath = outputDir + File.separator + user_no + "_" + time + ".mp4";
                            Log.e("tempOutputPath", tempOutputPath + "");
                            //图片路径拼接
                            String path = outputdir + time + ".jpg";
                            // Any failure here is printed and skips the preferences and navigation
                            // below. A null bitmap fails at compress, after the video copy has
                            // already been written.
                            FileInputStream fileInputStream = null;
                            FileOutputStream outVideo = null;
                            FileOutputStream out = null;
                            try {
                                File fileVideo = new File(tempOutputPath);
                                fileInputStream = new FileInputStream(showPath);
                                outVideo = new FileOutputStream(fileVideo);
                                byte[] buffer = new byte[1024];
                                int len = 0;
                                // Copies in 1024-byte chunks until read returns -1. The bytes are
                                // copied unchanged whatever the source format, while the name
                                // always ends in .mp4.
                                while ((len = fileInputStream.read(buffer)) != -1) {
                                    outVideo.write(buffer, 0, len);
                                }
                                // These closes cover the success path. closeQuietly in finally
                                // closes again, which has no effect on a file stream already
                                // closed.
                                fileInputStream.close();
                                outVideo.flush();
                                outVideo.close();

                                // mkdirs creates every missing level of chibo/images before the
                                // cover file is opened.
                                File file = new File(outputdir);
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                File file1 = new File(path);
                                out = new FileOutputStream(file1);
                                // Quality 100 writes the frame at maximum JPEG quality.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.flush();
                                out.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // The finally block still runs after this return.
                                return;
                            } finally {
                                closeQuietly(fileInputStream);
                                closeQuietly(outVideo);
                                closeQuietly(out);
                            }
                            //保存封面图片与视频路径,供跳转之后的Activity使用
                            PreferencesUtil.putString(mContext, "videoPath", tempOutputPath);
                            PreferencesUtil.putString(mContext, "coverPath", path);
                            //跳页面到视频处理页面,进行下一步操作
                            Intent intent1 = new Intent(mContext, VideoProcessingActivity.class);
                            intent1.putExtra("tag", "picture");
                            startActivity(intent1);
                            // Finishing ShortVideoActivity after starting the next screen means
                            // back does not lead here.
                            AppManager.getAppManager().finishActivity(ShortVideoActivity.class);
                        }else if (showPath.endsWith(".jpg") || showPath.endsWith(".png") || showPath.endsWith("gif")){
                           if (mTXLivePlayer != null && mTXLivePlayer.isPlaying()){
                               mTXLivePlayer.stopPlay(true);
                           }
                            PreferencesUtil.putString(mContext, "coverPath", showPath);
                            PreferencesUtil.putString(mContext, "videoPath", "");
                            Intent intent1 = new Intent(mContext, EditVideoActivity.class);
                            intent1.putExtra("tag", "picture");
                            intent1.putExtra("showPath",showPath);
                            startActivity(intent1);
                            AppManager.getAppManager().finishActivity(ShortVideoActivity.class);
                        }
                    }else {
                        Toast.makeText(mContext, "视频路径不能为空", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A failure in either branch is only logged, and the screen stays open.
                    Log.e("mTXLivePlayer", "" + e.toString());
                }
                break;
        }
    }

    /**
     * Accepts null for streams never opened. An IOException is printed rather than thrown, so one
     * failing close does not skip the next.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //获取视频的第一帧作为封面图片
    public Bitmap getLocalVideoBitmap(String localPath) {
        // getFrameAtTime with no argument returns a frame the retriever selects, or null. A path
        // it cannot open throws IllegalArgumentException, which is printed and also yields null.
        // release runs in finally on both paths.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(localPath);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //接收选择图片结果的返回值
            case SELECT_PICTURES_CODE:
                if (data != null) {
                    Uri uri = data.getData();
                    if (!uri.equals("")) {
                        //展示之前判断所选中的文件是否是动态图
                        if (getRealPathFromURI(uri).endsWith(".gif")) {
                            ToastUtil.showToast("暂不支持动态图");
                            Glide.with(mContext).load("").into(showPictures);
                        } else {
                            Glide.with(mContext).load(uri).thumbnail(1.0F).into(showPictures);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the header's jump_short_video image is handled.
        switch (v.getId()) {
            case R.id.jump_short_video:
                showFragment(this, new ShortVideoFragment());
                break;
        }
    }

    /**
     * 跳转fragment
     */
    private void showFragment(Fragment oldFragment, Fragment newFragment) {
        // replace swaps out whatever sits in short_video_framelayout. Before the commit, startPic
        // turns #FF9854, imagePictures turns black, and the visible underline moves from pictures
        // to video. commit is asynchronous, so the new fragment appears after the current message
        // is handled.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        startPic.setTextColor(Color.parseColor("#FF9854"));
        imagePictures.setTextColor(Color.BLACK);
        picturesUnderline.setVisibility(View.INVISIBLE);
        videoUnderline.setVisibility(View.VISIBLE);
        transaction.replace(R.id.short_video_framelayout, newFragment).commit();
    }

    /**
     * Reads the DATA column of the given content URI and returns the first row's value, or null
     * when there are no rows.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }

    @Override
    public void onPause() {
        // Pauses without stopping while the fragment is merely hidden. onStop then stops the
        // stream completely.
        super.onPause();
        if (mTXLivePlayer != null){
            mTXLivePlayer.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mTXLivePlayer != null){
            mTXLivePlayer.stopPlay(true);
        }
    }

    @Override
    public void onPlayEvent(int i, Bundle bundle) {
        //播放结束后重新播放
        if (i == 2006) {
            // startPlay reapplies the player settings and starts showPath again from the
            // beginning.
            startPlay();
        }

    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }
}
