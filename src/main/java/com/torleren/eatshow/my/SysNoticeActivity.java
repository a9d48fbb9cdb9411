/*
 * Shows a paged list of system notices with pull-to-refresh and load-more, laid out by
 * OnegoGridLayoutManager. initView sets up the list and its loading listener, and initData
 * requests the first page. Every later request goes through getSysNotice, after the listener has
 * set currPage and type. The type field tells the shared response callbacks which loading
 * indicator to stop and whether to clear the list. currPage is the shared page counter: onLoadMore
 * advances it and a failed load-more rolls it back.
 */
package com.torleren.eatshow.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.model.SysNoticeInfo;
import com.torleren.eatshow.my.adapter.SysNoticeAdapter;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;
import com.torleren.eatshow.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SysNoticeActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_last_name)
    TextView tv_last_name;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.lv_sys)
    XRecyclerView lv_sys;

    SysNoticeAdapter adapter;
    ArrayList<SysNoticeInfo> list;
    /**
     * Next page to request, starting at 1. Refresh resets it and load-more raises it before the
     * call.
     */
    private int currPage = 1;
    /**
     * Page size sent with every request.
     */
    private int size = 10;
    // 1 = refresh, 2 = load more
    private int type;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        tv_last_name.setText("发现");
        tv_title.setText("系统公告");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sys_notice;
    }

    @Override
    protected void initView() {

        OnegoGridLayoutManager layoutManager = new OnegoGridLayoutManager(this, 2);
        lv_sys.setLayoutManager(layoutManager);
        // XRecyclerView progress indicator styles
        lv_sys.setRefreshProgressStyle(22);
        lv_sys.setLoadingMoreProgressStyle(7);
        // Both callbacks set currPage and type before calling getSysNotice, because the response
        // handlers read type to decide which indicator to close.
        lv_sys.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                type = 1;
                getSysNotice(currPage, size);
            }

            @Override
            public void onLoadMore() {
                currPage ++;
                type = 2;
                getSysNotice(currPage, size);
            }
        });
        // The adapter receives this list when it is built; onNext clears the list on refresh.
        list = new ArrayList<>();
        adapter = new SysNoticeAdapter(list);
        lv_sys.setAdapter(adapter);
    }

    @Override
    protected void initData() {

        // The first load runs with type still 0, so both refresh branches and the load-more branch
        // are skipped. A non-empty page only reaches resetData, and an error only closes the
        // dialog and shows the toast.
        getSysNotice(currPage, size);
    }

    @OnClick({R.id.iv_back})
    protected void onClick(View view){

        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * The parameters shadow the fields with the same names, which is why onError reaches the field
     * through SysNoticeActivity.this.
     */
    private void getSysNotice(int currPage, int size){

        getApiWrapper(true).getSysNotice(currPage, size).subscribe(new Subscriber<List<SysNoticeInfo>>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                if(1 == type){
                    lv_sys.refreshComplete();
                }else if(2 == type){
                    // Rolls the page back after a failed load-more so the next scroll asks for the
                    // same page again. From page 2, onLoadMore moves to 3; if that request fails,
                    // currPage returns to 2, and the next attempt requests 3 again.
                    SysNoticeActivity.this.currPage--;
                    lv_sys.loadMoreComplete();
                }
                // If the throwable has no message, string concatenation makes the toast end in
                // "null".
                ToastUtil.showToast("获取系统公告失败：" + e.getMessage());
            }

            @Override
            public void onNext(List<SysNoticeInfo> sysNoticeInfos) {

                // An empty page marks the list as exhausted and ends load-more; the items already
                // shown stay as they are, except on refresh, which clears them.
                if(sysNoticeInfos.size() == 0){
                    // On refresh the old items are dropped and the adapter is given the empty
                    // page.
                    if(1 == type){
                        list.clear();
                        lv_sys.refreshComplete();
                        adapter.resetData(sysNoticeInfos);
                    }
                    lv_sys.setNoMore(true);
                    lv_sys.loadMoreComplete();
                }else{

                    // A non-empty page stops whichever indicator type names, clears the list first
                    // only on refresh, and then passes the page to resetData.
                    if(1 == type){
                        list.clear();
                        lv_sys.refreshComplete();
                    }else if(2 == type){
                        lv_sys.loadMoreComplete();
                    }
                    adapter.resetData(sysNoticeInfos);
                }

            }
        });
    }

}
