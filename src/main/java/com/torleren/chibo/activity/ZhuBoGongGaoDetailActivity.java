/*
 * Shows a notice whose title and content arrive as the "TITLE" and "CONTENT" intent extras. The
 * content is URL-decoded as UTF-8 and rendered as HTML in a WebView, and the back button closes
 * the screen.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torleren.eatshow.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * description: 主播公告详情Activity
 */
public class ZhuBoGongGaoDetailActivity extends BaseActivity {
    /**
     * context
     */
    private Context context;
    /**
     * 公告标题
     */
    private String title;
    /**
     * 公告内容
     */
    private String content;
    /**
     * 公告标题textview
     */
    private TextView titleView;
    /**
     * 公告内容WebView
     */
    private WebView contentWebView;
    /**
     * 返回按钮
     */
    private TextView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhubogonggaodetail);
        context = this;
        setupViews();
    }

    private void setupViews() {
        Intent in = getIntent();
        title = in.getStringExtra("TITLE");
        content = in.getStringExtra("CONTENT");
        titleView = (TextView) findViewById(R.id.sys_title);
        contentWebView = (WebView) findViewById(R.id.gonggao_content);
        titleView.setText(title);
        // Empty or missing content leaves the WebView blank.
        if (!TextUtils.isEmpty(content)) {
            try {
                // The content arrives URL-encoded, so it is decoded first: "%3Cb%3E" becomes "<b>"
                // and a "+" becomes a space.
                contentWebView.loadDataWithBaseURL(null, URLDecoder.decode(content, "utf-8"), "text/html", "charset=UTF-8", null);
            } catch (UnsupportedEncodingException e1) {
                // Java always supports UTF-8, so this branch is not expected to run.
                e1.printStackTrace();
            }
        }
        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

}
