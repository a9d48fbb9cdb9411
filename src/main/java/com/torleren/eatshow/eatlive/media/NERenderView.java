/*
 * Abstracts a video rendering surface for the NetEase live player. The view takes video size,
 * sample aspect ratio and a display aspect ratio, and registered IRenderCallbacks are told when
 * its surface is created, changed or destroyed. Each callback receives an ISurfaceHolder that can
 * bind that surface to an NELivePlayer.
 */
package com.torleren.eatshow.eatlive.media;

import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.netease.neliveplayer.sdk.NELivePlayer;

/**
 * 视频渲染画布
 */
public interface NERenderView {

    View getView();

    /**
     * 是否需要等待尺寸调整完成
     */
    boolean shouldWaitForResize();

    /**
     * 视频分辨率宽高
     */
    void setVideoSize(int videoWidth, int videoHeight);

    /**
     * 视频采样宽高比
     */
    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    /**
     * 设置画面比例
     */
    void setAspectRatio(int aspectRatio);

    void addRenderCallback(@NonNull IRenderCallback callback);

    void removeRenderCallback(@NonNull IRenderCallback callback);

    /**
     * Wraps whichever surface the view owns; getSurfaceHolder, getSurfaceTexture and openSurface
     * may each return null, while getRenderView is marked non-null.
     */
    interface ISurfaceHolder {
        void bindToMediaPlayer(NELivePlayer mp);

        @NonNull
        NERenderView getRenderView();

        @Nullable
        SurfaceHolder getSurfaceHolder();

        @Nullable
        SurfaceTexture getSurfaceTexture();

        @Nullable
        Surface openSurface();
    }

    interface IRenderCallback {
        /**
         * @param width  可能为0
         * @param height 可能为0
         */
        void onSurfaceCreated(@NonNull ISurfaceHolder holder, int width, int height);

        /**
         * @param format 可能为0
         */
        void onSurfaceChanged(@NonNull ISurfaceHolder holder, int format, int width, int height);

        /**
         * Reached once the surface is gone, with the same holder type the other callbacks
         * received.
         */
        void onSurfaceDestroyed(@NonNull ISurfaceHolder holder);
    }
}
