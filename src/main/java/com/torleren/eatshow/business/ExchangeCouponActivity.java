/*
 * Lets the user choose how many vouchers of one store to buy with coins, and submits the purchase.
 * initView reads the voucher and the store name from the launching intent and fills the labels,
 * and initData requests the user's coin balance. onClick keeps the quantity within that balance
 * and toggles an agreement flag held in iv_used's selected state. Once the user has agreed, it
 * sends the exchange request. On success it opens ExchangeSuccessActivity with the same voucher
 * data and closes itself; quantity, unit cost and balance live in fields shared across these
 * steps.
 */
package com.torleren.eatshow.business;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.model.CouponDataInfo;
import com.torleren.eatshow.model.MyCoinInfo;
import com.torleren.eatshow.utils.ToastUtil;

import rx.Subscriber;

/**
 * 确认兑换
 */
public class ExchangeCouponActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_store_name)
    TextView tv_store_name;
    @Bind(R.id.tv_coupon_num)
    TextView tv_coupon_num;
    @Bind(R.id.tv_use_permiss)
    TextView tv_use_permiss;
    @Bind(R.id.tv_start_time)
    TextView tv_start_time;
    @Bind(R.id.tv_end_time)
    TextView tv_end_time;
    @Bind(R.id.tv_exchange_num)
    TextView tv_exchange_num;
    @Bind(R.id.iv_add)
    ImageView iv_add;
    @Bind(R.id.iv_minus)
    ImageView iv_minus;
    @Bind(R.id.tv_coupon_coin)
    TextView tv_coupon_coin;
    @Bind(R.id.rl_premiss)
    RelativeLayout rl_premiss;
    @Bind(R.id.iv_used)
    ImageView iv_used;
    @Bind(R.id.tv_coin_num)
    TextView tv_coin_num;
    @Bind(R.id.tv_use_coin)
    TextView tv_use_coin;
    @Bind(R.id.tv_exchange)
    TextView tv_exchange;

    /**
     * Voucher passed in under "business_info"; if it is null, the unit cost stays 0 and the store
     * id and card type stay unset.
     */
    private CouponDataInfo info;
    private String business_name;
    private String card_type, business_id;
    private int coin_num;//兑换一张代金卷所需金币
    private int coupon_num = 1;//兑换代金卷数量
    /**
     * Stays 0 until the balance request delivers a value, so before then the add button refuses
     * any voucher with a nonzero cost.
     */
    private long my_coin;//用户拥有的金币

    @Override
    protected int setLayoutId() {
        return R.layout.activity_exchange_coupon;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        tv_title.setText("确认兑换");
    }

    @Override
    protected void initView() {
        info = (CouponDataInfo) getIntent().getSerializableExtra("business_info");
        business_name = getIntent().getStringExtra("business_name");
        tv_store_name.setText(business_name);
        if (info != null) {
            // Integer.parseInt throws NumberFormatException if card_coin is not a whole number, so
            // the voucher's coin field must be numeric.
            coin_num = Integer.parseInt(info.getCard_coin());
            card_type = info.getCard_type();
            business_id = info.getBusiness_id();

            // The voucher value label and both cost labels all show card_coin; tv_use_coin starts
            // at one voucher's cost, matching coupon_num's initial value of 1.
            tv_coupon_num.setText(info.getCard_coin());
            tv_use_permiss.setText(info.getCard_ext());
            tv_start_time.setText(info.getCard_starttime());
            tv_end_time.setText(info.getCard_endtime());
            tv_use_coin.setText(getString(R.string.coupon_use_coin, info.getCard_coin()));
            tv_coupon_coin.setText(getString(R.string.bill_coin_num, info.getCard_coin()));
        }
    }

    @Override
    protected void initData() {
        getUserCoin();
    }

    @OnClick({R.id.iv_back, R.id.tv_exchange, R.id.iv_add, R.id.iv_minus, R.id.iv_used, R.id.rl_premiss})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add://增加数量
                //先算出增加后的花费是多少，所兑换的总花费不能大于自己拥有的金币
                long need_coin = coin_num * (coupon_num + 1);
                if (need_coin > my_coin) {
                    ToastUtil.showToast("金币不够了啊");
                    return;
                }
                coupon_num++;
                // The count label and the total cost are refreshed together, so the shown total
                // always equals coin_num times coupon_num.
                tv_exchange_num.setText(String.valueOf(coupon_num));
                tv_use_coin.setText(getString(R.string.coupon_use_coin, String.valueOf(coin_num * coupon_num)));
                break;
            case R.id.iv_minus://减少数量
                // Keeps the quantity at 1 or more; at 1 the toast shows and nothing changes.
                if (coupon_num <= 1) {//兑换的数量最小一个
                    ToastUtil.showToast("已经是最少了");
                    return;
                }
                coupon_num--;
                tv_exchange_num.setText(String.valueOf(coupon_num));
                tv_use_coin.setText(getString(R.string.coupon_use_coin, String.valueOf(coupon_num * coin_num)));
                break;
            case R.id.iv_used:
            case R.id.rl_premiss://同意相关协议
                // The selected state of iv_used is the only record of agreement; tapping either
                // the image or its row flips it.
                iv_used.setSelected(!iv_used.isSelected());
                break;
            case R.id.tv_exchange://兑换
                // Submission is blocked until the agreement is selected.
                if (!iv_used.isSelected()) {
                    ToastUtil.showToast("请同意相关事项！");
                    return;
                }
                rechangeCoupon();
                break;

        }
    }

    /**
     * 获取用户拥有的金币
     */
    private void getUserCoin() {
        Subscriber subscriber = new Subscriber<MyCoinInfo>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                ToastUtil.showToast("获取金币失败：" + e.getMessage());
            }

            @Override
            public void onNext(MyCoinInfo info) {
                // If live_coin is not numeric, Long.parseLong throws before my_coin or the balance
                // label is updated.
                my_coin = Long.parseLong(info.getLive_coin());
                tv_coin_num.setText(getResources().getString(R.string.my_coin, info.getLive_coin()));
            }
        };
        getApiWrapper(true).getUserCoin().subscribe(subscriber);
    }

    /**
     * 代金卷兑换
     */
    private void rechangeCoupon() {
        Subscriber subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                // The dialog is closed both on completion and on error, so it is dismissed whether
                // the request succeeds or fails.
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                // On failure the screen stays open with the current quantity, so the user can try
                // again.
                ToastUtil.showToast("兑换失败：" + e.getMessage());
            }

            @Override
            public void onNext(Object obj) {
                Intent intent = new Intent(ExchangeCouponActivity.this, ExchangeSuccessActivity.class);
                // The success screen receives the same voucher object under the same key that was
                // used to start this screen.
                intent.putExtra("business_info", info);
                startActivity(intent);
                finish();
            }
        };
        // Sends the quantity together with the total cost computed here; for example, 3 vouchers
        // at 50 coins sends 150.
        getApiWrapper(true).rechangeCoupon(business_id, card_type, coupon_num, coin_num * coupon_num).subscribe(subscriber);
    }
}
