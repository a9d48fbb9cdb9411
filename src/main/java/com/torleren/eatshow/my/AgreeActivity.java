/*
 * Shows one of three agreement pages, chosen by the int extra "type": 1 is the user agreement, 2
 * the convention, 3 the recharge agreement. initTitleBar reads the extra into the type field and
 * sets the titles, and initView loads the matching page into the WebView. initTitleBar must
 * therefore run before initView, or type would still be 0 and no page would load. getProtect and
 * getConvention fetch HTML content from the API and render it into tv_agree.
 */
package com.torleren.eatshow.my;

import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.model.ProtectInfo;
import com.torleren.eatshow.utils.ToastUtil;

import rx.Subscriber;

public class AgreeActivity extends BaseActivity {

    @Bind(R.id.tv_last_name)
    TextView tv_last_name;

    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.tv_agree)
    TextView tv_agree;

    @Bind(R.id.iv_back)
    ImageView iv_back;

    @Bind(R.id.webView)
    WebView webView;

    /**
     * Values other than 1, 2 and 3 leave the default titles and load no page.
     */
    private int type;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        tv_last_name.setText("关于我们");
        // A missing extra defaults to 1, the user agreement; AboutUsActivity passes 1 or 2.
        type = getIntent().getIntExtra("type", 1);
        if (1 == type) {
            tv_title.setText("用户协议");
        }
        if (2 == type) {
            tv_title.setText("文明公约");
        }
        // Type 3 changes the back label text as well as the title.
        if (3 == type) {
            tv_last_name.setText("充值");
            tv_title.setText("用户充值协议");
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_agree;
    }

    @Override
    protected void initView() {
        // These are independent ifs, but at most one matches because type holds a single value.
        if (1 == type) {
            webView.loadUrl("http://docs.example/eatSowing/agreement.html");
        }
        if (2 == type) {
            webView.loadUrl("http://docs.example/eatSowing/convention.html");
        }
        if (3 == type) {
            webView.loadUrl("http://docs.example/eatSowing/rechargeProtocol.html");
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Only the back arrow is bound, so every click that reaches this method closes the screen.
     */
    @OnClick({R.id.iv_back})
    protected void onClick(View view) {
        finish();
    }

    /**
     * 用户协议
     */
    private void getProtect() {
        getApiWrapper(true).getProtect().subscribe(new Subscriber<ProtectInfo>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                closeNetDialog();
                ToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onNext(ProtectInfo objects) {
                // Html.fromHtml turns the returned content into styled text for the TextView; tags
                // it does not support are dropped.
                tv_agree.setText(Html.fromHtml(objects.getContent()));
            }
        });
    }

    /**
     * 文明公约
     */
    private void getConvention() {
        getApiWrapper(true).getConvention().subscribe(new Subscriber<ProtectInfo>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                // The throwable's message is shown as-is in a toast after the dialog closes.
                closeNetDialog();
                ToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onNext(ProtectInfo objects) {
                tv_agree.setText(Html.fromHtml(objects.getContent()));
            }
        });
    }

}
