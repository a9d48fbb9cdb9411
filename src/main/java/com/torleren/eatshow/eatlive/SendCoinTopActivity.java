/*
 * Shows a coin ranking in which the first three entries fill three fixed slots and the rest fill a
 * paged XRecyclerView. The type extra picks the request (rewardTopList with anchor_no, or
 * fansTopList without it), and between picks the period sent with it. setTitleChoose resets to
 * page 1 and fetches, onLoadMore advances currPage and fetches, and both requests hand their list
 * to rewardTopList(List), which on page 1 moves the top three into threeTopList and redraws the
 * slots through initThreeView. Follow icons flip isFollowN and the icon before the request
 * returns, and a failed request reverts them through restoreFollow.
 */
package com.torleren.eatshow.eatlive;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.eatlive.adapter.SendCoinTopAdapter;
import com.torleren.eatshow.model.SendCoinTopInfo;
import com.torleren.eatshow.network.ApiWrapper;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.utils.LevelUtils;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;
import com.torleren.eatshow.utils.PreferencesUtil;
import com.torleren.eatshow.utils.ToastUtil;
import com.torleren.eatshow.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 打赏排行榜
 */

public class SendCoinTopActivity extends BaseActivity {

    /**
     * These fields are filled by SendCoinTopActivity$$ViewBinder.bind and nulled by its unbind.
     */
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.ll_day)
    LinearLayout ll_day;
    @Bind(R.id.ll_week)
    LinearLayout ll_week;
    @Bind(R.id.ll_all)
    LinearLayout ll_all;
    @Bind(R.id.line_day)
    View line_day;
    @Bind(R.id.line_week)
    View line_week;
    @Bind(R.id.line_all)
    View line_all;

    /**
     * Second-place slot, drawn from threeTopList.get(1) or blanked by initThreeView.
     */
    @Bind(R.id.iv_head_2)
    CircleImageView iv_head_2;
    @Bind(R.id.iv_level_2)
    ImageView iv_level_2;
    @Bind(R.id.iv_anchor_level_2)
    ImageView iv_anchor_level_2;
    @Bind(R.id.tv_nickname_2)
    TextView tv_nickname_2;
    @Bind(R.id.tv_send_coin_2)
    TextView tv_send_coin_2;
    @Bind(R.id.iv_add_follow_2)
    ImageView iv_add_follow_2;

    /**
     * First-place slot, drawn from threeTopList.get(0); iv_ranking_1 is bound but never changed in
     * this class.
     */
    @Bind(R.id.iv_head_1)
    CircleImageView iv_head_1;
    @Bind(R.id.iv_ranking_1)
    ImageView iv_ranking_1;
    @Bind(R.id.iv_level_1)
    ImageView iv_level_1;
    @Bind(R.id.iv_anchor_level_1)
    ImageView iv_anchor_level_1;
    @Bind(R.id.tv_nickname_1)
    TextView tv_nickname_1;
    @Bind(R.id.tv_send_coin_1)
    TextView tv_send_coin_1;
    @Bind(R.id.iv_add_follow_1)
    ImageView iv_add_follow_1;

    /**
     * Third-place slot, drawn from threeTopList.get(2).
     */
    @Bind(R.id.iv_head_3)
    CircleImageView iv_head_3;
    @Bind(R.id.iv_level_3)
    ImageView iv_level_3;
    @Bind(R.id.iv_anchor_level_3)
    ImageView iv_anchor_level_3;
    @Bind(R.id.tv_nickname_3)
    TextView tv_nickname_3;
    @Bind(R.id.tv_send_coin_3)
    TextView tv_send_coin_3;
    @Bind(R.id.iv_add_follow_3)
    ImageView iv_add_follow_3;

    /**
     * Empty-state block; rewardTopList(List) shows it and hides the list whenever page 1 has three
     * entries or fewer.
     */
    @Bind(R.id.ll_no_news)
    LinearLayout ll_no_news;
    @Bind(R.id.btn_refresh)
    Button btn_refresh;
    @Bind(R.id.tv_error_tip)
    TextView tv_error_tip;
    @Bind(R.id.iv_tip)
    ImageView iv_tip;

    /**
     * Rows from fourth place on, taken from page 1, plus the lists of later pages.
     */
    @Bind(R.id.lv_send_coin)
    protected XRecyclerView lv_send_coin;

    /**
     * Created in initView over infoList; rewardTopList(List) feeds it through resetData.
     */
    private SendCoinTopAdapter adapter;
    /**
     * Page number sent with each request, starting at 1: setTitleChoose sets it to 1, onLoadMore
     * adds 1, and a failed request takes 1 off again when it is above 1.
     */
    private int currPage = 1;
    /**
     * Page size sent with every request; initThreeView and rewardTopList(List) declare locals of
     * the same name that hide it.
     */
    private int size = 10;
    private String anchor_no;//主播编号
    /**
     * between（string，可选）:[today或week或all][默认为today]
     */
    private String between = "today";
    private ArrayList<SendCoinTopInfo> infoList;//存存数据


    private int type; //1:打赏排行榜，2:粉丝贡献榜(数据前三)
    private boolean isFollow1;//是第一个人是否关注
    private boolean isFollow2;//是第二个人是否关注
    private boolean isFollow3;//是第三个人是否关注
    private List<SendCoinTopInfo> threeTopList;//存放前三数据

    @Override
    protected int setLayoutId() {
        return R.layout.activity_send_coin_top;
    }

    @Override
    protected void initView() {
        // Only the reward request sends this; fansTopList does not use it.
        anchor_no = getIntent().getStringExtra("anchor_no");
        // Defaults to 0 when the extra is absent; every load path branches only on 1 or 2, so with
        // 0 nothing is ever fetched.
        type = getIntent().getIntExtra("type", 0);
        threeTopList = new ArrayList<>();
        infoList = new ArrayList<>();
        adapter = new SendCoinTopAdapter(this, infoList);
        // 创建一个线性布局管理器
        OnegoGridLayoutManager layoutManager = new OnegoGridLayoutManager(this, 1);
        // 设置布局管理器
        lv_send_coin.setLayoutManager(layoutManager);
        // 设置刷新样式
        lv_send_coin.setRefreshProgressStyle(22);
        // 设置加载更多样式
        lv_send_coin.setLoadingMoreProgressStyle(7);
        // 设置适配器
        lv_send_coin.setAdapter(adapter);
        //禁止下拉刷新
        lv_send_coin.setPullRefreshEnabled(false);
        // The error tip text is emptied and the refresh button hidden, so the empty-state block
        // shows only its image.
        iv_tip.setImageResource(R.mipmap.error_maimeng);
        btn_refresh.setVisibility(View.GONE);
        tv_error_tip.setText("");
        // Selects the weekly tab, which sets between to "week" and starts a fetch, so the "today"
        // default is replaced before any request; initData also fetches, so when both run page 1
        // is requested twice with the same values.
        setTitleChoose(2);
    }

    @Override
    protected void initData() {
        if (1 == type) {
            rewardTopList();
        } else if (2 == type) {
            fansTopList();
        }
        // Pull refresh is disabled in initView, so onRefresh stays empty and only load-more pages.
        lv_send_coin.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Advanced before the request; the request's onError undoes it, e.g. a failed page
                // 3 sets currPage back to 2 so the next load-more asks for 3 again.
                currPage++;
                if (1 == type) {
                    rewardTopList();
                } else if (2 == type) {
                    fansTopList();
                }
            }
        });
    }

    /**
     * Runs at the start of each onNext; a page above 1 adds nothing back, so after a later page
     * threeTopList is empty and the follow cases in onBtnClick do nothing until page 1 is loaded
     * again.
     */
    private void clearView() {
        if (null != threeTopList) {
            threeTopList.clear();
        }
    }

    /**
     * With n entries (1 to 3), the first n slots get avatar, nickname, coin text, both level icons
     * and a visible follow icon, and the other slots get their placeholder image, empty text, no
     * level drawables and a hidden follow icon; an empty list blanks all three, slot 1 included.
     */
    private void initThreeView() {
        int size = threeTopList.size();
        if (1 == size) {
            SendCoinTopInfo info1 = threeTopList.get(0);
            GlideImageLoaderUtil.displayImage(info1.getUser_logo(), iv_head_1, R.mipmap.head_logo);
            tv_nickname_1.setText(info1.getNick_name());
            tv_send_coin_1.setText(info1.getLive_coin());
            iv_add_follow_1.setVisibility(View.VISIBLE);
            iv_add_follow_2.setVisibility(View.INVISIBLE);
            iv_add_follow_3.setVisibility(View.INVISIBLE);
            LevelUtils.showLevel(iv_level_1, info1.getUser_level());
            LevelUtils.showAnchorLevel(iv_anchor_level_1, info1.getAnchor_level());
            // Only the exact string "1" counts as followed; null or any other value shows
            // add_follow and sets the flag false.
            if ("1".equals(info1.getIsIdol())) {
                isFollow1 = true;
                iv_add_follow_1.setImageResource(R.mipmap.follow_finish);
            } else {
                isFollow1 = false;
                iv_add_follow_1.setEnabled(true);
                iv_add_follow_1.setImageResource(R.mipmap.add_follow);
            }

            // Slot 2 has no entry here; its follow icon is hidden, and onBtnClick's size check
            // also ignores it.
            iv_head_2.setImageResource(R.mipmap.qiuzhan_2);
            iv_level_2.setImageDrawable(null);
            iv_anchor_level_2.setImageDrawable(null);
            tv_nickname_2.setText("");
            tv_send_coin_2.setText("");
            iv_add_follow_2.setVisibility(View.INVISIBLE);

            iv_head_3.setImageResource(R.mipmap.qiuzhan_3);
            iv_level_3.setImageDrawable(null);
            iv_anchor_level_3.setImageDrawable(null);
            tv_nickname_3.setText("");
            tv_send_coin_3.setText("");
            iv_add_follow_3.setVisibility(View.INVISIBLE);

        } else if (2 == size) {
            SendCoinTopInfo info1 = threeTopList.get(0);
            GlideImageLoaderUtil.displayImage(info1.getUser_logo(), iv_head_1, R.mipmap.head_logo);
            tv_nickname_1.setText(info1.getNick_name());
            tv_send_coin_1.setText(info1.getLive_coin());
            LevelUtils.showLevel(iv_level_1, info1.getUser_level());
            LevelUtils.showAnchorLevel(iv_anchor_level_1, info1.getAnchor_level());
            iv_add_follow_1.setVisibility(View.VISIBLE);
            iv_add_follow_2.setVisibility(View.VISIBLE);
            iv_add_follow_3.setVisibility(View.INVISIBLE);
            if ("1".equals(info1.getIsIdol())) {
                isFollow1 = true;
                iv_add_follow_1.setImageResource(R.mipmap.follow_finish);
            } else {
                isFollow1 = false;
                iv_add_follow_1.setEnabled(true);
                iv_add_follow_1.setImageResource(R.mipmap.add_follow);
            }

            SendCoinTopInfo info2 = threeTopList.get(1);
            LevelUtils.showLevel(iv_level_2, info2.getUser_level());
            LevelUtils.showAnchorLevel(iv_anchor_level_2, info2.getAnchor_level());
            GlideImageLoaderUtil.displayImage(info2.getUser_logo(), iv_head_2, R.mipmap.head_logo);
            tv_nickname_2.setText(info2.getNick_name());
            tv_send_coin_2.setText(info2.getLive_coin());
            if ("1".equals(info2.getIsIdol())) {
                isFollow2 = true;
                iv_add_follow_2.setImageResource(R.mipmap.follow_finish);
            } else {
                isFollow2 = false;
                iv_add_follow_2.setEnabled(true);
                iv_add_follow_2.setImageResource(R.mipmap.add_follow);
            }
            iv_head_3.setImageResource(R.mipmap.qiuzhan_3);
            iv_level_3.setImageDrawable(null);
            iv_anchor_level_3.setImageDrawable(null);
            tv_nickname_3.setText("");
            tv_send_coin_3.setText("");
            iv_add_follow_3.setVisibility(View.INVISIBLE);
        } else if (3 == size) {
            SendCoinTopInfo info1 = threeTopList.get(0);
            GlideImageLoaderUtil.displayImage(info1.getUser_logo(), iv_head_1, R.mipmap.head_logo);
            tv_nickname_1.setText(info1.getNick_name());
            tv_send_coin_1.setText(info1.getLive_coin());
            LevelUtils.showLevel(iv_level_1, info1.getUser_level());
            LevelUtils.showAnchorLevel(iv_anchor_level_1, info1.getAnchor_level());
            iv_add_follow_1.setVisibility(View.VISIBLE);
            iv_add_follow_2.setVisibility(View.VISIBLE);
            iv_add_follow_3.setVisibility(View.VISIBLE);
            if ("1".equals(info1.getIsIdol())) {
                isFollow1 = true;
                iv_add_follow_1.setImageResource(R.mipmap.follow_finish);
            } else {
                isFollow1 = false;
                iv_add_follow_1.setEnabled(true);
                iv_add_follow_1.setImageResource(R.mipmap.add_follow);
            }

            SendCoinTopInfo info2 = threeTopList.get(1);
            LevelUtils.showLevel(iv_level_2, info2.getUser_level());
            LevelUtils.showAnchorLevel(iv_anchor_level_2, info2.getAnchor_level());
            GlideImageLoaderUtil.displayImage(info2.getUser_logo(), iv_head_2, R.mipmap.head_logo);
            tv_nickname_2.setText(info2.getNick_name());
            tv_send_coin_2.setText(info2.getLive_coin());
            if ("1".equals(info2.getIsIdol())) {
                isFollow2 = true;
                iv_add_follow_2.setImageResource(R.mipmap.follow_finish);
            } else {
                isFollow2 = false;
                iv_add_follow_2.setEnabled(true);
                iv_add_follow_2.setImageResource(R.mipmap.add_follow);
            }

            SendCoinTopInfo info3 = threeTopList.get(2);
            LevelUtils.showLevel(iv_level_3, info3.getUser_level());
            LevelUtils.showAnchorLevel(iv_anchor_level_3, info3.getAnchor_level());
            GlideImageLoaderUtil.displayImage(info3.getUser_logo(), iv_head_3, R.mipmap.head_logo);
            tv_nickname_3.setText(info3.getNick_name());
            tv_send_coin_3.setText(info3.getLive_coin());
            if ("1".equals(info3.getIsIdol())) {
                isFollow3 = true;
                iv_add_follow_3.setImageResource(R.mipmap.follow_finish);
            } else {
                isFollow3 = false;
                iv_add_follow_3.setEnabled(true);
                iv_add_follow_3.setImageResource(R.mipmap.add_follow);
            }

        } else {
            iv_head_2.setImageResource(R.mipmap.qiuzhan_2);
            iv_level_2.setImageDrawable(null);
            iv_anchor_level_2.setImageDrawable(null);
            tv_nickname_2.setText("");
            tv_send_coin_2.setText("");
            iv_add_follow_2.setVisibility(View.INVISIBLE);

            iv_head_1.setImageResource(R.mipmap.qiuzhan_1);
            iv_level_1.setImageDrawable(null);
            iv_anchor_level_1.setImageDrawable(null);
            tv_nickname_1.setText("");
            tv_send_coin_1.setText("");
            iv_add_follow_1.setVisibility(View.INVISIBLE);

            iv_head_3.setImageResource(R.mipmap.qiuzhan_3);
            iv_level_3.setImageDrawable(null);
            iv_anchor_level_3.setImageDrawable(null);
            tv_nickname_3.setText("");
            tv_send_coin_3.setText("");
            iv_add_follow_3.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * iv_back, the three tab layouts and the three follow icons are wired to this handler. The
     * follow cases below run only when onBtnClick receives one of those icons.
     */
    @OnClick({R.id.iv_back, R.id.ll_day, R.id.ll_week, R.id.ll_all,
            R.id.iv_add_follow_1, R.id.iv_add_follow_2, R.id.iv_add_follow_3})
    protected void onBtnClick(View view) {
        // In each follow case the index into threeTopList is the slot number minus one, guarded by
        // a size check so a click on an empty slot does nothing; the flag decides between follow
        // and unfollow.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add_follow_2:
                if (null != threeTopList && threeTopList.size() > 1) {
                    if (isFollow2) {
                        isFollow2 = false;
                        //取消关注
                        cancelIdolUser(threeTopList.get(1).getReward_user_no());
                        iv_add_follow_2.setImageResource(R.mipmap.add_follow);
                    } else {
                        // The flag and icon change at once. The request's onError shows a toast
                        // and turns them back.
                        isFollow2 = true;
                        //关注
                        followUser(threeTopList.get(1).getReward_user_no());
                        iv_add_follow_2.setImageResource(R.mipmap.follow_finish);
                    }
                }
                break;
            case R.id.iv_add_follow_1:
                if (null != threeTopList && threeTopList.size() > 0) {
                    if (isFollow1) {
                        isFollow1 = false;
                        //取消关注
                        cancelIdolUser(threeTopList.get(0).getReward_user_no());
                        iv_add_follow_1.setImageResource(R.mipmap.add_follow);
                    } else {
                        isFollow1 = true;
                        followUser(threeTopList.get(0).getReward_user_no());
                        iv_add_follow_1.setImageResource(R.mipmap.follow_finish);
                    }
                }
                break;
            case R.id.iv_add_follow_3:
                if (null != threeTopList && threeTopList.size() > 2) {
                    if (isFollow3) {
                        isFollow3 = false;
                        //取消关注
                        cancelIdolUser(threeTopList.get(2).getReward_user_no());
                        iv_add_follow_3.setImageResource(R.mipmap.add_follow);
                    } else {
                        isFollow3 = true;
                        followUser(threeTopList.get(2).getReward_user_no());
                        iv_add_follow_3.setImageResource(R.mipmap.follow_finish);
                    }
                }
                break;
            // A tab click refetches even when that tab is already selected.
            case R.id.ll_day://daily
                setTitleChoose(1);
                break;
            case R.id.ll_week://weekly
                setTitleChoose(2);
                break;
            case R.id.ll_all://total
                setTitleChoose(3);
                break;
        }
    }

    /**
     * 设置 每日，每周，总榜单
     *
     * @param i 1:每日，2:每周，3:总榜单
     */
    private void setTitleChoose(int i) {
        // Each case sets the period value sent to the server and resets to page 1; only the daily
        // case clears infoList and refreshes the adapter at once, so the weekly and total cases
        // keep the old rows until the response arrives, and any other i keeps between and currPage
        // but still fetches.
        switch (i) {
            case 1: //每日 daily
                between = "today";
                currPage = 1;
                line_all.setVisibility(View.INVISIBLE);
                line_week.setVisibility(View.INVISIBLE);
                line_day.setVisibility(View.VISIBLE);
                infoList.clear();
                adapter.notifyDataSetChanged();
                break;
            case 2: //每周 weekly
                between = "week";
                currPage = 1;
                line_all.setVisibility(View.INVISIBLE);
                line_week.setVisibility(View.VISIBLE);
                line_day.setVisibility(View.INVISIBLE);
                break;
            case 3: //总榜单 total
                between = "all";
                currPage = 1;
                line_all.setVisibility(View.VISIBLE);
                line_week.setVisibility(View.INVISIBLE);
                line_day.setVisibility(View.INVISIBLE);
                break;
        }
        if (1 == type) {
            rewardTopList();
        } else if (2 == type) {
            fansTopList();
        }
    }

    /**
     * Handles the responses of both requests. On page 1, 1 to 3 entries all go to the slots and
     * the empty-state block replaces the list; more go three to the slots and the rest to the
     * list, e.g. 10 entries give 3 slots and 7 rows; 0 entries empty infoList. Later pages go to
     * resetData without touching the slots.
     */
    private void rewardTopList(List<SendCoinTopInfo> sendCoinTopInfos) {
        int size = sendCoinTopInfos.size();
        if (1 == currPage) {
            if (1 == size) {
                ll_no_news.setVisibility(View.VISIBLE);
                lv_send_coin.setVisibility(View.GONE);
                threeTopList.add(sendCoinTopInfos.get(0));
            } else if (2 == size) {
                ll_no_news.setVisibility(View.VISIBLE);
                lv_send_coin.setVisibility(View.GONE);
                threeTopList.add(sendCoinTopInfos.get(0));
                threeTopList.add(sendCoinTopInfos.get(1));
            } else if (3 == size) {
                ll_no_news.setVisibility(View.VISIBLE);
                lv_send_coin.setVisibility(View.GONE);
                threeTopList.add(sendCoinTopInfos.get(0));
                threeTopList.add(sendCoinTopInfos.get(1));
                threeTopList.add(sendCoinTopInfos.get(2));
            } else if (size > 3) {
                ll_no_news.setVisibility(View.GONE);
                lv_send_coin.setVisibility(View.VISIBLE);
                threeTopList.add(sendCoinTopInfos.get(0));
                threeTopList.add(sendCoinTopInfos.get(1));
                threeTopList.add(sendCoinTopInfos.get(2));

                // Index 0 three times because each removal shifts the rest down; this changes the
                // list received from onNext itself.
                sendCoinTopInfos.remove(0);
                sendCoinTopInfos.remove(0);
                sendCoinTopInfos.remove(0);
                infoList.clear();
                adapter.resetData(sendCoinTopInfos);
            } else {
                ll_no_news.setVisibility(View.VISIBLE);
                lv_send_coin.setVisibility(View.GONE);
                infoList.clear();
                adapter.notifyDataSetChanged();
            }
            initThreeView();
        } else {
            adapter.resetData(sendCoinTopInfos);
        }
        // Both indicators are stopped whichever one started the request.
        lv_send_coin.refreshComplete();
        lv_send_coin.loadMoreComplete();
    }

    /**
     * 获取排行榜
     */
    private void rewardTopList() {
        // Sends anchor_no, between, currPage and size; onError stops both loading indicators and
        // steps back the page, and onNext clears the slots' list before applying the response.
        getApiWrapper(false).rewardTopList(anchor_no, between, currPage, size)
                .subscribe(new Subscriber<List<SendCoinTopInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        lv_send_coin.refreshComplete();
                        lv_send_coin.loadMoreComplete();
                        LogUtils.d("打赏获取错误：" + e.getMessage());
                        // A failed page 1 leaves currPage at 1, so it never drops below 1.
                        if (currPage > 1) {
                            currPage--;
                        }
                    }

                    @Override
                    public void onNext(List<SendCoinTopInfo> sendCoinTopInfos) {
                        clearView();
                        rewardTopList(sendCoinTopInfos);

                    }
                });
    }


    /**
     * 获取粉丝贡献榜
     */
    private void fansTopList() {
        // Same flow as rewardTopList() without anchor_no, sharing the response handler, so both
        // rankings split into slots and rows the same way.
        getApiWrapper(false).fansTopList(between, currPage, size).subscribe(new Subscriber<List<SendCoinTopInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                lv_send_coin.refreshComplete();
                lv_send_coin.loadMoreComplete();
                LogUtils.d("粉丝贡献失败：" + e.getMessage());
                if (currPage > 1) {
                    currPage--;
                }
            }

            @Override
            public void onNext(List<SendCoinTopInfo> sendCoinTopInfos) {
                clearView();
                rewardTopList(sendCoinTopInfos);
            }
        });
    }

    /**
     * 关注
     *
     * @param idol_user 被关注用户编号
     */
    private void restoreFollow(String idol_user, boolean followed) {
        // Looks for idol_user among the current top three by reward_user_no and sets the matching
        // slot's flag and icon; index 0 maps to slot 1, index 1 to slot 2 and any later one to
        // slot 3. If the list changed after the click, the user may sit in another slot or be
        // absent, and then nothing changes.
        for (int i = 0; threeTopList != null && i < threeTopList.size(); i++) {
            if (idol_user.equals(threeTopList.get(i).getReward_user_no())) {
                int icon = followed ? R.mipmap.follow_finish : R.mipmap.add_follow;
                if (i == 0) {
                    isFollow1 = followed;
                    iv_add_follow_1.setImageResource(icon);
                } else if (i == 1) {
                    isFollow2 = followed;
                    iv_add_follow_2.setImageResource(icon);
                } else {
                    isFollow3 = followed;
                    iv_add_follow_3.setImageResource(icon);
                }
            }
        }
    }

    private void followUser(final String idol_user) {
        String user_token = PreferencesUtil.getString(this, "user_token", "");
        // Uses ApiWrapper.getInstance() rather than getApiWrapper(false); onNext only shows a
        // toast, because onBtnClick has already shown the followed state.
        ApiWrapper.getInstance().followUser(user_token, idol_user)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtil.showToast("关注成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reports the failure and turns back the flag and icon the caller flipped.
                        ToastUtil.showToast("关注失败：" + e.getMessage());
                        LogUtils.d("关注失败：" + e.getMessage());
                        // false because onBtnClick set the followed state to true before this
                        // request.
                        restoreFollow(idol_user, false);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 取消关注
     *
     * @param idol_user 被取消关注用户编号
     */
    private void cancelIdolUser(final String idol_user) {
        String user_token = PreferencesUtil.getString(this, "user_token", "");
        // Mirrors followUser: onBtnClick has already cleared the flag and icon, and success only
        // shows a toast.
        ApiWrapper.getInstance().cancelIdolUser(user_token, idol_user)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtil.showToast("取消关注成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("取消关注失败：" + e.getMessage());
                        LogUtils.d("取消关注失败：" + e.getMessage());
                        // true because onBtnClick set the followed state to false before this
                        // request.
                        restoreFollow(idol_user, true);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

}
