package com.torleren.eatshow.shortvideo.utils;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * The camera filters of the short-video recorder, as GPUImage filters for the previews.
 */
public class GPUImageFilterTools {

    /** NORMAL is no filter; the others are the colour looks offered. */
    public enum FilterType {
        NORMAL, ACV_FUGU, ACV_GAOLENG, ACV_HUAIJIU, ACV_MORENJIAQIANG, ACV_WENNUAN, ACV_AIMEI
    }

    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case ACV_FUGU: // 复古
                return new GPUImageSepiaToneFilter();
            case ACV_GAOLENG: // 冷色
                return new GPUImageWhiteBalanceFilter(4000.0f, 0.0f);
            case ACV_HUAIJIU: // 怀旧
                return new GPUImageGrayscaleFilter();
            case ACV_MORENJIAQIANG: // 增强
                return new GPUImageContrastFilter(1.3f);
            case ACV_WENNUAN: // 暖色
                return new GPUImageWhiteBalanceFilter(6500.0f, 0.0f);
            case ACV_AIMEI: // 美白
                return new GPUImageBrightnessFilter(0.15f);
            default:
                return new GPUImageFilter();
        }
    }
}
