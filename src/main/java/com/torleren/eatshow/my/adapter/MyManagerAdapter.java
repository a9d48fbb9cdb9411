/*
 * Shows a list of FansListInfo entries as rows with avatar, nickname, signature and a delete
 * control. Only the delete control is clickable. A tap forwards the row's itemView and current
 * layout position to an optional listener, which is looked up at click time and decides what
 * deleting means. resetData appends to the held list and redraws every row. followUser sends a
 * follow request with the stored token and reports the outcome by toast, without touching any row.
 */
package com.torleren.eatshow.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torleren.eatshow.R;
import com.torleren.eatshow.model.FansListInfo;
import com.torleren.eatshow.network.ApiWrapper;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.PreferencesUtil;
import com.torleren.eatshow.utils.ToastUtil;
import com.torleren.eatshow.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 管理员列表适配器
 */
public class MyManagerAdapter extends RecyclerView.Adapter<MyManagerAdapter.ViewHolder> {

    private Context context;
    /**
     * Public and held by reference, so the listener can look up the entry at the position it
     * receives.
     */
    public ArrayList<FansListInfo> datas = null;
    public MyManagerAdapter(Context context, ArrayList<FansListInfo> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public MyManagerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_manager_list, null);
        return new MyManagerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyManagerAdapter.ViewHolder holder, final int position) {
        if (datas != null){
            final FansListInfo info = datas.get(position);
            if(info != null){
                //展示图片
                GlideImageLoaderUtil.displayImage(info.getUser_logo(), holder.iv_head, R.mipmap.head_logo);
                holder.tv_nickname.setText(info.getNick_name());
                holder.tv_sign.setText(info.getUser_sign());
                // The row itself gets no click handler here, so taps elsewhere on the row do
                // nothing in this adapter.
                holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnItemClickLitener != null) {
                            // Read at click time, so the position matches the row's place after
                            // earlier removals and redraws.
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
     * Receives the row's itemView and its layout position when the delete control is tapped.
     */
    public interface OnItemClickLitener{
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView iv_head;
        public TextView tv_nickname;
        public TextView tv_sign;
        public TextView tv_delete;

        public ViewHolder(View view) {
            super(view);
            iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
            tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
            tv_sign = (TextView) view.findViewById(R.id.tv_sign);
            tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        }
    }


    private void followUser(String idol_user) {
        // A missing token gives an empty string, and the request is still sent.
        String user_token = PreferencesUtil.getString(context, "user_token", "");
        ApiWrapper.getInstance().followUser(user_token, idol_user).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failure is shown and logged; unlike the fans list, no flag is restored, because
                // none was changed.
                ToastUtil.showToast("关注失败："+e.getMessage());
                LogUtils.d("关注失败："+e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                ToastUtil.showToast("关注成功");
            }
        });
    }
}
