/*
 * Describes one gift of the gift panel. Kind, title, price and image are fixed at construction,
 * and the selected flag is the only state that changes, through setSelected.
 */
package com.torleren.eatshow.model;

import com.torleren.eatshow.eatlive.constant.GiftType;

import java.io.Serializable;

/**
 * A gift of the gift panel: kind, title, price in coins (count) and picture; one is selected.
 */
public class Gift implements Serializable {
    private final GiftType type;
    private final String title;
    /**
     * Price is kept as text.
     */
    private final String count;
    private final int imageRes;
    /**
     * Starts false. Nothing here keeps the selection unique, so whoever sets one gift selected
     * must clear the others.
     */
    private boolean selected;

    public Gift(GiftType type, String title, String count, int imageRes) {
        this.type = type;
        this.title = title;
        this.count = count;
        this.imageRes = imageRes;
    }

    public GiftType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }

    public int getImageRes() {
        return imageRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
