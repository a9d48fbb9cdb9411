/*
 * Purchase details screen: it reads an order id from the launching intent, fetches that payment's
 * details, and fills the text views from the result. A tap on either phone view shows a
 * confirmation dialog that opens the dialer with the number from the media_mobile string resource.
 * The back icon finishes the activity. The id field carries the value from initView to the request
 * made in paymentDetail.
 */
package com.torleren.eatshow.my;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.model.PaymentDetailInfo;
import com.torleren.eatshow.utils.DateTimeUtil;
import com.torleren.eatshow.views.CustomAlertDialog;

import rx.Subscriber;

public class MoneyDetailsActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_coin_num)
    TextView tv_coin_num;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.tv_pay_type)
    TextView tv_pay_type;
    @Bind(R.id.tv_create_time)
    TextView tv_create_time;
    @Bind(R.id.tv_coupon_num)
    TextView tv_coupon_num;
    @Bind(R.id.tv_order_phone)
    TextView tv_order_phone;
    @Bind(R.id.tv_complain_phone)
    TextView tv_complain_phone;
    /**
     * Order id taken from the intent extra "id". It is 0 when the extra is absent, and that 0 is
     * still sent to the API.
     */
    private int id;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        tv_title.setText("购买详情");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_money_details;
    }

    @Override
    protected void initView() {
        id = getIntent().getIntExtra("id", 0);
    }

    @Override
    protected void initData() {
        paymentDetail();
    }

    @OnClick({R.id.iv_back,R.id.tv_order_phone,R.id.tv_complain_phone})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: //返回
                finish();
                break;
            case R.id.tv_order_phone: //订单电话
            // Both labels fall through to one branch, so they dial the same number whichever one
            // was tapped.
            case R.id.tv_complain_phone: //投诉电话
                // Declared final so the button listener below can capture it.
                final String phone = getString(R.string.media_mobile);
                CustomAlertDialog dialog1 = new CustomAlertDialog(
                        MoneyDetailsActivity.this);
                dialog1.builder()
                        .setMsg("是否要拨打电话：" + phone)
                        .setCancelable(true)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定",
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(
                                                Intent.ACTION_DIAL);
                                        Uri data = Uri.parse("tel:" + phone);
                                        intent.setData(data);
                                        startActivity(intent);
                                    }
                                }).show();
                break;
        }
    }

    /**
     * 订单详情
     */
    private void paymentDetail() {
        // The request passes true to getApiWrapper, and both onCompleted and onError call
        // closeNetDialog, so the same cleanup runs whether the call succeeds or fails. Errors are
        // otherwise silent, and the views keep their layout text.
        getApiWrapper(true).paymentDetail(id).subscribe(new Subscriber<PaymentDetailInfo>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
            }

            @Override
            public void onNext(PaymentDetailInfo paymentDetailInfo) {
                tv_coin_num.setText(getString(R.string.bill_coin_num,paymentDetailInfo.getLive_coin_num()));
                tv_price.setText(getString(R.string.price,paymentDetailInfo.getActual_price()));
                // The stored create time is formatted for display through
                // DateTimeUtil.getCurrentTime.
                tv_create_time.setText(DateTimeUtil.getCurrentTime(paymentDetailInfo.getCreate_time()));
                // This view shows the order id returned in the details.
                tv_coupon_num.setText(paymentDetailInfo.getOrder_id());
                // Only pay type "1" is mapped to a label, WeChat. Any other value, including null,
                // leaves tv_pay_type unchanged. Comparing from the literal keeps a null pay type
                // from throwing.
                if ("1".equals(paymentDetailInfo.getPay_type())) {
                    tv_pay_type.setText("微信");
                }

            }
        });
    }

}
