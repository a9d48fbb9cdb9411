/*
 * Shows two record lists switched by a radio group: gifts received, fetched with the current
 * user's id, and coin orders sent, which also carry a bullet-screen total shown above the list.
 * Each tab keeps its own page number and in-flight request id, where -1 means idle. A request is
 * only sent while that id is -1, which stops duplicate load-more calls. Switching tabs resets that
 * tab to page 1 and reloads it, and one shared callback routes replies by request id.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.GiftReceiveAdapter;
import com.torleren.chibo.activity.adapter.CoinOrderAdapter;
import com.torleren.chibo.request.GuardListRequest;
import com.torleren.chibo.request.CoinOrderRequest;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.data.JinbiOrderInfo;
import com.torleren.chibo.data.JinbiOrderParentInfo;
import com.torleren.chibo.weidget.MyLoadDataListView;
import com.torleren.eatshow.R;

import java.util.List;

public class ZhuboCoinActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, MyLoadDataListView.OnLoadMoreListener{
    /**
     * context
     */
    private Context context;
    /**
     * 返回按钮textview
     */
    private TextView backButton;
    /**
     * 收礼与送礼记录的切换
     */
    private RadioGroup radioGroup;
    /**
     * 切换之前的checked
     */
    private int lastCheckedId;
    /**
     * 收礼记录列表
     */
    private MyLoadDataListView receiveListView;
    /**
     * 送礼记录列表adapter
     */
    private CoinOrderAdapter sendAdapter;
    /**
     * 收礼列表adapter
     */
    private GiftReceiveAdapter receiveAdapter;
    /**
     * 送礼列表和总计弹幕linearlayout
     */
    private LinearLayout sendGiftLayout;
    /**
     * 总计弹幕textview
     */
    private TextView totalDanmuView;
    /**
     * 送礼记录列表
     */
    private MyLoadDataListView sendListView;
    /**
     * 列表每页个数
     */
    private int pageSize = 20;
    /**
     * 收礼列表分页
     */
    private int receivePage = 1;
    /**
     * 送礼列表分页
     */
    private int sendPage = 1;
    /**
     * Stays null when the app has no user info, and is then passed as null to the received-gifts
     * request.
     */
    private String userId;
    /**
     * 收礼列表请求
     */
    private int receiveRequestId = -1;
    /**
     * 送礼列表请求
     */
    private int sendRequestId = -1;
    /**
     * 总计弹幕
     */
    private String bulletScreenCount = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhubo_coin);
        context = this;
        setupViews();
    }

    private void setupViews() {
        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        radioGroup = (RadioGroup) findViewById(R.id.receive_or_send_radiogroup);
        radioGroup.setOnCheckedChangeListener(this);
        receiveListView = (MyLoadDataListView) findViewById(R.id.listview);
        receiveListView.setOnLoadDataListener(this);
        receiveAdapter = new GiftReceiveAdapter(context);
        receiveListView.setAdapter(receiveAdapter);
        sendGiftLayout = (LinearLayout) findViewById(R.id.send_gift_layout);
        totalDanmuView = (TextView) findViewById(R.id.total_danmu);
        sendListView = (MyLoadDataListView) findViewById(R.id.send_gift_list);
        sendListView.setOnLoadDataListener(this);
        sendAdapter = new CoinOrderAdapter(context);
        sendListView.setAdapter(sendAdapter);
        EatShowUserInfo user = getEatShowApp().getUserInfo();
        if( user!= null){
            userId = user.getUserId();
        }
        // Checking the first tab fires onCheckedChanged because lastCheckedId starts at 0 and
        // differs, and that call loads the first received-gifts page.
        radioGroup.check(R.id.receive_gift_btn);
    }

    /**
     * description:收礼与送礼列表请求的回调
     */
    private ResponseListener responseListener = new ApiCallback(this) {
        @Override
        public void onSuccess(int requestId, int mNextPage , Object data) {
            super.onSuccess(requestId, mNextPage, data);
            // Clearing the id first marks the tab idle again, so a later load-more can send the
            // next request.
            if(requestId == receiveRequestId){//收礼
                receiveRequestId = -1;
                if(data != null){
                    List infoList = (List) data;
                    // receivePage still holds the requested page, so page 1 clears the old records
                    // and re-enables load-more.
                    if(receivePage == 1){
                        receiveAdapter.clearData();
                        receiveListView.enableLoadMore();
                    }
                    if (infoList != null && infoList.size() > 0) {
                        receiveAdapter.addData(infoList);
                    }
                    // mNextPage is the next page to request; 0 makes the next load-more show the
                    // no-next-page footer.
                    receivePage = mNextPage;
                }
            }else if(requestId == sendRequestId) {//赠礼
                sendRequestId = -1;
                if(data != null){
                    // Sent-gift replies wrap the list together with the bullet-screen total and
                    // the paging figures.
                    JinbiOrderParentInfo infoParent = (JinbiOrderParentInfo) data;
                    List<JinbiOrderInfo> list = infoParent.getList();
                    if(sendPage == 1){
                        sendAdapter.clearData();
                        sendListView.enableLoadMore();
                    }
                    if(list!= null && list.size() > 0 ){
                        sendAdapter.addData(list);
                    }
                    bulletScreenCount = infoParent.getBulletScreen();
                    String danmu = getString(R.string.danmu_total_count, bulletScreenCount);
                    // The formatted text is searched for the count so that only the count is
                    // coloured: if the count is "35" and starts at index 4, the span runs from 4
                    // to 6 and covers the two digits.
                    int pos = danmu.indexOf(bulletScreenCount);
                    SpannableString builder = new SpannableString(danmu);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.over_orange));
                    builder.setSpan(foregroundColorSpan, pos, pos + bulletScreenCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    totalDanmuView.setText(builder);
                    totalDanmuView.setVisibility(View.VISIBLE);
                    // The next page is worked out from the reply rather than from a result code:
                    // current page 2 of 3 gives 3, while page 3 of 3 gives 0, the end marker.
                    sendPage = infoParent.getCurrentPage() < infoParent.getPageCount() ? (infoParent.getCurrentPage() + 1) : 0;
                }
            }
        }
        @Override
        public void onFailure(int requestId, int nextPage, String err) {
            super.onFailure(requestId, nextPage, err);
            // The id is cleared and the footer spinner hidden; the page is unchanged, so the next
            // load-more retries it.
            if(requestId == receiveRequestId){
                receiveRequestId = -1;
                receiveListView.setFootProgressVisible(false);
            }else if(requestId == sendRequestId){
                sendRequestId = -1;
                sendListView.setFootProgressVisible(false);
            }
        }
    };

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Checking the tab that is already shown does nothing.
        if (this.lastCheckedId != checkedId) {
            this.lastCheckedId = checkedId;
            switch (this.lastCheckedId){
                case R.id.receive_gift_btn:
                    sendGiftLayout.setVisibility(View.GONE);
                    receiveListView.setVisibility(View.VISIBLE);
                    // Resetting the request id lets the new first-page request go out, and any
                    // reply still pending for this tab is ignored because its id no longer
                    // matches.
                    receivePage = 1;
                    receiveRequestId = -1;
                    requestReceiveList();
                    break;
                case R.id.send_gift_btn:
                    receiveListView.setVisibility(View.GONE);
                    sendGiftLayout.setVisibility(View.VISIBLE);
                    sendPage = 1;
                    sendRequestId = -1;
                    requestSendList();
                    break;
            }
        }
    }

    /***
     * 送礼列表请求
     */
    private void requestSendList() {
        // Only one request per tab may be in flight; a call made while one is pending is ignored.
        if (this.sendRequestId == -1) {
            // sendPage 0 is the end marker set from the reply's paging, so the no-next-page footer
            // is shown instead.
            if (sendPage == 0) {
                sendListView.showNoNextPage();
            } else {
                CoinOrderRequest coinOrderRequest = new CoinOrderRequest(pageSize,sendPage);
                coinOrderRequest.setResponseListener(responseListener);
                sendRequestId = getEatShowApp().getRequestManager().sendRequest(coinOrderRequest);
            }
        }
    }

    /**
     * 收礼列表请求
     */
    private void requestReceiveList() {
        if (this.receiveRequestId == -1) {
            if (receivePage == 0) {
                receiveListView.showNoNextPage();
            } else {
                GuardListRequest guardListRequest = new GuardListRequest(pageSize,receivePage,userId);
                guardListRequest.setResponseListener(responseListener);
                receiveRequestId = getEatShowApp().getRequestManager().sendRequest(guardListRequest);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The received list is hidden while the sent tab is shown, so its visibility tells which
        // tab asked for more.
        if (receiveListView.getVisibility() == View.VISIBLE) {
            requestReceiveList();
        } else {
            requestSendList();
        }
    }

}
