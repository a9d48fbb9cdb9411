package com.torleren.eatshow.shortvideo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.utils.PreferencesUtil;
import com.torleren.eatshow.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Gets a recorded or picked video ready to publish: takes its first frame as the cover when it has
 * none, then hands video and cover to EditVideoActivity and closes (result OK). The video comes as
 * extras videoPath/coverPath, recordingPath or uploadPath, or with tag "picture" from the stored
 * videoPath/coverPath.
 */
public class VideoProcessingActivity extends BaseActivity {

    private String videoPath;
    private String coverPath;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_video_processing;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if ("picture".equals(intent.getStringExtra("tag"))) {
            videoPath = PreferencesUtil.getString(this, "videoPath", "");
            coverPath = PreferencesUtil.getString(this, "coverPath", "");
        } else {
            videoPath = intent.getStringExtra("videoPath");
            if (videoPath == null) {
                videoPath = intent.getStringExtra("recordingPath");
            }
            if (videoPath == null) {
                videoPath = intent.getStringExtra("uploadPath");
            }
            coverPath = intent.getStringExtra("coverPath");
        }
    }

    @Override
    protected void initData() {
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtil.showToast("没有可发布的视频");
            finish();
            return;
        }
        new Thread() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(coverPath) || !new File(coverPath).exists()) {
                    coverPath = firstFrame(videoPath);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(VideoProcessingActivity.this, EditVideoActivity.class);
                        intent.putExtra("tag", "video");
                        intent.putExtra("videoPath", videoPath);
                        intent.putExtra("coverPath", coverPath);
                        startActivity(intent);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        }.start();
    }

    /** Saves the video's first frame beside it as .jpg; "" when there is no frame to take. */
    private static String firstFrame(String video) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            Bitmap frame;
            try {
                retriever.setDataSource(video);
                frame = retriever.getFrameAtTime();
            } finally {
                retriever.release();
            }
            if (frame == null) {
                return "";
            }
            String cover = video.replaceAll("\\.[^./]*$", "") + ".jpg";
            FileOutputStream out = new FileOutputStream(cover);
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return cover;
        } catch (RuntimeException | IOException e) {
            return "";
        }
    }
}
