package com.torleren.chibo.weidget;

/**
 * Told when a list starts loading from the top (pull released).
 */
public interface OnLoadStartListener {
    void onLoadStart();
}
