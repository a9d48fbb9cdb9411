package com.torleren.eatshow.shortvideo.effect;

import com.torleren.eatshow.shortvideo.utils.GPUImageFilterTools;

/**
 * One camera filter of the filter list: its title, its filter type and a thumbnail resource
 * (0 when the preview is drawn from the filter itself).
 */
public class FilterEffect {
    private String title;
    private GPUImageFilterTools.FilterType type;
    private int thumbnail;

    public FilterEffect(String title, GPUImageFilterTools.FilterType type, int thumbnail) {
        this.title = title;
        this.type = type;
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public GPUImageFilterTools.FilterType getType() {
        return type;
    }

    public int getThumbnail() {
        return thumbnail;
    }
}
