/*
 * Shows online users in a RecyclerView, one row per OnLineUserInfo with avatar, nickname, distance
 * text, user level and anchor level. Rows are bound straight from the public datas list, which is
 * the list the constructor was given, not a copy. resetData appends to that list and refreshes
 * every row. Row taps go to the optional listener with the position read at tap time.
 */
package com.torleren.eatshow.eatlive.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleren.eatshow.R;
import com.torleren.eatshow.model.OnLineUserInfo;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.utils.LevelUtils;
import com.torleren.eatshow.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线用户列表
 */

public class UserInfoAdapter extends RecyclerView.Adapter<UserInfoAdapter.ViewHolder> {

	private OnItemClickLitener mOnItemClickLitener;

	/**
	 * Public and shared with the caller; whatever is added to it here also changes the list that
	 * was passed in.
	 */
	public ArrayList<OnLineUserInfo> datas = null;

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public UserInfoAdapter(ArrayList<OnLineUserInfo> datas) {
		this.datas = datas;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_on_line_userinfo, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		if (mOnItemClickLitener != null) {
			//为列表的子项view添加点击事件
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Read when the tap happens, since the position given to this bind goes stale
					// once earlier rows change.
					int pos = holder.getLayoutPosition();
					mOnItemClickLitener.onItemClick(holder.itemView, pos);
				}
			});
		}

		// getItemCount is 0 while datas is null, so a bind only happens with a list present; a
		// null entry leaves the row's views as they were.
		OnLineUserInfo info = datas.get(position);
		if (info != null) {
			GlideImageLoaderUtil.displayImage(info.getUser_logo(), holder.iv_head, R.mipmap.head_logo);
			holder.tv_nickname.setText(info.getNickName());
			holder.tv_away.setText(info.getUser_juli());

			// The user level goes to LevelUtils without an empty check; only the anchor level
			// below is checked.
			LevelUtils.showLevel(holder.iv_level, info.getUser_level());

			// The anchor level icon is set only for a non-empty value. Otherwise the icon is
			// cleared.
			if (!TextUtils.isEmpty(info.getAnchor_level())) {
				LevelUtils.showAnchorLevel(holder.iv_anchor_level, info.getAnchor_level());
			} else {
				holder.iv_anchor_level.setImageDrawable(null);
			}

			if (TextUtils.isEmpty(info.getUser_juli())) {
				holder.tv_away.setText(info.getUser_juli());
			}
		}
	}

	@Override
	public int getItemCount() {
		return datas == null ? 0 : datas.size();
	}

	/**
	 * Unlike the holders in the other adapters, this is an inner class, so each holder keeps a
	 * reference to its adapter.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {

		public TextView tv_away;
		public CircleImageView iv_head;
		public TextView tv_nickname;
		public ImageView iv_level;
		public ImageView iv_anchor_level;

		public ViewHolder(View view) {
			super(view);
			tv_away = (TextView) view.findViewById(R.id.tv_away);
			iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
			tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
			iv_level = (ImageView) view.findViewById(R.id.iv_level);
			iv_anchor_level = (ImageView) view.findViewById(R.id.iv_anchor_level);
		}
	}

	public interface OnItemClickLitener {
		void onItemClick(View view, int position);
	}



	/**
	 * 刷新数据
	 *
	 * @param list
	 */
	public void resetData(List<OnLineUserInfo> list) {
		// Appends rather than replacing; a new list is made only when none was given, and a null
		// argument throws from addAll.
		if (datas == null) {
			datas = new ArrayList<>();
		}
		datas.addAll(list);
		notifyDataSetChanged();
	}

}
