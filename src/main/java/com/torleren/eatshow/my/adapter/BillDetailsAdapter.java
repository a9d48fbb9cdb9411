/*
 * Turns a list of gift bill records into rows grouped by month. Each row shows the sender's
 * avatar, nickname, amount, gift count and formatted time. A row shows the month label and top
 * divider only when its month string from DateTimeUtil.getMonth differs from the row just above
 * it. The bottom divider appears only on the last row. The list is held by reference, and
 * resetData appends to it and redraws every row.
 */
package com.torleren.eatshow.my.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torleren.eatshow.R;
import com.torleren.eatshow.model.GetGiftBillInfo;
import com.torleren.eatshow.utils.DateTimeUtil;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BillDetailsAdapter extends RecyclerView.Adapter<BillDetailsAdapter.ViewHolder> {

    /**
     * Shared with the caller and with resetData; null means an empty list until resetData creates
     * one.
     */
    private ArrayList<GetGiftBillInfo> datas;

    public BillDetailsAdapter(ArrayList<GetGiftBillInfo> datas){
        this.datas = datas;
    }

    @Override
    public BillDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_bill_list, null);
        return new BillDetailsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BillDetailsAdapter.ViewHolder holder, int position) {
        if (datas != null){
            GetGiftBillInfo info = datas.get(position);
            if(info != null){
                // The month is computed once and compared with the previous row's month below.
                // Every branch then sets line_bottom, line_top and tv_month, because a recycled
                // holder would otherwise keep the visibility of the row it showed before.
                String month = DateTimeUtil.getMonth(info.getCreate_time());
                holder.tv_month.setText(DateTimeUtil.getMonth(info.getCreate_time()));
                // Row 0 has nothing before it to compare with, so it always opens a group with its
                // divider and label.
                if (position > 0){
                    GetGiftBillInfo lastInfo = datas.get(position - 1);
                    // Only neighbours are compared, so grouping holds only when the data is
                    // ordered by time. For months A, A, B, A, the rows at positions 0, 2 and 3
                    // each show a label and row 1 does not.
                    if (!month.equals(DateTimeUtil.getMonth(lastInfo.getCreate_time()))){
                        // In a list of 3, only position 2 shows the bottom divider.
                        holder.line_bottom.setVisibility(position == datas.size() - 1 ? View.VISIBLE : View.GONE);
                        holder.line_top.setVisibility(View.VISIBLE);
                        holder.tv_month.setVisibility(View.VISIBLE);
                        holder.tv_month.setText(DateTimeUtil.getMonth(info.getCreate_time()));
                    }else{
                        if (position == datas.size() -1){
                            holder.line_bottom.setVisibility(View.VISIBLE);
                        }else{
                            holder.line_bottom.setVisibility(View.GONE);
                        }
                        holder.line_top.setVisibility(View.GONE);
                        holder.tv_month.setVisibility(View.GONE);
                    }
                }else{
                    // A one-item list makes row 0 also the last row, so it shows both dividers and
                    // the label.
                    holder.line_bottom.setVisibility(position == datas.size() - 1 ? View.VISIBLE : View.GONE);
                    holder.line_top.setVisibility(View.VISIBLE);
                    holder.tv_month.setVisibility(View.VISIBLE);
                }
                //展示图片
                GlideImageLoaderUtil.displayImage(info.getUser_logo(), holder.iv_head, R.mipmap.head_logo);
                holder.tv_nickname.setText(info.getNick_name());
                holder.tv_coin.setText(info.getGift_money() + "吃豆");
                holder.tv_gift_num.setText(info.getGift_count());
                holder.tv_date.setText(DateTimeUtil.times(info.getCreate_time()));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports no rows, so onBindViewHolder is never reached with it.
        return datas == null ? 0 : datas.size();
    }

    // 追加数据，用于更新列表
    public void resetData(List<GetGiftBillInfo> list){
        // Despite its name this appends rather than replaces, and the full redraw recomputes every
        // month header; a null argument makes addAll throw.
        if (datas == null){
            datas = new ArrayList<>();
        }
        datas.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Looks up each row view once, so binding only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_month;
        public CircleImageView iv_head;
        public TextView tv_nickname;
        public TextView tv_date;
        public TextView tv_gift_num;
        public TextView tv_coin;
        public View line_bottom,line_top;

        public ViewHolder(View view) {
            super(view);
            tv_month = (TextView) view.findViewById(R.id.tv_month);
            iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
            tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_gift_num = (TextView) view.findViewById(R.id.tv_gift_num);
            tv_coin = (TextView) view.findViewById(R.id.tv_coin);
            line_bottom = view.findViewById(R.id.line_bottom);
            line_top = view.findViewById(R.id.line_top);
        }
    }

}
