/*
 * Account security screen whose look depends on the "is_bind" preference. When the preference
 * equals "1", the background shows anquan_80 and the tip and phone link are hidden. Otherwise it
 * shows anquan_30 with both visible. Tapping the phone link opens BangDingPhoneActivity and closes
 * this screen.
 */
package com.torleren.eatshow.my;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.utils.PreferencesUtil;

/**
 * 账号安全
 */
public class AccountSafetyActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView iv_back;

    @Bind(R.id.tv_tip)
    TextView tv_tip;

    @Bind(R.id.tv_phone)
    TextView tv_phone;

    @Bind(R.id.iv_bg)
    ImageView iv_bg;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_account_safety;
    }

    @Override
    protected void initView() {
        // A missing preference defaults to "0", so that case takes the else branch.
        String isBind = PreferencesUtil.getString(this, "is_bind", "0");
        // Only the exact string "1" counts. Calling equals on the literal also copes with a null
        // value without throwing.
        if ("1".equals(isBind)) {
            iv_bg.setImageResource(R.mipmap.anquan_80);
            tv_tip.setVisibility(View.GONE);
            tv_phone.setVisibility(View.GONE);
        } else {
            iv_bg.setImageResource(R.mipmap.anquan_30);
            tv_tip.setVisibility(View.VISIBLE);
            tv_phone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_phone})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_phone:      //绑定手机
                Intent intent = new Intent(this, BangDingPhoneActivity.class);
                startActivity(intent);
                // Finishing after the start removes this screen from the back stack, so going back
                // from BangDingPhoneActivity skips it. A new instance recomputes its state from
                // the preference in initView.
                finish();
                break;
        }
    }
}
