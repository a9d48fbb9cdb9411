/*
 * About screen that sets the title texts, shows the app version name, and has rows that open an
 * agreement page or offer to dial customer service. BaseActivity calls setLayoutId, initTitleBar,
 * initView and initData. Those hooks read the bound view fields, so binding must happen before
 * they run. onClick serves all four clickable views and tells them apart by id.
 */
package com.torleren.eatshow.my;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.utils.SystemUtil;
import com.torleren.eatshow.views.CustomAlertDialog;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {
    @Bind(R.id.tv_last_name)
    TextView tv_last_name ;

    @Bind(R.id.tv_title)
    TextView tv_title ;

    @Bind(R.id.tv_version)
    TextView tv_version;

    @Bind(R.id.rl_contact_us)
    RelativeLayout rl_contact_us;

    @Bind(R.id.rl_user_agree)
    RelativeLayout rl_user_agree;

    @Bind(R.id.rl_serve_agree)
    RelativeLayout rl_serve_agree;

    @Bind(R.id.iv_back)
    ImageView iv_back ;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The label beside the back arrow and the screen title are fixed strings here, not
        // resources.
        tv_last_name.setText("我的");
        tv_title.setText("关于吃播");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        // Shows whatever version name SystemUtil reports for this context.
        tv_version.setText(SystemUtil.getVersionName(this));
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back,R.id.rl_user_agree,R.id.rl_serve_agree,R.id.rl_contact_us})
    protected void onClick(View view){
        // One Intent to AgreeActivity is built up front and shared by both agreement rows. Its int
        // extra "type" picks the page: 1 is the user agreement and 2 is the convention. The back
        // and contact branches never use it.
        Intent intent = new Intent(this, AgreeActivity.class);
        switch (view.getId()){
            case R.id.iv_back :
                finish();
                break;
            case R.id.rl_user_agree:   //用户协议
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.rl_serve_agree:  //服务公约
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.rl_contact_us:  //联系我们
                // The contact row first asks for confirmation in a cancelable dialog. Only the
                // positive button has a listener of its own; the negative button gets null.
                CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
                customAlertDialog.builder().setMsg("是否要拨打客服电话：010-55501234").setCancelable(true)
                        .setNegativeButton("取消", null).setPositiveButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call, so no call permission is involved.
                        Intent intent = new Intent("android.intent.action.DIAL");
                        Uri data = Uri.parse("tel:" + "01055501234");
                        intent.setData(data);
                        startActivity(intent);
                    }
                }).show();
                break;
        }
    }
}
