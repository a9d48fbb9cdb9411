/*
 * Backs a ListView that shows one of three kinds of search data: topic or address results, user
 * results with a follow toggle, or plain search history strings. The constructor chosen decides
 * which lists are set. getCount, getItem and getView all check the lists in a fixed order, so one
 * adapter serves all three uses. Long lists are cut to itemCount rows unless isShowAll was passed
 * as true, and addItemNum changes that cap. A follow click changes the user's flag at once and
 * calls ApiWrapper; the error callback puts the flag back and refreshes.
 */
package com.torleren.eatshow.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleren.eatshow.R;
import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.model.SearchTopicInfo;
import com.torleren.eatshow.model.SearchUserInfo;
import com.torleren.eatshow.my.LoginActivity;
import com.torleren.eatshow.network.ApiWrapper;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.PreferencesUtil;
import com.torleren.eatshow.utils.ToastUtil;
import com.torleren.eatshow.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SearchTextAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<SearchTopicInfo> list;
    private List<SearchUserInfo> userInfos;
    /**
     * Set only by the two-argument constructor or by resetHistoryData. In history mode the topic
     * and user lists stay null.
     */
    private List<String> historyList;

    /**
     * The row cap that getCount uses when a list has more than three items and isShowAll is false.
     * It starts at 3 and changes only through addItemNum.
     */
    private int itemCount = 3;
    /**
     * Set only by the four-argument constructor. When it is true, getCount returns the full size
     * of the first non-null list.
     */
    private boolean isShowAll = false;

    public SearchTextAdapter(Context mcontext, List<String> list) {
        context = mcontext;
        this.historyList = list;
        inflater = LayoutInflater.from(context);
    }

    public SearchTextAdapter(Context mcontext, List<SearchTopicInfo> list, List<SearchUserInfo> userInfos) {
        context = mcontext;
        this.list = list;
        this.userInfos = userInfos;
        inflater = LayoutInflater.from(context);
    }

    public SearchTextAdapter(Context mcontext, List<SearchTopicInfo> list, List<SearchUserInfo> userInfos, boolean isShowAll) {
        context = mcontext;
        this.list = list;
        this.userInfos = userInfos;
        this.isShowAll = isShowAll;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // All three lists are checked against the cap before any full size is returned, and the
        // size comes from the first non-null list in the order topics, users, history. Example:
        // topics null, five users and isShowAll false give itemCount, which is 3 by default; the
        // same with isShowAll true gives 5. A list of exactly three items is never capped.
        return list != null && list.size() > 3 && !isShowAll ? itemCount
                : userInfos != null && userInfos.size() > 3 && !isShowAll ? itemCount
                : historyList != null && historyList.size() > 3 && !isShowAll ? itemCount
                : list != null ? list.size()
                : userInfos != null ? userInfos.size()
                : historyList != null ? historyList.size()
                : 0;
    }

    @Override
    public Object getItem(int position) {
        // Uses the same order as getCount, so when both topics and users are set the items come
        // from topics.
        return list != null ? list.get(position)
                : userInfos != null ? userInfos.get(position)
                : historyList != null ? historyList.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id does not stay with an item when the data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout_ attributes on item_search's root are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.item_search, null);
            holder.ll_text = (LinearLayout) convertView.findViewById(R.id.ll_text);
            holder.tv_search_result = (TextView) convertView.findViewById(R.id.tv_search_result);
            holder.rl_live = (RelativeLayout) convertView.findViewById(R.id.rl_live);
            holder.iv_head = (CircleImageView) convertView.findViewById(R.id.iv_head);
            holder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
            holder.tv_sign = (TextView) convertView.findViewById(R.id.tv_sign);
            holder.tv_follow = (TextView) convertView.findViewById(R.id.tv_follow);

            // The holder is stored in the view's tag, so a recycled row reuses its looked-up views
            // and skips the findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LogUtils.d("执行了");
        // The three blocks run one after another and each sets visibility itself. When several
        // lists cover this position, the last matching block decides what the row shows, and the
        // user block comes last.
        if (list != null && list.size() > position) {
            SearchTopicInfo topicInfo = list.get(position);
            holder.ll_text.setVisibility(View.VISIBLE);
            holder.rl_live.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(topicInfo.getLive_address())) {//地址数据
                holder.tv_search_result.setText(topicInfo.getLive_address());
            }
            // When both fields are non-empty, the tag name is written second and replaces the
            // address.
            if (!TextUtils.isEmpty(topicInfo.getTag_name())) {//话题数据
                holder.tv_search_result.setText(topicInfo.getTag_name());
            }
        }

        if (historyList != null && historyList.size() > position) {//搜索历史记录的显示
            holder.ll_text.setVisibility(View.VISIBLE);
            holder.rl_live.setVisibility(View.GONE);
            holder.tv_search_result.setText(historyList.get(position));
        }

        if (userInfos != null && userInfos.size() > position) {//搜索用户的展示
            final SearchUserInfo userInfo = userInfos.get(position);
            holder.ll_text.setVisibility(View.GONE);
            holder.rl_live.setVisibility(View.VISIBLE);
            GlideImageLoaderUtil.displayImage(userInfo.getUser_logo(), holder.iv_head, R.mipmap.head_logo);
            holder.tv_sign.setText(userInfo.getUser_no());
            holder.tv_nickname.setText(userInfo.getNick_name());
            holder.tv_follow.setTag(position);
            holder.iv_head.setTag(position);
            // The label and click action are chosen from is_idol at bind time, and only "1" counts
            // as followed. Any other value, null included, shows the follow action.
            if ("1".equals(userInfo.getIs_idol())) {
                holder.tv_follow.setText("已关注");
                holder.tv_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-out user is sent to LoginActivity, and is_idol and the label
                        // stay unchanged.
                        if(!EatShowApp.isLogin()) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        } else {
                            // is_idol flips locally at once, before the request returns. A failed
                            // request shows a toast and flips it back.
                            cancelIdolUser(userInfo.getUser_no(), userInfo);
                            userInfo.setIs_idol("0");
                            ((TextView)v).setText("关注");
                            // Refreshing rebinds every row, so this row's label and listener are
                            // chosen again from the new is_idol value.
                            notifyDataSetChanged();
                        }
                    }
                });
            } else {
                holder.tv_follow.setEnabled(true);
                holder.tv_follow.setText("关注");
                holder.tv_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!EatShowApp.isLogin()) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        } else {
                            // is_idol flips locally at once, before the request returns. A failed
                            // request shows a toast and flips it back.
                            followUser(userInfo.getUser_no(), userInfo);
                            userInfo.setIs_idol("1");
                            ((TextView)v).setText("已关注");
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }

        return convertView;
    }

    class ViewHolder {
        LinearLayout ll_text;
        RelativeLayout rl_live;
        TextView tv_search_result;
        CircleImageView iv_head;
        TextView tv_nickname;
        TextView tv_sign;
        TextView tv_follow;
    }

    /**
     * Sets the cap directly instead of adding to it. It only matters while some list has more than
     * three items and isShowAll is false.
     */
    public void addItemNum(int num) {
        itemCount = num;
    }

    /**
     * Appends to the user list and creates it when it is null; earlier users stay.
     */
    public void resetUserData(List<SearchUserInfo> list) {
        if (userInfos == null) {
            userInfos = new ArrayList<SearchUserInfo>();
        }
        userInfos.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Unlike the other reset methods, this one replaces the history: it clears the old entries
     * before adding, so repeated calls do not duplicate them.
     */
    public void resetHistoryData(List<String> list) {
        if (historyList == null) {
            historyList = new ArrayList<String>();
        } else {
            historyList.clear();
        }
        historyList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends topic results to the list and creates it when it is null; earlier topics stay.
     */
    public void resetData(List<SearchTopicInfo> topicInfoList) {
        if (list == null) {
            list = new ArrayList<SearchTopicInfo>();
        }
        list.addAll(topicInfoList);
        notifyDataSetChanged();
    }

    private void followUser(String idol_user, final SearchUserInfo userInfo) {
        // The token is read from shared preferences under user_token. When nothing is stored it is
        // an empty string, and it is sent unchanged.
        String user_token = PreferencesUtil.getString(EatShowApp.getInstance().getApplicationContext(), "user_token", "");
        ApiWrapper.getInstance().followUser(user_token, idol_user).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The failure message includes the error text from the request.
                ToastUtil.showToast("关注失败：" + e.getMessage());
                LogUtils.d("关注失败：" + e.getMessage());
                // Sets the flag back to not followed, undoing the click handler's change, then
                // rebinds all rows so the label and listener switch back.
                userInfo.setIs_idol("0");
                notifyDataSetChanged();
            }

            @Override
            public void onNext(Object o) {
                // Success only shows a toast, because the flag was already set to "1" when the
                // click was handled.
                ToastUtil.showToast("关注成功");
            }
        });
    }

    private void cancelIdolUser(String idol_user, final SearchUserInfo userInfo) {
        // Uses the same stored user_token lookup as followUser.
        String user_token = PreferencesUtil.getString(EatShowApp.getInstance().getApplicationContext(), "user_token", "");
        ApiWrapper.getInstance().cancelIdolUser(user_token, idol_user).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast("取消关注失败：" + e.getMessage());
                LogUtils.d("取消关注失败：" + e.getMessage());
                // Restores the followed state that the click handler cleared, then rebinds so the
                // row shows the followed label again.
                userInfo.setIs_idol("1");
                notifyDataSetChanged();
            }

            @Override
            public void onNext(Object o) {
                // Success only shows a toast; is_idol was already set to "0" by the click handler.
                ToastUtil.showToast("取消关注成功");
            }
        });
    }
}
