/*
 * Binds leaderboard rows in a RecyclerView from one of two lists: SendCoinTopInfo entries, which
 * show user and anchor levels, or PopularityListInfo entries, which hide both level icons. The
 * shown rank is the position plus four. Each row has a follow button that sends a logged-out user
 * to LoginActivity. Otherwise the tap flips the row's idol flag at once and calls the follow or
 * unfollow API through ApiWrapper. If the request fails, restoreIdolFlag puts the flag back on
 * every row for that user and refreshes. Rows from the first list can only be followed, while rows
 * from the second can be followed and unfollowed.
 */
package com.torleren.eatshow.eatlive.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleren.eatshow.R;
import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.model.PopularityListInfo;
import com.torleren.eatshow.model.SendCoinTopInfo;
import com.torleren.eatshow.my.LoginActivity;
import com.torleren.eatshow.network.ApiWrapper;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.utils.LevelUtils;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.PreferencesUtil;
import com.torleren.eatshow.utils.ToastUtil;
import com.torleren.eatshow.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 发射币、热度排行榜
 */
public class SendCoinTopAdapter extends RecyclerView.Adapter<SendCoinTopAdapter.ViewHolder> {

	/**
	 * Used to build the login Intent, start LoginActivity and read the stored user token.
	 */
	private Context context;

	private OnItemClickLitener mOnItemClickLitener;

	/**
	 * Coin ranking rows; while non-null this list sets the item count and is bound first.
	 */
	public ArrayList<SendCoinTopInfo> datas = null;
	public ArrayList<PopularityListInfo> topList = null;

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public SendCoinTopAdapter(Context context, ArrayList<SendCoinTopInfo> datas) {
		this.context = context;
		this.datas = datas;
	}

