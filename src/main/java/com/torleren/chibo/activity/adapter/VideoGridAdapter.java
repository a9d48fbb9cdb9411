/*
 * Binds each VideoInfo's cover and introduction into item_video_grid cells. getView adds a click
 * handler that starts VideoDetailActivity with the video's user id, video id and path, but only
 * when the hosting AdapterView has no item click listener. clear and addAll hand on to the
 * inherited clearData and addData.
 */
package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleren.chibo.activity.VideoDetailActivity;
import com.torleren.chibo.data.VideoInfo;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.eatshow.R;

import java.util.List;

/**
 * Video grid cells: cover picture and introduction; a tap opens the video, unless the grid has its
 * own item listener.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// This is checked on every getView call, so rows bound after an item listener is set on
		// the grid do not get their own handler. The cast assumes the parent is an AdapterView.
		if (((AdapterView<?>) parent).getOnItemClickListener() == null) {
			// The item is captured for each call, so the click opens the video at the position
			// this view was bound for.
			final VideoInfo item = data.get(position);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, VideoDetailActivity.class);
					intent.putExtra("UID", item.getUserId());
					intent.putExtra("videoid", item.getVideoId());
					intent.putExtra("YOUKUVIDEOID", item.getPath());
					context.startActivity(intent);
				}
			});
		}
		return view;
	}

	@Override
	protected void bind(View view, VideoInfo item, int position) {
		ImageLoader.display(item.getVideoLogo(), (ImageView) view.findViewById(R.id.video_cover));
		((TextView) view.findViewById(R.id.video_title)).setText(item.getVideoIntroduction());
	}
}
