/*
 * Renders recharge records as a timeline grouped under month headings, with each row showing the
 * day, weekday, amount, coins and payment kind. onBindViewHolder compares each record with the one
 * before it to decide whether the month heading appears, so the order of datas drives the
 * grouping. Data arrives through the constructor or through resetData, which appends, and an
 * optional listener receives row clicks.
 */
package com.torleren.eatshow.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torleren.eatshow.R;
import com.torleren.eatshow.model.RechargeRecordInfo;
import com.torleren.eatshow.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户充值详情
 */
public class RechargeDetailsAdapter extends RecyclerView.Adapter<RechargeDetailsAdapter.ViewHolder> {
    private Context context;
    public ArrayList<RechargeRecordInfo> datas = null;
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * The context is kept to resolve the string resource that formats the recharge amount.
     */
    public RechargeDetailsAdapter(Context context, ArrayList<RechargeRecordInfo> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_recharge_details_list, null);
        return new ViewHolder(view);
    }

    /**
     * 将数据与界面进行绑定的操作
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The click handler is attached only if a listener was set before binding. It reads the
        // layout position at click time, so it reports the row's current place.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
        if (datas != null) {
            RechargeRecordInfo info = datas.get(position);
            // Date backgrounds rotate through four drawables by position. For example, position 6
            // gives 6 % 4 = 2 and uses bg3, while position 8 wraps back to bg1.
            if(position % 4 == 3) {
                holder.ll_date.setBackgroundResource(R.drawable.recharge_date_bg4);
            } else if(position % 4 == 2) {
                holder.ll_date.setBackgroundResource(R.drawable.recharge_date_bg3);
            } else if(position % 4 == 1) {
                holder.ll_date.setBackgroundResource(R.drawable.recharge_date_bg2);
            } else {
                holder.ll_date.setBackgroundResource(R.drawable.recharge_date_bg1);
            }
            // Only the final row shows the bottom line: with five records, position 4 shows it and
            // positions 0 to 3 hide it.
            holder.line_bottom.setVisibility(position == datas.size() - 1 ? View.VISIBLE : View.GONE);
            if (info != null) {
                if (!TextUtils.isEmpty(info.getMonth())) {
                    String month = info.getMonth();
                    holder.tv_month.setText(info.getMonth());
                    holder.tv_month.setVisibility(View.VISIBLE);
                    // The first row always shows its month. Later rows show it only when the month
                    // text differs from the previous record's, so consecutive records in the same
                    // month share one heading.
                    if (position > 0) {
                        RechargeRecordInfo lastInfo = datas.get(position -1);
                        if (!month.equals(lastInfo.getMonth())) {
                            holder.tv_month.setVisibility(View.VISIBLE);
                            holder.tv_month.setText(info.getMonth());
                        } else {
                            // The bottom line is also set again in this same-month branch. It is
                            // shown on the last row and hidden on the others.
                            if(position == datas.size() -1) {
                                holder.line_bottom.setVisibility(View.VISIBLE);
                            } else {
                                holder.line_bottom.setVisibility(View.GONE);
                            }
                            holder.tv_month.setVisibility(View.GONE);
                        }
                    }
                }
                // The resource string is formatted with the money value and the coin count as its
                // two arguments.
                holder.tv_recharge_result.setText(context.getResources().getString(R.string.recharge_result, info.getMoney(), info.getCoin_num()));
                holder.tv_date.setText(info.getDay());
                // Builds the date from the first five characters of the month plus the day. A
                // record without a month shows no weekday.
                holder.tv_week.setText(TextUtils.isEmpty(info.getMonth()) ? "" : DateTimeUtil.getWeekByDateStr(info.getMonth().substring(0,5) + info.getDay()));
                // A pay type of "1" selects the first label. Any other value, including null,
                // falls through to the second.
                if ("1".equals(info.getPay_type())) {
                    holder.tv_pay_type.setText("微信支付");
                } else {
                    holder.tv_pay_type.setText("支付宝支付");
                }
            }
        }
    }

    /**
     * 获取数据的数量
     */
    @Override
    public int getItemCount() {
        return null == datas ? 0 : datas.size();
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_week;
        public View line_bottom;
        public TextView tv_month;
        public LinearLayout ll_date;
        public TextView tv_date;
        public TextView tv_recharge_result;
        public TextView tv_pay_type;

        public ViewHolder(View view) {
            super(view);
            tv_week = (TextView) view.findViewById(R.id.tv_week);
            line_bottom = view.findViewById(R.id.line_bottom);
            tv_month = (TextView) view.findViewById(R.id.tv_month);
            ll_date = (LinearLayout) view.findViewById(R.id.ll_date);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_recharge_result = (TextView) view.findViewById(R.id.tv_recharge_result);
            tv_pay_type = (TextView) view.findViewById(R.id.tv_pay_type);
        }
    }

    /**
     * Adds the records to the end of the current list rather than replacing them, then redraws all
     * rows so month headings and the bottom line are recomputed.
     */
    public void resetData(List<RechargeRecordInfo> list) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * define interface
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
