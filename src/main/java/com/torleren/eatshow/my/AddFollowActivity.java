/*
 * Paged list of users the current user could follow, loaded through getApiWrapper().myUnIdolList
 * and shown by a MyFansAdapter in an XRecyclerView. Pull-down and the refresh case set currPage to
 * 1 and type to 1, while pull-up increments currPage and sets type to 2. Every request ends in one
 * Subscriber whose onNext and onError read currPage and type. They use these to choose between
 * clearing the list, finishing a gesture, showing the empty layout or rolling back the page. Both
 * fields are shared, so a request started before the previous one returns changes what that
 * earlier callback sees.
 */
package com.torleren.eatshow.my;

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
import com.torleren.eatshow.model.FansListInfo;
import com.torleren.eatshow.my.adapter.MyFansAdapter;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;
import com.torleren.eatshow.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 可以关注的用户列表
 */
public class AddFollowActivity extends BaseActivity {
    @Bind(R.id.tv_last_name)
    TextView tv_last_name ;

    @Bind(R.id.lv_follow)
    XRecyclerView lv_follow;

    @Bind(R.id.iv_back)
    ImageView  iv_back ;

    @Bind(R.id.ll_empty)
    LinearLayout ll_empty ;

    @Bind(R.id.btn_refresh)
    Button btn_refresh ;

    /**
     * list is the backing list handed to the adapter; the subscriber clears it on refresh and
     * checks whether it is empty on error.
     */
    ArrayList<FansListInfo> list ;
    MyFansAdapter adapter ;
    /**
     * The page number sent with the next request starts at 1; size is the page length, 10.
     */
    private int currPage = 1 ;
    private int size = 10 ;
    /**
     * Records which gesture started the request in flight: 1 for refresh, 2 for load more. It
     * stays 0 until the first gesture, as on the initial load.
     */
    private int type ;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        tv_last_name.setText("我的");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_follow;
    }

    @Override
    protected void initView() {
        btn_refresh.setVisibility(View.VISIBLE);
        // A span count of 1 makes the grid a single vertical column.
        OnegoGridLayoutManager layoutManager = new OnegoGridLayoutManager(this, 1);
        lv_follow.setLayoutManager(layoutManager);
        lv_follow.setRefreshProgressStyle(22);
        lv_follow.setLoadingMoreProgressStyle(7);
        lv_follow.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currPage = 1 ;
                type = 1 ;   //下拉
                myUnIdolList(currPage,size);
            }

            @Override
            public void onLoadMore() {
                // The page is incremented before the request, and onError undoes it when type is
                // 2. For example, on page 3 a pull-up asks for page 4; if that fails currPage
                // returns to 3, and the next pull-up asks for 4 again.
                currPage++ ;
                type = 2 ;  //上拉
                myUnIdolList(currPage,size);
            }
        });
        list = new ArrayList<>();
        adapter = new MyFansAdapter(this,list);
        lv_follow.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The first load runs with type still 0. For a non-empty result, onNext then neither
        // clears the list nor calls refreshComplete or loadMoreComplete; it only hides the empty
        // layout and passes the page to resetData.
        myUnIdolList(currPage, size);
    }

    @OnClick({R.id.iv_back, R.id.btn_refresh})
    protected void onClick(View view){
        switch (view.getId()){
            case R.id.iv_back :
                finish();
                break;
            case R.id.btn_refresh :
                currPage = 1 ;
                type = 1 ;
                myUnIdolList(currPage,size);
                break;
        }
    }

    /**
     * 可以关注的用户列表
     * */
    private void myUnIdolList(int page,int size) {
        getApiWrapper(true).myUnIdolList(page,size).subscribe(new Subscriber<List<FansListInfo>>() {
            @Override
            public void onCompleted() {
                // closeNetDialog is called in both onCompleted and onError, so the dialog closes
                // on either outcome.
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                ToastUtil.showToast("添加关注获取失败："+e.getMessage());
                // Both completion calls are made because the failed request may have come from
                // either gesture.
                lv_follow.refreshComplete();
                lv_follow.loadMoreComplete();
                if (2 == type) {
                    currPage-- ;
                }
                // The empty layout replaces the list only when nothing is held. A failed load more
                // with rows already present keeps them on screen.
                if (list.isEmpty()) {
                    ll_empty.setVisibility(View.VISIBLE);
                    lv_follow.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNext(List<FansListInfo> fansListInfos) {
                    // An empty page on page 1 means there are no users at all, so the list is
                    // cleared and the empty layout is shown. On later pages it only marks the end.
                    if (fansListInfos.size() == 0) {
                        //没有更多数据
                        if (1 == currPage){
                            list.clear();
                            adapter.resetData(fansListInfos);
                            lv_follow.refreshComplete();
                            ll_empty.setVisibility(View.VISIBLE);
                            lv_follow.setVisibility(View.GONE);
                        }
                        // Tells the list that no further page exists and ends the load-more
                        // indicator.
                        lv_follow.setNoMore(true);
                        lv_follow.loadMoreComplete();
                    } else {
                        ll_empty.setVisibility(View.GONE);
                        lv_follow.setVisibility(View.VISIBLE);
                        if (1 == type) {
                            list.clear();
                            lv_follow.refreshComplete();
                        } else if (2 == type) {

                            lv_follow.loadMoreComplete();
                        }
                        // resetData receives only the newly fetched page; whether that replaces or
                        // extends the rows is decided inside MyFansAdapter.
                        adapter.resetData(fansListInfos);
                    }
            }
        });
    }


}
