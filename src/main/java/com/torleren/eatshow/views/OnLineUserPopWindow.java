/*
 * Shows a bottom-anchored popup listing the online users of a room, fetched through ApiWrapper on
 * each showPop call. init inflates the layout, sets up a list with pull refresh and load-more
 * disabled, and makes item clicks open TaHomePageActivity for the tapped user; setPopupWindow then
 * makes the popup focusable, full width and closable by a tap above its panel. The request
 * callback switches between the list and an empty-state view, and that view is also shown when the
 * request fails.
 */
package com.torleren.eatshow.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;
import com.torleren.eatshow.eatlive.adapter.UserInfoAdapter;
import com.torleren.eatshow.model.OnLineUserInfo;
import com.torleren.eatshow.my.TaHomePageActivity;
import com.torleren.eatshow.network.ApiWrapper;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class OnLineUserPopWindow extends PopupWindow {
    private View mPopView;
    private TextView tv_away;
    private TextView tv_normal;
    private XRecyclerView lv_user_info;
    private Context context;
    private UserInfoAdapter adapter;
    private ArrayList<OnLineUserInfo> infos;
    private LinearLayout ll_empty;
    private ImageView iv_tip;
    private TextView tv_error_tip;

    public OnLineUserPopWindow(Context context) {
        super(context);
        init(context);
        setPopupWindow();
    }

    /**
     * The empty-state image and text are set once here, so the same message appears both for an
     * empty result and for a failed request.
     */
    private void init(final Context context) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.pop_on_line_user,
                null);
        tv_away = (TextView) mPopView.findViewById(R.id.tv_away);
        tv_normal = (TextView) mPopView.findViewById(R.id.tv_normal);
        lv_user_info = (XRecyclerView) mPopView.findViewById(R.id.lv_user_info);
        ll_empty = (LinearLayout) mPopView.findViewById(R.id.ll_empty);
        iv_tip = (ImageView) mPopView.findViewById(R.id.iv_tip);
        tv_error_tip = (TextView) mPopView.findViewById(R.id.tv_error_tip);
        iv_tip.setImageResource(R.mipmap.data_empty);
        tv_error_tip.setText("还没有在线用户！");
        OnegoGridLayoutManager layoutManager = new OnegoGridLayoutManager(context,
                1);
        lv_user_info.setLayoutManager(layoutManager);
        lv_user_info.setRefreshProgressStyle(22);
        lv_user_info.setLoadingMoreProgressStyle(7);
        lv_user_info.setPullRefreshEnabled(false);
        lv_user_info.setLoadingMoreEnabled(false);
        infos = new ArrayList<>();
        adapter = new UserInfoAdapter(infos);
        lv_user_info.setAdapter(adapter);
        adapter.setOnItemClickLitener(new UserInfoAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, TaHomePageActivity.class);
                // The click position is reduced by one before indexing infos, so a click reported
                // at position 1 reads infos.get(0). The popup is dismissed after the activity is
                // started.
                intent.putExtra("user_no", infos.get(position - 1).getUser_no());
                context.startActivity(intent);
                OnLineUserPopWindow.this.dismiss();
            }
        });
    }

    @SuppressLint("InlinedApi")
    private void setPopupWindow() {
        // 设置View
        this.setContentView(mPopView);
        // 设置宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // 设置弹出动画
        this.setAnimationStyle(R.style.customDialog);
        // Color value 0 is fully transparent, so only the inflated layout is visible.
        this.setBackgroundDrawable(new ColorDrawable(0));
        // On ACTION_UP, a y above the top of id_pop_layout means the touch ended in the area above
        // the panel, and the popup is dismissed; for example, with the panel top at 400, a release
        // at y 250 closes it and one at y 500 does not. Returning true consumes every touch that
        // reaches the root view.
        mPopView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                int height = mPopView.findViewById(R.id.id_pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Toggles the popup: if it is showing it is dismissed, otherwise it opens at the bottom of v's
     * window. The list is requested for roomid on both paths, so closing also triggers a fetch.
     */
    public void showPop(View v, String roomid) {
        if (this.isShowing()) {
            this.dismiss();
        } else {
            this.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
        this.onlineList(roomid);
    }

    protected void updateUi() {

    }

    private void onlineList(String roomid) {
        ApiWrapper.getInstance().onlineList(roomid).subscribe(new Subscriber<List<OnLineUserInfo>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request hides the list and shows the empty state.
                ll_empty.setVisibility(View.VISIBLE);
                lv_user_info.setVisibility(View.GONE);
            }

            @Override
            public void onNext(List<OnLineUserInfo> onLineUserInfos) {
                // A list of size zero shows the empty state; otherwise resetData receives the new
                // list and notifyDataSetChanged redraws it.
                if (onLineUserInfos.size() <= 0) {
                    ll_empty.setVisibility(View.VISIBLE);
                    lv_user_info.setVisibility(View.GONE);
                } else {
                    ll_empty.setVisibility(View.GONE);
                    lv_user_info.setVisibility(View.VISIBLE);
                    adapter.resetData(onLineUserInfos);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Every message delivered to this handler calls updateUi, whose body is empty here, so
     * messages have no visible effect.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateUi();
        }
    };
}
