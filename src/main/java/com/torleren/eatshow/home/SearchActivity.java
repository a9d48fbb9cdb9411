/*
 * Runs the search screen. On open it sends six requests with empty text for recommendations, and
 * an IME search action repeats the same six requests for the typed word. Each response shows or
 * hides its own section. searchType, "0" before a search and "1" after, picks the section titles
 * and decides whether a "more" button expands rows in place or opens SearchDetailActivity. Two
 * extra panes, ll_live and ll_video, page through live and video lists with pull-to-refresh and
 * load-more, sharing refreshType and size. Words searched here collect in searchList and are
 * merged into stored history in onPause.
 */
package com.torleren.eatshow.home;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;
import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.business.BusinessDetailsActivity;
import com.torleren.eatshow.config.Constant;
import com.torleren.eatshow.eatlive.LookLiveActivity;
import com.torleren.eatshow.home.adapter.HotLiveAdapter;
import com.torleren.eatshow.home.adapter.SearchTextAdapter;
import com.torleren.eatshow.joke.adapter.JokeListAdapter;
import com.torleren.eatshow.model.BusinessSearchInfo;
import com.torleren.eatshow.model.JokeListInfo;
import com.torleren.eatshow.model.LiveListInfo;
import com.torleren.eatshow.model.SearchTopicInfo;
import com.torleren.eatshow.model.SearchUserInfo;
import com.torleren.eatshow.my.LoginActivity;
import com.torleren.eatshow.my.TaHomePageActivity;
import com.torleren.eatshow.shortvideo.activity.PlayShortVideoActivity;
import com.torleren.eatshow.utils.DensityUtil;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;
import com.torleren.eatshow.utils.PreferencesUtil;
import com.torleren.eatshow.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 查找页面，推荐用户，推荐话题，推荐地址
 */
public class SearchActivity extends BaseActivity implements HotLiveAdapter.OnItemClickLitener {


