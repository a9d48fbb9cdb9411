package com.torleren.eatshow.shortvideo.activity;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.shortvideo.adapter.LocalMusicAdapter;
import com.torleren.eatshow.shortvideo.adapter.LocalMusicListener;
import com.torleren.eatshow.shortvideo.model.AudioMusicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs on the phone, to pick background music for a recording; the chosen song's file path
 * goes back in the result extra "data".
 */
public class AudioListActivity extends BaseActivity implements LocalMusicListener.setOnItemLocalMusicListener {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_audio_list;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<AudioMusicModel> songs = querySongs();
        findViewById(R.id.tv_error_tip).setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
        LocalMusicAdapter adapter = new LocalMusicAdapter();
        adapter.setData(songs);
        adapter.setOnItemLocalMusicListener(this);
        RecyclerView rv_music = (RecyclerView) findViewById(R.id.rv_music);
        rv_music.setLayoutManager(new LinearLayoutManager(this));
        rv_music.setAdapter(adapter);
    }

    private List<AudioMusicModel> querySongs() {
        List<AudioMusicModel> songs = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA},
                    MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
            while (cursor != null && cursor.moveToNext()) {
                songs.add(new AudioMusicModel(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        } catch (SecurityException e) {
            // no permission to read the songs: the list stays empty
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return songs;
    }

    @Override
    public void onItemLocalMusic(View v, int position, String audioPath) {
        setResult(RESULT_OK, new Intent().putExtra("data", audioPath));
        finish();
    }
}
