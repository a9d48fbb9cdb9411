/*
 * Builds a discovery screen from six server lists: three user rankings shown as overlapping avatar
 * rows, a row of hot topic cards, and two rows of live-stream cards. Loading starts from initData,
 * from the refresh button in onClick, or from a FindRefershEvent on the event bus, and each path
 * fires the same six page-1, size-10 requests. Every successful result clears its container and
 * rebuilds it through initPopularityData, initTopicView or initLiveView. All rows sit inside
 * sv_find, whose scroll offset drives the title in onScroll and which swaps with the no_network
 * panel. The bus registration made in initView is released in onDestroy.
 */
package com.torleren.eatshow.find;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torleren.eatshow.R;
import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.base.BaseFragment;
import com.torleren.eatshow.config.Constant;
import com.torleren.eatshow.eatlive.LookLiveActivity;
import com.torleren.eatshow.model.FindRefershEvent;
import com.torleren.eatshow.model.HotTopicListInfo;
import com.torleren.eatshow.model.LiveListInfo;
import com.torleren.eatshow.model.PopularityListInfo;
import com.torleren.eatshow.my.LoginActivity;
import com.torleren.eatshow.utils.DensityUtil;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.utils.NetworkUtil;
import com.torleren.eatshow.utils.ToastUtil;
import com.torleren.eatshow.views.CircleImageView;
import com.torleren.eatshow.views.MyScrollView;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.Subscriber;

/**
 * Implements MyScrollView.OnScrollListener so sv_find can report its vertical offset to onScroll.
 */
public class FindFragment extends BaseFragment implements MyScrollView.OnScrollListener {

