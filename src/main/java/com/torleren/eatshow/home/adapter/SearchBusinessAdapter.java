/*
 * Shows store search results as RecyclerView rows inflated from R.layout.search_business_list,
 * each with a logo, a name, a video count, a distance and a coin line. The row position, not the
 * store, picks one of six background images and a matching coin text colour. The stored Context
 * supplies those colours and the formatted coin string, so it must be non-null before any row is
 * bound. resetData appends to the shared list and refreshes every row, and an optional listener
 * set through setOnItemClickLitener gets the row's current position on click.
 */
package com.torleren.eatshow.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleren.eatshow.R;
import com.torleren.eatshow.model.BusinessSearchInfo;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索中门店的展示适配器
 */

public class SearchBusinessAdapter extends RecyclerView.Adapter<SearchBusinessAdapter.ViewHolder> {

    //RecycleView单击事件接口
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Only rows bound while this is non-null get a click listener; the field is read again when
     * the click happens.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Held by reference together with the caller. When it is null the list shows no rows, and
     * resetData creates it on first use.
     */
    public ArrayList<BusinessSearchInfo> datas = null;
    /**
     * Used during binding for getResources().getColor and getString, so a null context fails on
     * the first non-null item.
     */
    public Context context;

    public SearchBusinessAdapter(Context context, ArrayList<BusinessSearchInfo> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_business_list, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is taken when the click happens, so the listener gets
                    // the row's current place even if items have shifted since binding.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }

        BusinessSearchInfo info = datas.get(position);
        if (info != null) {
            // The style cycles every six rows. Positions 0 and 6 get shops_1 with color_FF9EE8.
            // Position 7 gives 7 % 6 = 1, so shops_2 with color_53CCFF. Position 11 gives 5, so
            // shops_6 with color_36D7EF. If the data is reordered, each store takes the style of
            // its new position.
            if(position % 6 == 5){
                holder.rl_business.setBackgroundResource(R.mipmap.shops_6);
                holder.tv_send_coin.setTextColor(context.getResources().getColor(R.color.color_36D7EF));
            } else if(position % 6 == 4){
                holder.rl_business.setBackgroundResource(R.mipmap.shops_5);
                holder.tv_send_coin.setTextColor(context.getResources().getColor(R.color.color_48B2D0));
            } else if(position % 6 == 3){
                holder.rl_business.setBackgroundResource(R.mipmap.shops_4);
                holder.tv_send_coin.setTextColor(context.getResources().getColor(R.color.color_32888F));
            } else if(position % 6 == 2){
                holder.rl_business.setBackgroundResource(R.mipmap.shops_3);
                holder.tv_send_coin.setTextColor(context.getResources().getColor(R.color.color_2D7591));
            } else if(position % 6 == 1){
                holder.rl_business.setBackgroundResource(R.mipmap.shops_2);
                holder.tv_send_coin.setTextColor(context.getResources().getColor(R.color.color_53CCFF));
            } else {
                holder.rl_business.setBackgroundResource(R.mipmap.shops_1);
                holder.tv_send_coin.setTextColor(context.getResources().getColor(R.color.color_FF9EE8));
            }

            holder.tv_business_name.setText(info.getBusiness_name());
            GlideImageLoaderUtil.displayImage(info.getBusiness_logo(), holder.iv_business);
            // The same pub_count value feeds both this label and the send_coin text below, so the
            // two always show the same number.
            holder.tv_video_num.setText(info.getPub_count() + "人发过小视频");
            holder.tv_distance.setText(info.getDistance());
            // getString formats the send_coin resource with pub_count as its one argument, so the
            // count appears wherever that resource puts its placeholder.
            holder.tv_send_coin.setText(context.getString(R.string.send_coin, info.getPub_count()));
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_business;
        public TextView tv_business_name, tv_video_num, tv_coupon_1, tv_coupon_2;
        public RelativeLayout rl_business;
        public TextView tv_send_coin;
        public TextView tv_distance;

        public ViewHolder(View view) {
            super(view);
            iv_business = (ImageView) view.findViewById(R.id.iv_business);
            tv_business_name = (TextView) view.findViewById(R.id.tv_business_name);
            tv_video_num = (TextView) view.findViewById(R.id.tv_video_num);
            tv_coupon_1 = (TextView) view.findViewById(R.id.tv_coupon_1);
            tv_coupon_2 = (TextView) view.findViewById(R.id.tv_coupon_2);
            rl_business = (RelativeLayout) view.findViewById(R.id.rl_business);
            tv_send_coin = (TextView) view.findViewById(R.id.tv_send_coin);
            tv_distance = (TextView) view.findViewById(R.id.tv_distance);
        }
    }

    /**
     * Appends to the existing stores and creates the list only when it is null, so results from
     * earlier calls stay. Then every row is rebound.
     */
    public void resetData(List<BusinessSearchInfo> list) {
        if (datas == null) {
            datas = new ArrayList<BusinessSearchInfo>();
        }
        datas.addAll(list);
        notifyDataSetChanged();
    }
}
