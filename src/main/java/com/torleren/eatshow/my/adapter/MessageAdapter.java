package com.torleren.eatshow.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.torleren.eatshow.R;
import com.torleren.eatshow.utils.DateTimeUtil;

import java.util.List;

/**
 * 我的=>消息列表
 */
public class MessageAdapter extends BaseAdapter{

	private Context context;
	private List<RecentContact> recents;

	public MessageAdapter(Context context, List<RecentContact> recents){
		this.context = context;
		this.recents = recents;
	}

	/**
	 * Counts 0 for a null list, so getItem and getView are not asked for rows in that case.
	 */
	@Override
	public int getCount() {
		return recents == null ? 0 : recents.size();
	}

	@Override
	public Object getItem(int position) {
		return recents.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it changes whenever the recent list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A recycled row already carries its ViewHolder as a tag. Only new rows are inflated,
		// looked up and tagged.
		if (convertView != null){
			viewHolder = (ViewHolder)convertView.getTag();
		}else{
			convertView = View.inflate(context, R.layout.item_message, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_head = (HeadImageView) convertView.findViewById(R.id.iv_head);
			viewHolder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
			viewHolder.tv_news = (TextView) convertView.findViewById(R.id.tv_news);
			viewHolder.tv_news_num = (TextView) convertView.findViewById(R.id.tv_news_num);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(viewHolder);
		}
		if (recents != null){
			RecentContact info = recents.get(position);
			// Profile from the NIM user service for this contact. The result may be null.
			NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(info.getContactId());

			viewHolder.iv_head.loadBuddyAvatar(info.getContactId());
			viewHolder.tv_time.setText(DateTimeUtil.getTimeByMillis(info.getTime()));
			// The unread count is shown as is, including 0.
			viewHolder.tv_news_num.setText(String.valueOf(info.getUnreadCount()));
			// 本地可能尚无该用户资料
			if (user != null && !TextUtils.isEmpty(user.getName())){
				viewHolder.tv_nickname.setText(user.getName());
			}
			viewHolder.tv_news.setText(info.getContent());
		}
		return convertView;
	}

	private static class ViewHolder{
		private HeadImageView iv_head;
		private TextView tv_news;
		private TextView tv_news_num;
		private TextView tv_nickname;
		private TextView tv_time;
	}
}
