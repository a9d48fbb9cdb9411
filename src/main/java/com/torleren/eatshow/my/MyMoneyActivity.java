/*
 * Shows the wallet: the coins left and the latest recharge entry. initData starts two independent
 * requests whose subscribers write straight into the bound text views. Failures are only logged,
 * which leaves those views as the layout defines them. The back icon closes the screen.
 */
package com.torleren.eatshow.my;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.model.MyCoinInfo;
import com.torleren.eatshow.model.RechargeRecordInfo;

import java.util.List;

import rx.Subscriber;

/**
 * 我的钱包
 */
public class MyMoneyActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_last_name)
    TextView tv_last_name;
    @Bind(R.id.tv_get_money)
    TextView tv_get_money;
    @Bind(R.id.tv_remainder_coin)
    TextView tv_remainder_coin;
    @Bind(R.id.tv_order_coin)
    TextView tv_order_coin;
    @Bind(R.id.tv_order_date)
    TextView tv_order_date;
    @Bind(R.id.tv_order_money)
    TextView tv_order_money;
    @Bind(R.id.tv_change)
    TextView tv_change;
    @Bind(R.id.tv_money_more)
    TextView tv_money_more;
    @Bind(R.id.lv_income)
    ListView lv_income;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        tv_last_name.setText("我的");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_money;
    }

    @Override
    protected void initView() {
    }

    /**
     * The coins left, and the latest recharge (the first row of the records' first page).
     */
    @Override
    protected void initData() {
        // Both requests use getApiWrapper(false), and neither subscriber calls closeNetDialog.
        getApiWrapper(false).getUserCoin().subscribe(new Subscriber<MyCoinInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("MyMoneyActivity", "getUserCoin failed", e);
            }

            @Override
            public void onNext(MyCoinInfo info) {
                tv_remainder_coin.setText(info.getLive_coin());
            }
        });
        // Only the first element of the returned list is read below.
        getApiWrapper(false).rechargeRecordList(1, 1).subscribe(new Subscriber<List<RechargeRecordInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("MyMoneyActivity", "rechargeRecordList failed", e);
            }

            @Override
            public void onNext(List<RechargeRecordInfo> infos) {
                // An empty list leaves all three recharge views untouched.
                if (infos.size() > 0) {
                    RechargeRecordInfo info = infos.get(0);
                    // Joins the first five characters of the month string with the day; a month
                    // string shorter than five characters makes substring throw.
                    tv_order_date.setText(info.getMonth().substring(0, 5) + info.getDay());
                    // bill_coin_num and price are format strings, and the coin count and the money
                    // amount are filled in as their arguments.
                    tv_order_coin.setText(getString(R.string.bill_coin_num, info.getCoin_num()));
                    tv_order_money.setText(getString(R.string.price, info.getMoney()));
                }
            }
        });
    }

    @OnClick({R.id.iv_back})
    protected void onClick(View view) {
        // Only the back icon is bound to this handler, so it is the only case handled here.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
