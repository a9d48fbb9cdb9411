/*
 * Shows a list of FastFeedListInfo entries as RecyclerView rows, each displaying one title taken
 * from its entry. The list passed to the constructor, or grown later by resetData, is the only
 * data source, and an optional listener receives the clicked row view and its position.
 */
package com.torleren.eatshow.my.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleren.eatshow.R;
import com.torleren.eatshow.model.FastFeedListInfo;

import java.util.ArrayList;
import java.util.List;

public class QuestionListAdapter extends RecyclerView.Adapter<QuestionListAdapter.ViewHolder> {
    public List<FastFeedListInfo> datas = null;
    private OnItemClickLitener mOnItemClickLitener;

    public QuestionListAdapter(List<FastFeedListInfo> datas) {
        this.datas = datas;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_feed_ist, null);
        return new ViewHolder(view);
    }

    /**
     * 将数据与界面进行绑定的操作
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The click handler is attached only if a listener is already set at bind time, so
        // setOnItemClickLitener must be called before rows are bound, or be followed by a refresh,
        // for clicks to reach it.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than captured at bind, so
                    // it matches the row's current place in the layout.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
        if (datas != null) {
            FastFeedListInfo info = datas.get(position);
            if (!TextUtils.isEmpty(info.getFeed_title())) {
                holder.tv_feedback.setText(info.getFeed_title());
            }
            // The help title is applied after the feed title, so when both are non-empty the row
            // shows the help title.
            if (!TextUtils.isEmpty(info.getHelp_title())) {
                holder.tv_feedback.setText(info.getHelp_title());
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
        public TextView tv_feedback;
        public ImageView iv_choose;

        public ViewHolder(View view) {
            super(view);
            tv_feedback = (TextView) view.findViewById(R.id.tv_feedback);
            iv_choose = (ImageView) view.findViewById(R.id.iv_choose);
        }
    }


    /**
     * Appends the given list to the existing data instead of replacing it, creating the backing
     * list first if the adapter was built with null, then redraws every row.
     */
    public void resetData(List<FastFeedListInfo> list) {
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
