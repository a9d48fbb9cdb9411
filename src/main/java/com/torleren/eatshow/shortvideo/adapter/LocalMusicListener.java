/*
 * Callback for a tap on a local music row, giving the view, position and audio file path.
 */
package com.torleren.eatshow.shortvideo.adapter;

import android.view.View;

public class LocalMusicListener {
    public interface setOnItemLocalMusicListener {
        void onItemLocalMusic(View v, int position, String audioPath);
    }
}
