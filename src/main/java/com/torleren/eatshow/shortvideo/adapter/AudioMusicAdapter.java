/*
 * Lists music results in a RecyclerView, at most two rows, and keeps one row highlighted. A click
 * on a row records its position in mSelectPosition and redraws the rows so onBindViewHolder can
 * swap the checked background and text color. It then hands the row's sound URL to the registered
 * listener. Selection only changes while a listener is set.
 */
package com.torleren.eatshow.shortvideo.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torleren.eatshow.R;
import com.torleren.eatshow.shortvideo.model.MusicModel;

import java.util.List;

public class AudioMusicAdapter extends RecyclerView.Adapter<AudioMusicAdapter.AudioViewHolder> {

    private List<MusicModel.ResultsBean> audio_music;
    private AudioMusicListener.setOnItemClickListener onItemClickListener;
    private int mSelectPosition;//用于记录上一次选择的position

    public void setData(List<MusicModel.ResultsBean> audio_music) {
        this.audio_music = audio_music;
        // Resets the highlight so a new list starts with no row selected, since -1 never equals a
        // real position.
        mSelectPosition = -1;
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_music_item, parent, false);
        AudioViewHolder viewHolder = new AudioViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AudioViewHolder holder, int position) {
        //绑定数据
        MusicModel.ResultsBean data = audio_music.get(position);

        // Appending an empty string turns a null sound name into the text "null" instead of
        // passing null to setText.
        holder.audio_name.setText(data.getSound_name() + "");

        /*
        * 设置选中和不选中状态
        * */
        if (mSelectPosition == position) {              // current selection
            holder.small_filter.setImageResource(R.mipmap.audio_checked_bg);
            holder.audio_name.setTextColor(Color.parseColor("#FF692F"));
        } else {                            // non selected.
            holder.small_filter.setImageResource(R.mipmap.audio_bg);
            holder.audio_name.setTextColor(Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        // shows at most the first two entries
        return audio_music != null ? Math.min(audio_music.size(), 2) : 0;
    }

    class AudioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.small_filter)
        ImageView small_filter;

        @Bind(R.id.audio_name)
        TextView audio_name;

        public AudioViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                int position = getAdapterPosition();
                // Storing the position before the redraw lets every rebound row compare itself
                // against the new selection, so the previously checked row reverts to audio_bg.
                mSelectPosition = position;
                notifyItemRangeChanged(0, audio_music.size());
                MusicModel.ResultsBean audioMusicModel = audio_music.get(mSelectPosition);
                // The listener gets the position and the item's sound URL; for example, tapping
                // the second row passes position 1 and that entry's URL.
                onItemClickListener.onAudioItemClickListener(v, mSelectPosition, audioMusicModel.getSound_url());
            }
        }
    }

    public void setOnAudioItemListener(AudioMusicListener.setOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
