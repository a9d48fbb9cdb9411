/*
 * Collects a grab-order entry for an activity and submits it: a discount percent, dishes chosen on
 * a separate screen, checked venue features and a description. initViews reads the activity id and
 * total fee from the intent and adds a text watcher that turns the entered percent into an amount
 * of the total. A submit tap runs validateInput, which joins the checked features into one text
 * and requires a dish selection, and then submitActivity sends one request at a time. A success
 * opens the creation-success screen and closes this one. Dishes are picked through
 * startActivityForResult with code 4, and onActivityResult stores the names and ids that come
 * back.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.request.GrabActivityRequest;
import com.torleren.chibo.util.LogUtil2;
import com.torleren.chibo.util.StringUtils;
import com.torleren.eatshow.R;

/**
 * 我要抢单
 *
 */
public class QiangYueFanActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    private EditText descriptionEdit;// 简介
    /**
     * Read only in validateInput, where each checked box adds one line to the features text.
     */
    private CheckBox freeWifiBox, parkingBox, takeoutBox, performanceBox, viewDeckBox, terraceBox, privateRoomBox,
            subwayBox;
    private Button submitButton;// 提交按钮
    private RelativeLayout dishLayout;// 菜品
    private TextView dishNameText;// 活动菜品文本

    /**
     * Both are set from the picker's result; the ids are what gets submitted and what
     * validateInput requires.
     */
    private String selectedDishNames;
    private String selectedDishIds;

    private String description;
    private String activityId;
    /**
     * Kept as the string from the intent and parsed as an integer each time the discount text
     * changes.
     */
    private String totalFee;// 总金额
    private EditText discountEdit; // 折扣输入框
    private TextView discountText; // 折扣换算成金额的文本框

    private int requestId = -1;
    /**
     * Rebuilt from the checkboxes on every validation and then passed to the request.
     */
    private String features = "";

    private int minDiscount = 10;
    private int maxDiscount = 90;

    /**
     * Parsed from the discount box; this value, not the box text, is what gets submitted.
     */
    int discountPercent = 0;// 输入的折扣
    /**
     * Only shown in discountText and never sent with the request.
     */
    int discountAmount = 0;// 折扣换算成的金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qiangyuefan);
        initViews();
        context = this;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        Intent intent = getIntent();
        activityId = intent.getStringExtra("ACTIVITYID");
        totalFee = intent.getStringExtra("TOTALFEE");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        descriptionEdit = (EditText) findViewById(R.id.jianjie_content);

        submitButton = (Button) findViewById(R.id.qiangdan_btn);
        submitButton.setOnClickListener(this);

        dishLayout = (RelativeLayout) findViewById(R.id.hd_caipin_layout);
        dishNameText = (TextView) findViewById(R.id.hd_caipin_content);
        dishLayout.setOnClickListener(this);

        //checkbox
        freeWifiBox = (CheckBox) findViewById(R.id.wifi_btn);
        parkingBox = (CheckBox) findViewById(R.id.tingche_btn);
        takeoutBox = (CheckBox) findViewById(R.id.dabao_btn);
        performanceBox = (CheckBox) findViewById(R.id.zidai_btn);
        viewDeckBox = (CheckBox) findViewById(R.id.nowifi_btn);
        terraceBox = (CheckBox) findViewById(R.id.notingche_btn);
        privateRoomBox = (CheckBox) findViewById(R.id.nodabao_btn);
        subwayBox = (CheckBox) findViewById(R.id.nozidai_btn);

        // 折扣换算后的文本框
        discountText = (TextView) findViewById(R.id.zhekou_text);
        // 折扣输入框
        discountEdit = (EditText) findViewById(R.id.discount);
        discountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !s.equals("")) {
                    try {
                        // 输入框输入的折扣
                        discountPercent = Integer.parseInt(s.toString());
                    } catch (NumberFormatException ex) {
                        // Non-numeric or out-of-range input resets the percent to 0, so the amount
                        // shown becomes 0.
                        discountPercent = 0;
                    }
                    // 如果总金额不为空
                    if (!TextUtils.isEmpty(totalFee)) {
                        try {
                            int total = Integer.parseInt(totalFee);
                            // Integer arithmetic rounds down: a total of 199 at 15 percent gives
                            // 2985 / 100 = 29.
                            discountAmount = total * discountPercent / 100;
                            discountText.setText("" +discountAmount);
                        } catch (NullPointerException ex) {
                        }
                    }
                }
            }
        });


    }

    /**
     * 数据校验
     */
    private boolean validateInput() {
        boolean valid = false;
        // Reset first so that features from an earlier tap are not added a second time.
        features = "";
        if (freeWifiBox.isChecked())
            features += "免费WIFI\n";
        if (parkingBox.isChecked())
            features += "有停车位\n";
        if (takeoutBox.isChecked())
            features += "提供打包\n";
        if (performanceBox.isChecked())
            features += "有表演\n";
        if (viewDeckBox.isChecked())
            features += "有观景台\n";
        if (terraceBox.isChecked())
            features += "有露台\n";
        if (privateRoomBox.isChecked())
            features += "有包间\n";
        if (subwayBox.isChecked())
            features += "近地铁\n";

        // Drops the trailing newline, so two checked boxes give two lines with no newline at the
        // end; with none checked, index is -1 and features stays empty.
        int index = features.lastIndexOf("\n");
        if (index > -1) {
            features = features.substring(0, index);
        }

        // Only the dish selection is required; the features and the description may both be empty.
        if (StringUtils.isEmpty(selectedDishIds)) {
            Toast.makeText(context, "请选择菜品", Toast.LENGTH_SHORT).show();
            return valid;
        }
        valid = true;
        return valid;
    }

    private ResponseListener callback = new ApiCallback(this) {

        @Override
        public void onUpdate(int statusCode, Object data) {
            super.onUpdate(statusCode, data);
        }

        @Override
        public void onFailure(int statusCode, int errorCode, String errorMsg) {
            super.onFailure(statusCode, errorCode, errorMsg);
            if (statusCode == requestId) {
                requestId = -1;
            }
        }

        @Override
        public void onSuccess(int statusCode, int errorCode, Object extraObject) {
            super.onSuccess(statusCode, errorCode, extraObject);
            // requestId is left set after success, so further taps cannot resend before the screen
            // closes.
            if (statusCode == requestId) {
                Intent intent = new Intent(QiangYueFanActivity.this.context, ChuangJianChengGongActivity.class);
                intent.putExtra("FROM", "QIANG");
                QiangYueFanActivity.this.startActivity(intent);
                QiangYueFanActivity.this.finish();
            }

        }
    };

    /**
     * 提交活动信息
     */
    private void submitActivity() {
        if (requestId != -1) {
            return;
        }
        description = descriptionEdit.getText().toString();
        // The percent is sent as text, e.g. "15", and an entry that never parsed is sent as "0".
        GrabActivityRequest request = new GrabActivityRequest(activityId, String.valueOf(discountPercent), selectedDishIds, features, description);
        request.setListener(callback);
        // While a request is pending, further taps are ignored; a failure clears requestId so the
        // user can submit again.
        requestId = getEatShowApp().getRequestQueue().addRequest(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qiangdan_btn:// 马上抢单
                if (validateInput()) {
                    submitActivity();
                }
                break;
            case R.id.hd_caipin_layout:// 点击选择活动菜品
                Intent intent = new Intent(context, CaiPinListActivity.class);
                intent.putExtra("FROM", 2);
                // The current ids go to the picker only when some are set, so the first open
                // carries none.
                if (!StringUtils.isEmpty(selectedDishIds)) {
                    intent.putExtra("SELECT_CAIPIN", selectedDishIds);
                }
                // Request code 4 is the one matched in onActivityResult.
                startActivityForResult(intent, 4);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked: any return carrying data replaces both fields, and a missing
        // extra sets its field to null.
        if (requestCode == 4 && data != null) {
            selectedDishNames = data.getStringExtra("SELECT_ALREADY");
            selectedDishIds = data.getStringExtra("SELECTCAIPIN");
            LogUtil2.debug("选中的菜品", selectedDishIds);
            dishNameText.setText(selectedDishNames);
        }
    }

}
