/*
 * Supplies the built-in filter effects through one lazily created shared instance. getInst creates
 * the instance on its first call. getLocalFilters builds the list from fixed labels and
 * GPUImageFilterTools filter types.
 */
package com.torleren.eatshow.shortvideo.service;

import com.torleren.eatshow.shortvideo.effect.FilterEffect;
import com.torleren.eatshow.shortvideo.utils.GPUImageFilterTools;

import java.util.ArrayList;
import java.util.List;

public class EffectService {
    private static EffectService mInstance;

    /**
     * Locks only while the instance is still null, then checks again, so callers racing on the
     * first call create one instance.
     */
    public static EffectService getInst() {
        if (mInstance == null) {
            synchronized (EffectService.class) {
                if (mInstance == null) {
                    mInstance = new EffectService();
                }
            }
        }
        return mInstance;
    }

    private EffectService() {
        super();
    }


    /**
     * Builds a new seven-entry list on each call, with NORMAL first, so edits a caller makes never
     * reach later calls.
     */
    public List<FilterEffect> getLocalFilters(){
        List<FilterEffect> res = new ArrayList<>();
        res.add(new FilterEffect("自然", GPUImageFilterTools.FilterType.NORMAL, 0));
        res.add(new FilterEffect("复古", GPUImageFilterTools.FilterType.ACV_FUGU, 0));
        res.add(new FilterEffect("干净", GPUImageFilterTools.FilterType.ACV_GAOLENG, 0));
        res.add(new FilterEffect("怀旧", GPUImageFilterTools.FilterType.ACV_HUAIJIU, 0));
        res.add(new FilterEffect("健康", GPUImageFilterTools.FilterType.ACV_MORENJIAQIANG, 0));
        res.add(new FilterEffect("温柔", GPUImageFilterTools.FilterType.ACV_WENNUAN, 0));
        res.add(new FilterEffect("美白", GPUImageFilterTools.FilterType.ACV_AIMEI, 0));
        return res;
    }



}