    /**
     * Top bar: back arrow, search box, clear icon and cancel text. The three clickable ones route
     * to onClick.
     */
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.iv_clear)
    ImageView iv_clear;
    @Bind(R.id.tv_cancel)
    TextView tv_cancel;

    /**
     * Scroll pane that holds the result sections; it is hidden while the live or video pane is
     * shown.
     */
    @Bind(R.id.sv_search)
    ScrollView sv_search;

    /**
     * History section. Its list shows stored search words, and tv_history_more toggles how many
     * rows the adapter exposes.
     */
    @Bind(R.id.ll_history)
    LinearLayout ll_history;
    @Bind(R.id.tv_history)
    TextView tv_history;
    @Bind(R.id.lv_history)
    ListView lv_history;
    @Bind(R.id.tv_history_more)
    TextView tv_history_more;

    /**
     * Users section, filled by the user request in searchUserList.
     */
    @Bind(R.id.ll_user)
    LinearLayout ll_user;
    @Bind(R.id.tv_user)
    TextView tv_user;
    @Bind(R.id.lv_user)
    ListView lv_user;
    @Bind(R.id.tv_user_more)
    TextView tv_user_more;

    /**
     * rl_video is the video section with video_layout as its card row; ll_video is the separate
     * video pane paged through lv_video_more.
     */
    @Bind(R.id.rl_video)
    RelativeLayout rl_video;
    @Bind(R.id.tv_video)
    TextView tv_video;
    @Bind(R.id.tv_video_more)
    TextView tv_video_more;
    @Bind(R.id.video_layout)
    LinearLayout video_layout;
    @Bind(R.id.ll_video)
    LinearLayout ll_video;
    @Bind(R.id.lv_video_more)
    XRecyclerView lv_video_more;

    /**
     * rl_live is the live section; live_layout receives the cards built by setLiveData.
     */
    @Bind(R.id.rl_live)
    RelativeLayout rl_live;
    @Bind(R.id.tv_live)
    TextView tv_live;
    @Bind(R.id.tv_live_more)
    TextView tv_live_more;
    @Bind(R.id.lv_live)
    HorizontalScrollView lv_live;
    @Bind(R.id.live_layout)
    LinearLayout live_layout;
    /**
     * Business section; business_layout receives cards from initBusinessView.
     */
    @Bind(R.id.rl_business)
    RelativeLayout rl_business;
    @Bind(R.id.tv_business)
    TextView tv_business;
    @Bind(R.id.tv_business_more)
    TextView tv_business_more;
    @Bind(R.id.business_layout)
    LinearLayout business_layout;
    /**
     * Live pane shown in place of sv_search after tv_live_more; lv_live_more is its two-column
     * grid, paged by currPage.
     */
    @Bind(R.id.ll_live)
    LinearLayout ll_live;
    @Bind(R.id.lv_live_more)
    XRecyclerView lv_live_more;

    /**
     * Address section; its more button and rows open SearchDetailActivity with type 3 once a
     * search has run.
     */
    @Bind(R.id.ll_address)
    LinearLayout ll_address;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.lv_address)
    ListView lv_address;
    @Bind(R.id.tv_address_more)
    TextView tv_address_more;

    /**
     * Topic section; its more button and rows open SearchDetailActivity with type 2 once a search
     * has run.
     */
    @Bind(R.id.ll_topic)
    LinearLayout ll_topic;
    @Bind(R.id.tv_topic)
    TextView tv_topic;
    @Bind(R.id.lv_topic)
    ListView lv_topic;
    @Bind(R.id.tv_topic_more)
    TextView tv_topic_more;

    /**
     * Words searched with the IME action while this screen lives, oldest first and each once.
     * onPause merges them into the stored history.
     */
    private List<String> searchList;

    /**
     * Stored history as loaded in initView. It may be null when nothing was stored, which hides
     * the history section and skips the filter in searchUserList.
     */
    private List<String> historyList;
    private SearchTextAdapter historyAdapter;
    /**
     * Backing list handed to userAdapter, and read by the lv_user click listener in initView to
     * find user_no.
     */
    private List<SearchUserInfo> userList;
    private SearchTextAdapter userAdapter;
    private List<SearchTopicInfo> topicList;
    private SearchTextAdapter topicAdapter;
    /**
     * Addresses reuse SearchTopicInfo and the topic slot of SearchTextAdapter.
     */
    private List<SearchTopicInfo> addressList;
    private SearchTextAdapter addressAdapter;

    /**
     * currPage pages the more live list and videoPage the more video list; size is shared by both.
     * Each pull-to-refresh resets its page to 1 and each load-more increments it before the request.
     */
    private int currPage = 1;
    private int videoPage = 1;
    private int size = 10;
    /**
     * Only "0" and "1" are ever assigned, which lets tv_business_more pass it through
     * Integer.parseInt.
     */
    private String searchType = "0";//判断是否开始查询，开始查询后，更多地址、更多用户、更多话题
    /**
     * mAdapter and listData serve the live pane. The live search response also reloads them, so
     * the pane opens with search results before any refresh.
     */
    private HotLiveAdapter mAdapter;
    private ArrayList<LiveListInfo> listData;
    /**
     * mVideoAdapter and videoListData serve the video pane the same way, reloaded by the video
     * search response.
     */
    private ArrayList<JokeListInfo> videoListData;
    JokeListAdapter mVideoAdapter;
    /**
     * Holds 1 for pull-to-refresh and 2 for load-more. Both panes write this one field, and their
     * callbacks read it when the response arrives, not when the request was sent.
     */
    private int refreshType;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {

        searchList = new ArrayList<String>();

        userList = new ArrayList<SearchUserInfo>();
        // SearchTextAdapter takes topics in the second argument and users in the third; the other
        // slot stays null.
        userAdapter = new SearchTextAdapter(this, null, userList);
        lv_user.setAdapter(userAdapter);
        lv_user.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens the tapped user's profile, passing the user_no read from userList at the
                // tapped index.
                Intent i1 = new Intent(SearchActivity.this, TaHomePageActivity.class);
                i1.putExtra("user_no", userList.get(i).getUser_no());
                startActivity(i1);
            }
        });

        topicList = new ArrayList<SearchTopicInfo>();
        topicAdapter = new SearchTextAdapter(this, topicList, null);
        lv_topic.setAdapter(topicAdapter);
        addressList = new ArrayList<SearchTopicInfo>();
        addressAdapter = new SearchTextAdapter(this, addressList, null);
        lv_address.setAdapter(addressAdapter);

        historyList = PreferencesUtil.getDataList(this, "search_history_list");
        historyAdapter = new SearchTextAdapter(this, historyList);
        lv_history.setAdapter(historyAdapter);
        // With more than 3 stored words, the history and its more button show. With 0 to 3 words,
        // only the history shows. A null list hides the whole section.
        if (historyList != null && historyList.size() > 3) {
            ll_history.setVisibility(View.VISIBLE);
            tv_history_more.setVisibility(View.VISIBLE);
        } else if (historyList != null && historyList.size() <= 3) {
            ll_history.setVisibility(View.VISIBLE);
            tv_history_more.setVisibility(View.GONE);
        } else {
            ll_history.setVisibility(View.GONE);
        }
        // searchType still holds its initial "0" here, so the recommendation labels are set.
        setTitle();

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
                // Only the search action is handled; returning false lets other editor actions
                // take their default path.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // The word is kept once, as the session's latest search.
                    searchList.remove(view.getText().toString());
                    searchList.add(view.getText().toString());
                    // searchType becomes "1" before the request, so setTitle switches labels and
                    // searchUserList skips its history filter.
                    searchType = "1";
                    setTitle();
                    // Hides the soft keyboard using the window token of the currently focused
                    // view.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // Searches with size 4, one fewer than the 5 used by the initial
                    // recommendation load.
                    searchUserList(view.getText().toString(), 4);
                    return true;
                }
                return false;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing shows both cancel and clear. Emptying the box hides only the clear icon
                // and leaves cancel as it was.
                if (charSequence.length() > 0) {
                    tv_cancel.setVisibility(View.VISIBLE);
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    // An empty box also sets searchType back to "0" and refreshes the titles.
                    searchType = "0";
                    setTitle();
                    iv_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //更多直播列表
        OnegoGridLayoutManager layoutManager = new OnegoGridLayoutManager(this, 2);
        // Two-column grid for the live pane.
        lv_live_more.setLayoutManager(layoutManager);

        lv_live_more.setRefreshProgressStyle(22);
        lv_live_more.setLoadingMoreProgressStyle(7);
        lv_live_more.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and marks refreshType 1, so the response clears
                // listData before reloading.
                currPage = 1;
                refreshType = 1;
                getRecommendBroadcastList(currPage, size);
            }

            @Override
            public void onLoadMore() {
                // currPage is incremented before the request. A failed request rolls it
                // back.
                currPage++;
                refreshType = 2;
                getRecommendBroadcastList(currPage, size);
            }
        });
        listData = new ArrayList<>();
        // The activity itself handles taps on live grid items through onItemClick(View, int).
        mAdapter = new HotLiveAdapter(listData);
        lv_live_more.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(this);

        //更多视频列表
        videoListData = new ArrayList<>();
        mVideoAdapter = new JokeListAdapter(videoListData);
        // Taps in the video grid index videoListData at i - 1, the same one-step shift as the live
        // grid.
        mVideoAdapter.setOnItemClickLitener(new JokeListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int i) {
                if (videoListData.size() > i - 1) {
                    Intent intent = new Intent(SearchActivity.this, PlayShortVideoActivity.class);
                    intent.putExtra("info", videoListData.get(i - 1));
                    startActivity(intent);
                }
            }
        });
        OnegoGridLayoutManager videoLayoutManager = new OnegoGridLayoutManager(this, 2);
        // The video pane mirrors the live pane: the same two-column grid and progress styles,
        // paged by videoPage.
        lv_video_more.setLayoutManager(videoLayoutManager);

        lv_video_more.setRefreshProgressStyle(22);
        lv_video_more.setLoadingMoreProgressStyle(7);
        lv_video_more.setAdapter(mVideoAdapter);
        lv_video_more.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts videoPage at 1; load-more steps it before getVodList, which
                // steps it back on error.
                videoPage = 1;
                refreshType = 1;
                getVodList(videoPage, size);
            }

            @Override
            public void onLoadMore() {
                videoPage++;
                refreshType = 2;
                getVodList(videoPage, size);
            }
        });
    }

    /**
     * Empty text with size 5 loads the recommended content. Since searchType is still "0", every
     * stored history word matches the empty filter and is listed.
     */
    @Override
    protected void initData() {
        //初始化界面数据
        searchUserList("", 5);
    }

    /**
     * The two label sets differ only in wording; tv_live_more keeps the same text in both.
     */
    private void setTitle() {
        if ("1".equals(searchType)) {
            tv_address.setText("相关地址");
            tv_user.setText("相关用户");
            tv_topic.setText("相关话题");
            tv_live.setText("相关直播");
            tv_video.setText("相关视频");
            tv_business.setText("相关商家");
            tv_address_more.setText("查看更多地址");
            tv_user_more.setText("查看更多用户");
            tv_topic_more.setText("查看更多话题");
            tv_live_more.setText("更多直播");
        } else {
            tv_address.setText("推荐地址");
            tv_user.setText("推荐用户");
            tv_topic.setText("推荐话题");
            tv_live.setText("推荐直播");
            tv_video.setText("推荐视频");
            tv_business.setText("推荐商家");
            tv_address_more.setText("查看更多推荐地址");
            tv_user_more.setText("查看更多推荐用户");
            tv_topic_more.setText("查看更多推荐话题");
            tv_live_more.setText("更多直播");
        }
    }

    /**
     * One handler for ten clickable ids. The SearchDetailActivity intent is started only by the
     * user, address and topic branches after a search has run.
     */
    @OnClick({R.id.iv_back, R.id.tv_live_more, R.id.tv_video_more, R.id.iv_clear, R.id.tv_cancel,
            R.id.tv_history_more, R.id.tv_user_more, R.id.tv_business_more, R.id.tv_address_more, R.id.tv_topic_more})
    protected void onClick(View view) {
        Intent intent = new Intent(this, SearchDetailActivity.class);
        switch (view.getId()) {
            case R.id.iv_back://返回
                // Back first closes whichever pane is open and returns to sv_search. Only with
                // neither pane open does it finish the screen.
                if (ll_live.getVisibility() == View.VISIBLE) {
                    sv_search.setVisibility(View.VISIBLE);
                    ll_live.setVisibility(View.GONE);
                } else if (ll_video.getVisibility() == View.VISIBLE) {
                    sv_search.setVisibility(View.VISIBLE);
                    ll_video.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
            case R.id.tv_live_more:
                // The live pane needs login; without it LoginActivity opens and the pane stays
                // hidden. tv_business_more uses the same gate.
                if (!EatShowApp.isLogin()) {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    sv_search.setVisibility(View.GONE);
                    ll_video.setVisibility(View.GONE);
                    ll_live.setVisibility(View.VISIBLE);
                }
                break;
            // The video pane has no login check.
            case R.id.tv_video_more:
                sv_search.setVisibility(View.GONE);
                ll_live.setVisibility(View.GONE);
                ll_video.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_clear:
                // Clearing the text also makes the text watcher set "0" and call setTitle, so that
                // reset runs twice.
                searchType = "0";
                setTitle();
                et_search.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_history_more:
                // The label doubles as the toggle state. While it reads 收起, the adapter last got
                // the full size, so this branch passes 3 and restores the other label.
                if ("收起".equals(tv_history_more.getText().toString())) {
                    tv_history_more.setText("查看更多历史");
                    historyAdapter.addItemNum(3);
                } else {
                    tv_history_more.setText("收起");
                    historyAdapter.addItemNum(historyList.size());
                }
                historyAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_user_more:
                // Before a search, the button toggles user rows in place like the history. After
                // one, it opens SearchDetailActivity with type 1.
                if ("0".equals(searchType)) {
                    if ("收起".equals(tv_user_more.getText().toString())) {
                        tv_user_more.setText("查看更多推荐用户");
                        userAdapter.addItemNum(3);
                    } else {
                        tv_user_more.setText("收起");
                        userAdapter.addItemNum(userList.size());
                    }
                    userAdapter.notifyDataSetChanged();
                } else {
                    intent.putExtra("searchName", et_search.getText().toString());
                    intent.putExtra("searchType", 1);
                    startActivity(intent);
                }
                break;
            case R.id.tv_business_more:
                if (!EatShowApp.isLogin()) {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    Intent busIntent = new Intent(this, SearchBusinessActivity.class);
                    // SearchBusinessActivity reads "searchName" and the int "searchType" (0 or 1).
                    busIntent.putExtra("searchName", et_search.getText().toString());
                    busIntent.putExtra("searchType", Integer.parseInt(searchType));
                    startActivity(busIntent);
                }
                break;
            case R.id.tv_address_more:
                // Before a search, this only expands to the whole address list, with no branch
                // that shrinks it back. After a search, it opens the detail screen with type 3.
                if ("0".equals(searchType)) {
                    addressAdapter.addItemNum(addressList.size());
                    addressAdapter.notifyDataSetChanged();
                } else {
                    intent.putExtra("searchName", et_search.getText().toString());
                    intent.putExtra("searchType", 3);
                    startActivity(intent);
                }
                break;
            case R.id.tv_topic_more:
                // Topics follow the user pattern: an in-place toggle before a search, detail type
                // 2 after.
                if ("0".equals(searchType)) {
                    if ("收起".equals(tv_topic_more.getText().toString())) {
                        tv_topic_more.setText("查看更多推荐话题");
                        topicAdapter.addItemNum(3);
                    } else {
                        tv_topic_more.setText("收起");
                        topicAdapter.addItemNum(topicList.size());
                    }
                    topicAdapter.notifyDataSetChanged();
                } else {
                    intent.putExtra("searchName", et_search.getText().toString());
                    intent.putExtra("searchType", 2);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Row taps ignore position. Each list opens SearchDetailActivity with the current search text
     * and its type code: 3 for addresses, 1 for users, 2 for topics.
     */
    @OnItemClick({R.id.lv_address, R.id.lv_user, R.id.lv_topic})
    protected void OnItemClick(View view, int postion) {
        Intent intent = new Intent(this, SearchDetailActivity.class);
        switch (view.getId()) {
            case R.id.lv_address:
                intent.putExtra("searchName", et_search.getText().toString());
                intent.putExtra("searchType", 3);
                startActivity(intent);
                break;
            case R.id.lv_user:
                intent.putExtra("searchName", et_search.getText().toString());
                intent.putExtra("searchType", 1);
                startActivity(intent);
                break;
            case R.id.lv_topic:
                intent.putExtra("searchName", et_search.getText().toString());
                intent.putExtra("searchType", 2);
                startActivity(intent);
                break;
        }
    }

    /**
     * Merges this session's searches into the stored history on every pause, each word once and
     * last. The stored list is capped at 10 by dropping the oldest entries from the front.
     */
    @Override
    protected void onPause() {
        // super.onPause runs first. The history write follows on every pause, including when
        // another screen is opened from here.
        super.onPause();
        // Reads the stored list fresh into a local that hides the historyList field, so the list
        // on screen is not changed here.
        List<String> historyList = PreferencesUtil.getDataList(this, "search_history_list");
        if (historyList == null) {
            historyList = new ArrayList<String>();
        }
        // Example: stored [a, b, c] and session [b, d] give [a, c] after removeAll and [a, c, b,
        // d] after addAll, so b moves to the end.
        historyList.removeAll(searchList);
        historyList.addAll(searchList);
        if (historyList.size() > 10) {
            // With 13 entries, removeSize is 3, and index 0 is removed three times, dropping the
            // three oldest.
            int removeSize = historyList.size() - 10;
            for (int in = 0; in < removeSize; in++) {
                historyList.remove(0);
            }
        }
        PreferencesUtil.setDataList(this, "search_history_list", historyList);
    }

    /**
     * Loads one page of the full video list for the current search text, read at call time.
     * On failure onError finishes the loading indicator and steps a load-more page back.
     */
    private void getVodList(int currPage, int size) {
        String searchName = et_search.getText().toString();
        // Same getVodList2 call as the video search section, but with the pane's page instead of
        // page 1.
        getApiWrapper(false).getVodList2(searchName, currPage, size).subscribe(new Subscriber<List<JokeListInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Only a load-more failure steps videoPage back, so the next load-more asks for
                // the same page again.
                if (1 == refreshType) {
                    lv_video_more.refreshComplete();
                } else if (2 == refreshType) {
                    lv_video_more.loadMoreComplete();
                    videoPage--;
                }
            }

            @Override
            public void onNext(List<JokeListInfo> liveListInfos) {
                // An empty page ends paging with setNoMore and closes the load-more indicator.
                if (liveListInfos.size() == 0) {
                    lv_video_more.setNoMore(true);
                    lv_video_more.loadMoreComplete();
                } else {
                    // A refresh clears videoListData before resetData; a load-more passes the new
                    // page to resetData without clearing.
                    if (1 == refreshType) {
                        videoListData.clear();
                        lv_video_more.refreshComplete();
                    } else if (2 == refreshType) {
                        lv_video_more.loadMoreComplete();
                    }
                    mVideoAdapter.resetData(liveListInfos);
                }
            }
        });
    }

    /**
     * Pages the recommended live list for the live pane. Unlike getVodList, it sends no search
     * text.
     */
    private void getRecommendBroadcastList(int currPage, int size) {
        getApiWrapper(false).recommendBroadcastList(currPage, size).subscribe(new Subscriber<List<LiveListInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (1 == refreshType) {
                    lv_live_more.refreshComplete();
                } else if (2 == refreshType) {
                    lv_live_more.loadMoreComplete();
                    // The currPage parameter hides the field, so the qualified name is needed to
                    // step the field back after a failed load-more.
                    SearchActivity.this.currPage--;
                }
            }

            @Override
            public void onNext(List<LiveListInfo> liveListInfos) {
                if (liveListInfos.size() == 0) {
                    lv_live_more.setNoMore(true);
                    lv_live_more.loadMoreComplete();
                } else {
                    if (1 == refreshType) {
                        listData.clear();
                        lv_live_more.refreshComplete();
                    } else if (2 == refreshType) {
                        lv_live_more.loadMoreComplete();
                    }
                    mAdapter.resetData(liveListInfos);
                }
            }
        });
    }

    /**
     * Fires six independent requests (users, topics, places, live, video, business) for the same
     * text. Each request shows or hides its own section, and responses can arrive in any order.
     */
    private void searchUserList(String searchName, int size) {
        // History filtering runs only while searchType is "0". With the empty text from initData,
        // every stored word contains "" and all are listed; if none match, the section hides.
        if ("0".equals(searchType) && historyList != null) {
            //输入后，前面有历史。有历史就应该显示历史记录；
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < historyList.size(); i++) {
                if (historyList.get(i).contains(searchName)) {
                    list.add(historyList.get(i));
                }
            }
            if (list.size() != 0) {
                ll_history.setVisibility(View.VISIBLE);
                historyAdapter.resetHistoryData(list);
            } else {
                ll_history.setVisibility(View.GONE);
            }
        }
        // This is the only one of the six requests built with getApiWrapper(true), and the only
        // one whose callbacks call closeNetDialog.
        getApiWrapper(true).searchUserList(searchName, 1, size).subscribe(new Subscriber<List<SearchUserInfo>>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                ll_user.setVisibility(View.GONE);
                closeNetDialog();
                LogUtils.d("查找用户失败：" + e.getMessage());
            }

            @Override
            public void onNext(List<SearchUserInfo> searchUserInfos) {
                // With 4 or more users the more button shows; with 1 to 3 it hides.
                if (searchUserInfos.size() < 1) {
                    LogUtils.d("没有该用户");
                    ll_user.setVisibility(View.GONE);
                } else if (searchUserInfos != null && searchUserInfos.size() > 0) {
                    ll_user.setVisibility(View.VISIBLE);
                    // userList is cleared before resetUserData hands the adapter the new results.
                    userList.clear();
                    userAdapter.resetUserData(searchUserInfos);
                    if (searchUserInfos.size() > 3) {
                        tv_user_more.setVisibility(View.VISIBLE);
                    } else {
                        tv_user_more.setVisibility(View.GONE);
                    }
                }
            }
        });
        //获取话题列表
        getApiWrapper(false).searchTagNameList(searchName, 1, size).subscribe(new Subscriber<List<SearchTopicInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ll_topic.setVisibility(View.GONE);
                LogUtils.d("查找话题失败：" + e.getMessage());
            }

            @Override
            public void onNext(List<SearchTopicInfo> topicInfos) {
                if (topicInfos.size() < 1) {
                    ll_topic.setVisibility(View.GONE);
                } else {
                    ll_topic.setVisibility(View.VISIBLE);
                    topicList.clear();
                    topicAdapter.resetData(topicInfos);
                    tv_topic_more.setVisibility(topicInfos.size() > 3 ? View.VISIBLE : View.GONE);
                }
            }
        });
        //获取地址列表
        getApiWrapper(false).searchAddressNameList(searchName, 1, size).subscribe(new Subscriber<List<SearchTopicInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ll_address.setVisibility(View.GONE);
                LogUtils.d("查找地址失败：" + e.getMessage());
            }

            @Override
            public void onNext(List<SearchTopicInfo> addressInfos) {
                if (addressInfos.size() < 1) {
                    ll_address.setVisibility(View.GONE);
                } else {
                    ll_address.setVisibility(View.VISIBLE);
                    addressList.clear();
                    addressAdapter.resetData(addressInfos);
                    tv_address_more.setVisibility(addressInfos.size() > 3 ? View.VISIBLE : View.GONE);
                }
            }
        });
        //获取直播列表
        getApiWrapper(false).getSearchBroadcastList(searchName).subscribe(new Subscriber<List<LiveListInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                rl_live.setVisibility(View.GONE);
                LogUtils.d("获取直播失败：" + e.getMessage());
            }

            @Override
            public void onNext(List<LiveListInfo> liveListInfos) {
                if (liveListInfos == null || liveListInfos.size() == 0) {
                    rl_live.setVisibility(View.GONE);
                } else {
                    rl_live.setVisibility(View.VISIBLE);
                    // The same results fill two places: the horizontal strip through setLiveData
                    // and the live pane's adapter, so opening that pane shows them before any
                    // refresh.
                    setLiveData(liveListInfos);
                    if (mAdapter != null) {
                        listData.clear();
                        mAdapter.resetData(liveListInfos);
                        mAdapter.notifyDataSetChanged();
                    }
                    if (liveListInfos.size() > 3) {
                        tv_live_more.setVisibility(View.VISIBLE);
                    } else {
                        tv_live_more.setVisibility(View.GONE);
                    }
                }
            }
        });
        //获取视频列表
        getApiWrapper(false).getVodList2(searchName, 1, size).subscribe(new Subscriber<List<JokeListInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ll_video.setVisibility(View.GONE);
                rl_video.setVisibility(View.GONE);
            }

            @Override
            public void onNext(List<JokeListInfo> liveListInfos) {
                if (liveListInfos == null || liveListInfos.size() == 0) {
                    ll_video.setVisibility(View.GONE);
                    rl_video.setVisibility(View.GONE);
                } else {
                    rl_video.setVisibility(View.VISIBLE);
                    if (liveListInfos.size() > 3) {
                        tv_video_more.setVisibility(View.VISIBLE);
                    } else {
                        tv_video_more.setVisibility(View.GONE);
                    }
                    if (mVideoAdapter != null) {
                        videoListData.clear();
                        mVideoAdapter.resetData(liveListInfos);
                        mVideoAdapter.notifyDataSetChanged();
                    }
                    // Builds one card per returned video in video_layout.
                    initTopicView(liveListInfos);
                }
            }
        });
        //获取商家列表
        String latitude = PreferencesUtil.getString(SearchActivity.this, HomeFragment.LATITUDE, "");
        String longitude = PreferencesUtil.getString(SearchActivity.this, HomeFragment.LONGITUDE, "");
        getApiWrapper(false).getBusinessList(searchName, longitude, latitude, 1, size).subscribe(new Subscriber<List<BusinessSearchInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                rl_business.setVisibility(View.GONE);
            }

            @Override
            public void onNext(List<BusinessSearchInfo> businessSearchInfos) {
                // This local size hides the size field; it holds the count of returned businesses.
                int size = businessSearchInfos.size();
                if (size == 0) {
                    rl_business.setVisibility(View.GONE);
                } else {
                    rl_business.setVisibility(View.VISIBLE);
                    initBusinessView(businessSearchInfos);
                    if (businessSearchInfos.size() > 3) {
                        tv_business_more.setVisibility(View.VISIBLE);
                    } else {
                        tv_business_more.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the live strip. It removes old cards, then inflates one search_live_item per entry
     * and wires a login-gated tap that opens LookLiveActivity with that entry.
     */
    private void setLiveData(final List<LiveListInfo> liveListInfos) {

        live_layout.removeAllViews();
        for (int i = 0; i < liveListInfos.size(); i++) {
            final LiveListInfo info = liveListInfos.get(i);
            final RelativeLayout rl_live = (RelativeLayout) getLayoutInflater().inflate(R.layout.search_live_item, null);
            ImageView iv_live_cover = (ImageView) rl_live.findViewById(R.id.iv_live_cover);
            TextView tv_play_time = (TextView) rl_live.findViewById(R.id.tv_play_time);
            TextView tv_look_num = (TextView) rl_live.findViewById(R.id.tv_look_num);
            TextView tv_address = (TextView) rl_live.findViewById(R.id.tv_address);
            CircleImageView iv_head = (CircleImageView) rl_live.findViewById(R.id.iv_head);
            TextView tv_nickname = (TextView) rl_live.findViewById(R.id.tv_nickname);
            TextView tv_live_name = (TextView) rl_live.findViewById(R.id.tv_live_name);

            if (info != null) {
                tv_live_name.setText(info.getName());
                GlideImageLoaderUtil.displayImage(info.getLive_cover(), iv_live_cover);
                GlideImageLoaderUtil.displayImage(info.getUser_logo(), iv_head, R.mipmap.head_logo);
                // Status "1" shows the living string; "0" and any other value show the huifang
                // string.
                if ("1".equals(info.getLive_status())) {
                    tv_play_time.setText(R.string.living);
                } else if (("0").equals(info.getLive_status())) {
                    tv_play_time.setText(R.string.huifang);
                } else {
                    tv_play_time.setText(R.string.huifang);
                }
                tv_look_num.setText(info.getView_count());
                tv_nickname.setText(info.getNick_name());
            }
            live_layout.addView(rl_live);
            // finalI and info are captured per card, so each listener opens its own entry.
            final int finalI = i;
            rl_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!EatShowApp.isLogin()) {
                        Intent intent = new Intent(SearchActivity.this, LoginActivity.class);
                        SearchActivity.this.startActivity(intent);
                    } else if (liveListInfos.size() > finalI) {
                        Intent intent = new Intent(SearchActivity.this, LookLiveActivity.class);
                        intent.putExtra(Constant.anchorInfo, info);
                        SearchActivity.this.startActivity(intent);
                    }
                }
            });
        }
    }

    private void initTopicView(List<JokeListInfo> hotTopicListInfos) {
        video_layout.removeAllViews();
        for (int i = 0; i < hotTopicListInfos.size(); i++) {
            final JokeListInfo info = hotTopicListInfos.get(i);
            RelativeLayout rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_video_list, null);
            RelativeLayout rl_video_root = (RelativeLayout) rl.findViewById(R.id.rl_video_root);
            // Each card is forced to 120 by 160 dp with a 4 dp right margin, converted to pixels
            // by DensityUtil.
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(DensityUtil.dip2px(120),
                    DensityUtil.dip2px(160));
            p.rightMargin = DensityUtil.dip2px(4);
            rl_video_root.setLayoutParams(p);

            ImageView iv_cover = (ImageView) rl.findViewById(R.id.iv_cover);
            TextView tv_position = (TextView) rl.findViewById(R.id.tv_position);
            TextView tv_title = (TextView) rl.findViewById(R.id.tv_title);
            TextView tv_nickname = (TextView) rl.findViewById(R.id.tv_nickname);
            LinearLayout ll_info = (LinearLayout) rl.findViewById(R.id.ll_info);
            ll_info.setVisibility(View.GONE);
            GlideImageLoaderUtil.displayImage(info.getLive_cover(), iv_cover);
            tv_position.setText(info.getLive_address());
            tv_nickname.setText("@" + info.getNick_name());
            tv_title.setText(info.getName());
            rl_video_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SearchActivity.this, PlayShortVideoActivity.class);
                    intent.putExtra("info", info);
                    startActivity(intent);
                }
            });
            video_layout.addView(rl);
        }
    }

    private void initBusinessView(List<BusinessSearchInfo> hotTopicListInfos) {
        business_layout.removeAllViews();
        for (int i = 0; i < hotTopicListInfos.size(); i++) {
            final BusinessSearchInfo info = hotTopicListInfos.get(i);
            FrameLayout rl = (FrameLayout) getLayoutInflater().inflate(R.layout.search_business_list, null);
            RelativeLayout rl_business = (RelativeLayout) rl.findViewById(R.id.rl_business);
            ImageView iv_business = (ImageView) rl.findViewById(R.id.iv_business);
            TextView tv_business_name = (TextView) rl.findViewById(R.id.tv_business_name);
            TextView tv_video_num = (TextView) rl.findViewById(R.id.tv_video_num);
            TextView tv_coupon_1 = (TextView) rl.findViewById(R.id.tv_coupon_1);
            TextView tv_coupon_2 = (TextView) rl.findViewById(R.id.tv_coupon_2);
            TextView tv_send_coin = (TextView) rl.findViewById(R.id.tv_send_coin);
            TextView tv_distance = (TextView) rl.findViewById(R.id.tv_distance);

            // Backgrounds and coin colors cycle every six cards by index. i = 7 gives 7 % 6 = 1,
            // so that card uses shops_2; i = 0, 6 and 12 use shops_1.
            if (i % 6 == 5) {
                rl_business.setBackgroundResource(R.mipmap.shops_6);
                tv_send_coin.setTextColor(getResources().getColor(R.color.color_36D7EF));
            } else if (i % 6 == 4) {
                rl_business.setBackgroundResource(R.mipmap.shops_5);
                tv_send_coin.setTextColor(getResources().getColor(R.color.color_48B2D0));
            } else if (i % 6 == 3) {
                rl_business.setBackgroundResource(R.mipmap.shops_4);
                tv_send_coin.setTextColor(getResources().getColor(R.color.color_32888F));
            } else if (i % 6 == 2) {
                rl_business.setBackgroundResource(R.mipmap.shops_3);
                tv_send_coin.setTextColor(getResources().getColor(R.color.color_2D7591));
            } else if (i % 6 == 1) {
                rl_business.setBackgroundResource(R.mipmap.shops_2);
                tv_send_coin.setTextColor(getResources().getColor(R.color.color_53CCFF));
            } else {
                rl_business.setBackgroundResource(R.mipmap.shops_1);
                tv_send_coin.setTextColor(getResources().getColor(R.color.color_FF9EE8));
            }

            GlideImageLoaderUtil.displayImage(info.getBusiness_logo(), iv_business);
            tv_business_name.setText(info.getBusiness_name());
            tv_distance.setText(info.getDistance());
            // send_coin is a format string filled with the business's pub_count.
            tv_send_coin.setText(getString(R.string.send_coin, info.getPub_count()));
            // The whole card is clickable. After the login check, it passes business_id and the
            // business's own coordinates, not the stored ones.
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!EatShowApp.isLogin()) {
                        Intent intent = new Intent(SearchActivity.this, LoginActivity.class);
                        SearchActivity.this.startActivity(intent);
                    } else {
                        Intent intent = new Intent(SearchActivity.this, BusinessDetailsActivity.class);
                        intent.putExtra("business_id", info.getBusiness_id());
                        intent.putExtra("latitude", info.getLatitude());
                        intent.putExtra("longitude", info.getLongitude());
                        SearchActivity.this.startActivity(intent);
                    }
                }
            });
            business_layout.addView(rl);
        }
    }

    /**
     * Taps in the live grid shift position down by one before indexing listData, so position 1
     * opens listData.get(0).
     */
    @Override
    public void onItemClick(View view, int position) {
        if (!EatShowApp.isLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else if (listData.size() > position - 1) {
            Intent intent = new Intent(this, LookLiveActivity.class);
            LiveListInfo info = listData.get(position - 1);
            intent.putExtra(Constant.anchorInfo, info);
            startActivity(intent);
        }
    }
}
