/*
 * Fills one screen with a bill summary made of three sections: received gifts, sent gifts and the
 * latest recharge. initData starts three independent requests. Each subscriber either fills its
 * section or hides it and shows an empty placeholder. initGiftView inflates one row per gift
 * record into the received or sent container, chosen by a type of 1 or 2. onClick handles the back
 * icon and the three "more" links, either finishing the screen or opening a detail screen.
 * onCreate binds the views once super.onCreate returns.
 */
package com.torleren.eatshow.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.eatlive.constant.GiftConstant;
import com.torleren.eatshow.model.BillInfo;
import com.torleren.eatshow.model.GetGiftBillInfo;
import com.torleren.eatshow.model.RechargeRecordInfo;
import com.torleren.eatshow.utils.DateTimeUtil;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.views.CircleImageView;

import java.util.List;

import rx.Subscriber;

public class MyBillActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_last_name)
    TextView tv_last_name;
    @Bind(R.id.tv_get_gift_more)
    TextView tv_get_gift_more;
    @Bind(R.id.tv_get_gift_num)
    TextView tv_get_gift_num;
    @Bind(R.id.tv_get_money)
    TextView tv_get_money;
    @Bind(R.id.ll_get_gift)
    LinearLayout ll_get_gift;
    @Bind(R.id.ll_get_bill)
    LinearLayout ll_get_bill;
    @Bind(R.id.ll_get_empty)
    LinearLayout ll_get_empty;
    @Bind(R.id.tv_send_gift_more)
    TextView tv_send_gift_more;
    @Bind(R.id.tv_send_gift_num)
    TextView tv_send_gift_num;
    @Bind(R.id.tv_send_money)
    TextView tv_send_money;
    @Bind(R.id.ll_send_gift)
    LinearLayout ll_send_gift;
    @Bind(R.id.ll_send_bill)
    LinearLayout ll_send_bill;
    @Bind(R.id.ll_send_empty)
    LinearLayout ll_send_empty;
    @Bind(R.id.tv_recharge_more)
    TextView tv_recharge_more;
    @Bind(R.id.tv_recharge_money)
    TextView tv_recharge_money;
    @Bind(R.id.tv_recharge_coin)
    TextView tv_recharge_coin;
    @Bind(R.id.tv_date)
    TextView tv_date;
    @Bind(R.id.tv_recharge_status)
    TextView tv_recharge_status;
    @Bind(R.id.tv_recharge_result)
    TextView tv_recharge_result;
    @Bind(R.id.tv_recharge_way)
    TextView tv_recharge_way;
    @Bind(R.id.ll_money_bill)
    LinearLayout ll_money_bill;
    @Bind(R.id.rl_bill_details)
    RelativeLayout rl_bill_details;
    @Bind(R.id.ll_money_empty)
    LinearLayout ll_money_empty;
    @Bind(R.id.iv_tip)
    ImageView iv_tip;
    @Bind(R.id.tv_error_tip)
    TextView tv_error_tip;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // This needs tv_last_name to be bound already, or it throws a NullPointerException.
        tv_last_name.setText("我的");
    }
    @Override
    protected int setLayoutId() {
        // This layout must contain every @Bind id above, because each binding is required.
        return R.layout.activity_my_bill;
    }

    @Override
    protected void initView() {

        // The placeholder image is set once up front. Only the received-gift empty path changes
        // the text next to it.
        iv_tip.setImageResource(R.mipmap.bill_empty);
    }

    @Override
    protected void initData() {
        // The three requests are started one after another, but their results arrive
        // independently. Each subscriber closes the network dialog on completion or on error.
        myReceiveBillList();
        mySendBillList();
        rechargeRecordList ();
    }

    /**
     * type 1 targets ll_get_gift and type 2 targets ll_send_gift. Clearing first makes a repeated
     * call replace the old rows instead of appending to them.
     */
    private void initGiftView(List<GetGiftBillInfo> getGiftBillInfos,int type){
        if (1==type){
            ll_get_gift.removeAllViews();
        }else if (2==type){
            ll_send_gift.removeAllViews();
        }

        // getGiftBillInfos must not be null. An empty list just leaves the chosen container
        // cleared.
        for (int i = 0; i < getGiftBillInfos.size(); i++) {
            final GetGiftBillInfo info = getGiftBillInfos.get(i);
            final RelativeLayout rl_fans = (RelativeLayout) getLayoutInflater().inflate(R.layout.get_gift_bill_item, null);
            CircleImageView iv_head = (CircleImageView)rl_fans.findViewById(R.id.iv_head);
            TextView tv_nickname = (TextView)rl_fans.findViewById(R.id.tv_nickname);
            ImageView iv_gift = (ImageView)rl_fans.findViewById(R.id.iv_gift);
            TextView tv_num = (TextView)rl_fans.findViewById(R.id.tv_num);
            TextView tv_coin = (TextView)rl_fans.findViewById(R.id.tv_coin);
            TextView tv_time = (TextView)rl_fans.findViewById(R.id.tv_time);
            TextView tv_from = (TextView)rl_fans.findViewById(R.id.tv_from);
            // A null entry still gets a row added, showing the item layout's default content.
            if (info!=null) {
                if (1==type) {
                    tv_from.setText("From");
                } else {
                    tv_from.setText("To");
                }
                // gift_type is parsed as an index into GiftConstant.images, so "3" selects
                // images[3]. Non-numeric text throws NumberFormatException and an out-of-range
                // number throws ArrayIndexOutOfBoundsException.
                iv_gift.setImageResource(GiftConstant.images[Integer.parseInt(info.getGift_type())]);
                GlideImageLoaderUtil.displayImage(info.getUser_logo(), iv_head, R.mipmap.head_logo);
                tv_nickname.setText(info.getNick_name());
                tv_coin.setText(info.getGift_money());
                // The gift count is formatted into the gift_num string resource.
                tv_num.setText(getResources().getString(R.string.gift_num,info.getGift_count()));
                tv_time.setText(DateTimeUtil.times(info.getCreate_time()));
            }
            rl_fans.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Rows are added only for type 1 or 2; any other type inflates them and drops them.
            if (1==type) {
                ll_get_gift.addView(rl_fans);
            }else if (2==type){
                ll_send_gift.addView(rl_fans);
            }
        }
    }

    /**
     * 各个点击
     */
    @OnClick({R.id.iv_back,R.id.tv_get_gift_more,R.id.tv_send_gift_more,R.id.tv_recharge_more})
    protected void onClick(View view) {
        // showType 1 opens received details and 2 opens sent details, the same numbering
        // initGiftView uses.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_gift_more:
                Intent intent = new Intent(this,BillDetialsActivity.class);
                intent.putExtra("showType",1);
                startActivity(intent);
                break;
            case R.id.tv_send_gift_more:
                Intent sendIntent = new Intent(this,BillDetialsActivity.class);
                sendIntent.putExtra("showType",2);
                startActivity(sendIntent);
                break;
            case R.id.tv_recharge_more:
                // The recharge details screen is opened without extras.
                Intent rechargeIntent = new Intent(this,RechargeDetailsActivity.class);
                startActivity(rechargeIntent);
                break;

        }
    }

    private void myReceiveBillList(){
        getApiWrapper(true).myReceiveBillList(1,10).subscribe(new Subscriber<BillInfo>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                LogUtils.d("收到礼物："+e.getMessage());
            }

            @Override
            public void onNext(BillInfo billInfo) {
                // For an empty page the section summary, the "more" link and the row container are
                // hidden and the empty view is shown. This is the only place tv_error_tip gets its
                // text.
                if (billInfo.getDatas().size()<=0){
                    tv_error_tip.setText("还没有收到礼物呢");
                    ll_get_bill.setVisibility(View.GONE);
                    tv_get_gift_more.setVisibility(View.GONE);
                    ll_get_gift.setVisibility(View.GONE);
                    ll_get_empty.setVisibility(View.VISIBLE);

                }else {
                    tv_get_gift_num.setText(billInfo.getGiftNum());
                    tv_get_money.setText(billInfo.getGiftTotal());
                    // Type 1 puts the rows into the received-gift container.
                    initGiftView(billInfo.getDatas(),1);
                }
            }
        });
    }

    private void mySendBillList(){
        getApiWrapper(true).mySendBillList(1,10).subscribe(new Subscriber<BillInfo>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                LogUtils.d("送出礼物："+e.getMessage());
            }

            @Override
            public void onNext(BillInfo billInfo) {
                // Unlike the received path, this empty case leaves tv_error_tip unchanged.
                if (billInfo.getDatas().size()<=0){
                    ll_send_bill.setVisibility(View.GONE);
                    ll_send_gift.setVisibility(View.GONE);
                    tv_send_gift_more.setVisibility(View.GONE);
                    ll_send_empty.setVisibility(View.VISIBLE);

                }else {
                    tv_send_gift_num.setText(billInfo.getGiftNum());
                    tv_send_money.setText(billInfo.getGiftTotal());
                    // Type 2 puts the rows into the sent-gift container.
                    initGiftView(billInfo.getDatas(),2);
                }
            }
        });
    }

    private void rechargeRecordList(){
        getApiWrapper(true).rechargeRecordList(1,1).subscribe(new Subscriber<List<RechargeRecordInfo>>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                LogUtils.d("充值记录："+e.getMessage());
            }

            @Override
            public void onNext(List<RechargeRecordInfo> rechargeRecordInfos) {
                // An empty list hides the record block and its "more" link and shows the
                // placeholder.
                if (rechargeRecordInfos.size()==0){
                    ll_money_empty.setVisibility(View.VISIBLE);
                    rl_bill_details.setVisibility(View.GONE);
                    tv_recharge_more.setVisibility(View.GONE);
                }else {
                    // Only the first record is shown here; the full list lives in the recharge
                    // details screen.
                    RechargeRecordInfo info = rechargeRecordInfos.get(0);
                    if (info!=null){
                        tv_date.setText(info.getDay());
                        // Amount and coin count are formatted into the recharge_result string
                        // resource.
                        tv_recharge_result.setText(getResources().getString(R.string.recharge_result,info.getMoney(),info.getCoin_num()));
                        // Calling equals on the literal means a null pay_type does not throw. "1"
                        // selects the first payment-method label, and any other value, including
                        // null, selects the second.
                        if ("1".equals(info.getPay_type())) {
                            tv_recharge_way.setText("付款方式：微信");
                        }else {
                            tv_recharge_way.setText("付款方式：支付宝");
                        }
                    }
                }
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens only after super.onCreate returns, so no field is filled before that
        // point.
        ButterKnife.bind(this);
    }
}
