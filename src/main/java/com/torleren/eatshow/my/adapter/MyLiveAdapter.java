/*
 * Shows a list of LiveListInfo entries as rows with a cover image, a status text, a view count and
 * a name. Only a live_status of "1" shows the living text; every other value, null included, shows
 * the replay text. Row taps go to an optional listener that is checked when the row is bound, so
 * it must be set before binding. resetData appends to the held list and redraws all rows.
 */
package com.torleren.eatshow.my.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleren.eatshow.R;
import com.torleren.eatshow.model.LiveListInfo;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class MyLiveAdapter extends RecyclerView.Adapter<MyLiveAdapter.ViewHolder> {

    public ArrayList<LiveListInfo> datas = null;

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public MyLiveAdapter(ArrayList<LiveListInfo> datas) {
        this.datas = datas;
    }

    @Override
    public MyLiveAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, since RecyclerView adds the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_live_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyLiveAdapter.ViewHolder holder, int position) {

        // Rows bound while no listener is set get no click handler until they are bound again.
        if(mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {//设置监听器
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }

        // No null check on the list is needed here: with a null list getItemCount is 0, so no row
        // is bound.
        LiveListInfo info = datas.get(position);
        if(info != null){
            //展示图片
            GlideImageLoaderUtil.displayImage(info.getLive_cover(), holder.iv_live_cover);

            //播放状态（1:直播中，其他:回放）
            if("1".equals(info.getLive_status())){
                holder.tv_play_time.setText(R.string.living);
            }else if("0".equals(info.getLive_status())){
                holder.tv_play_time.setText(R.string.huifang);
            }else{
                holder.tv_play_time.setText(R.string.huifang);
            }

            //观看人数
            holder.tv_look_num.setText(info.getView_count());

            //城市
            holder.tv_address.setText(info.getName());
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    // 追加数据，用于更新列表
    public void resetData(List<LiveListInfo> list){
        // Appends, creating the list on first use; a null argument makes addAll throw.
        if (datas == null){
            datas = new ArrayList<>();
        }
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_live_cover;
        public TextView tv_play_time;
        public TextView tv_look_num;
        public TextView tv_address;

        public ViewHolder(View view) {
            super(view);
            iv_live_cover = (ImageView) view.findViewById(R.id.iv_live_cover);
            tv_play_time = (TextView) view.findViewById(R.id.tv_play_time);
            tv_look_num = (TextView) view.findViewById(R.id.tv_look_num);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
        }
    }

    /**
     * Receives the row's itemView and its layout position at the moment of the tap.
     */
    public interface OnItemClickLitener{
        void onItemClick(View view, int position);
    }
}
