/*
 * Lets the user write either a comment on a video or a reply to a comment, and sends it. initViews
 * reads the video id, user id, nickname and type from the intent, and when a nickname is given it
 * pre-fills the box with a reply prefix. A submit tap rejects empty text and otherwise sends a
 * post request for type 1 or a reply request for type 2. The two request-id fields block a second
 * send while one is pending. CommentCallback clears the matching id, and on success it closes the
 * screen, setting result 100 for a reply.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.request.PostCommentRequest;
import com.torleren.chibo.request.ReplyCommentRequest;
import com.torleren.eatshow.R;

import java.net.URLDecoder;

/**
 * 发表评论Activity
 *
 */
public class PublishCommentActivity extends BaseActivity implements
        View.OnClickListener {

    private Context context;

    private TextView cancelButton;
    private TextView submitButton;
    private EditText commentEdit;

    private int publishRequestId = -1;
    private int replyRequestId = -1;

    private String videoId;
    private String userId;
    private String nickName;
    private String content;
    /**
     * 1 posts a new comment and 2 sends a reply; when the extra is missing the value is 0, and
     * nothing is sent.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publishcomment);
        context = this;
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        Intent intent = getIntent();
        if (intent != null) {
            // 获取数据
            videoId = intent.getStringExtra("VideoId");
            userId = intent.getStringExtra("UserId");
            nickName = intent.getStringExtra("NickName");
            type = intent.getIntExtra("type", 0);
        }

        cancelButton = (TextView) findViewById(R.id.cancle_btn);
        submitButton = (TextView) findViewById(R.id.submit_btn);

        commentEdit = (EditText) findViewById(R.id.comment_edit);

        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        if (nickName != null) {
            // The nickname is URL-decoded before it is put into the reply_to string, and the
            // cursor then moves to the end so that typing follows the prefix.
            commentEdit.setText(getString(R.string.reback_to,
                    URLDecoder.decode(nickName)));
            commentEdit.setSelection(commentEdit.getText().length());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:// 提交评论
                content = commentEdit.getText().toString();
                // Any non-empty text passes, including the unchanged reply prefix or text made
                // only of spaces.
                if (!TextUtils.isEmpty(content)) {
                    submitComment();
                } else {
                    Toast.makeText(context, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.cancle_btn:// 取消
                finish();
                break;
        }
    }

    /**
     * 提交评论网络请求
     */
    private void submitComment() {
        // Either pending id blocks a new send, so repeated taps queue only one request.
        if (publishRequestId != -1 || replyRequestId != -1) {
            return;
        }
        // Any type other than 1 or 2 falls through both branches and sends nothing.
        if (type == 1) {
            PostCommentRequest request = new PostCommentRequest(videoId, content, userId, "");
            request.setListener(new CommentCallback(context));
            publishRequestId = getEatShowApp().getRequestQueue().addRequest(request);
        } else if (type == 2) {// 回复评论
            ReplyCommentRequest request = new ReplyCommentRequest(content, videoId, userId);
            request.setListener(new CommentCallback(context));
            replyRequestId = getEatShowApp().getRequestQueue().addRequest(request);
        }
    }

    class CommentCallback extends ApiCallback {

        public CommentCallback(Context context) {
            super(context);
        }

        @Override
        public void onFailure(int statusCode, int errorCode, String errorMsg) {
            // Clearing the matching id lets the user submit again after a failure, while the
            // screen stays open.
            if (statusCode == publishRequestId) {
                publishRequestId = -1;
            } else if (statusCode == replyRequestId) {
                replyRequestId = -1;
            }
            super.onFailure(statusCode, errorCode, errorMsg);
        }

        @Override
        public void onSuccess(int statusCode, int errorCode, Object extraObject) {
            if (statusCode == publishRequestId) {
                publishRequestId = -1;
            } else if (statusCode == replyRequestId) {
                // Result 100 is set only for replies, and before finish() so that the caller
                // receives it.
                PublishCommentActivity.this.setResult(100);
                replyRequestId = -1;
            }
            // finish() runs for every success delivered here, even one whose id matches neither
            // field.
            PublishCommentActivity.this.finish();
            super.onSuccess(statusCode, errorCode, extraObject);
        }

    }
}
