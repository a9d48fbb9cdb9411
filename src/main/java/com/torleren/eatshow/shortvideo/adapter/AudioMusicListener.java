/*
 * Holds callbacks for music rows: a tap reports the view, position and sound URL, and a long press
 * reports the view and position.
 */
package com.torleren.eatshow.shortvideo.adapter;

import android.view.View;

public class AudioMusicListener {

    public interface setOnItemClickListener {
        void onAudioItemClickListener(View v, int position, String url);
    }

    public interface setOnLongItemListener {
        void onLongAudioItemClickListener( View v, int position);
    }
}
