/*
 * Lets the user buy live coins and shows the balance passed in by the caller. An amount comes
 * either from one of three preset tiles or from the typed entry at ten coins per unit. Both paths
 * set price and live_coin_num and update the tile highlighting through initStatus. The recharge
 * button hands those two values to WeiXinPay, and a later PayEvent on EventBus adds live_coin_num
 * to the shown balance. That balance is returned as the result when the screen is left.
 */
package com.torleren.eatshow.my;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.model.PayEvent;
import com.torleren.eatshow.utils.PreferencesUtil;
import com.torleren.eatshow.utils.ToastUtil;
import com.torleren.eatshow.utils.WeiXinPay;
import com.torleren.eatshow.views.CustomAlertDialog;

import de.greenrobot.event.EventBus;

public class RechargeCoinActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_last_name)
    TextView tv_last_name;
    @Bind(R.id.tv_kefu)
    TextView tv_kefu;
    @Bind(R.id.tv_coin)
    TextView tv_coin;
    @Bind(R.id.ll_price_8)
    LinearLayout ll_price_8;
    @Bind(R.id.tv_coin_8)
    TextView tv_coin_8;
    @Bind(R.id.tv_price_8)
    TextView tv_price_8;
    @Bind(R.id.ll_coin_8)
    LinearLayout ll_coin_8;
    @Bind(R.id.ll_price_58)
    LinearLayout ll_price_58;
    @Bind(R.id.tv_coin_58)
    TextView tv_coin_58;
    @Bind(R.id.tv_price_58)
    TextView tv_price_58;
    @Bind(R.id.ll_coin_58)
    LinearLayout ll_coin_58;
    @Bind(R.id.ll_price_98)
    LinearLayout ll_price_98;
    @Bind(R.id.tv_coin_98)
    TextView tv_coin_98;
    @Bind(R.id.tv_price_98)
    TextView tv_price_98;
    @Bind(R.id.ll_coin_98)
    LinearLayout ll_coin_98;
    @Bind(R.id.et_buy_num)
    EditText et_buy_num;
    @Bind(R.id.tv_buy_num)
    TextView tv_buy_num;
    @Bind(R.id.btn_recharge)
    Button btn_recharge;
    @Bind(R.id.tv_agree)
    TextView tv_agree;

    /**
     * live_coin is the balance text received at start. price is the amount charged, where 0 means
     * nothing is chosen, and live_coin_num is the number of coins that amount buys.
     */
    private String live_coin;
    private int price;
    private int live_coin_num;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_recharge_coin;
    }

    @Override
    protected void initView() {
        // Registration here is paired with unregister in onDestroy, so payment results reach
        // onEventMainThread only while the screen lives.
        EventBus.getDefault().register(this);
        live_coin=getIntent().getStringExtra("live_coin");//直播币余额
        tv_coin.setText(live_coin);
        et_buy_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typed amounts give ten coins per unit: entering 12 sets price 12 and
                // live_coin_num 120. initStatus(0) then clears any preset highlight, since 0
                // matches no tile.
                if (s.length() > 0) {
                    int currPrice;
                    try {
                        currPrice=Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        // Text that does not parse as an int, such as one past Integer.MAX_VALUE,
                        // zeroes price so recharge is refused. live_coin_num and the tile
                        // highlights are left unchanged.
                        price = 0;
                        tv_buy_num.setText("0");
                        return;
                    }
                    price = currPrice;
                    live_coin_num=currPrice*10;
                    initStatus(0);
                    tv_buy_num.setText((currPrice * 10) + "");
                } else {
                    // Clearing the field zeroes price, so a tile chosen earlier must be tapped
                    // again before recharge proceeds.
                    price = 0;
                    et_buy_num.setHint("0");
                    tv_buy_num.setText("0");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Deselects all nine tile views, then selects the three that belong to type. Any type other
     * than 8, 58 or 98 leaves every tile unselected.
     */
    private void initStatus(int type) {

        tv_coin_8.setSelected(false);
        tv_price_8.setSelected(false);
        tv_coin_58.setSelected(false);
        tv_price_58.setSelected(false);
        tv_coin_98.setSelected(false);
        tv_price_98.setSelected(false);

        ll_coin_8.setSelected(false);
        ll_coin_58.setSelected(false);
        ll_coin_98.setSelected(false);
        switch (type) {
            case 8:
                tv_coin_8.setSelected(true);
                tv_price_8.setSelected(true);
                ll_coin_8.setSelected(true);
                break;
            case 58:
                tv_coin_58.setSelected(true);
                tv_price_58.setSelected(true);
                ll_coin_58.setSelected(true);
                break;
            case 98:
                tv_coin_98.setSelected(true);
                tv_price_98.setSelected(true);
                ll_coin_98.setSelected(true);
                break;

        }
    }

    @OnClick({R.id.iv_back, R.id.ll_price_8,R.id.ll_price_58, R.id.ll_price_98,R.id.tv_kefu, R.id.btn_recharge, R.id.tv_agree})
    protected void onClick(View view) {
        switch (view.getId()) {
            // Returns the currently shown balance as the activity result, including any coins
            // added by a payment event.
            case R.id.iv_back:
                Intent intent=new Intent();
                intent.putExtra("live_coin",tv_coin.getText().toString());
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.tv_agree:
                Intent intent1=new Intent(this, AgreeActivity.class);
                intent1.putExtra("type",3);
                startActivity(intent1);
                break;
            case R.id.tv_kefu:
                // Asks for confirmation before opening the dialer. ACTION_DIAL only fills in the
                // number and leaves placing the call to the user.
                final CustomAlertDialog dialog = new CustomAlertDialog(this);
                dialog.builder().setMsg("是否要拨打客服电话：010-55501234").setCancelable(true)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:01055501234");
                                intent.setData(data);
                                startActivity(intent);
                            }
                        }).show();

                break;
            // Each preset pairs an amount with a fixed coin count: 8 gives 100, 58 gives 630 and
            // 98 gives 1080. Any typed text stays on screen, but the preset is what gets charged.
            case R.id.ll_price_8:
                price = 8;
                live_coin_num=100;
                initStatus(8);
                break;
            case R.id.ll_price_58:
                price = 58;
                live_coin_num=630;
                initStatus(58);
                break;
            case R.id.ll_price_98:
                price = 98;
                live_coin_num=1080;
                initStatus(98);
                break;
            case R.id.btn_recharge:
                if (price == 0) {
                    ToastUtil.showToast("请选择充值金额");
                } else {
                    // pay_type 1 is stored before payment starts, and the same code is the only
                    // one onEventMainThread accepts from a PayEvent.
                    PreferencesUtil.putString(this,"pay_type","1");//微信-1
                    WeiXinPay.weiXinPay(this, price,live_coin_num);
                }
                break;
        }
    }

    /**
     * EventBus runs this on the main thread because of its name. For pay type 1, the current
     * balance text is parsed as a float and live_coin_num is added to it, so a balance of "50"
     * after buying the 100-coin tile shows "150.0".
     */
    public void onEventMainThread(PayEvent event) {
        if("1".equals(event.getPayType())){
            float balance=Float.parseFloat(tv_coin.getText().toString());
            tv_coin.setText(String.valueOf(live_coin_num+balance));
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent=new Intent();
        intent.putExtra("live_coin",tv_coin.getText().toString());
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
