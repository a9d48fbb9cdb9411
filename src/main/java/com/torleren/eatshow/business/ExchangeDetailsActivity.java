/*
 * Shows the details of one exchanged voucher and offers to dial a service number. initView reads
 * the record id from the intent, and initData requests the details for that id. The response fills
 * in the store logo, voucher name, coins spent, creation time and voucher number. Tapping either
 * phone label opens a confirmation dialog that hands a number to the dialer.
 */
package com.torleren.eatshow.business;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.model.CouponDetailInfo;
import com.torleren.eatshow.utils.DateTimeUtil;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.views.CircleImageView;
import com.torleren.eatshow.views.CustomAlertDialog;

import rx.Subscriber;

public class ExchangeDetailsActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.iv_store_head)
    CircleImageView iv_store_head;
    @Bind(R.id.tv_coupon_name)
    TextView tv_coupon_name;
    @Bind(R.id.tv_used_coin)
    TextView tv_used_coin;
    @Bind(R.id.tv_create_time)
    TextView tv_create_time;
    @Bind(R.id.tv_coupon_num)
    TextView tv_coupon_num;
    @Bind(R.id.tv_order_phone)
    TextView tv_order_phone;
    @Bind(R.id.tv_complain_phone)
    TextView tv_complain_phone;
    /**
     * Record id from the "id" extra; it is 0 when the extra is missing, and that 0 is still sent
     * in the request.
     */
    private int id;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_exchange_details;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        tv_title.setText("兑换详情");
    }

    @Override
    protected void initView() {
        id = getIntent().getIntExtra("id",0);
    }

    @Override
    protected void initData() {
        couponDetail();
    }


    private void couponDetail(){
        Subscriber subscriber = new Subscriber<CouponDetailInfo>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                // A failed request only closes the dialog, leaving the labels at their layout
                // defaults and showing no message.
                closeNetDialog();
            }

            @Override
            public void onNext(CouponDetailInfo info) {
                // The mipmap logo is passed as the fallback image for the store head.
                GlideImageLoaderUtil.displayImage(ExchangeDetailsActivity.this,info.getBusiness_logo(),iv_store_head, R.mipmap.business_logo);
                // Name and coin value are joined with no separator; for example, "Cafe" and "20"
                // give "Cafe20".
                tv_coupon_name.setText(info.getBusiness_name() + info.getCard_coin());
                tv_used_coin.setText(getResources().getString(R.string.used_coin,info.getCard_coin()));
                tv_create_time.setText(DateTimeUtil.getCurrentTime(info.getCreate_time()));
                tv_coupon_num.setText(info.getCard_no());
            }
        };
        getApiWrapper(true).couponDetail(id).subscribe(subscriber);
    }

    @OnClick({R.id.iv_back,R.id.tv_order_phone,R.id.tv_complain_phone})
    protected void onClick(View v){
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_order_phone://订单电话
            // Both labels fall through to the same dialog and dial the same number from
            // R.string.media_mobile, whichever one was tapped.
            case R.id.tv_complain_phone://投诉电话
                //普通的提示框用法
                CustomAlertDialog dialog1 = new CustomAlertDialog(this);
                dialog1.builder().setMsg("是否要拨打电话："+getString(R.string.media_mobile))
                        .setCancelable(true)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_DIAL opens the dialer with the number filled in and
                                // leaves placing the call to the user.
                                Intent dialIntent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+getString(R.string.media_mobile)));
                                startActivity(dialIntent);
                            }
                        })
                        .show();
                break;
        }
    }
}
