/*
 * Lists local audio files with a name and author per row. On a tap it passes the row's position
 * and file path to an optional listener. The adapter keeps no selection, so every row is drawn the
 * same.
 */
package com.torleren.eatshow.shortvideo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torleren.eatshow.R;
import com.torleren.eatshow.shortvideo.model.AudioMusicModel;

import java.util.List;

public class LocalMusicAdapter extends RecyclerView.Adapter<LocalMusicAdapter.LocalMusicViewHolder> {

    private List<AudioMusicModel> audioMusicModelList;

    private LocalMusicListener.setOnItemLocalMusicListener onItemLocalMusicListener;

    public void setOnItemLocalMusicListener(LocalMusicListener.setOnItemLocalMusicListener onItemLocalMusicListener) {
        this.onItemLocalMusicListener = onItemLocalMusicListener;
    }


    /**
     * Stores the list without notifying the RecyclerView, so the caller has to trigger a refresh
     * for changes to appear.
     */
    public void setData(List<AudioMusicModel> audioMusicModelList) {
        this.audioMusicModelList = audioMusicModelList;
    }

    @Override
    public LocalMusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_music_item, parent, false);
        LocalMusicViewHolder viewHolder = new LocalMusicViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(LocalMusicViewHolder holder, int position) {
        //绑定数据
        AudioMusicModel musicModel = audioMusicModelList.get(position);
        holder.music_name.setText(musicModel.getMusicName());
        holder.music_author.setText(musicModel.getMusicAuthor());
    }

    @Override
    public int getItemCount() {
        // A null list, as before setData, yields zero rows, so onBindViewHolder is never reached
        // with a null list.
        return audioMusicModelList != null ? audioMusicModelList.size() : 0;
    }

    class LocalMusicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.music_name)
        TextView music_name;

        @Bind(R.id.music_author)
        TextView music_author;

        public LocalMusicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // The path is read before the listener check, so a tap resolves the model even when no
            // listener is set.
            AudioMusicModel audioMusicModel = audioMusicModelList.get(position);
            String musicPath = audioMusicModel.getMusicPath();
            if (onItemLocalMusicListener != null) {
                onItemLocalMusicListener.onItemLocalMusic(v, position, musicPath);
            }
        }
    }
}
