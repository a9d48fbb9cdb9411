/*
 * Builds the rows of a comment list from CustomMessageInfo items held by ListDataAdapter, reusing
 * each row's views through a ViewHolder stored as the row's tag. The send type picks the message
 * color: "content" uses app_white, "enter" uses white_60, and any other type uses color_FF692F.
 * The nickname and level icon show only when a nickname exists and the type is not "tip", though a
 * non-empty user level then decides the level icon on its own. Taps on the head area and the
 * message area go to the optional listener with a flag that is true only for "content" messages.
 */
package com.torleren.eatshow.eatlive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleren.eatshow.R;
import com.torleren.eatshow.base.ListDataAdapter;
import com.torleren.eatshow.model.CustomMessageInfo;
import com.torleren.eatshow.utils.LevelUtils;

import java.util.List;

/**
 * 评论列表的适配
 */

public class IMListAdapter extends ListDataAdapter<CustomMessageInfo> {

	private OnItemClickLitener mOnItemClickLitener;

	public interface OnItemClickLitener {
		void onItemClick(View view, int position, boolean isRfristMessage);
	}

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public IMListAdapter(Context context, List<CustomMessageInfo> dataList) {
		super(context, dataList);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A recycled row carries the ViewHolder set when it was first inflated, so the
		// findViewById lookups run once per row view rather than on every bind.
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.item_message_list, null);
			viewHolder = new ViewHolder();
			viewHolder.ll_root = (LinearLayout) convertView.findViewById(R.id.ll_root);
			viewHolder.iv_level = (ImageView) convertView.findViewById(R.id.iv_level);
			viewHolder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
			viewHolder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
			viewHolder.ll_message = (LinearLayout) convertView.findViewById(R.id.ll_message);
			viewHolder.rl_head = (RelativeLayout) convertView.findViewById(R.id.rl_head);
			convertView.setTag(viewHolder);
		}
		// dataList and context come from ListDataAdapter; for a null entry every setter below is
		// skipped, so the row's views keep whatever state they already had.
		final CustomMessageInfo info = dataList.get(position);
		if (info != null) {
			if (mOnItemClickLitener != null) {
				// The two branches differ only in the flag they pass: true for "content" messages,
				// false for every other send type; position is the index this row is being drawn
				// for.
				if ("content".equals(info.getSendType())) {
					final ViewHolder holder = viewHolder;
					viewHolder.rl_head.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mOnItemClickLitener.onItemClick(holder.rl_head, position, true);
						}
					});

					viewHolder.ll_message.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mOnItemClickLitener.onItemClick(holder.ll_message, position, true);
						}
					});
				} else {
					final ViewHolder holder = viewHolder;
					viewHolder.rl_head.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mOnItemClickLitener.onItemClick(holder.rl_head, position, false);
						}
					});

					viewHolder.ll_message.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mOnItemClickLitener.onItemClick(holder.ll_message, position, false);
						}
					});
				}
			}

			if ("content".equals(info.getSendType())) {
				viewHolder.tv_message.setTextColor(context.getResources().getColor(R.color.app_white));
			} else if ("enter".equals(info.getSendType())) {
				viewHolder.tv_message.setTextColor(context.getResources().getColor(R.color.white_60));
			} else {
				viewHolder.tv_message.setTextColor(context.getResources().getColor(R.color.color_FF692F));
			}
			// Example: nickname "abc" with type "content" shows "abc:" with the level icon; the
			// same nickname with type "tip", or any null nickname, hides both.
			if (info.getNickname() != null && !"tip".equals(info.getSendType())) {
				viewHolder.tv_nickname.setText(info.getNickname() + ":");
				viewHolder.tv_nickname.setVisibility(View.VISIBLE);
				viewHolder.iv_level.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tv_nickname.setVisibility(View.GONE);
				viewHolder.iv_level.setVisibility(View.GONE);
			}

			// This runs after the nickname check and overrides it for the icon: a non-empty user
			// level shows the icon even on "tip" rows, and an empty one hides it even when the
			// nickname is shown.
			if (TextUtils.isEmpty(info.getUser_level())) {
				viewHolder.iv_level.setVisibility(View.GONE);
			} else {
				viewHolder.iv_level.setVisibility(View.VISIBLE);
				LevelUtils.showLevel(viewHolder.iv_level, info.getUser_level());
			}

			viewHolder.tv_message.setText(info.getDesc());
		}
		viewHolder.tv_message.post(new Runnable() {
			@Override
			public void run() {
			}
		});
		return convertView;
	}

	protected static class ViewHolder {
		protected ImageView iv_level;
		protected TextView tv_message;
		protected TextView tv_nickname;
		protected LinearLayout ll_message;
		protected LinearLayout ll_root;
		protected RelativeLayout rl_head;
	}
}
