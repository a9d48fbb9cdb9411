/*
 * Shows a list of FansListInfo rows with an avatar and nickname and forwards taps to one optional
 * listener. Tapping the iv_switch image or anywhere else on the row makes the same call with the
 * row's itemView and current layout position, so the listener cannot tell the two apart. The
 * listener is looked up at click time, so it may be set before or after rows are bound. resetData
 * appends to the held list and redraws all rows.
 */
package com.torleren.eatshow.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleren.eatshow.R;
import com.torleren.eatshow.model.FansListInfo;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注主播
 */
public class MyAnchorAdapter extends RecyclerView.Adapter<MyAnchorAdapter.ViewHolder> {

    private Context context;
    /**
     * Public and held by reference, so callers can read entries by the position the listener
     * receives.
     */
    public ArrayList<FansListInfo> datas = null;
    public MyAnchorAdapter(Context context,ArrayList<FansListInfo> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public MyAnchorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_my_follow_anchor, null);
        return new MyAnchorAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyAnchorAdapter.ViewHolder holder, final int position) {
        if (datas != null){
            final FansListInfo info = datas.get(position);
            if(info != null){
                //展示图片
                GlideImageLoaderUtil.displayImage(info.getUser_logo(), holder.iv_head, R.mipmap.head_logo);
                holder.tv_nickname.setText(info.getNick_name());

                holder.iv_switch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnItemClickLitener != null) {
                            // The layout position is read at click time rather than the position
                            // captured at bind time, so it matches the row's place after later
                            // changes to the list.
                            mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
                        }
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {//设置监听器
                    @Override
                    public void onClick(View v) {
                        if(mOnItemClickLitener != null) {
                            int pos = holder.getLayoutPosition();
                            mOnItemClickLitener.onItemClick(holder.itemView, pos);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    // 追加数据，用于更新列表
    public void resetData(List<FansListInfo> list){
        // Appends, creating the list on first use; a null argument makes addAll throw.
        if (datas == null){
            datas = new ArrayList<>();
        }
        datas.addAll(list);
        notifyDataSetChanged();
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Receives the row's itemView and its layout position at the moment of the tap.
     */
    public interface OnItemClickLitener{
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView iv_head;
        public TextView tv_nickname;
        public ImageView iv_switch;

        public ViewHolder(View view) {
            super(view);
            iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
            tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
            iv_switch = (ImageView) view.findViewById(R.id.iv_switch);
        }
    }

}
