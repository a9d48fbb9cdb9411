/*
 * Shows one tip record: an avatar loaded from the LOGO extra, plus the nickname, signature, INST
 * text and time from the other string extras, each in its own view.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleren.chibo.util.ImageLoader;
import com.torleren.eatshow.R;

/**
 * 打赏的信息
 * 
 */
public class DaShangActivity extends BaseActivity {

	private String sign;
	private String time;
	private String nick;
	private String logo;
	private String inst;

	private Context context;

	private ImageView headImage;
	private TextView userName;
	private TextView userSign;
	private TextView instView;
	private TextView dateView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashang);
		context = this;
		// All five extras are read into fields before initViews runs, because initViews copies
		// those fields into the views. A missing extra leaves its field null.
		Intent intent = getIntent();
		logo = intent.getStringExtra("LOGO");
		nick = intent.getStringExtra("NICK");
		sign = intent.getStringExtra("SIGN");
		inst = intent.getStringExtra("INST");
		time = intent.getStringExtra("TIME");
		initViews();
	}

	private void initViews() {
		headImage = (ImageView) findViewById(R.id.user_head_image);
		userName = (TextView) findViewById(R.id.user_name);
		userSign = (TextView) findViewById(R.id.user_sign);
		instView = (TextView) findViewById(R.id.inst);
		dateView = (TextView) findViewById(R.id.dashang_date);

		// The avatar comes from the LOGO string through ImageLoader; the four text views get their
		// strings directly.
		ImageLoader.display(logo, headImage);

		userName.setText(nick);
		userSign.setText(sign);
		instView.setText(inst);
		dateView.setText(time);
	}

}