    /**
     * Fields stay package-private because the view binder in this package assigns them directly;
     * they are null before binding and after unbind.
     */
    @Bind(R.id.ll_toolbar2)
    LinearLayout ll_toolbar2;
    @Bind(R.id.ll_toolbar1)
    LinearLayout ll_toolbar1;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.sv_xijin)
    HorizontalScrollView sv_xijin;
    @Bind(R.id.sv_renqi)
    HorizontalScrollView sv_renqi;
    @Bind(R.id.sv_fensi)
    HorizontalScrollView sv_fensi;
    @Bind(R.id.ll_renqi)
    LinearLayout ll_renqi;
    @Bind(R.id.ll_xijin)
    LinearLayout ll_xijin;
    @Bind(R.id.ll_fensi)
    LinearLayout ll_fensi;
    @Bind(R.id.tv_hot_topic_more)
    TextView tv_hot_topic_more;
    @Bind(R.id.ll_hot_topic)
    LinearLayout ll_hot_topic;
    @Bind(R.id.tv_live_more)
    TextView tv_live_more;
    @Bind(R.id.ll_live)
    LinearLayout ll_live;
    @Bind(R.id.tv_new_live_more)
    TextView tv_new_live_more;
    @Bind(R.id.ll_new_live)
    LinearLayout ll_new_live;
    @Bind(R.id.sv_find)
    MyScrollView sv_find;
    @Bind(R.id.no_network)
    LinearLayout no_network;
    @Bind(R.id.btn_refresh)
    Button btn_refresh;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_find;
    }

    @Override
    protected void initView(View contentView) {
        // Pairs with unregister in onDestroy; between the two calls onEventMainThread receives
        // each posted FindRefershEvent.
        EventBus.getDefault().register(this);
        // Forces the refresh button visible whatever its initial state in the layout.
        btn_refresh.setVisibility(View.VISIBLE);
        // Connectivity is checked only once here to pick the starting panel; later, any successful
        // list except the newest-live one switches back to sv_find.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            sv_find.setVisibility(View.GONE);
            no_network.setVisibility(View.VISIBLE);
        } else {
            sv_find.setVisibility(View.VISIBLE);
            no_network.setVisibility(View.GONE);
        }
        sv_find.setOnScrollListener(this);
    }

    @Override
    protected void initData() {
        // Six independent requests, each for page 1 with 10 items; each result fills only its own
        // container, so the order they complete in does not matter.
        popularityList(1, 10);
        suctionGoldList(1, 10);
        fansList(1, 10);
        hotBroadcastList(1, 10);
        recommendBroadcastList(1, 10);
        newBroadcastList(1, 10);
    }

    /**
     * One handler for seven ids, dispatched by view id. The ranking screen gets "type" 1, 2 or 3,
     * matching the type codes of initPopularityData, and the live-more screen gets 1 or 2,
     * matching initLiveView.
     */
    @OnClick({R.id.ll_renqi, R.id.ll_xijin, R.id.ll_fensi, R.id.tv_hot_topic_more,
            R.id.tv_live_more, R.id.tv_new_live_more, R.id.btn_refresh})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.sv_renqi:
            case R.id.ll_renqi: {
                Intent renqiIntent = new Intent(getActivity(), com.torleren.eatshow.find.RankingListActivity.class);
                renqiIntent.putExtra("type", 1);
                startActivity(renqiIntent);
                break;
            }
            case R.id.sv_xijin:
            case R.id.ll_xijin: {
                Intent xijinIntent = new Intent(getActivity(), com.torleren.eatshow.find.RankingListActivity.class);
                xijinIntent.putExtra("type", 2);
                startActivity(xijinIntent);
                break;
            }
            case R.id.sv_fensi:
            case R.id.ll_fensi: {
                Intent fensiIntent = new Intent(getActivity(), com.torleren.eatshow.find.RankingListActivity.class);
                fensiIntent.putExtra("type", 3);
                startActivity(fensiIntent);
                break;
            }
            case R.id.tv_hot_topic_more: {
                Intent intent = new Intent(getActivity(), com.torleren.eatshow.find.TopicListActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.tv_live_more: {
                Intent liveIntent = new Intent(getActivity(), com.torleren.eatshow.find.LiveMoreActivity.class);
                liveIntent.putExtra("type", 1);
                startActivity(liveIntent);
                break;
            }
            case R.id.tv_new_live_more: {
                Intent newLiveIntent = new Intent(getActivity(), com.torleren.eatshow.find.LiveMoreActivity.class);
                newLiveIntent.putExtra("type", 2);
                startActivity(newLiveIntent);
                break;
            }
            // Same six requests as initData, so a retry after an offline or failed load rebuilds
            // every section.
            case R.id.btn_refresh://刷新
            {
                popularityList(1, 10);
                suctionGoldList(1, 10);
                fansList(1, 10);
                hotBroadcastList(1, 10);
                recommendBroadcastList(1, 10);
                newBroadcastList(1, 10);
                break;
            }
        }
    }

    /**
     * @param type                1=人气，2=吸金，3=粉丝
     */
    private void initPopularityData(List<PopularityListInfo> popularityListInfos, int type) {
        // A type other than 1, 2 or 3 clears nothing and attaches nothing, though the loop still
        // inflates heads and requests their images.
        if (1 == type) {
            ll_renqi.removeAllViews();
        } else if (2 == type) {
            ll_xijin.removeAllViews();
        } else if (3 == type) {
            ll_fensi.removeAllViews();
        }
        // Every returned user is shown here with no cap, unlike the topic overload, which stops at
        // four.
        for (int i = 0; i < popularityListInfos.size(); i++) {
            // Inflated with no parent, so head_item's root layout params are dropped and the first
            // head gets the container's default params.
            final LinearLayout head = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.head_item, null);
            // From the second head on, a fixed 34dp square with a -10dp left margin makes each
            // avatar overlap the previous one by 10dp, so each later head adds only 24dp to the
            // row's width.
            if (i != 0) {
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(DensityUtil.dip2px(34), DensityUtil.dip2px(34));
                p.leftMargin = DensityUtil.dip2px(-10);
                head.setLayoutParams(p);
            }
            final CircleImageView iv_head = (CircleImageView) head.findViewById(R.id.iv_head);
            GlideImageLoaderUtil.displayImage(popularityListInfos.get(i).getUser_logo(), iv_head);
            if (1 == type) {
                ll_renqi.addView(head);
            } else if (2 == type) {
                ll_xijin.addView(head);
            } else if (3 == type) {
                ll_fensi.addView(head);
            }
        }
    }

    /**
     * @param type          1=推荐直播；2=最新直播
     */
    private void initLiveView(List<LiveListInfo> liveListInfos, int type) {
        // Type 1 fills ll_live and type 2 fills ll_new_live; any other type inflates cards but
        // attaches none.
        if (1 == type) {
            ll_live.removeAllViews();
        } else if (2 == type) {
            ll_new_live.removeAllViews();
        }
        for (int i = 0; i < liveListInfos.size(); i++) {
            // Final so the click listener below can hand this exact entry to the next screen.
            final LiveListInfo info = liveListInfos.get(i);
            RelativeLayout rl_live = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.search_live_item, null);
            ImageView iv_live_cover = (ImageView) rl_live.findViewById(R.id.iv_live_cover);
            TextView tv_play_time = (TextView) rl_live.findViewById(R.id.tv_play_time);
            TextView tv_look_num = (TextView) rl_live.findViewById(R.id.tv_look_num);
            TextView tv_address = (TextView) rl_live.findViewById(R.id.tv_address);
            CircleImageView iv_head = (CircleImageView) rl_live.findViewById(R.id.iv_head);
            TextView tv_nickname = (TextView) rl_live.findViewById(R.id.tv_nickname);
            TextView tv_live_name = (TextView) rl_live.findViewById(R.id.tv_live_name);
            // A null entry still gets a card and a click listener, but its texts and images stay
            // as inflated.
            if (info != null) {
                tv_live_name.setText(info.getName());
                tv_address.setText(info.getLive_address());
                GlideImageLoaderUtil.displayImage(info.getLive_cover(), iv_live_cover);
                // Only the avatar passes a placeholder resource to the image loader; the cover
                // call uses the two-argument form.
                GlideImageLoaderUtil.displayImage(info.getUser_logo(), iv_head, R.mipmap.head_logo);
                // live_status is compared as a string: "1" shows R.string.living, while "0", any
                // other value and null all show R.string.huifang.
                if ("1".equals(info.getLive_status())) {
                    tv_play_time.setText(R.string.living);
                } else if ("0".equals(info.getLive_status())) {
                    tv_play_time.setText(R.string.huifang);
                } else {
                    tv_play_time.setText(R.string.huifang);
                }
                tv_look_num.setText(info.getView_count());
                tv_nickname.setText(info.getNick_name());
            }
            if (1 == type) {
                ll_live.addView(rl_live);
            } else if (2 == type) {
                ll_new_live.addView(rl_live);
            }
            // Copy of the loop index for the listener, which compares it with the size of the
            // captured list before opening the live screen.
            final int finalI = i;
            rl_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-out users are sent to LoginActivity instead; the card itself stays
                    // enabled.
                    if (!EatShowApp.isLogin()) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        if (liveListInfos.size() > finalI) {
                            Intent intent = new Intent(getActivity(), LookLiveActivity.class);
                            // Passes the whole entry under the Constant.anchorInfo key, so
                            // LiveListInfo must be a type that Intent extras accept.
                            intent.putExtra(Constant.anchorInfo, info);
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    /**
     * 添加话题
     */
    private void initTopicView(List<HotTopicListInfo> hotTopicListInfos) {
        // Rebuilds ll_hot_topic from scratch on each result, so repeated refreshes replace the
        // cards rather than append to them.
        ll_hot_topic.removeAllViews();
        for (int i = 0; i < hotTopicListInfos.size(); i++) {
            final HotTopicListInfo info = hotTopicListInfos.get(i);
            RelativeLayout rl = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.item_topic_list, null);

            RelativeLayout rl_topic_root = (RelativeLayout) rl.findViewById(R.id.rl_topic_root);
            // Fixes each card at 120dp wide, with 12dp gaps on its right and bottom.
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(DensityUtil.dip2px(120), RelativeLayout.LayoutParams.WRAP_CONTENT);
            p.rightMargin = DensityUtil.dip2px(12);
            p.bottomMargin = DensityUtil.dip2px(12);
            rl_topic_root.setLayoutParams(p);

            ImageView iv_shadow = (ImageView) rl.findViewById(R.id.iv_shadow);
            // The shadow image spans the card's 120dp width and is pinned to the card's bottom
            // edge.
            RelativeLayout.LayoutParams shadowParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(120), RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl_topic_root.setLayoutParams(p);
            shadowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            iv_shadow.setLayoutParams(shadowParams);

            TextView tv_topic = (TextView) rl.findViewById(R.id.tv_topic);
            TextView tv_join_num = (TextView) rl.findViewById(R.id.tv_join_num);
            LinearLayout ll_join_list = (LinearLayout) rl.findViewById(R.id.ll_join_list);
            CircleImageView iv_head = (CircleImageView) rl.findViewById(R.id.iv_head);
            TextView tv_nickname = (TextView) rl.findViewById(R.id.tv_nickname);
            tv_topic.setText(info.getTag_name());
            tv_join_num.setText(info.getJoin_count());
            // Requires at least one entry in user_info: get(0) throws on an empty list. The first
            // user is the one shown by name and avatar.
            GlideImageLoaderUtil.displayImage(info.getUser_info().get(0).getUser_logo(), iv_head, R.mipmap.head_logo);
            tv_nickname.setText(info.getUser_info().get(0).getNick_name());

            // Calls the LinearLayout overload, which shows up to four participant avatars in the
            // card's own row instead of a ranking row.
            initPopularityData(info.getUser_info(), ll_join_list);

            // Colors cycle with period six by position: index 0 uses set 1, index 5 uses set 6,
            // and index 7 gives 7 % 6 = 1, so it reuses set 2.
            if (i % 6 == 5) {
                rl_topic_root.setBackgroundResource(R.drawable.topic_bg_6);
                tv_join_num.setTextColor(getResources().getColor(R.color.color_FFD159));
                iv_shadow.setImageResource(R.mipmap.topic_shadw_6);
            } else if (i % 6 == 4) {
                rl_topic_root.setBackgroundResource(R.drawable.topic_bg_5);
                tv_join_num.setTextColor(getResources().getColor(R.color.color_876DFF));
                iv_shadow.setImageResource(R.mipmap.topic_shadw_5);
            } else if (i % 6 == 3) {
                rl_topic_root.setBackgroundResource(R.drawable.topic_bg_4);
                tv_join_num.setTextColor(getResources().getColor(R.color.color_38FAF5));
                iv_shadow.setImageResource(R.mipmap.topic_shadw_4);
            } else if (i % 6 == 2) {
                rl_topic_root.setBackgroundResource(R.drawable.topic_bg_3);
                tv_join_num.setTextColor(getResources().getColor(R.color.color_FE6355));
                iv_shadow.setImageResource(R.mipmap.topic_shadw_3);
            } else if (i % 6 == 1) {
                rl_topic_root.setBackgroundResource(R.drawable.topic_bg_2);
                tv_join_num.setTextColor(getResources().getColor(R.color.color_369AFF));
                iv_shadow.setImageResource(R.mipmap.topic_shadw_2);
            } else {
                rl_topic_root.setBackgroundResource(R.drawable.topic_bg_1);
                tv_join_num.setTextColor(getResources().getColor(R.color.color_FD698A));
                iv_shadow.setImageResource(R.mipmap.topic_shadw_1);
            }

            // The participant row and the whole card both open TopicActivity with the topic name
            // and join count, then record the name. Setting a listener makes the row clickable, so
            // taps on it are handled here rather than by the card's listener.
            ll_join_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), TopicActivity.class);
                    intent.putExtra("topic_name", info.getTag_name());
                    intent.putExtra("join_count", info.getJoin_count());
                    startActivity(intent);
                    sendTopicName(info.getTag_name());
                }
            });

            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), TopicActivity.class);
                    intent.putExtra("topic_name", info.getTag_name());
                    intent.putExtra("join_count", info.getJoin_count());
                    startActivity(intent);
                    sendTopicName(info.getTag_name());
                }
            });

            ll_hot_topic.addView(rl);
        }
    }

    /**
     * Writes a static field on EatShowApp that any screen can read; the most recently tapped topic
     * overwrites earlier ones.
     */
    public void sendTopicName(String topicName) {
        EatShowApp.topicName = topicName;
    }

    /**
     * 话题参与用户
     */
    private void initPopularityData(List<PopularityListInfo> popularityListInfos, LinearLayout root) {
        // Clears the card's row first. A list of seven users shows only the first four, and a list
        // of two shows both.
        root.removeAllViews();
        int size = popularityListInfos.size();
        if (size > 4)
            size = 4;

        for (int i = 0; i < size; i++) {
            // Uses LayoutInflater.from rather than the activity's inflater, with the same
            // head_item layout and the same overlap as the ranking rows; avatars here fall back to
            // R.mipmap.head_logo.
            final LinearLayout head = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.head_item, null);
            if (i != 0) {
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(DensityUtil.dip2px(34), DensityUtil.dip2px(34));
                p.leftMargin = DensityUtil.dip2px(-10);
                head.setLayoutParams(p);
            }
            final CircleImageView iv_head = (CircleImageView) head.findViewById(R.id.iv_head);
            GlideImageLoaderUtil.displayImage(popularityListInfos.get(i).getUser_logo(), iv_head, R.mipmap.head_logo);

            root.addView(head);
        }
    }

    /**
     * 人气
     */
    private void popularityList(int page, int size) {
        // Each callback calls closeNetDialog on completion or error. A failure shows a toast with
        // the error's message and leaves the previous ranking row in place.
        getApiWrapper(true).popularityList(page, size).subscribe(new Subscriber<List<PopularityListInfo>>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                ToastUtil.showToast("人气获取失败：" + e.getMessage());
            }

            @Override
            public void onNext(List<PopularityListInfo> popularityListInfos) {
                // Data arriving shows the network works, so the offline panel is hidden even if
                // initView showed it.
                sv_find.setVisibility(View.VISIBLE);
                no_network.setVisibility(View.GONE);
                initPopularityData(popularityListInfos, 1);
            }
        });
    }

    /**
     * 吸金
     */
    private void suctionGoldList(int page, int size) {
        // Same flow as popularityList, filling ll_xijin through type 2.
        getApiWrapper(true).suctionGoldList(page, size).subscribe(new Subscriber<List<PopularityListInfo>>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                ToastUtil.showToast("吸金获取失败：" + e.getMessage());
            }

            @Override
            public void onNext(List<PopularityListInfo> popularityListInfos) {
                sv_find.setVisibility(View.VISIBLE);
                no_network.setVisibility(View.GONE);
                initPopularityData(popularityListInfos, 2);
            }
        });
    }

    /**
     * 粉丝
     */
    private void fansList(int page, int size) {
        // Same flow as popularityList, filling ll_fensi through type 3.
        getApiWrapper(true).fansList(page, size).subscribe(new Subscriber<List<PopularityListInfo>>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                ToastUtil.showToast("粉丝获取失败：" + e.getMessage());
            }

            @Override
            public void onNext(List<PopularityListInfo> popularityListInfos) {
                sv_find.setVisibility(View.VISIBLE);
                no_network.setVisibility(View.GONE);
                initPopularityData(popularityListInfos, 3);
            }
        });
    }

    /**
     * 热门话题
     */
    private void hotBroadcastList(int page, int size) {
        // The result goes to initTopicView, which expects every topic to carry at least one user.
        getApiWrapper(true).hotBroadcastList(page, size).subscribe(new Subscriber<List<HotTopicListInfo>>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                ToastUtil.showToast("热门话题获取失败：" + e.getMessage());
            }

            @Override
            public void onNext(List<HotTopicListInfo> hotTopicListInfos) {
                sv_find.setVisibility(View.VISIBLE);
                no_network.setVisibility(View.GONE);
                initTopicView(hotTopicListInfos);
            }
        });
    }

    /**
     * 推荐直播
     */
    private void recommendBroadcastList(int page, int size) {
        // Fills ll_live through type 1. Errors use the same toast text as newBroadcastList, so the
        // two cannot be told apart by message.
        getApiWrapper(true).recommendBroadcastList(page, size).subscribe(new Subscriber<List<LiveListInfo>>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                ToastUtil.showToast("直播获取错误：" + e.getMessage());
            }

            @Override
            public void onNext(List<LiveListInfo> liveListInfos) {
                sv_find.setVisibility(View.VISIBLE);
                no_network.setVisibility(View.GONE);
                initLiveView(liveListInfos, 1);
            }
        });
    }

    /**
     * 最新直播
     */
    private void newBroadcastList(int page, int size) {
        // Fills ll_new_live through type 2.
        getApiWrapper(true).newBroadcastList(page, size).subscribe(new Subscriber<List<LiveListInfo>>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                ToastUtil.showToast("直播获取错误：" + e.getMessage());
            }

            @Override
            public void onNext(List<LiveListInfo> liveListInfos) {

                initLiveView(liveListInfos, 2);
            }
        });
    }

    @Override
    public void onScroll(int scrollY) {
        // Shows the title once the content has scrolled past toolbar1's height minus 25dp. With a
        // 200 px toolbar on a screen where 25dp is 50 px, the title appears above scrollY 150 and
        // hides again at 150 or below.
        if (scrollY > ll_toolbar1.getHeight() - DensityUtil.dip2px(getActivity(), 25f)) {
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the bus from delivering events to a destroyed fragment whose views may already be
        // unbound.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted FindRefershEvent, which lets the
     * reloads touch views; it fires the same six requests as initData.
     */
    public void onEventMainThread(FindRefershEvent event) {
        popularityList(1, 10);
        suctionGoldList(1, 10);
        fansList(1, 10);
        hotBroadcastList(1, 10);
        recommendBroadcastList(1, 10);
        newBroadcastList(1, 10);
    }
}
