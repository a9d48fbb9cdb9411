/*
 * Lists coupon exchange records grouped under month headers. Each row shows the store name, the
 * coupon amount, the coins spent, the creation date and a used or unused badge. onBindViewHolder
 * compares each record's month, taken from DateTimeUtil.getMonth, with the record before it to
 * decide whether the month header and its divider lines show. Rows come from item_exchange_list
 * through onCreateViewHolder and ViewHolder, and resetData appends records and redraws.
 */
package com.torleren.eatshow.business.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torleren.eatshow.R;
import com.torleren.eatshow.model.CouponInfo;
import com.torleren.eatshow.utils.DateTimeUtil;
import com.torleren.eatshow.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ExchangeDetailsAdapter extends RecyclerView.Adapter<ExchangeDetailsAdapter.ViewHolder> {
    /**
     * May be null, in which case getItemCount reports 0. Headers depend on the record just before
     * each one, so the order of this list decides the grouping.
     */
    private ArrayList<CouponInfo>  datas;

    public ExchangeDetailsAdapter(ArrayList<CouponInfo> datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exchange_list, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if(datas!=null){
            CouponInfo orderInfo=datas.get(position);
            if (orderInfo!=null){
                String month=DateTimeUtil.getMonth(orderInfo.getCreate_time());
                holder.tv_month.setText(DateTimeUtil.getMonth(orderInfo.getCreate_time()));
                // show the month header only where the month changes from the previous item
                if (position>0){
                    // Compares with the record just above. Example with months Jan, Jan, Feb:
                    // position 0 shows the header and both lines. Position 1 matches Jan, so the
                    // header and top line hide. Position 2 differs, so all three show again. Only
                    // adjacent records with the same month share a header.
                    CouponInfo  orderInfo1=   datas.get(position - 1);
                    // Every branch below sets all three views' visibility, so a recycled row keeps
                    // nothing from the record it showed before.
                    if (!month.equals(DateTimeUtil.getMonth(orderInfo1.getCreate_time()))){
                        holder.line_bottom.setVisibility(View.VISIBLE);
                        holder.line_top.setVisibility(View.VISIBLE);
                        holder.tv_month.setVisibility(View.VISIBLE);
                        holder.tv_month.setText(DateTimeUtil.getMonth(orderInfo.getCreate_time()));
                    }else {
                        // Inside a month run, the bottom line stays only on the very last row of
                        // the list, closing the final group.
                        if (position == datas.size() - 1) {
                            holder.line_bottom.setVisibility(View.VISIBLE);

                        }else {
                            holder.line_bottom.setVisibility(View.GONE);
                        }
                        holder.line_top.setVisibility(View.GONE);
                        holder.tv_month.setVisibility(View.GONE);
                    }
                }else {
                    holder.line_bottom.setVisibility(View.VISIBLE);
                    holder.line_top.setVisibility(View.VISIBLE);
                    holder.tv_month.setVisibility(View.VISIBLE);
                }
                holder.tv_store_name.setText(orderInfo.getBusiness_name());
                // Shows the amount with a voucher suffix, and the same amount again with a minus
                // sign and a coin-unit suffix as the cost.
                holder.tv_money.setText(orderInfo.getCard_coin()+"元代金券");
                holder.tv_coin.setText("-"+orderInfo.getCard_coin()+"吃豆");
                holder.tv_date.setText(DateTimeUtil.getDateToString(orderInfo.getCreate_time()));
                // Status "1" gives a color_D8D8D8 badge reading "used". Any other value, null
                // included, gives a color_FF692F badge reading "unused".
                if ("1".equals(orderInfo.getCard_status())){
                    holder.tv_use_status.setBackgroundResource(R.color.color_D8D8D8);
                    holder.tv_use_status.setText("已使用");
                }else {
                    holder.tv_use_status.setBackgroundResource(R.color.color_FF692F);
                    holder.tv_use_status.setText("未使用");
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
    /**
     * Appends list to the records and redraws. Because headers look at neighbours, appended
     * records can start or continue a month group. list must not be null.
     */
    public void resetData(List<CouponInfo> list) {
        if(datas==null){
            datas=new ArrayList<>();
        }
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views, including the divider lines that the header logic toggles.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_store_name,tv_money,tv_month,tv_use_status,tv_date,tv_coin;
        public CircleImageView iv_head;
        public View line_bottom,line_top;

        public ViewHolder(View view) {
            super(view);
            tv_store_name = (TextView) view.findViewById(R.id.tv_store_name);
            iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_month = (TextView) view.findViewById(R.id.tv_month);
            tv_use_status = (TextView) view.findViewById(R.id.tv_use_status);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_coin = (TextView) view.findViewById(R.id.tv_coin);
            line_bottom=view.findViewById(R.id.line_bottom);
            line_top=view.findViewById(R.id.line_top);

        }
    }

}
