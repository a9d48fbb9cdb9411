/*
 * Binds each CommentInfo into the comment row. The target id and kind are fixed at construction
 * and are the same for every row; a tap opens PublishCommentActivity with them and with the
 * writer's id and nickname as the person replied to.
 */
package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleren.chibo.activity.PublishCommentActivity;
import com.torleren.chibo.data.CommentInfo;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.eatshow.R;

/**
 * Comments on one video (kind 1) or photo (kind 2): writer's avatar and nickname, text and date;
 * a tap replies to the comment's writer.
 */
public class CommentAdapter extends ListDataAdapter<CommentInfo> {

	private final String targetId;
	private final int kind;

	public CommentAdapter(Context context, String targetId, int kind) {
		super(context, R.layout.item_comment);
		this.targetId = targetId;
		this.kind = kind;
	}

	public void clear() {
		clearData();
	}

	@Override
	protected void bind(View view, final CommentInfo item, int position) {
		ImageLoader.display(item.getUserLogo(), (ImageView) view.findViewById(R.id.comment_logo));
		((TextView) view.findViewById(R.id.comment_nick)).setText(item.getNickName());
		((TextView) view.findViewById(R.id.comment_content)).setText(item.getContent());
		((TextView) view.findViewById(R.id.comment_date)).setText(item.getCreateDate());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PublishCommentActivity.class);
				// The target id is sent under "VideoId" whatever the kind, and the kind itself
				// goes under "type" (1 video, 2 photo).
				intent.putExtra("VideoId", targetId);
				intent.putExtra("UserId", item.getUserId());
				intent.putExtra("NickName", item.getNickName());
				intent.putExtra("type", kind);
				context.startActivity(intent);
			}
		});
	}
}
