/*
 * Sets up the shared AVChatManager singleton for live-mode camera capture and starts a local
 * preview, and stopPreview tears that down again. startPreview enables RTC, installs a capturer,
 * applies one batch of session and video parameters, enables video, then binds the render view and
 * starts the preview. stopPreview stops the preview, disables video and disables RTC, the reverse
 * of that enabling order.
 */
package com.torleren.eatshow.eatlive.config;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoRender;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.effect.VideoEffectFactory;

public class LiveConfig {
    public static void startPreview(Context context, AVChatCameraCapturer mVideoCapturer, AVChatVideoRender videoRender, String pushUrl, boolean isDefaultCamera) {
        VideoEffect mVideoEffect = VideoEffectFactory.getVCloudEffect();
        mVideoEffect.setFilterType(VideoEffect.FilterType.nature);

        AVChatManager.getInstance().enableRtc();

        // 创建视频采集模块
        if (mVideoCapturer == null) {
            // A null capturer is replaced by a newly created camera capturer, and that one is used
            // for setup and autofocus below.
            mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
        }
        AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);

        // Most settings are collected here and handed over together at setParameters, while the
        // push URL and server recording are set directly on the manager.
        AVChatParameters parameters = new AVChatParameters();
        // 开启直播模式
        parameters.setBoolean(AVChatParameters.KEY_SESSION_LIVE_MODE, true);
        // 视频左右镜像
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_TRANSPORT_MIRROR, true);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_LOCAL_PREVIEW_MIRROR, true);

        parameters.setBoolean(AVChatParameters.KEY_VIDEO_DEFAULT_FRONT_CAMERA, isDefaultCamera);
        parameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        parameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE, "media_codec_software");

        // 设置视频质量
        parameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 5);
        // 设置帧率
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FRAME_RATE, 15);

        // 设置推流地址并开启服务器录制
        if (!TextUtils.isEmpty(pushUrl)) {
            // Only a non-null, non-empty pushUrl sets a live URL and server recording; with null
            // or an empty string this method sets neither.
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_LIVE_URL, pushUrl);
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SERVER_LIVE_RECORD, true);
        }

        // 设置画中画模式
        parameters.setInteger(AVChatParameters.KEY_SESSION_LIVE_PIP_MODE, 0);
        // 设置裁剪比例
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 1);

        // 设置是否开启旋转本地渲染
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, true);
        // Portrait maps to 0 and every other orientation value maps to 1, so a device in landscape
        // yields 1.
        int captureOrientation = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 0 : 1;
        // 设置相机YUV数据旋转角度
        parameters.setInteger(AVChatParameters.KEY_VIDEO_CAPTURE_ORIENTATION, captureOrientation);
        // 设置YUV数据回调
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);

        // Comes after the last parameters.set call above, so every collected setting is in the
        // object when it is applied.
        AVChatManager.getInstance().setParameters(parameters);

        AVChatManager.getInstance().enableVideo();

        //设置预览view
        AVChatManager.getInstance().setupLocalVideoRender(videoRender, false, 2);
        //开启预览
        AVChatManager.getInstance().startVideoPreview();

        //开启自动聚焦
        if (mVideoCapturer != null) {
            mVideoCapturer.setAutoFocus(true);
        }
    }

    public static void stopPreview() {
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        AVChatManager.getInstance().disableRtc();
    }
}
