/*
 * Shows the current user's balance, fetched once in onCreate through UserInfoRequest2, with
 * buttons to open RechargeActivity and to close the screen. initViews wires the views and then
 * calls loadBalance; on success the returned user info fills the balance text, while failures and
 * null results leave the text unchanged.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.request.UserInfoRequest2;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.eatshow.R;

/**
 *我的余额
 */
public class MyBalanceActivity extends BaseActivity {
    private Context context;

    private TextView balanceView;
    private Button rechargeButton;

    /**
     * Last user info received; set only by a successful callback with a non-null result.
     */
    private EatShowUserInfo userInfo;

    private ResponseListener requestCallback = new ApiCallback(this) {
        @Override
        public void onSuccess(int tag, int requestId, Object obj) {
            super.onSuccess(tag, requestId, obj);
            // A null result keeps whatever text the balance view already shows.
            if(obj != null){
                userInfo = (EatShowUserInfo)obj;
                balanceView.setText(userInfo.getBalance());
            }
        }

        @Override
        public void onFailure(int tag, int requestId, String error) {
            super.onFailure(tag, requestId, error);
        }

        @Override
        public void onResponse(int tag, Object obj) {
            super.onResponse(tag, obj);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mybalance);
        this.context = this;

        initViews();
    }

    private void initViews() {
        balanceView = (TextView)findViewById(R.id.balance);
        rechargeButton = (Button)findViewById(R.id.recharge_btn);
        rechargeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The balance is not reloaded when returning from recharge, because loadBalance
                // runs only from initViews.
                Intent intent = new Intent(context, RechargeActivity.class);
                startActivity(intent);
            }
        });
        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // Requested after the views are found, so the callback can write into balanceView.
        loadBalance();
    }

    private void loadBalance(){
        // The request id is not kept; the callback updates the balance for any successful reply it
        // receives.
        UserInfoRequest2 request = new UserInfoRequest2("");
        request.setListener(requestCallback);
        getEatShowApp().getRequestManager().sendRequest(request);
    }
}
