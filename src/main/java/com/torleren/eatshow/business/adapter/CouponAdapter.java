/*
 * Shows CouponInfo entries as coupon cards in a RecyclerView. Each row gets one of six background
 * images, cycled by position, plus a store logo loaded through GlideImageLoaderUtil, text fields
 * from the entry and a used marker driven by card status. onCreateViewHolder inflates
 * item_coupon_list and caches its views in ViewHolder, onBindViewHolder fills them, and resetData
 * appends entries and redraws. Row clicks go to an optional OnItemClickLitener.
 */
package com.torleren.eatshow.business.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleren.eatshow.R;
import com.torleren.eatshow.model.CouponInfo;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {
    /**
     * May be null, in which case getItemCount reports 0 and no row is bound.
     */
    private List<CouponInfo>  datas;
    public CouponAdapter(List<CouponInfo> datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_list, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The click handler is attached only when a listener is set at bind time. Set the listener
        // before rows are bound.
        if (mOnItemClickLitener != null)
        {
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Uses the position at click time, not the one captured at binding, so shifted
                    // rows report their current place.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
        if(datas!=null){
            // Picks the card background from position mod 6, so the six images repeat down the
            // list. Position 0 gets business_bg_1; position 7 gives 7 % 6 = 1 and gets
            // business_bg_2; position 11 gives 5 and gets business_bg_6.
            if (position%6==5){
                holder.rl_coupon.setBackgroundResource(R.mipmap.business_bg_6);
            }else if (position%6==4){
                holder.rl_coupon.setBackgroundResource(R.mipmap.business_bg_5);
            }else if (position%6==3){
                holder.rl_coupon.setBackgroundResource(R.mipmap.business_bg_4);
            }else if (position%6==2){
                holder.rl_coupon.setBackgroundResource(R.mipmap.business_bg_3);
            }else if (position%6==1){
                holder.rl_coupon.setBackgroundResource(R.mipmap.business_bg_2);
            }else {
                holder.rl_coupon.setBackgroundResource(R.mipmap.business_bg_1);
            }
            CouponInfo info=datas.get(position);
            GlideImageLoaderUtil.displayImage(info.getBusiness_logo(),holder.iv_store);
            holder.tv_store_name.setText(info.getBusiness_name());
            holder.tv_ticket_numer.setText(info.getCard_no());
            holder.tv_use_date.setText(info.getVacations_desc());
            // Prefixes the end date with a label meaning "valid until".
            holder.tv_valid_date.setText("有效期至" + info.getCard_endtime());
            holder.tv_use_permiss.setText(info.getCard_ext());
            holder.tv_money.setText(info.getCard_coin());
            // Only a status of exactly "1" shows the used marker. Any other value, null included,
            // hides it, and because both branches set visibility, a recycled row never keeps the
            // marker from an earlier coupon.
            if ("1".equals(info.getCard_status())){
                holder.iv_used.setVisibility(View.VISIBLE);
            }else {
                holder.iv_used.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
    /**
     * Appends list rather than replacing the entries, then redraws all rows. list must not be
     * null.
     */
    public void resetData(List<CouponInfo> list) {
        if(datas==null){
            datas=new ArrayList<>();
        }
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Finds the row's child views once per inflated row, so binding does not search the layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_store;
        public TextView tv_store_name, tv_ticket_numer, tv_use_permiss,tv_valid_date,tv_use_date,tv_money;
        public ImageView iv_used;
        public RelativeLayout rl_coupon;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_store = (ImageView) itemView.findViewById(R.id.iv_store);
            tv_store_name = (TextView) itemView.findViewById(R.id.tv_store_name);
            tv_ticket_numer = (TextView) itemView.findViewById(R.id.tv_ticket_numer);
            tv_valid_date = (TextView) itemView.findViewById(R.id.tv_valid_date);
            tv_use_date = (TextView) itemView.findViewById(R.id.tv_use_date);
            tv_money= (TextView) itemView.findViewById(R.id.tv_money);
            tv_use_permiss = (TextView) itemView.findViewById(R.id.tv_use_permiss);
            iv_used = (ImageView) itemView.findViewById(R.id.iv_used);
            rl_coupon = (RelativeLayout) itemView.findViewById(R.id.rl_coupon);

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
