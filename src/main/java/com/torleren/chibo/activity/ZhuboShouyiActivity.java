/*
 * Displays the activity_zhubo_shouyi layout and sets up nothing else.
 */
package com.torleren.chibo.activity;

import android.os.Bundle;

import com.torleren.eatshow.R;

/**
 * description: 主播收益Activity
 */
public class ZhuboShouyiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhubo_shouyi);
    }

}
