/*
 * A RecyclerView adapter that renders one of three search result lists in the same item_search
 * row: topic results and history strings fill a single text line, and user results fill an avatar,
 * name, number and follow toggle. The constructor used decides which lists are non-null, and that
 * choice drives both getItemCount and the branch onBindViewHolder takes. A follow or unfollow tap
 * flips the user's is_idol flag at once and sends the matching ApiWrapper request; onError sets
 * the flag back and rebinds.
 */
package com.torleren.eatshow.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleren.eatshow.R;
import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.model.SearchTopicInfo;
import com.torleren.eatshow.model.SearchUserInfo;
import com.torleren.eatshow.network.ApiWrapper;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.PreferencesUtil;
import com.torleren.eatshow.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SearchTextDetailAdapter extends RecyclerView.Adapter<SearchTextDetailAdapter.ViewHolder> {
	private LayoutInflater inflater;
	/**
	 * Topic results; set by the first constructor or created lazily by resetData.
	 */
	private List<SearchTopicInfo> list;
	/**
	 * User results; when non-null, onBindViewHolder always ends by showing the user block, after
	 * any text branch has run.
	 */
	private List<SearchUserInfo> userInfos;
	private List<String> historyList;

	/**
	 * Both lists may be passed. The count then comes from list, but each row also runs the user
	 * branch, and that branch runs last, so it decides which block is visible.
	 */
	public SearchTextDetailAdapter(Context context, List<SearchTopicInfo> list, List<SearchUserInfo> userInfos) {
		this.list = list;
		this.userInfos = userInfos;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * History mode; list and userInfos stay null unless a reset method later creates them.
	 */
	public SearchTextDetailAdapter(Context context, List<String> list) {
		this.historyList = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
		// The position is read when the click happens rather than captured at bind time, so it
		// follows later inserts and moves. The listener is only attached to rows bound after
		// setOnItemClickLitener was called.
		if (mOnItemClickLitener != null) {
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = viewHolder.getLayoutPosition();
					mOnItemClickLitener.onItemClick(viewHolder.itemView, pos);
				}
			});

		}
		if (null != list) {
			SearchTopicInfo searchTopicInfo = list.get(position);
			viewHolder.ll_text.setVisibility(View.VISIBLE);
			viewHolder.rl_live.setVisibility(View.GONE);
			// When both fields are present, tag_name overwrites live_address. If neither is
			// present, the recycled view keeps its previous text.
			if (!TextUtils.isEmpty(searchTopicInfo.getLive_address())) {
				viewHolder.tv_search_result.setText(searchTopicInfo.getLive_address());
			}
			if (!TextUtils.isEmpty(searchTopicInfo.getTag_name())) {
				viewHolder.tv_search_result.setText(searchTopicInfo.getTag_name());
			}
		}
		if (null != historyList) {
			viewHolder.ll_text.setVisibility(View.VISIBLE);
			viewHolder.rl_live.setVisibility(View.GONE);
			viewHolder.tv_search_result.setText(historyList.get(position));
		}
		if (null != userInfos) {
			final SearchUserInfo userInfo = userInfos.get(position);
			viewHolder.ll_text.setVisibility(View.GONE);
			viewHolder.rl_live.setVisibility(View.VISIBLE);
			GlideImageLoaderUtil.displayImage(userInfo.getUser_logo(), viewHolder.iv_head, R.mipmap.head_logo);
			viewHolder.tv_sign.setText(userInfo.getUser_no());
			viewHolder.tv_nickname.setText(userInfo.getNick_name());
			viewHolder.iv_head.setTag(position);
			viewHolder.tv_follow.setTag(position);
			// Only the string "1" counts as already followed; null or any other value shows the
			// follow action.
			if ("1".equals(userInfo.getIs_idol())) {
				viewHolder.tv_follow.setText("已关注");
				viewHolder.tv_follow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The local flag flips before the request finishes. onError flips it back.
						cancelIdolUser(userInfo.getUser_no(), userInfo);
						userInfo.setIs_idol("0");
						((TextView) v).setText("关注");
						// Rebinding every row swaps in the opposite listener for this button, so
						// the next tap undoes the action.
						notifyDataSetChanged();
					}
				});
			} else {
				// Enabled is set only in this branch, so a view disabled elsewhere stays disabled
				// while it shows a followed user.
				viewHolder.tv_follow.setEnabled(true);
				viewHolder.tv_follow.setText("关注");
				viewHolder.tv_follow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						followUser(userInfo.getUser_no(), userInfo);
						userInfo.setIs_idol("1");
						((TextView) v).setText("已关注");
						notifyDataSetChanged();
					}
				});
			}
		}

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemCount() {
		// The precedence is list, then userInfos, then historyList, and the count is 0 when all
		// three are null.
		return null != list ? list.size() : (null != userInfos ? userInfos.size() : (null != historyList ? historyList.size() : 0));
	}

	/********
	 * 往集合尾部添加数据
	 * *****/
	public void resetUserData(List<SearchUserInfo> data) {
		// The data is appended, not swapped in. A list passed to a constructor is stored by
		// reference, so the caller's list grows too. A null argument makes addAll throw.
		if (null == userInfos) {
			userInfos = new ArrayList<>();
		}
		userInfos.addAll(data);
		notifyDataSetChanged();
	}

	/********
	 * 往集合尾部添加数据
	 * *****/
	public void resetHistoryData(List<String> data) {
		if (null == historyList) {
			historyList = new ArrayList<>();
		}
		historyList.addAll(data);
		notifyDataSetChanged();
	}

	/********
	 * 往集合尾部添加数据
	 * *****/
	public void resetData(List<SearchTopicInfo> data) {
		if (null == list) {
			list = new ArrayList<>();
		}
		list.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Looks up every child view once. Both layouts' views are held, because each row shows either
	 * ll_text or rl_live.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public LinearLayout ll_text;
		public TextView tv_search_result;
		public RelativeLayout rl_live;
		public CircleImageView iv_head;
		public TextView tv_nickname;
		public TextView tv_sign;
		public TextView tv_follow;

		public ViewHolder(View view) {
			super(view);
			ll_text = (LinearLayout) view.findViewById(R.id.ll_text);
			tv_search_result = (TextView) view.findViewById(R.id.tv_search_result);
			rl_live = (RelativeLayout) view.findViewById(R.id.rl_live);
			iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
			tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
			tv_sign = (TextView) view.findViewById(R.id.tv_sign);
			tv_follow = (TextView) view.findViewById(R.id.tv_follow);
		}
	}

	private OnItemClickLitener mOnItemClickLitener;

	public interface OnItemClickLitener {
		void onItemClick(View view, int position);
	}

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}
	/***
	 * 关注用户
	 ***/
	private void followUser(String idol_user, final SearchUserInfo userInfo) {
		// The token is read fresh on each call and defaults to an empty string when it has never
		// been saved.
		String user_token = PreferencesUtil.getString(EatShowApp.getInstance().getApplicationContext(), "user_token", "");
		ApiWrapper.getInstance().followUser(user_token, idol_user).subscribe(new Subscriber<Object>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				LogUtils.d("关注失败：" + e.getMessage());
				// Restores the not-followed state that the click handler set optimistically, then
				// rebinds so the button text matches.
				userInfo.setIs_idol("0");
				notifyDataSetChanged();
			}

			@Override
			public void onNext(Object o) {
			}
		});
	}
	/*******
	 * 取消关注
	 * ********/
	private void cancelIdolUser(String idol_user, final SearchUserInfo userInfo) {
		String user_token = PreferencesUtil.getString(EatShowApp.getInstance().getApplicationContext(), "user_token", "");
		ApiWrapper.getInstance().cancelIdolUser(user_token, idol_user).subscribe(new Subscriber<Object>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				LogUtils.d("取消关注失败：" + e.getMessage());
				// Restores the followed state if the unfollow request fails.
				userInfo.setIs_idol("1");
				notifyDataSetChanged();
			}

			@Override
			public void onNext(Object o) {
			}
		});
	}

}
