/*
 * Shows one system message. initViews reads the message id from the "ID" extra and loadMessage
 * requests it. MessageDetailCallback URL-decodes the returned content and renders it as HTML in a
 * WebView. The request id is not stored, so the callback handles whatever response it receives.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.request.MessageDetailRequest;
import com.torleren.chibo.data.MessageInfo;
import com.torleren.eatshow.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class SysMsgDetailActivity extends BaseActivity {
    private Context context;
    private TextView backView;
    private WebView contentView;
    private String messageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sysmsgdetail);
        context = this;
        initViews();
    }

    private void initViews() {
        messageId = getIntent().getStringExtra("ID");
        contentView = (WebView) findViewById(R.id.sys_content);
        backView = (TextView) findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadMessage();
    }

    private void loadMessage() {
        MessageDetailRequest request = new MessageDetailRequest(messageId);
        request.setResponseListener(new MessageDetailCallback(context));
        getEatShowApp().getRequestManager().addRequest(request);
    }

    class MessageDetailCallback extends ApiCallback {
        public MessageDetailCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(int requestCode, int resultCode, Object content) {
            super.onSuccess(requestCode, resultCode, content);
            if (content != null) {
                MessageInfo messageInfo = (MessageInfo) content;
                // A null body or empty content leaves the WebView blank.
                if (!TextUtils.isEmpty(messageInfo.getMsgContent())) {
                    try {
                        // URLDecoder also turns each "+" into a space, so a literal plus sign
                        // shows only if it arrived as %2B. The null base URL leaves relative links
                        // and images in the HTML with nothing to resolve against.
                        contentView.loadDataWithBaseURL(null, URLDecoder.decode(messageInfo.getMsgContent(), "utf-8"), "text/html", "charset=UTF-8", null);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onFailure(int requestCode, int resultCode, String content) {
            super.onFailure(requestCode, resultCode, content);
        }
    }
}
