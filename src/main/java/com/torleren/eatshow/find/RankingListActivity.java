/*
 * Shows one of three rankings, chosen by the intent's type extra, as a top-three podium above a
 * paged list with pull-to-refresh. initView picks the ranking and requests the first page, and
 * initData hooks refresh and load-more to the same request with currPage reset or advanced. Each
 * result goes to rewardTopList, which on page 1 moves up to three leading entries into
 * threeTopList and hands the rest to the adapter; initThreeView then paints the podium from
 * threeTopList. The podium's follow buttons flip isFollow1–3 and the icon at once, then call
 * followUser or cancelIdolUser, and a failed follow is turned back by matching user_no.
 */
package com.torleren.eatshow.find;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;
import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.eatlive.adapter.SendCoinTopAdapter;
import com.torleren.eatshow.model.PopularityListInfo;
import com.torleren.eatshow.my.LoginActivity;
import com.torleren.eatshow.network.ApiWrapper;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;
import com.torleren.eatshow.utils.PreferencesUtil;
import com.torleren.eatshow.utils.ToastUtil;
import com.torleren.eatshow.views.CircleImageView;
import com.torleren.eatshow.views.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 排行榜
 */
public class RankingListActivity extends BaseActivity {

    /**
     * Filled by the binder, so these fields must stay non-private; they are null before bind and
     * after unbind.
     */
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.iv_top_bg)
    ImageView iv_top_bg;
    @Bind(R.id.iv_bottom_bg)
    ImageView iv_bottom_bg;

    /**
     * Views ending in _1 show threeTopList index 0, _2 index 1 and _3 index 2.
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
    @Bind(R.id.ll_no_news)
    LinearLayout ll_no_news;
    @Bind(R.id.btn_refresh)
    Button btn_refresh;
    @Bind(R.id.tv_error_tip)
    TextView tv_error_tip;
    @Bind(R.id.iv_tip)
    ImageView iv_tip;

    /**
     * Shows the entries that come after the podium and raises the refresh and load-more events
     * handled in initData.
     */
    @Bind(R.id.lv_send_coin)
    protected XRecyclerView lv_send_coin;

    /**
     * Given to the adapter when it is created, and cleared when page 1 brings more than three
     * entries.
     */
    private ArrayList<PopularityListInfo> infoList;
    private SendCoinTopAdapter adapter;
    /**
     * One-based number of the page being asked for: onRefresh sets it to 1, onLoadMore raises it,
     * and each request's onError lowers it again while it is above 1.
     */
    private int currPage = 1;
    /**
     * Page size sent with every request; initThreeView and rewardTopList declare locals of the
     * same name that shadow it.
     */
    private int size = 10;
    /**
     * Holds at most three entries from page 1, and only rewardTopList fills it, each time after
     * clearView has emptied it.
     */
    private List<PopularityListInfo> threeTopList;
    /**
     * Follow state of each podium slot as shown on screen: set from is_idol by initThreeView,
     * flipped by onBtnClick before the server answers, and reset by followUser on failure.
     */
    private boolean isFollow1;
    private boolean isFollow2;
    private boolean isFollow3;
    /**
     * 1 and 2 select popularityList and suctionGoldList; any other value falls through to
     * fansList.
     */
    private int type;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ranking_list;
    }

    @Override
    protected void initView() {
        // A missing extra defaults to 1, the popularity ranking.
        type = getIntent().getIntExtra("type", 1);
        // INVISIBLE keeps the space these icons take in the layout; nothing in this class makes
        // them visible again, and initThreeView only clears their images.
        iv_level_1.setVisibility(View.INVISIBLE);
        iv_anchor_level_1.setVisibility(View.INVISIBLE);
        iv_level_2.setVisibility(View.INVISIBLE);
        iv_anchor_level_2.setVisibility(View.INVISIBLE);
        iv_level_3.setVisibility(View.INVISIBLE);
        iv_anchor_level_3.setVisibility(View.INVISIBLE);
        // Sets up the empty-state panel once with a fixed image, no refresh button and empty tip
        // text; rewardTopList later only toggles its visibility.
        iv_tip.setImageResource(R.mipmap.error_maimeng);
        btn_refresh.setVisibility(View.GONE);
        tv_error_tip.setText("");
        // Both lists must exist before the first request, because initThreeView and rewardTopList
        // use them without a null check.
        threeTopList = new ArrayList<>();
        infoList = new ArrayList<>();
        OnegoGridLayoutManager layoutManager = new OnegoGridLayoutManager(this, 1);
        lv_send_coin.setLayoutManager(layoutManager);
        lv_send_coin.setLoadingMoreEnabled(true);
        lv_send_coin.addItemDecoration(new SpaceItemDecoration(15));
        lv_send_coin.setRefreshProgressStyle(22);
        lv_send_coin.setLoadingMoreProgressStyle(7);
        // The adapter starts from infoList; later pages reach it through resetTopData.
        adapter = new SendCoinTopAdapter(this, infoList, 1);
        lv_send_coin.setAdapter(adapter);
        // Type 1 keeps the backgrounds from the layout, while types 2 and 3 replace both the top
        // and bottom images before page 1 is requested.
        if (1 == type) {
            tv_title.setText("人气排名");
            popularityList(currPage, size);
        } else if (2 == type) {
            tv_title.setText("吸金排名");
            iv_bottom_bg.setImageResource(R.drawable.xijin_bottom_bg);
            iv_top_bg.setImageResource(R.drawable.xijin_top_bg);
            suctionGoldList(currPage, size);
        } else {
            tv_title.setText("粉丝排名");
            iv_bottom_bg.setImageResource(R.drawable.fensi_bottom_bg);
            iv_top_bg.setImageResource(R.drawable.fensi_top_bg);
            fansList(currPage, size);
        }
    }

    @Override
    protected void initData() {
        // Both handlers choose the request by type exactly as initView does, so a new ranking kind
        // has to be added in all three places.
        lv_send_coin.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes rewardTopList treat the answer as a first page and
                // rebuild the podium.
                currPage = 1;
                if (1 == type) {
                    popularityList(currPage, size);
                } else if (2 == type) {
                    suctionGoldList(currPage, size);
                } else {
                    fansList(currPage, size);
                }

            }

            @Override
            public void onLoadMore() {
                // Raised before the request; onError steps it back, e.g. a failed page 2 returns
                // currPage to 1, so the next load-more asks for page 2 again.
                currPage++;
                if (1 == type) {
                    popularityList(currPage, size);
                } else if (2 == type) {
                    suctionGoldList(currPage, size);
                } else {
                    fansList(currPage, size);
                }
            }
        });
    }

    /**
     * The four ids here are the views the binder wires to this method.
     */
    @OnClick({R.id.iv_back, R.id.iv_add_follow_1, R.id.iv_add_follow_2, R.id.iv_add_follow_3})
    protected void onBtnClick(View view) {
        // Back always works. Any other tap needs a login; without one the user is sent to
        // LoginActivity and no follow state changes.
        if (view.getId() != R.id.iv_back && !EatShowApp.isLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;

                case R.id.iv_add_follow_2:
                    // Slot 2 reads index 1 of threeTopList; the size check ignores the tap when
                    // page 1 gave fewer than two entries. The flag and icon change before the
                    // request returns.
                    if (threeTopList != null && threeTopList.size() > 1) {
                        if (isFollow2) {
                            isFollow2 = false;
                            cancelIdolUser(threeTopList.get(1).getUser_no());
                            iv_add_follow_2.setImageResource(R.mipmap.add_follow);
                        } else {
                            isFollow2 = true;
                            followUser(threeTopList.get(1).getUser_no());
                            iv_add_follow_2.setImageResource(R.mipmap.follow_finish);
                        }
                    }
                    break;

                case R.id.iv_add_follow_1:
                    // Slot 1 maps to index 0 and needs at least one entry.
                    if (threeTopList != null && threeTopList.size() > 0) {
                        if (isFollow1) {
                            isFollow1 = false;
                            cancelIdolUser(threeTopList.get(0).getUser_no());
                            iv_add_follow_1.setImageResource(R.mipmap.add_follow);
                        } else {
                            isFollow1 = true;
                            followUser(threeTopList.get(0).getUser_no());
                            iv_add_follow_1.setImageResource(R.mipmap.follow_finish);
                        }
                    }
                    break;

                case R.id.iv_add_follow_3:
                    // Slot 3 maps to index 2 and needs all three entries.
                    if (threeTopList != null && threeTopList.size() > 2) {
                        if (isFollow3) {
                            isFollow3 = false;
                            cancelIdolUser(threeTopList.get(2).getUser_no());
                            iv_add_follow_3.setImageResource(R.mipmap.add_follow);
                        } else {
                            isFollow3 = true;
                            followUser(threeTopList.get(2).getUser_no());
                            iv_add_follow_3.setImageResource(R.mipmap.follow_finish);
                        }
                    }
                    break;

            }
        }
    }

    /**
     * 清空首页三个人的信息
     */
    private void clearView() {
        // Only the data is emptied; the podium views keep their content until initThreeView runs.
        if (threeTopList != null) {
            threeTopList.clear();
        }
    }

    /**
     * Paints the podium from threeTopList by its size. Each filled slot gets its avatar, nickname,
     * coin text and a follow icon chosen from is_idol; each empty slot gets its placeholder
     * avatar, empty texts, cleared level icons and a hidden follow button. For example, two
     * entries fill slots 1 and 2 and reset slot 3.
     */
    private void initThreeView() {
        // This local size shadows the page-size field. Since rewardTopList keeps threeTopList at 0
        // to 3 entries, the last else branch handles the empty case.
        int size = threeTopList.size();
        if (1 == size) {
            PopularityListInfo info1 = threeTopList.get(0);
            GlideImageLoaderUtil.displayImage(info1.getUser_logo(), iv_head_1);
            tv_nickname_1.setText(info1.getNick_name());
            // getLive_coin supplies the figure shown as coin text for every ranking kind.
            tv_send_coin_1.setText(info1.getLive_coin());
            iv_add_follow_1.setVisibility(View.VISIBLE);
            iv_add_follow_2.setVisibility(View.INVISIBLE);
            iv_add_follow_3.setVisibility(View.INVISIBLE);
            // "1".equals also treats a null is_idol as not followed.
            if ("1".equals(info1.getIs_idol())) {             //已关注
                isFollow1 = true;
                iv_add_follow_1.setImageResource(R.mipmap.follow_finish);
            } else {
                isFollow1 = false;
                iv_add_follow_1.setEnabled(true);
                iv_add_follow_1.setImageResource(R.mipmap.add_follow);
            }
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
            PopularityListInfo info1 = threeTopList.get(0);
            GlideImageLoaderUtil.displayImage(info1.getUser_logo(), iv_head_1);
            tv_nickname_1.setText(info1.getNick_name());
            tv_send_coin_1.setText(info1.getLive_coin());
            iv_add_follow_1.setVisibility(View.VISIBLE);
            iv_add_follow_2.setVisibility(View.VISIBLE);
            iv_add_follow_3.setVisibility(View.INVISIBLE);
            if ("1".equals(info1.getIs_idol())) {             //已关注
                isFollow1 = true;
                iv_add_follow_1.setImageResource(R.mipmap.follow_finish);
            } else {
                isFollow1 = false;
                iv_add_follow_1.setEnabled(true);
                iv_add_follow_1.setImageResource(R.mipmap.add_follow);
            }
            PopularityListInfo info2 = threeTopList.get(1);
            GlideImageLoaderUtil.displayImage(info2.getUser_logo(), iv_head_2);
            tv_nickname_2.setText(info2.getNick_name());
            tv_send_coin_2.setText(info2.getLive_coin());
            if ("1".equals(info2.getIs_idol())) {             //已关注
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
            PopularityListInfo info1 = threeTopList.get(0);
            GlideImageLoaderUtil.displayImage(info1.getUser_logo(), iv_head_1);
            tv_nickname_1.setText(info1.getNick_name());
            tv_send_coin_1.setText(info1.getLive_coin());
            iv_add_follow_1.setVisibility(View.VISIBLE);
            iv_add_follow_2.setVisibility(View.VISIBLE);
            iv_add_follow_3.setVisibility(View.VISIBLE);
            if ("1".equals(info1.getIs_idol())) {             //已关注
                isFollow1 = true;
                iv_add_follow_1.setImageResource(R.mipmap.follow_finish);
            } else {
                isFollow1 = false;
                iv_add_follow_1.setEnabled(true);
                iv_add_follow_1.setImageResource(R.mipmap.add_follow);
            }
            PopularityListInfo info2 = threeTopList.get(1);
            GlideImageLoaderUtil.displayImage(info2.getUser_logo(), iv_head_2);
            tv_nickname_2.setText(info2.getNick_name());
            tv_send_coin_2.setText(info2.getLive_coin());
            if ("1".equals(info2.getIs_idol())) {             //已关注
                isFollow2 = true;
                iv_add_follow_2.setImageResource(R.mipmap.follow_finish);
            } else {
                isFollow2 = false;
                iv_add_follow_2.setEnabled(true);
                iv_add_follow_2.setImageResource(R.mipmap.add_follow);
            }
            PopularityListInfo info3 = threeTopList.get(2);
            GlideImageLoaderUtil.displayImage(info3.getUser_logo(), iv_head_3);
            tv_nickname_3.setText(info3.getNick_name());
            tv_send_coin_3.setText(info3.getLive_coin());
            if ("1".equals(info3.getIs_idol())) {             //已关注
                isFollow3 = true;
                iv_add_follow_3.setImageResource(R.mipmap.follow_finish);
            } else {
                isFollow3 = false;
                iv_add_follow_3.setEnabled(true);
                iv_add_follow_3.setImageResource(R.mipmap.add_follow);
            }
        } else {
            // Reached when threeTopList is empty, which rewardTopList causes for an empty first
            // page.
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
     * 人气
     */
    private void popularityList(int page, int size) {
        // closeNetDialog sits in both onCompleted and onError because RxJava ends a subscription
        // with only one of the two.
        getApiWrapper(true).popularityList(page, size).subscribe(new Subscriber<List<PopularityListInfo>>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                // Both indicators are stopped because the same request serves refresh and
                // load-more. A failed later page steps currPage back so it is asked for again.
                lv_send_coin.refreshComplete();
                lv_send_coin.loadMoreComplete();
                closeNetDialog();
                if (currPage > 1) {
                    currPage--;
                }
                LogUtils.d("人气获取失败：" + e.getMessage());
            }

            @Override
            public void onNext(List<PopularityListInfo> popularityListInfos) {
                // Each emitted list goes to rewardTopList, which also stops both indicators when
                // the list is not empty.
                rewardTopList(popularityListInfos);
            }
        });
    }

    /**
     * 吸金
     */
    private void suctionGoldList(int page, int size) {
        // Same flow as popularityList but against the suctionGoldList endpoint; only the log text
        // differs.
        getApiWrapper(true).suctionGoldList(page, size).subscribe(new Subscriber<List<PopularityListInfo>>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                lv_send_coin.refreshComplete();
                lv_send_coin.loadMoreComplete();
                closeNetDialog();
                if (currPage > 1) {
                    currPage--;
                }
                LogUtils.d("吸金获取失败：" + e.getMessage());
            }

            @Override
            public void onNext(List<PopularityListInfo> popularityListInfos) {
                rewardTopList(popularityListInfos);
            }
        });
    }

    /**
     * 粉丝
     */
    private void fansList(int page, int size) {
        // Same flow as the other two requests but against fansList; here onError closes the dialog
        // before it stops the indicators.
        getApiWrapper(true).fansList(page, size).subscribe(new Subscriber<List<PopularityListInfo>>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                lv_send_coin.refreshComplete();
                lv_send_coin.loadMoreComplete();
                if (currPage > 1) {
                    currPage--;
                }
                LogUtils.d("粉丝获取失败：" + e.getMessage());
            }

            @Override
            public void onNext(List<PopularityListInfo> popularityListInfos) {
                rewardTopList(popularityListInfos);
            }
        });
    }

    /**
     * Splits one page of results. If the page is empty and is page 1, the empty panel shows, the
     * list hides and the podium is reset; any empty page turns on setNoMore. Page 1 with 1 to 3
     * entries puts all of them on the podium, keeps the panel visible and hides the list. Page 1
     * with more, e.g. 10 entries, puts indices 0–2 on the podium and the other 7 into the adapter.
     * Later pages go to the adapter whole.
     */
    private void rewardTopList(List<PopularityListInfo> sendCoinTopInfos) {
        int size = sendCoinTopInfos.size();
        if (size < 1) {
            if (currPage == 1) {
                ll_no_news.setVisibility(View.VISIBLE);
                lv_send_coin.setVisibility(View.GONE);
                clearView();
                initThreeView();
            }
            // Set on every empty answer, first page or not, so load-more stops once a page comes
            // back empty.
            lv_send_coin.setNoMore(true);
        } else {
            if (1 == currPage) {
                clearView();
                if (size == 1) {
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
                    // Removing index 0 three times drops the podium entries from the received list
                    // itself, so they are not also shown in the list below.
                    sendCoinTopInfos.remove(0);
                    sendCoinTopInfos.remove(0);
                    sendCoinTopInfos.remove(0);
                    // infoList, the list the adapter was created with, is emptied before the new
                    // first page is handed over.
                    infoList.clear();
                    adapter.resetTopData(sendCoinTopInfos);
                }
                initThreeView();
            } else {
                // Pages after the first go to the adapter unsplit, and the podium is left alone.
                adapter.resetTopData(sendCoinTopInfos);
            }
            // Both indicators stop here only for a non-empty answer; the empty branch above calls
            // setNoMore instead.
            lv_send_coin.loadMoreComplete();
            lv_send_coin.refreshComplete();
        }
    }

    //关注用户
    private void followUser(final String idol_user) {
        // The token is read from preferences under user_token, with "" if none is stored. The
        // response is not observed; on error the slot state set by onBtnClick is turned back.
        final String user_token = PreferencesUtil.getString(this, "user_token", "");
        ApiWrapper.getInstance().followUser(user_token, idol_user).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("关注失败：" + e.getMessage());
                // The slot is found by user_no, not by the index that was tapped. If a refresh has
                // reordered threeTopList, the matching slot is reverted, and nothing changes if
                // the user is no longer in the top three.
                for (int i = 0; threeTopList != null && i < threeTopList.size(); i++) {
                    if (idol_user.equals(threeTopList.get(i).getUser_no())) {
                        if (i == 0) {
                            isFollow1 = false;
                            iv_add_follow_1.setImageResource(R.mipmap.add_follow);
                        } else if (i == 1) {
                            isFollow2 = false;
                            iv_add_follow_2.setImageResource(R.mipmap.add_follow);
                        } else {
                            // Any index past 1 is slot 3, since threeTopList never holds more than
                            // three entries.
                            isFollow3 = false;
                            iv_add_follow_3.setImageResource(R.mipmap.add_follow);
                        }
                    }
                }
            }

            @Override
            public void onNext(Object o) {

            }
        });
    }

    /**
     * 取消关注
     */
    private void cancelIdolUser(String idol_user) {
        // Uses the stored token in the same way as followUser.
        final String user_token = PreferencesUtil.getString(this, "user_token", "");
        // onNext shows a success toast. onError shows and logs the message but keeps the
        // unfollowed flag and icon that onBtnClick already set.
        ApiWrapper.getInstance().cancelIdolUser(user_token, idol_user).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast("取消关注失败：" + e.getMessage());
                LogUtils.d("取消关注失败：" + e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                ToastUtil.showToast("取消关注成功");
            }
        });
    }

}
