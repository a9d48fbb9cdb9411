/*
 * Shows nearby businesses as tiles in a RecyclerView. Each tile has a logo loaded through
 * GlideImageLoaderUtil, a distance, a name and a coin offer text, and its background image and
 * coin text color cycle through six styles by position. onCreateViewHolder inflates
 * item_business_list and ViewHolder caches its child views. onBindViewHolder fills them using the
 * Context from the constructor for colors and strings, and resetData appends more businesses.
 */
package com.torleren.eatshow.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleren.eatshow.R;
import com.torleren.eatshow.model.NearbyBusinessInfo;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class NearbyBusinessAdapter extends RecyclerView.Adapter<NearbyBusinessAdapter.ViewHolder> {
    /**
     * Public and possibly null. getItemCount reports 0 while it is null, so onBindViewHolder reads
     * it without a check.
     */
    public ArrayList<NearbyBusinessInfo> datas = null;

    /**
     * Used in onBindViewHolder to resolve colors and the send_coin string, so it must not be null.
     */
    private Context context;
    public NearbyBusinessAdapter(Context context, ArrayList<NearbyBusinessInfo> datas)
    {
        this.datas = datas;
        this.context=context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType)
    {
        // Passing parent with attachToRoot false lets the row take the parent's layout params
        // while RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        // The click handler is attached only if a listener is set before the row is bound.
        if (mOnItemClickLitener != null)
        {
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Uses the position at click time, so a row that has moved since binding
                    // reports its current place.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
        NearbyBusinessInfo info=datas.get(position);
        if (info!=null){
            // Each of the six position % 6 cases sets both the background and the coin text color,
            // so recycled rows never mix styles. For example, position 8 gives 2, which uses
            // shops_3 with color_2D7591.
            if (position%6==5){
                holder.rl_play_info.setBackgroundResource(R.mipmap.shops_6);
                holder.tv_send_coin.setTextColor(context.getResources().getColor(R.color.color_36D7EF));
            }else if (position%6==4){
                holder.rl_play_info.setBackgroundResource(R.mipmap.shops_5);
                holder.tv_send_coin.setTextColor(context.getResources().getColor(R.color.color_48B2D0));
            }else if (position%6==3){
                holder.rl_play_info.setBackgroundResource(R.mipmap.shops_4);
                holder.tv_send_coin.setTextColor(context.getResources().getColor(R.color.color_32888F));
            }else if (position%6==2){
                holder.rl_play_info.setBackgroundResource(R.mipmap.shops_3);
                holder.tv_send_coin.setTextColor(context.getResources().getColor(R.color.color_2D7591));
            }else if (position%6==1){
                holder.rl_play_info.setBackgroundResource(R.mipmap.shops_2);
                holder.tv_send_coin.setTextColor(context.getResources().getColor(R.color.color_53CCFF));
            }else {
                holder.rl_play_info.setBackgroundResource(R.mipmap.shops_1);
                holder.tv_send_coin.setTextColor(context.getResources().getColor(R.color.color_FF9EE8));
            }

            GlideImageLoaderUtil.displayImage(info.getBusiness_logo(), holder.iv_live_cover);
            holder.tv_distance.setText(info.getDistance());
            holder.tv_nickname.setText(info.getBusiness_name());
            // send_coin is a format string, and the business's send coin value fills its
            // placeholder.
            holder.tv_send_coin.setText(context.getString(R.string.send_coin,info.getSend_coin()));

        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
    /**
     * Appends list rather than replacing the businesses, creating the list if it is null, then
     * redraws all rows. list must not be null.
     */
    public void resetData(List<NearbyBusinessInfo> list) {
        if(datas==null){
            datas=new ArrayList<>();
        }
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_live_cover;
        public RelativeLayout rl_play_info;
        public TextView tv_send_coin, tv_distance,tv_nickname;

        public ViewHolder(View view) {
            super(view);
            iv_live_cover = (ImageView) view.findViewById(R.id.iv_live_cover);
            tv_send_coin = (TextView) view.findViewById(R.id.tv_send_coin);
            tv_distance = (TextView) view.findViewById(R.id.tv_distance);
            tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
            rl_play_info=(RelativeLayout)view.findViewById(R.id.rl_play_info);

        }
    }
    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

}
