/*
 * Shows a list of CouponDataInfo entries in a RecyclerView, one item_business_coupon_list row per
 * entry, with five text fields copied straight from the entry. onCreateViewHolder inflates a row
 * and caches its views in ViewHolder, onBindViewHolder fills them, and resetData adds entries and
 * redraws. Row clicks go to an optional OnItemClickLitener.
 */
package com.torleren.eatshow.business.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torleren.eatshow.R;
import com.torleren.eatshow.model.CouponDataInfo;

import java.util.ArrayList;
import java.util.List;

public class BusinessCouponAdapter extends RecyclerView.Adapter<BusinessCouponAdapter.ViewHolder> {
    /**
     * May be null. getItemCount then reports 0, so onBindViewHolder is never asked for a row, and
     * resetData creates the list on first use.
     */
    private List<CouponDataInfo>  datas;
    public BusinessCouponAdapter(List<CouponDataInfo> datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_coupon_list, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The click handler is attached only if a listener is already set when the row is bound.
        // setOnItemClickLitener must be called before binding for those rows to respond.
        if (mOnItemClickLitener != null)
        {
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Reads the position at click time rather than using the bound position, so a
                    // row that moved since binding reports where it is now.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
        if(datas!=null){
            CouponDataInfo info=datas.get(position);
            holder.tv_coupon_num.setText(info.getCard_coin());
            holder.tv_use_permiss.setText(info.getCard_ext());
            holder.tv_coin_num.setText(info.getCard_coin_desc());
            holder.tv_start_time.setText(info.getCard_starttime());
            holder.tv_end_time.setText(info.getCard_endtime());

        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
    /**
     * Appends list to the current entries instead of replacing them, then redraws every row. list
     * must not be null, since addAll dereferences it.
     */
    public void resetData(List<CouponDataInfo> list) {
        if(datas==null){
            datas=new ArrayList<>();
        }
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_coupon_num, tv_use_permiss,tv_coin_num,tv_start_time,tv_end_time;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_coupon_num = (TextView) itemView.findViewById(R.id.tv_coupon_num);
            tv_use_permiss = (TextView) itemView.findViewById(R.id.tv_use_permiss);
            tv_coin_num = (TextView) itemView.findViewById(R.id.tv_coin_num);
            tv_start_time = (TextView) itemView.findViewById(R.id.tv_start_time);
            tv_end_time = (TextView) itemView.findViewById(R.id.tv_end_time);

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
