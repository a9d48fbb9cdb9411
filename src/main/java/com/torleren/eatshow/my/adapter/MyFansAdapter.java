/*
 * Shows fans as rows with avatar, nickname, signature and a follow toggle. The toggle's state
 * lives in each FansListInfo's is_idol flag, where "1" means followed. A tap flips the flag and
 * image at once, sends a follow or cancel request through ApiWrapper with the stored user token,
 * and redraws the list so the row is rebound with the opposite click handler. If a request fails,
 * its error callback toasts, logs, flips the flag back and redraws again. Row taps go to an
 * optional listener, which must be set before rows are bound.
 */
package com.torleren.eatshow.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 *  我的粉丝
 */
public class MyFansAdapter extends RecyclerView.Adapter<MyFansAdapter.ViewHolder> {

    private Context context;
    public ArrayList<FansListInfo> datas = null;
    private List<Boolean> booleans = new ArrayList<>();

    public MyFansAdapter(Context context, ArrayList<FansListInfo> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public MyFansAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_fans_list, null);
        return new MyFansAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyFansAdapter.ViewHolder holder, int position) {

        // The listener is checked at bind time, so rows bound before setOnItemClickLitener get no
        // row click handler until they are bound again.
        if(mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {//设置监听器
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }

        if (datas != null) {
            final FansListInfo info = datas.get(position);
            if (info != null) {
                //展示图片
                GlideImageLoaderUtil.displayImage(info.getUser_logo(), holder.iv_head, R.mipmap.head_logo);
                // Each tag records the position the view was bound for.
                holder.iv_head.setTag(position);
                holder.iv_add_follow.setTag(position);
                holder.tv_nickname.setText(info.getNick_name());
                holder.tv_sign.setText(info.getUser_sign());
                // Only the exact string "1" counts as followed; null or any other value shows the
                // follow button.
                if("1".equals(info.getIs_idol())){
                    holder.iv_add_follow.setImageResource(R.mipmap.follow_finish);
                    holder.iv_add_follow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both user numbers are tried, so an entry with both set sends two
                            // cancel requests, each with its own callbacks. An entry with neither
                            // sends nothing but still has its flag flipped below.
                            if (!TextUtils.isEmpty(info.getUser_no())){
                                cancelIdolUser(info.getUser_no(), info);
                            }
                            if (!TextUtils.isEmpty(info.getIdol_user_no())){
                                cancelIdolUser(info.getIdol_user_no(), info);
                            }
                            // The flag flips at once, before the server answers. A failed request
                            // shows a toast and flips it back.
                            info.setIs_idol("0");
                            holder.iv_add_follow.setImageResource(R.mipmap.add_follow);
                            // Redrawing all rows makes onBindViewHolder take the other branch for
                            // this entry and replace this click handler.
                            notifyDataSetChanged();
                        }
                    });
                }else{
                    holder.iv_add_follow.setImageResource(R.mipmap.add_follow);
                    // Only this branch enables the button; the followed branch leaves its enabled
                    // state as it was.
                    holder.iv_add_follow.setEnabled(true);
                    holder.iv_add_follow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(info.getUser_no())){
                                followUser(info.getUser_no(), info);
                            }
                            if (!TextUtils.isEmpty(info.getIdol_user_no())){
                                followUser(info.getIdol_user_no(), info);
                            }
                            // Set before the response arrives; followUser's error path sets it
                            // back to "0".
                            info.setIs_idol("1");
                            holder.iv_add_follow.setImageResource(R.mipmap.follow_finish);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    // 追加数据，用于更新列表
    public void resetData(List<FansListInfo> list){
        if (datas == null){
            datas = new ArrayList<>();
        }
        datas.addAll(list);
        // Appends and redraws; a null argument makes addAll throw.
        notifyDataSetChanged();
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener{
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView iv_head;
        public TextView tv_nickname;
        public TextView tv_sign;
        public ImageView iv_add_follow;

        public ViewHolder(View view) {
            super(view);
            iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
            tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
            tv_sign = (TextView) view.findViewById(R.id.tv_sign);
            iv_add_follow = (ImageView) view.findViewById(R.id.iv_add_follow);
        }
    }


    /**
     * Sends a follow request with the stored token. The result is reported by toast; a failure is
     * also logged and flips the row's flag back.
     */
    private void followUser(String idol_user, final FansListInfo info) {
        // A missing token gives an empty string, and the request is still sent.
        String user_token = PreferencesUtil.getString(context, "user_token", "");
        ApiWrapper.getInstance().followUser(user_token, idol_user).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast("关注失败："+e.getMessage());
                LogUtils.d("关注失败："+e.getMessage());
                // Undoes the early flip made by the click handler, and the redraw shows the follow
                // image again.
                info.setIs_idol("0");
                notifyDataSetChanged();
            }

            @Override
            public void onNext(Object o) {
                // Nothing changes here, since the flag was already set when the tap happened.
                ToastUtil.showToast("关注成功");
            }
        });
    }

    /**
     * Mirror of followUser for cancelling a follow.
     */
    private void cancelIdolUser(String idol_user, final FansListInfo info) {
        String user_token = PreferencesUtil.getString(context, "user_token", "");
        ApiWrapper.getInstance().cancelIdolUser(user_token, idol_user).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast("取消关注失败："+e.getMessage());
                LogUtils.d("取消关注失败："+e.getMessage());
                // Restores the followed state that the cancel tap cleared.
                info.setIs_idol("1");
                notifyDataSetChanged();
            }

            @Override
            public void onNext(Object o) {
                // Success only toasts, because the flag already reads "0".
                ToastUtil.showToast("取消关注成功");
            }
        });
    }


}
