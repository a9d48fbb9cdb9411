/*
 * Lists either the blacklist (showType 1) or the user's chatroom managers (showType 2) in a
 * one-column, pageable XRecyclerView, and removes a user when a row is tapped. initTitleBar reads
 * showType from the Intent. initData fetches page 1. The refresh and load-more callbacks set
 * currPage and type, then call the fetch for the current showType. The fetch subscribers share
 * list, adapter and the empty-state views, switching between the list and the empty tip. A tap
 * stores the row index in position, and removeUser sends the matching removal and drops that row
 * from list on success.
 */
package com.torleren.eatshow.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.model.FansListInfo;
import com.torleren.eatshow.my.adapter.MyManagerAdapter;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;
import com.torleren.eatshow.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 设置-黑名单/管理员
 */

public class MyManagerActivity extends BaseActivity implements MyManagerAdapter.OnItemClickLitener {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_last_name)
    TextView tv_last_name;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.iv_tip)
    ImageView iv_tip;
    @Bind(R.id.tv_error_tip)
    TextView tv_error_tip;
    @Bind(R.id.lv_user)
    XRecyclerView lv_user;
    /**
     * Rows behind the adapter; onItemClick indexes into it and removeUser removes from it.
     */
    ArrayList<FansListInfo> list;
    MyManagerAdapter adapter;
    private int currPage = 1;
    private int size = 10;
    /**
     * type starts at 0, so the first load from initData counts as neither a refresh nor a
     * load-more in the subscribers.
     */
    private int type;//1.下拉刷新，2.上拉加载更多
    private int showType;//1.黑名单，2.我的管理员
    /**
     * Zero-based list index of the last tapped row, set by onItemClick before removeUser reads it.
     */
    private int position;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        tv_last_name.setText("设置");
        // showType defaults to 0; the title then stays unset, and neither initData nor the loading
        // callbacks send a request.
        showType = getIntent().getIntExtra("showType", 0);
        if (1 == showType) {
            tv_title.setText("黑名单");
        } else if (2 == showType) {
            tv_title.setText("管理员");
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_manager;
    }

    @Override
    protected void initView() {
        // One column, so each user takes a full row.
        OnegoGridLayoutManager layoutManager = new OnegoGridLayoutManager(this, 1);
        lv_user.setLayoutManager(layoutManager);
        lv_user.setRefreshProgressStyle(22);
        lv_user.setLoadingMoreProgressStyle(7);
        lv_user.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                type = 1;
                if (1 == showType) {
                    myBlackList(currPage, size);
                } else if (2 == showType) {
                    myChatroomManagerList(currPage, size);
                }
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent; a failed load rolls it back.
                currPage++;
                type = 2;
                if (1 == showType) {
                    myBlackList(currPage, size);
                } else if (2 == showType) {
                    myChatroomManagerList(currPage, size);
                }
            }
        });
        // The adapter is built with the shared list; onItemClick and removeUser work on that same
        // list field.
        list = new ArrayList<>();
        adapter = new MyManagerAdapter(this, list);
        lv_user.setAdapter(adapter);
        adapter.setOnItemClickLitener(this);
    }

    @Override
    protected void initData() {
        if (1 == showType) {
            myBlackList(currPage, size);
        } else if (2 == showType) {
            myChatroomManagerList(currPage, size);
        }
    }

    @OnClick({R.id.iv_back})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void myChatroomManagerList(int page, int size) {
        // Requests one page of managers with page and size passed through unchanged; the size
        // parameter hides the field of the same name.
        getApiWrapper(true).myChatroomManagerList(page, size)
                .subscribe(new Subscriber<List<FansListInfo>>() {
                    @Override
                    public void onCompleted() {
                        closeNetDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error stops both the refresh and the load-more animation and shows
                        // the failure as a toast; currPage is rolled back only when type is 2.
                        closeNetDialog();
                        ToastUtil.showToast("管理者获取失败：" + e.getMessage());
                        lv_user.refreshComplete();
                        lv_user.loadMoreComplete();
                        if (2 == type) {
                            currPage--;
                        }
                    }

                    @Override
                    public void onNext(List<FansListInfo> fansListInfos) {
                        // An empty page shows the empty tip with this list's text and hides the
                        // whole list, but only when no rows remain to be shown.
                        if (fansListInfos.size() == 0) {
                            if (1 == type) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                                lv_user.refreshComplete();
                            }
                            // The check is on the activity's list, which a refresh has just
                            // cleared, so a refresh that returns nothing always shows the tip with
                            // this list's text.
                            if (list.isEmpty()) {
                                tv_error_tip.setText("还没有管理者哦");
                                ll_empty.setVisibility(View.VISIBLE);
                                lv_user.setVisibility(View.GONE);
                            }
                            // setNoMore(false) leaves the list not marked as exhausted, so
                            // load-more can still fire after an empty page.
                            lv_user.setNoMore(false);
                            lv_user.loadMoreComplete();
                        } else {
                            // Any non-empty page hides the empty tip and shows the list again,
                            // undoing an earlier empty result.
                            ll_empty.setVisibility(View.GONE);
                            lv_user.setVisibility(View.VISIBLE);
                            if (1 == type) {
                                list.clear();
                                lv_user.refreshComplete();
                            } else if (2 == type) {
                                lv_user.loadMoreComplete();
                            }
                            // Rows reach the adapter through resetData; list itself is only
                            // cleared here, and only on a refresh.
                            adapter.resetData(fansListInfos);
                        }
                    }
                });
    }

    private void myBlackList(int page, int size) {
        // Same flow as myChatroomManagerList but for the blacklist; only the request, the toast
        // text and the empty-tip text differ.
        getApiWrapper(true).myBlackList(page, size)
                .subscribe(new Subscriber<List<FansListInfo>>() {
                    @Override
                    public void onCompleted() {
                        closeNetDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeNetDialog();
                        ToastUtil.showToast("黑名单获取失败：" + e.getMessage());
                        lv_user.refreshComplete();
                        lv_user.loadMoreComplete();
                        if (2 == type) {
                            currPage--;
                        }
                    }

                    @Override
                    public void onNext(List<FansListInfo> fansListInfos) {
                        if (fansListInfos.size() == 0) {
                            if (1 == type) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                                lv_user.refreshComplete();
                            }
                            if (list.isEmpty()) {
                                tv_error_tip.setText("还没有黑名单哦");
                                ll_empty.setVisibility(View.VISIBLE);
                                lv_user.setVisibility(View.GONE);
                            }
                            lv_user.setNoMore(false);
                            lv_user.loadMoreComplete();
                        } else {
                            ll_empty.setVisibility(View.GONE);
                            lv_user.setVisibility(View.VISIBLE);
                            if (1 == type) {
                                list.clear();
                                lv_user.refreshComplete();
                            } else if (2 == type) {
                                lv_user.loadMoreComplete();
                            }
                            adapter.resetData(fansListInfos);
                        }
                    }
                });
    }

    /**
     * Subscribes to a removal request built by the caller. The caller must set position first,
     * because the row is read from list before the subscription starts.
     */
    private void removeUser(Observable<Object> removal) {
        final FansListInfo removed = list.get(position);
        removal
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        closeNetDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeNetDialog();
                        // On failure the row stays in list and only a toast is shown.
                        ToastUtil.showToast("移除失败，请稍后重试");
                    }

                    @Override
                    public void onNext(Object objects) {
                        // The row is captured when the request is sent, so a later click does not
                        // change which row is removed.
                        list.remove(removed);
                        // list.remove(Object) removes the first row equal to the captured one, and
                        // the adapter is then told that all of its data changed.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions are one-based: position 1 maps to list index 0, which is stored for the
        // removal in removeUser.
        if (list != null && list.size() > position - 1) {
            this.position = position - 1;
            // The blacklist removes the row's user_no; a manager is switched off in the room the
            // row names (type 1, "false"), as the live room's user card does.
            FansListInfo info = list.get(position - 1);
            // showType 2 selects the manager call; every other showType, including 0, takes the
            // blacklist removal.
            removeUser(2 == showType ? getApiWrapper(true).setChatroomManager(info.getLiver_no(), info.getAcc_id(), info.getRoom_id(), 1, "false")
                    : getApiWrapper(true).delBlankUser(info.getUser_no()));
        }
    }
}
