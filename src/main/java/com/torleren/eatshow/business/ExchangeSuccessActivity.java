/*
 * Shows the details of a coupon that was just exchanged, read from the serialized "business_info"
 * extra. Both the back arrow and the finish text leave through MainActivity rather than simply
 * closing this screen.
 */
package com.torleren.eatshow.business;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.main.MainActivity;
import com.torleren.eatshow.model.CouponDataInfo;
import com.torleren.eatshow.utils.ActivityManagerUtil;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;

public class ExchangeSuccessActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_finish)
    TextView tv_finish;
    @Bind(R.id.iv_store)
    ImageView iv_store;
    @Bind(R.id.tv_store_name)
    TextView tv_store_name;
    @Bind(R.id.tv_ticket_numer)
    TextView tv_ticket_numer;
    @Bind(R.id.tv_valid_date)
    TextView tv_valid_date;
    @Bind(R.id.tv_use_date)
    TextView tv_use_date;
    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.tv_use_permiss)
    TextView tv_use_permiss;

    /**
     * The value is null when the extra is absent or is not a CouponDataInfo carried under that
     * key.
     */
    private CouponDataInfo business_info;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_exchange_success;
    }

    @Override
    protected void initView() {
        business_info = (CouponDataInfo) getIntent().getSerializableExtra("business_info");
        // When there is no extra, every text and image keeps whatever the layout sets.
        if (business_info != null) {
            GlideImageLoaderUtil.displayImage(business_info.getBusiness_logo(), iv_store);
            tv_store_name.setText(business_info.getBusiness_name());
            tv_ticket_numer.setText(business_info.getCard_no());
            // The end time gets a "valid until" prefix; the other fields are shown exactly as the
            // model returns them.
            tv_valid_date.setText("有效期至" + business_info.getCard_endtime());
            tv_use_date.setText(business_info.getVacations_desc());
            tv_money.setText(business_info.getCard_coin());
            tv_use_permiss.setText(business_info.getCard_coin_desc());
        }

    }

    /**
     * Nothing is loaded here, because all content comes from the intent in initView.
     */
    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_finish})
    protected void onClick(View view) {
        switch (view.getId()) {
            // Back and finish share this branch. Each starts MainActivity and then calls
            // finishOthersActivity with MainActivity.class, instead of calling finish on this
            // activity.
            case R.id.iv_back:
            case R.id.tv_finish:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                ActivityManagerUtil.create().finishOthersActivity(MainActivity.class);
                break;
            default:
                break;
        }
    }
}
