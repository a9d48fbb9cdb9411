/*
 * Binds system notices to tiles in a RecyclerView, cycling six background and shadow pairs by
 * position. It shares the list passed to the constructor. resetData appends into that same list
 * and redraws every row, so the caller's list grows too.
 */
package com.torleren.eatshow.my.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleren.eatshow.R;
import com.torleren.eatshow.model.SysNoticeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * System notice tiles, coloured in turn like the notice strip of the message screen.
 */
public class SysNoticeAdapter extends RecyclerView.Adapter<SysNoticeAdapter.ViewHolder> {
    /**
     * Entry i pairs with entry i of SHADOWS, and both arrays need six entries for the % 6 lookups
     * in onBindViewHolder.
     */
    private static final int[] BACKGROUNDS = {R.drawable.sys_bg_1, R.drawable.topic_bg_2, R.drawable.topic_bg_3,
            R.drawable.topic_bg_4, R.drawable.topic_bg_5, R.drawable.topic_bg_6};
    private static final int[] SHADOWS = {R.mipmap.topic_shadw_1, R.mipmap.topic_shadw_2, R.mipmap.topic_shadw_3,
            R.mipmap.topic_shadw_4, R.mipmap.topic_shadw_5, R.mipmap.topic_shadw_6};

    /**
     * Public and held by reference. It may be null, which getItemCount treats as empty.
     */
    public ArrayList<SysNoticeInfo> datas;

    public SysNoticeAdapter(ArrayList<SysNoticeInfo> datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position % 6 repeats the palette: position 7 uses index 1, the same as position 1.
        holder.rl_sys_root.setBackgroundResource(BACKGROUNDS[position % 6]);
        holder.iv_shadow.setImageResource(SHADOWS[position % 6]);
        holder.tv_sys.setText(datas.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        // A null list counts as no items, so binding doesn't run before resetData supplies one.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Appends a page, like the other list adapters of this screen group.
     */
    public void resetData(List<SysNoticeInfo> list) {
        // A null list is replaced by a fresh one, which then is no longer the caller's list.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        datas.addAll(list);
        // Redraws all rows, not only the appended range.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_sys_root;
        public ImageView iv_shadow;
        public TextView tv_sys;

        public ViewHolder(View view) {
            super(view);
            rl_sys_root = (RelativeLayout) view.findViewById(R.id.rl_sys_root);
            iv_shadow = (ImageView) view.findViewById(R.id.iv_shadow);
            tv_sys = (TextView) view.findViewById(R.id.tv_sys);
        }
    }
}
