/*
 * Shows a paged list of gift bills, received ones when showType is 1 and sent ones when it is 2.
 * Pull-to-refresh resets currPage to 1 and sets type to 1; load-more increments currPage and sets
 * type to 2. Each request's callbacks read type to decide whether to end the refresh or the
 * load-more, and a failed load-more rolls currPage back. datas is the list handed to the adapter
 * and is cleared on a successful refresh before new rows are passed on.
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
import com.torleren.eatshow.model.BillInfo;
import com.torleren.eatshow.model.GetGiftBillInfo;
import com.torleren.eatshow.my.adapter.BillDetailsAdapter;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * 账单详情页
 */

public class BillDetialsActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_last_name)
    TextView tv_last_name;
    @Bind(R.id.tv_type)
    TextView tv_type;
    @Bind(R.id.lv_bill)
    XRecyclerView lv_bill;
    /**
     * Read from the "showType" intent extra with default 0; refresh and load-more send any value
     * other than 1 to mySendBillList.
     */
    private int showType;
    /**
     * Pages start at 1 and hold size rows, so load-more after the first page asks for page 2 with
     * 10 rows.
     */
    private int currPage = 1;
    private int size = 10;
    private BillDetailsAdapter adapter;
    private ArrayList<GetGiftBillInfo> datas;
    /**
     * 0 until the first gesture, 1 for refresh and 2 for load-more; the callbacks branch on it.
     */
    private int type;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        tv_last_name.setText("我的");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bill_detials;
    }

    @Override
    protected void initView() {
        showType = getIntent().getIntExtra("showType",0);

        OnegoGridLayoutManager layoutManager = new OnegoGridLayoutManager(this,1);
        lv_bill.setLayoutManager(layoutManager);
        lv_bill.setRefreshProgressStyle(22);
        lv_bill.setLoadingMoreProgressStyle(7);
        lv_bill.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1, so later load-more requests count up from there
                // again.
                currPage = 1;
                type = 1;
                if (showType == 1){
                myReceiveBillList(currPage,size);
                }else {
                    mySendBillList(currPage, size);
                }
            }

            @Override
            public void onLoadMore() {
                // If the request for page 2 fails, onError decrements currPage back to 1, so the
                // next load-more asks for page 2 again.
                currPage++;
                type = 2;
                if (showType == 1){
                    myReceiveBillList(currPage,size);
                }else {
                    mySendBillList(currPage, size);
                }
            }
        });

        datas = new ArrayList<>();
        // The adapter is created with the same list object that refresh callbacks clear.
        adapter = new BillDetailsAdapter(datas);
        lv_bill.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The initial load runs with type still 0, so its callbacks skip every refresh and
        // load-more branch; when showType is neither 1 nor 2, nothing is loaded and tv_type is not
        // set.
        if (1 == showType){
            tv_type.setText("收到礼物");
            //收到礼物列表接口
            myReceiveBillList(currPage,size);
        }else if (2 == showType){
            tv_type.setText("赠送礼物");
            //赠送礼物列表接口
            mySendBillList(currPage, size);
        }

    }

    /**
     * The parameters shadow the fields, so the rollback in onError names
     * BillDetialsActivity.this.currPage to change the field.
     */
    private void myReceiveBillList(int currPage, int size) {
        getApiWrapper(true).myReceiveBillList(currPage,size)
                .subscribe(new Subscriber<BillInfo>() {
                    @Override
                    public void onCompleted() {
                        closeNetDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeNetDialog();
                        LogUtils.d("收到礼物："+e.getMessage());
                        if (1 == type) {
                            lv_bill.refreshComplete();
                        } else if (2 == type) {
                            BillDetialsActivity.this.currPage--;
                            lv_bill.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onNext(BillInfo getGiftBillInfos) {
                        // An empty page turns on setNoMore so further load-more stops, ending the
                        // refresh too if one was running.
                        if (getGiftBillInfos.getDatas().size() == 0){
                            if (1 == type) {
                                lv_bill.refreshComplete();
                            }
                            lv_bill.setNoMore(true);
                            lv_bill.loadMoreComplete();
                        }else {
                            if (1 == type) {
                                // Clearing datas before resetData keeps old pages from staying in
                                // the list after a refresh.
                                datas.clear();
                                lv_bill.refreshComplete();
                            } else if (2 == type) {
                                lv_bill.loadMoreComplete();

                            }
                            adapter.resetData(getGiftBillInfos.getDatas());
                        }
                    }
                });
    }

    /**
     * Same flow as myReceiveBillList against the sent-gifts endpoint, with its own log label.
     */
    private void mySendBillList(int currPage, int size) {
        getApiWrapper(true).mySendBillList(currPage,size)
                .subscribe(new Subscriber<BillInfo>() {
                    @Override
                    public void onCompleted() {
                        closeNetDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeNetDialog();
                        LogUtils.d("赠送礼物："+e.getMessage());
                        if (1 == type) {
                            lv_bill.refreshComplete();
                        } else if (2 == type) {
                            BillDetialsActivity.this.currPage--;
                            lv_bill.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onNext(BillInfo getGiftBillInfos) {
                        // On an empty page, setNoMore(true) stops further load-more and the early
                        // return skips resetData.
                        if (getGiftBillInfos.getDatas().size() == 0){
                            if (1 == type) {
                                lv_bill.refreshComplete();
                            }
                            lv_bill.setNoMore(true);

                            lv_bill.loadMoreComplete();
                            return;
                        }else {
                            if (1 == type) {
                                datas.clear();
                                lv_bill.refreshComplete();
                            } else if (2 == type) {
                                lv_bill.loadMoreComplete();

                            }
                            adapter.resetData(getGiftBillInfos.getDatas());
                        }
                    }
                });
    }

    @OnClick(R.id.iv_back)
    protected void onClick(View view) {
        // Only the back icon is routed here; it closes the screen.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
