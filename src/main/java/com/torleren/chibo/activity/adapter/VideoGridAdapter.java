package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleren.chibo.data.VideoInfo;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.eatshow.R;

import java.util.List;

/**
 * Video grid cells: cover picture and introduction.
 */
public class VideoGridAdapter extends ListDataAdapter<VideoInfo> {

	public VideoGridAdapter(Context context) {
		super(context, R.layout.item_video_grid);
	}

	public void clear() {
		clearData();
	}

	public void addAll(List<VideoInfo> rows) {
		addData(rows);
	}

	@Override
	protected void bind(View view, VideoInfo item, int position) {
		ImageLoader.display(item.getVideoLogo(), (ImageView) view.findViewById(R.id.video_cover));
		((TextView) view.findViewById(R.id.video_title)).setText(item.getVideoIntroduction());
	}
}
