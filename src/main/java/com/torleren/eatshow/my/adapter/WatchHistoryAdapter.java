/*
 * Lists users from the viewing history grouped by the month of their create time, with an avatar,
 * nickname, signature, level and a follow toggle on each row. Binding compares each entry's month
 * with the previous entry's to show or hide the month heading and top line. Tapping the toggle
 * updates the entry's is_idol flag and icon at once, and then followUser or cancelIdolUser sends
 * the request. If that request errors, restoreIdolFlag puts the old flag back on every matching
 * row. Entries come from the constructor or from resetData, which appends.
 */
package com.torleren.eatshow.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleren.eatshow.R;
import com.torleren.eatshow.model.FansListInfo;
import com.torleren.eatshow.network.ApiWrapper;
import com.torleren.eatshow.utils.DateTimeUtil;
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
 * 最近观看
 */
public class WatchHistoryAdapter extends RecyclerView.Adapter<WatchHistoryAdapter.ViewHolder> {
    /**
     * Used to read the saved user token from preferences for the follow and unfollow requests.
     */
    private Context context;
    public ArrayList<FansListInfo> datas = null;
    private OnItemClickLitener mOnItemClickLitener;

    public WatchHistoryAdapter(Context context, ArrayList<FansListInfo> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_watch_history_list, null);
        return new ViewHolder(view);
    }

    /**
     * 将数据与界面进行绑定的操作
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The click handler is wired only if a listener was set before this bind, and it reports
        // the row's layout position at click time.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
        if (datas != null) {
            final FansListInfo info = datas.get(position);
            if (info != null) {
                if (!TextUtils.isEmpty(info.getCreate_time())) {
                    // The month string is derived from the create time and compared as text with
                    // the previous entry's month. For example, when two adjacent entries fall in
                    // the same month, the second row shows no heading and no top line.
                    String month = DateTimeUtil.getMonth(info.getCreate_time());
                    holder.tv_month.setText(DateTimeUtil.getMonth(info.getCreate_time()));
                    if (position > 0) {
                        FansListInfo lastInfo = datas.get(position - 1);
                        if (!month.equals(DateTimeUtil.getMonth(lastInfo.getCreate_time()))) {
                            holder.line_top.setVisibility(View.VISIBLE);
                            holder.tv_month.setVisibility(View.VISIBLE);
                            holder.tv_month.setText(DateTimeUtil.getMonth(info.getCreate_time()));
                        } else {
                            holder.line_top.setVisibility(View.GONE);
                            holder.tv_month.setVisibility(View.GONE);
                        }
                    } else {
                        // The first row has no previous entry, so it always shows its month
                        // heading and top line.
                        holder.line_top.setVisibility(View.VISIBLE);
                        holder.tv_month.setVisibility(View.VISIBLE);
                    }
                    // The bottom line is shown on the last row and hidden on the others.
                    if(position == datas.size() -1) {
                        holder.line_bottom.setVisibility(View.VISIBLE);
                    } else {
                        holder.line_bottom.setVisibility(View.GONE);
                    }
                }
                GlideImageLoaderUtil.displayImage(info.getUser_logo(), holder.iv_head, R.mipmap.head_logo);
                holder.tv_nickname.setText(info.getNick_name());
                holder.tv_sign.setText(info.getUser_sign());
                LevelUtils.showLevel(holder.iv_level, info.getIs_idol());
                holder.iv_add_follow.setTag(position);
                holder.iv_head.setTag(position);
                // An is_idol value of "1" means the user is followed: the button shows the
                // followed icon and a tap unfollows. Any other value, including null, shows the
                // follow icon and a tap follows.
                if("1".equals(info.getIs_idol())) {
                    holder.iv_add_follow.setImageResource(R.mipmap.follow_finish);
                    holder.iv_add_follow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The request uses the user number captured from this entry, and its
                            // result arrives later through the subscriber.
                            cancelIdolUser(info.getUser_no());
                            // The flag and icon flip at once, before the request answers. onError
                            // restores the flag if the request fails.
                            info.setIs_idol("0");
                            holder.iv_add_follow.setImageResource(R.mipmap.add_follow);
                            // Redrawing all rows rebinds this one, which swaps its click listener
                            // for the opposite action to match the new flag.
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    holder.iv_add_follow.setImageResource(R.mipmap.add_follow);
                    holder.iv_add_follow.setEnabled(true);
                    holder.iv_add_follow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            followUser(info.getUser_no());
                            // Marked as followed locally before followUser reports back. A failure
                            // restores the flag.
                            info.setIs_idol("1");
                            holder.iv_add_follow.setImageResource(R.mipmap.follow_finish);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        }
    }

    /**
     * 获取数据的数量
     */
    @Override
    public int getItemCount() {
        return null == datas ? 0 : datas.size();
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView iv_head;
        public TextView tv_nickname;
        public TextView tv_sign;
        public ImageView iv_add_follow;
        public ImageView iv_anchor_level;
        public ImageView iv_level;
        public View line_bottom;
        public View line_top;
        public TextView tv_month;

        public ViewHolder(View view) {
            super(view);
            iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
            tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
            tv_sign = (TextView) view.findViewById(R.id.tv_sign);
            iv_add_follow = (ImageView) view.findViewById(R.id.iv_add_follow);
            iv_anchor_level = (ImageView) view.findViewById(R.id.iv_anchor_level);
            iv_level = (ImageView) view.findViewById(R.id.iv_level);
            line_bottom = view.findViewById(R.id.line_bottom);
            line_top = view.findViewById(R.id.line_top);
            tv_month = (TextView) view.findViewById(R.id.tv_month);
        }
    }

    /**
     * Appends to the existing entries, creating the list if it was null, and redraws so month
     * grouping is recomputed against the new neighbours.
     */
    public void resetData(List<FansListInfo> list) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * define interface
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Sets the flag on every entry whose user number equals the given one, not only the row that
     * was tapped, so a user listed several times is restored everywhere. TextUtils.equals treats
     * two nulls as equal. Does nothing when datas is null.
     */
    private void restoreIdolFlag(String idol_user, String flag) {
        if (datas == null) {
            return;
        }
        for (FansListInfo item : datas) {
            if (item != null && TextUtils.equals(idol_user, item.getUser_no())) {
                item.setIs_idol(flag);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Reads the saved token, defaulting to an empty string when none is stored, and sends a follow
     * request for the given user. Success only shows a toast, because the flag was already set to
     * "1" on tap. Failure resets the flag to "0" through restoreIdolFlag and shows the error
     * message.
     */
    private void followUser(final String idol_user) {
        String user_token = PreferencesUtil.getString(context, "user_token", "");
        ApiWrapper.getInstance().followUser(user_token, idol_user).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                restoreIdolFlag(idol_user, "0");
                ToastUtil.showToast("关注失败：" + e.getMessage());
                LogUtils.d( "关注失败：" + e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                ToastUtil.showToast("关注成功");
            }
        });
    }

    /**
     * Works like followUser but unfollows. On error the flag goes back to "1" so the row shows as
     * followed again, and on success only a toast is shown.
     */
    private void cancelIdolUser(final String idol_user) {
        String user_token = PreferencesUtil.getString(context, "user_token", "");
        ApiWrapper.getInstance().cancelIdolUser(user_token, idol_user).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast("取消关注失败：" + e.getMessage());
                LogUtils.d( "取消关注失败：" + e.getMessage());
                restoreIdolFlag(idol_user, "1");
            }

            @Override
            public void onNext(Object o) {
                ToastUtil.showToast("取消关注成功");
            }
        });
    }
}
