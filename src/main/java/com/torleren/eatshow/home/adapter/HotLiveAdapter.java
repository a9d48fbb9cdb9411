/*
 * Binds a list of LiveListInfo records to RecyclerView rows inflated from R.layout.item. Each row
 * shows a title, a cover, an avatar, a status text, a view count, a nickname and an address. The
 * constructor keeps the caller's list by reference. onCreateViewHolder inflates a row and lets
 * ViewHolder look up its views once, and onBindViewHolder fills those views from the item at the
 * bound position. resetData appends to the same list and refreshes every row, and an optional
 * listener set through setOnItemClickLitener receives row clicks.
 */
package com.torleren.eatshow.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleren.eatshow.R;
import com.torleren.eatshow.model.LiveListInfo;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门直播的展示
 */

public class HotLiveAdapter extends RecyclerView.Adapter<HotLiveAdapter.ViewHolder> {

    //RecycleView单击事件接口
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Checked each time a row is bound and read again when a click happens; rows bound while it is
     * null get no click listener until they are bound again.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Shared with the caller by reference. When it is null, getItemCount reports zero and
     * resetData creates a new list on first use.
     */
    public ArrayList<LiveListInfo> datas = null;

    public HotLiveAdapter(ArrayList<LiveListInfo> datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time instead of being captured from the bind
                    // argument, so a row that has moved since binding reports where it is now.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }

        LiveListInfo info = datas.get(position);
        // A null entry still counts as a row in getItemCount, but none of its views are filled in.
        if (info != null) {
            holder.tv_live_name.setText(info.getName());
            GlideImageLoaderUtil.displayImage(info.getLive_cover(), holder.iv_live_cover);
            GlideImageLoaderUtil.displayImage(info.getUser_logo(), holder.iv_head, R.mipmap.head_logo);
            // Only the status "1" shows the living string. "0", any other value and null all get
            // the huifang string, because equals is called on the literal and so a null status
            // cannot throw.
            if ("1".equals(info.getLive_status())) {
                holder.tv_play_time.setText(R.string.living);
            } else if ("0".equals(info.getLive_status())) {
                holder.tv_play_time.setText(R.string.huifang);
            } else {
                holder.tv_play_time.setText(R.string.huifang);
            }
            holder.tv_look_num.setText(info.getView_count());
            holder.tv_nickname.setText(info.getNick_name());
            holder.tv_address.setText(info.getLive_address());
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_live_cover;
        public TextView tv_play_time, tv_look_num, tv_address;
        public CircleImageView iv_head;
        public TextView tv_nickname;
        public TextView tv_live_name;

        public ViewHolder(View view) {
            super(view);
            iv_live_cover = (ImageView) view.findViewById(R.id.iv_live_cover);
            tv_play_time = (TextView) view.findViewById(R.id.tv_play_time);
            tv_look_num = (TextView) view.findViewById(R.id.tv_look_num);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
            tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
            tv_live_name = (TextView) view.findViewById(R.id.tv_live_name);
        }
    }

    /**
     * Appends instead of replacing, so existing items stay and calling it twice with the same list
     * shows every item twice. list must not be null, because ArrayList.addAll throws on null.
     */
    public void resetData(List<LiveListInfo> list) {
        if (datas == null) {
            datas = new ArrayList<LiveListInfo>();
        }
        datas.addAll(list);
        notifyDataSetChanged();
    }
}
