/*
 * Shows the account menu, where the activity itself handles clicks for the back button and for two
 * rows that open the balance screen and the recharge screen.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleren.eatshow.R;

/**
 * 我的账户Activity
 *
 */
public class MyZhangHuActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    private TextView backButton;
    private RelativeLayout accountLayout;
    private RelativeLayout rechargeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.myzhanghu);
        context = this;
        initViews();
    }

    /**
     * 初始化控件及监听器
     */
    private void initViews() {
        // 账户余额
        accountLayout = (RelativeLayout) findViewById(R.id.myzhanghu_layout);
        // All three views share this activity as their listener, and onClick tells them apart by
        // id.
        accountLayout.setOnClickListener(this);
        // 账户充值
        rechargeLayout = (RelativeLayout) findViewById(R.id.mychongzhi_layout);
        rechargeLayout.setOnClickListener(this);
        // 返回
        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatches on the clicked view's id; an id not registered in initViews falls to default
        // and does nothing.
        switch (v.getId()) {
            case R.id.back:// 返回
                finish();
                break;
            case R.id.myzhanghu_layout:// 进入账户余额
                // context is this activity, set in onCreate before initViews, so it is ready by
                // the time a click arrives.
                intent = new Intent(context, ZhangHuYueActivity.class);
                startActivity(intent);
                break;
            case R.id.mychongzhi_layout:// 进入账户充值
                intent = new Intent(context, RechargeActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
