/*
 * Shows a list of JokeListInfo entries in a RecyclerView, each row inflated from item_video_list
 * and filled with a cover image, an @-prefixed nickname, a place, a title and three counters. The
 * adapter keeps the list it was built with, resetData appends to that list and redraws every row,
 * and row taps go to an optional OnItemClickLitener.
 */
package com.torleren.eatshow.joke.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleren.eatshow.R;
import com.torleren.eatshow.model.JokeListInfo;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class JokeListAdapter extends RecyclerView.Adapter<JokeListAdapter.ViewHolder> {

    /**
     * Read only in onBindViewHolder, so a listener set after rows are bound reaches those rows
     * only when they are bound again.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * The constructor stores the caller's list reference, so later changes the caller makes to it
     * show after the next notify; when null, getItemCount reports 0.
     */
    public ArrayList<JokeListInfo> datas = null;

    public JokeListAdapter(ArrayList<JokeListInfo> datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 把布局文件实例化成View对象
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false);

        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // 绑定数据到UI控件上
        if (mOnItemClickLitener != null) {
            //通过接口 实现
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured from the bind call,
                    // so a tap still reports the right row after rows move without being rebound.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
        JokeListInfo info = datas.get(position);
        // Null entries are skipped; otherwise the nickname gets an @ prefix, so a name of abc
        // shows as @abc.
        if (info != null) {
            GlideImageLoaderUtil.displayImage(info.getLive_cover(), holder.iv_cover);
            holder.tv_nickname.setText("@" + info.getNick_name());
            holder.tv_position.setText(info.getLive_address());
            holder.tv_title.setText(info.getName());
            holder.tv_zan_num.setText(info.getVod_admincount());
            holder.tv_share_num.setText(info.getView_count());
            holder.tv_chat_num.setText(info.getComment_count());
        }


    }

    @Override
    public int getItemCount() {
        // 返回需要显示的View的条目
        return null == datas ? 0 : datas.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_cover;
        public TextView tv_position;
        public TextView tv_title;
        public TextView tv_nickname;
        public TextView tv_zan_num;
        public TextView tv_share_num;
        public TextView tv_chat_num;

        public ViewHolder(View view) {
            super(view);
            iv_cover = (ImageView) view.findViewById(R.id.iv_cover);
            tv_position = (TextView) view.findViewById(R.id.tv_position);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
            tv_zan_num = (TextView) view.findViewById(R.id.tv_zan_num);
            tv_chat_num = (TextView) view.findViewById(R.id.tv_chat_num);
            tv_share_num = (TextView) view.findViewById(R.id.tv_share_num);
        }
    }


    /**
     * Appends rather than replaces: calling it with 3 items on a 10-item list gives 13 rows.
     * Creates the list when the adapter was built with null; a null argument throws in addAll.
     */
    public void resetData(List<JokeListInfo> list) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        datas.addAll(list);
        this.notifyDataSetChanged();
    }

}
