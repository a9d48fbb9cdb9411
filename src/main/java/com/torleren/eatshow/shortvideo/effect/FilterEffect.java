package com.torleren.eatshow.shortvideo.effect;

import com.torleren.eatshow.shortvideo.utils.GPUImageFilterTools;

/**
 * One camera filter of the filter list: its title and its filter type (the list draws each preview
 * from the filter itself, so the thumbnail resource goes unused).
 */
public class FilterEffect {
    private String title;
    private GPUImageFilterTools.FilterType type;

    public FilterEffect(String title, GPUImageFilterTools.FilterType type, int thumbnail) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public GPUImageFilterTools.FilterType getType() {
        return type;
    }
}
