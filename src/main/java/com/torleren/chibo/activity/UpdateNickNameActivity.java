/*
 * Edits the user's nickname. The field is prefilled from the app's user info, and the save button
 * checks that the text is not blank before sending an UpdateNickNameRequest. On success the new
 * name is written to the app's user info, a toast is shown and the screen closes. requestId stays
 * at -1 while idle, so presses made while a request is pending are ignored, and both callbacks
 * reset it.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.request.UpdateNickNameRequest;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.weidget.ClearableEditText;
import com.torleren.eatshow.R;

/*
 * 更新昵称activity
 */
public class UpdateNickNameActivity extends BaseActivity {

    private Context context; // 上下文环境
    private TextView saveButton; // 保存按钮
    private ClearableEditText nickNameEdit; // 昵称
    private EatShowUserInfo userInfo; // 用户信息
    private String newNickName; // 新昵称
    /**
     * Set to -1 when no update is pending, and to the id returned by addRequest while one is in
     * flight.
     */
    private int requestId = -1; // 请求标记

    // 回调监听
    private ResponseListener responseCallback = new ApiCallback(this) {

        @Override
        public void onSuccess(int requestId, int requestCode, Object data) {

            super.onSuccess(requestId, requestCode, data);

            // The id is reset before the local update, so the guard no longer blocks new requests.
            UpdateNickNameActivity.this.requestId = -1;
            // The local name changes only after the server succeeds. It uses the text captured by
            // the last validateNickName call.
            UpdateNickNameActivity.this.getEatShowApp().getUserInfo().setNickName(newNickName);
            Toast.makeText(UpdateNickNameActivity.this.context, R.string.update_nickname_success, Toast.LENGTH_SHORT).show();
            UpdateNickNameActivity.this.finish();
        }

        @Override
        public void onFailure(int requestId, int requestCode, String errorMessage) {

            super.onFailure(requestId, requestCode, errorMessage);
            UpdateNickNameActivity.this.requestId = -1;
        }

        @Override
        public void onResult(int requestId, Object data) {

            super.onResult(requestId, data);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_nick_name);
        context = this;
        initViews();
    }

    // 初始化数据
    private void initViews() {
        saveButton = (TextView) findViewById(R.id.save);
        nickNameEdit = (ClearableEditText) findViewById(R.id.nickname_edit);
        userInfo = getEatShowApp().getUserInfo();

        if (userInfo != null) {
            String nickName = userInfo.getNickName();
            // An empty or null stored name leaves the field blank. Otherwise the cursor is placed
            // after the last character.
            if (nickName != null && !nickName.equals("")) {
                nickNameEdit.setText(nickName);
                nickNameEdit.setSelection(nickName.length());
            }
        }
        // 保存按钮监听
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 有效性验证，将输入数据发送服务器
                if (requestId == -1 && validateNickName()) {
                    submitNickName();
                }
            }
        });

        // 返回按钮
        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 验证昵称
    private boolean validateNickName() {
        boolean valid = false;
        newNickName = nickNameEdit.getText().toString();
        // Only the blank check trims the text; the untrimmed text is what gets sent. For example,
        // " Bob " is sent with its spaces.
        if (newNickName != null && !newNickName.trim().equals("")) {
            valid = true;
        } else {
            Toast.makeText(context, R.string.nickname_not_null, Toast.LENGTH_SHORT).show();
        }
        return valid;
    }

    // 提交更新昵称信息
    private void submitNickName() {
        // If no user info is loaded, nothing is sent and no message is shown.
        if (requestId == -1 && userInfo != null) {
            // The sex flag is true only when getSex() returns exactly "true"; null or any other
            // value sends false.
            UpdateNickNameRequest request = new UpdateNickNameRequest(userInfo.getUserSign(), newNickName, "true".equals(userInfo.getSex()));
            request.setResponseListener(responseCallback);
            requestId = getEatShowApp().getRequestManager().addRequest(request);
        }
    }
}