	/**
	 * The int argument is never read; it gives this constructor a signature apart from the other
	 * one, since both take a Context and an ArrayList and would otherwise erase to the same
	 * parameter types.
	 */
	public SendCoinTopAdapter(Context context, ArrayList<PopularityListInfo> topList, int type) {
		this.context = context;
		this.topList = topList;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_send_coin, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		// The position comes from getLayoutPosition at tap time, so it stays right after earlier
		// rows are added or removed.
		if (mOnItemClickLitener != null) {
			//为列表的子项view添加点击事件
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = holder.getLayoutPosition();
					mOnItemClickLitener.onItemClick(holder.itemView, pos);
				}
			});
		}
		if (datas != null) {
			final SendCoinTopInfo info = datas.get(position);
			if (info != null) {
				GlideImageLoaderUtil.displayImage(info.getUser_logo(), holder.iv_head, R.mipmap.head_logo);
				LevelUtils.showLevel(holder.iv_level, info.getUser_level());
				holder.tv_nickname.setText(info.getNick_name());
				holder.tv_send_coin.setText(info.getLive_coin());
				// Example: the first row, position 0, shows rank 4, and position 6 shows 10.
				holder.tv_ranking.setText(String.valueOf(position + 4));
				// An anchor level of "0" counts as none; clearing the drawable stops a recycled
				// row from showing the previous user's icon.
				if (!TextUtils.isEmpty(info.getAnchor_level()) && !"0".equals(info.getAnchor_level())) {
					LevelUtils.showAnchorLevel(holder.iv_anchor_level, info.getAnchor_level());
				} else {
					holder.iv_anchor_level.setImageDrawable(null);
				}
				// A followed row has its button disabled so it cannot be tapped again; this list
				// offers no unfollow.
				if ("1".equals(info.getIsIdol())) {
					holder.iv_add_follow.setImageResource(R.mipmap.follow_finish);
					holder.iv_add_follow.setEnabled(false);
				} else {
					holder.iv_add_follow.setImageResource(R.mipmap.add_follow);
					holder.iv_add_follow.setEnabled(true);
					holder.iv_add_follow.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!EatShowApp.isLogin()) {
								Intent intent = new Intent(context, LoginActivity.class);
								context.startActivity(intent);
							} else {
								// The button and the model flag change before the request goes
								// out; if the request fails, restoreIdolFlag sets the flag back to
								// "0" and rebinds. Users in this list are keyed by their reward
								// user number.
								holder.iv_add_follow.setImageResource(R.mipmap.follow_finish);
								holder.iv_add_follow.setEnabled(false);
								info.setIsIdol("1");
								followUser(info.getReward_user_no());
							}
						}
					});
				}
			}
		}

		if (topList != null) {
			final PopularityListInfo info = topList.get(position);
			if (info != null) {
				GlideImageLoaderUtil.displayImage(info.getUser_logo(), holder.iv_head, R.mipmap.head_logo);
				holder.iv_add_follow.setTag(position);
				holder.iv_head.setTag(position);
				// Popularity rows hide both level icons; the SendCoinTopInfo branch never sets
				// their visibility back.
				holder.iv_level.setVisibility(View.GONE);
				holder.iv_anchor_level.setVisibility(View.GONE);
				holder.tv_nickname.setText(info.getNick_name());
				holder.tv_send_coin.setText(info.getLive_coin());
				holder.tv_ranking.setText(String.valueOf(position + 4));

				// Unlike the coin list, a followed row here keeps a listener, so a tap unfollows
				// through cancelIdolUser.
				if ("1".equals(info.getIs_idol())) {    //关注主播
					holder.iv_add_follow.setImageResource(R.mipmap.follow_finish);
					holder.iv_add_follow.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!EatShowApp.isLogin()) {
								Intent intent = new Intent(context, LoginActivity.class);
								context.startActivity(intent);
							} else {
								holder.iv_add_follow.setImageResource(R.mipmap.add_follow);
								info.setIs_idol("0");
								cancelIdolUser(info.getUser_no());
								// The full refresh rebinds every row, which attaches the listener
								// that matches the new flag.
								notifyDataSetChanged();
							}
						}
					});
				} else {
					holder.iv_add_follow.setImageResource(R.mipmap.add_follow);
					holder.iv_add_follow.setEnabled(true);
					holder.iv_add_follow.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A logged-out tap only opens the login screen; the flag and button
							// stay as they were.
							if (!EatShowApp.isLogin()) {
								Intent intent = new Intent(context, LoginActivity.class);
								context.startActivity(intent);
								return;
							}
							holder.iv_add_follow.setImageResource(R.mipmap.follow_finish);
							info.setIs_idol("1");
							followUser(info.getUser_no());
							notifyDataSetChanged();
						}
					});
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		return datas != null ? datas.size() : (topList != null ? topList.size() : 0);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		public TextView tv_ranking;
		public CircleImageView iv_head;
		public TextView tv_nickname;
		public TextView tv_send_coin;
		public ImageView iv_level;
		public ImageView iv_anchor_level;
		public ImageView iv_add_follow;

		public ViewHolder(View view) {
			super(view);
			tv_ranking = (TextView) view.findViewById(R.id.tv_ranking);
			iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
			tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
			tv_send_coin = (TextView) view.findViewById(R.id.tv_send_coin);
			iv_level = (ImageView) view.findViewById(R.id.iv_level);
			iv_anchor_level = (ImageView) view.findViewById(R.id.iv_anchor_level);
			iv_add_follow = (ImageView) view.findViewById(R.id.iv_add_follow);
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
	public void resetData(List<SendCoinTopInfo> list) {
		// Appends to the current list rather than replacing it; when the constructor was given the
		// caller's list, that list grows too.
		if (datas == null) {
			datas = new ArrayList<>();
		}
		datas.addAll(list);
		notifyDataSetChanged();
	}

	public void resetTopData(List<PopularityListInfo> list) {
		if (topList == null) {
			topList = new ArrayList<>();
		}
		topList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Sets the flag on every matching row in both lists, matching coin rows by reward user number
	 * and popularity rows by user number, then rebinds all rows. It is called from the follow and
	 * unfollow error callbacks to undo the change made on tap.
	 */
	private void restoreIdolFlag(String idol_user, String flag) {
		if (datas != null) {
			for (SendCoinTopInfo item : datas) {
				if (item != null && TextUtils.equals(idol_user, item.getReward_user_no())) {
					item.setIsIdol(flag);
				}
			}
		}
		if (topList != null) {
			for (PopularityListInfo item : topList) {
				if (item != null && TextUtils.equals(idol_user, item.getUser_no())) {
					item.setIs_idol(flag);
				}
			}
		}
		notifyDataSetChanged();
	}

	private void followUser(final String idol_user) {
		// With no stored token, an empty string is sent. A failure is logged and turns the row
		// back; success shows nothing.
		String user_token = PreferencesUtil.getString(context, "user_token", "");
		ApiWrapper.getInstance().followUser(user_token, idol_user).subscribe(new Subscriber<Object>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				LogUtils.d("关注失败：" + e.getMessage());
				restoreIdolFlag(idol_user, "0");
			}

			@Override
			public void onNext(Object o) {
			}
		});
	}

	private void cancelIdolUser(final String idol_user) {
		String user_token = PreferencesUtil.getString(context, "user_token", "");
		// Unfollow reports both success and failure with a toast; a failure turns the row back.
		ApiWrapper.getInstance().cancelIdolUser(user_token, idol_user).subscribe(new Subscriber<Object>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				ToastUtil.showToast("取消关注失败：" + e.getMessage());
				LogUtils.d("取消关注失败：" + e.getMessage());
				restoreIdolFlag(idol_user, "1");
			}

			@Override
			public void onNext(Object o) {
				ToastUtil.showToast("取消关注成功");
			}
		});
	}
}
