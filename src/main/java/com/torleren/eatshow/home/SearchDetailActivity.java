/*
 * Shows paged search results for users, topics or addresses, chosen by the searchType extra, with
 * pull-to-refresh, load-more and a keyboard search that replaces the query. initData, onRefresh,
 * onLoadMore and the editor action each switch on searchType and call one of three request
 * methods. All of them share currPage, size, type and one adapter. User results go to userInfos,
 * while topic and address results share list because both come back as SearchTopicInfo. Each
 * subscriber closes the network dialog when the request ends and reads type to choose between
 * clearing, stopping a spinner and rolling back the page. Only user items open another screen when
 * tapped.
 */
package com.torleren.eatshow.home;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.home.adapter.SearchTextDetailAdapter;
import com.torleren.eatshow.model.SearchTopicInfo;
import com.torleren.eatshow.model.SearchUserInfo;
import com.torleren.eatshow.my.TaHomePageActivity;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SearchDetailActivity extends BaseActivity implements SearchTextDetailAdapter.OnItemClickLitener {
    @Bind(R.id.iv_clear)
    ImageView              iv_clear;
    @Bind(R.id.iv_back)
    ImageView              iv_back;
    @Bind(R.id.et_search)
    EditText               et_search;
    @Bind(R.id.tv_cancel)
    TextView               tv_cancel;
    @Bind(R.id.tv_search_title)
    TextView               tv_search_title;
    @Bind(R.id.lv_search_result)
    XRecyclerView          lv_search_result;
    private SearchTextDetailAdapter adapter;
    /**
     * Holds either topic or address results, whichever mode the screen is in; the adapter gets it
     * only for searchType 2 or 3.
     */
    private List<SearchTopicInfo>  list;
    /**
     * Holds user results for searchType 1. It is assigned in initView and never set to null
     * afterwards, and onItemClick indexes into it.
     */
    private List<SearchUserInfo>   userInfos;
    /**
     * Page numbers start at 1. Load-more increments this before the request and each onError
     * decrements it, so a failed load-more of page 2 returns it to 1 and the next attempt asks for
     * page 2 again.
     */
    private int                    currPage = 1;
    private int                    size     = 10;
    private String                 searchName;
    private int                    searchType;
    /**
     * 0 is the first load, 1 a refresh or keyboard search, and 2 a load-more. The onNext callbacks
     * clear the list only for 1.
     */
    private int                    type;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search_detail;
    }

    @Override
    protected void initView() {
        //获取搜索框内容
        searchName = getIntent().getStringExtra("searchName");
        // Defaults to 1, a user search, when the extra is missing.
        searchType = getIntent().getIntExtra("searchType", 1);
        // Each value 0 to 3 gets its own title; any other value keeps the layout's title.
        if (searchType == 0) {
            tv_search_title.setText("搜索历史");
        } else if (1 == searchType) {
            tv_search_title.setText("相关用户");
        } else if (2 == searchType) {
            tv_search_title.setText("相关话题");
        } else if (3 == searchType) {
            tv_search_title.setText("相关地址");
        }
        //注册listview
        list = new ArrayList<>();
        userInfos = new ArrayList<>();
        // An adapter is built only for searchType 1, 2 or 3. The calls on adapter below and in the
        // subscribers assume one of these values.
        if (1 == searchType) {
            // In user mode the topic list is passed as null, and in topic or address mode the user
            // list is null; each adapter sees only one data list.
            adapter = new SearchTextDetailAdapter(this, null, userInfos);
        } else if (2 == searchType || 3 == searchType) {
            adapter = new SearchTextDetailAdapter(this, list, null);
        }

        OnegoGridLayoutManager layoutManager = new OnegoGridLayoutManager(this, 1);
        lv_search_result.setLayoutManager(layoutManager);
        lv_search_result.setRefreshProgressStyle(22);
        lv_search_result.setLoadingMoreProgressStyle(7);

        // Refresh and load-more query searchName: the extra, then the word last searched from the
        // keyboard.
        lv_search_result.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always goes back to page 1 and marks the request as type 1, so its
                // results replace the list.
                currPage = 1;
                type = 1;
                if (1 == searchType) {
                    searchUserList(searchName, currPage, size);
                } else if (2 == searchType) {
                    searchTopicList(searchName, currPage, size);
                } else if (3 == searchType) {
                    searchAddressList(searchName, currPage, size);
                }

            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent; onError rolls it back if the
                // request fails.
                currPage++;
                type = 2;
                if (1 == searchType) {
                    searchUserList(searchName, currPage, size);
                } else if (2 == searchType) {
                    searchTopicList(searchName, currPage, size);
                } else if (3 == searchType) {
                    searchAddressList(searchName, currPage, size);
                }

            }
        });
        lv_search_result.setAdapter(adapter);
        adapter.setOnItemClickLitener(this);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // tv_cancel becomes visible once text is typed and is not hidden again here; only
                // iv_clear follows the text length.
                if (s.length() > 0) {
                    tv_cancel.setVisibility(View.VISIBLE);
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Hides the soft keyboard using the window token of the focused view before
                    // the search runs.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    currPage = 1;
                    // Type 1, as a refresh: the results replace the list, and the word is kept
                    // for refresh and load-more.
                    type = 1;
                    searchName = v.getText().toString();
                    // The same three-way dispatch as refresh; searchType 0 or any other value
                    // sends no request.
                    if (1 == searchType) {
                        searchUserList(searchName, currPage, size);
                    } else if (2 == searchType) {
                        searchTopicList(searchName, currPage, size);
                    } else if (3 == searchType) {
                        searchAddressList(searchName, currPage, size);
                    }
                    return true;
                }
                // Returning false for other editor actions leaves them to the default handling.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // The first request runs with type 0, so its results neither clear the list nor stop the
        // refresh spinner. searchType 0 sends nothing.
        if (1 == searchType) {
            searchUserList(searchName, currPage, size);
        } else if (2 == searchType) {
            searchTopicList(searchName, currPage, size);
        } else if (3 == searchType) {
            searchAddressList(searchName, currPage, size);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.iv_clear})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_clear:
                // Emptying the field hides iv_clear through the text watcher; it does not search
                // again.
                et_search.setText("");
                break;
        }

    }

    private void searchUserList(String searchName, int page, int size) {
        // closeNetDialog is called in both onCompleted and onError, so the dialog is closed
        // however the request ends.
        getApiWrapper(true).searchUserList(searchName, page, size).subscribe(new Subscriber<List<SearchUserInfo>>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                LogUtils.d("获取用户信息失败：" + e.getMessage());
                // Only the spinner for the current action is stopped; a failed first load (type 0)
                // changes nothing on screen.
                if (1 == type) {
                    lv_search_result.refreshComplete();
                } else if (2 == type) {
                    // Undoes the increment from onLoadMore so the same page is asked for again.
                    currPage--;
                    lv_search_result.loadMoreComplete();
                }
            }

            @Override
            public void onNext(List<SearchUserInfo> searchUserInfos) {
                // This local size shadows the page-size field inside onNext.
                int size = searchUserInfos.size();
                // An empty page ends paging for every type through setNoMore(true). A type 1
                // search with no hits also clears userInfos so stale users are not shown.
                if (size == 0) {
                    if (1 == type) {
                        userInfos.clear();
                        adapter.notifyDataSetChanged();
                        lv_search_result.refreshComplete();
                    }
                    lv_search_result.setNoMore(true);
                    lv_search_result.loadMoreComplete();
                } else {
                    if (1 == type) {
                        // userInfos is the list onItemClick indexes into, so it is cleared only on
                        // refresh or a new search.
                        userInfos.clear();
                        lv_search_result.refreshComplete();
                    } else if (2 == type) {
                        lv_search_result.loadMoreComplete();
                    }
                    // The new page is passed to the adapter through resetUserData; userInfos
                    // itself is only cleared here.
                    adapter.resetUserData(searchUserInfos);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void searchTopicList(String searchName, int page, int size) {
        // Topics are fetched with searchTagNameList; the results go to list and the adapter's
        // topic data.
        getApiWrapper(true).searchTagNameList(searchName, page, size).subscribe(new Subscriber<List<SearchTopicInfo>>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                LogUtils.d("获取话题失败：" + e.getMessage());
                // The same error handling as the user search, but the failure is logged as a topic
                // error.
                if (1 == type) {
                    lv_search_result.refreshComplete();
                } else if (2 == type) {
                    currPage--;
                    lv_search_result.loadMoreComplete();
                }
            }

            @Override
            public void onNext(List<SearchTopicInfo> topicInfos) {
                int size = topicInfos.size();
                // An empty page stops paging; for type 1 the shared list is also cleared so a
                // search with no hits shows nothing.
                if (size == 0) {
                    if (1 == type) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                        lv_search_result.refreshComplete();
                    }
                    lv_search_result.setNoMore(true);
                    lv_search_result.loadMoreComplete();
                } else {
                    if (1 == type) {
                        list.clear();
                        lv_search_result.refreshComplete();
                    } else if (2 == type) {
                        lv_search_result.loadMoreComplete();
                    }
                    // The page is passed through resetData, the same path the address search uses.
                    adapter.resetData(topicInfos);
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    private void searchAddressList(String searchName, int page, int size) {
        // Addresses come back as SearchTopicInfo, so they share list and the adapter's resetData
        // with topics.
        getApiWrapper(true).searchAddressNameList(searchName, page, size).subscribe(new Subscriber<List<SearchTopicInfo>>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                LogUtils.d("获取地址失败：" + e.getMessage());
                if (1 == type) {
                    lv_search_result.refreshComplete();
                } else if (2 == type) {
                    // Rolls back the page after a failed address load-more.
                    currPage--;
                    lv_search_result.loadMoreComplete();
                }
            }

            @Override
            public void onNext(List<SearchTopicInfo> topicInfos) {
                int size = topicInfos.size();
                // Same empty-page rule as the topic search: setNoMore for every type, and clearing
                // only for type 1.
                if (size == 0) {
                    if (1 == type) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                        lv_search_result.refreshComplete();
                    }
                    lv_search_result.setNoMore(true);
                    lv_search_result.loadMoreComplete();
                } else {
                    if (1 == type) {
                        list.clear();
                        lv_search_result.refreshComplete();
                    } else if (2 == type) {
                        lv_search_result.loadMoreComplete();
                    }
                    // As with topics, the new page reaches the adapter only through resetData.
                    adapter.resetData(topicInfos);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped position is shifted down by one, and that index is checked against the end of
        // userInfos. For example, position 3 reads userInfos.get(2) and needs at least three
        // users. Taps in topic or address mode do nothing because of the searchType check.
        if (userInfos != null && userInfos.size() > position - 1) {
            if (1 == searchType) {
                //点击相关用户
                Intent i = new Intent(this, TaHomePageActivity.class);
                // TaHomePageActivity receives only the tapped user's user_no.
                i.putExtra("user_no", userInfos.get(position - 1).getUser_no());
                startActivity(i);
            }
        }

    }
}
