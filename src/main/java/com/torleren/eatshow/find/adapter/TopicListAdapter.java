/*
 * Renders hot-topic cards in a RecyclerView from a list of HotTopicListInfo. Each card shows the
 * topic name, the join count, the first user's avatar and nickname, and a row of overlapping
 * avatars for every listed user. onBindViewHolder picks one of six color styles from the position
 * and rebuilds the avatar row through initPopularityData. New data arrives through resetData,
 * which appends to datas and redraws everything. Clicks are forwarded to the OnItemClickLitener
 * set through setOnItemClickLitener.
 */
package com.torleren.eatshow.find.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleren.eatshow.R;
import com.torleren.eatshow.model.HotTopicListInfo;
import com.torleren.eatshow.model.PopularityListInfo;
import com.torleren.eatshow.utils.DensityUtil;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends RecyclerView.Adapter<TopicListAdapter.ViewHolder> {
    /**
     * Backing list; it may be null, and then the adapter reports no items until resetData creates
     * it.
     */
    public ArrayList<HotTopicListInfo> datas = null;
    /**
     * Used to inflate the avatar views and to resolve the card colors.
     */
    private Context context;

    public TopicListAdapter(Context context, ArrayList<HotTopicListInfo> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public TopicListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The listener is attached only when one is already set at bind time, so it should be set
        // before rows are bound.
        if (mOnItemClickLitener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time rather than the bound position, which can
                    // be stale after items move.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }

        if (datas != null) {
            HotTopicListInfo info = datas.get(position);
            holder.tv_join_num.setText(info.getJoin_count());
            holder.tv_topic.setText(info.getTag_name());
            // The first entry of the user list supplies the avatar and nickname, so each topic
            // needs at least one user or get(0) throws.
            GlideImageLoaderUtil.displayImage(info.getUser_info().get(0).getUser_logo(),
                    holder.iv_head, R.mipmap.head_logo);
            holder.tv_nickname.setText(info.getUser_info().get(0).getNick_name());

            // Cycles through six styles by position. For example, position 7 gives 7 % 6 = 1 and
            // uses topic_bg_2 with color_369AFF, while positions 0, 6 and 12 fall to the else
            // branch and use topic_bg_1.
            if (position % 6 == 5) {
                holder.rl_topic_root.setBackgroundResource(R.drawable.topic_bg_6);
                holder.tv_join_vote.setTextColor(context.getResources().getColor(R.color.color_FFD159));
                holder.tv_join_num.setTextColor(context.getResources().getColor(R.color.color_FFD159));
                holder.iv_shadow.setImageResource(R.mipmap.topic_shadw_6);
            } else if (position % 6 == 4) {
                holder.rl_topic_root.setBackgroundResource(R.drawable.topic_bg_5);
                holder.tv_join_vote.setTextColor(context.getResources().getColor(R.color.color_876DFF));
                holder.tv_join_num.setTextColor(context.getResources().getColor(R.color.color_876DFF));
                holder.iv_shadow.setImageResource(R.mipmap.topic_shadw_5);
            } else if (position % 6 == 3) {
                holder.rl_topic_root.setBackgroundResource(R.drawable.topic_bg_4);
                holder.tv_join_vote.setTextColor(context.getResources().getColor(R.color.color_38FAF5));
                holder.tv_join_num.setTextColor(context.getResources().getColor(R.color.color_38FAF5));
                holder.iv_shadow.setImageResource(R.mipmap.topic_shadw_4);
            } else if (position % 6 == 2) {
                holder.rl_topic_root.setBackgroundResource(R.drawable.topic_bg_3);
                holder.tv_join_vote.setTextColor(context.getResources().getColor(R.color.color_FE6355));
                holder.tv_join_num.setTextColor(context.getResources().getColor(R.color.color_FE6355));
                holder.iv_shadow.setImageResource(R.mipmap.topic_shadw_3);
            } else if (position % 6 == 1) {
                holder.rl_topic_root.setBackgroundResource(R.drawable.topic_bg_2);
                holder.tv_join_vote.setTextColor(context.getResources().getColor(R.color.color_369AFF));
                holder.tv_join_num.setTextColor(context.getResources().getColor(R.color.color_369AFF));
                holder.iv_shadow.setImageResource(R.mipmap.topic_shadw_2);
            } else {
                holder.rl_topic_root.setBackgroundResource(R.drawable.topic_bg_1);
                holder.tv_join_vote.setTextColor(context.getResources().getColor(R.color.color_FD698A));
                holder.tv_join_num.setTextColor(context.getResources().getColor(R.color.color_FD698A));
                holder.iv_shadow.setImageResource(R.mipmap.topic_shadw_1);
            }

            initPopularityData(info.getUser_info(), holder.ll_join_list);
        }
    }

    private void initPopularityData(List<PopularityListInfo> popularityListInfos, LinearLayout root) {
        // Recycled holders still hold the previous row's avatars, so the row is emptied before it
        // is refilled.
        root.removeAllViews();
        for (int i = 0; i < popularityListInfos.size(); i++) {
            LinearLayout head = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.head_item, null);
            // Every avatar after the first gets 34dp square params with a -10dp left margin, so it
            // overlaps the one before it.
            if (i != 0) {
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(DensityUtil.dip2px(34), DensityUtil.dip2px(34));
                p.leftMargin = DensityUtil.dip2px(-10);
                head.setLayoutParams(p);
            }

            CircleImageView iv_head = (CircleImageView) head.findViewById(R.id.iv_head);
            GlideImageLoaderUtil.displayImage(popularityListInfos.get(i).getUser_logo(),
                    iv_head, R.mipmap.head_logo);

            root.addView(head);
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Appends rather than replaces, so 10 items plus a page of 5 gives 15; the whole list is
     * redrawn afterwards.
     */
    public void resetData(List<HotTopicListInfo> list) {
        if(datas == null) {
            datas = new ArrayList<HotTopicListInfo>();
        }
        datas.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_topic;
        public TextView tv_join_num;
        public LinearLayout ll_join_list;
        public CircleImageView iv_head;
        public TextView tv_nickname;
        public TextView tv_join_vote;
        public RelativeLayout rl_topic_root;
        public ImageView iv_shadow;

        public ViewHolder(View view) {
            super(view);
            tv_topic = (TextView) view.findViewById(R.id.tv_topic);
            tv_join_num = (TextView) view.findViewById(R.id.tv_join_num);
            ll_join_list = (LinearLayout) view.findViewById(R.id.ll_join_list);
            iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
            tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
            tv_join_vote = (TextView) view.findViewById(R.id.tv_join_vote);
            rl_topic_root = (RelativeLayout) view.findViewById(R.id.rl_topic_root);
            iv_shadow = (ImageView) view.findViewById(R.id.iv_shadow);
        }
    }

    /**
     * Receives item clicks with the holder's layout position; while it is null, rows get no click
     * listener.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Callback for taps on a topic card.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
