/*
 * Collects the fields of a group-meal event and submits them. The start time is picked with
 * DateTimePicker into startTimeInput. The city and business district come back from
 * CityListActivity (request code 1) and ShangQuanListActivity (request code 2), and choosing a
 * district requires a city first. Submitting runs checkInput, sends CreateTuanCanRequest through
 * requestCallback, and on success opens ChuangJianChengGongActivity with FROM=CREATE.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.request.CreateTuanCanRequest;
import com.torleren.chibo.util.DateTimePicker;
import com.torleren.eatshow.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 创建团餐活动页面
 */
public class TuanCanCreateActivity extends BaseActivity implements OnClickListener{

	private Context context;
	private RelativeLayout startTimeLayout;
	private EditText startTimeInput;
	private Button submitButton;
	private RelativeLayout cityLayout;
	private TextView cityView;
	private String areaName;
	private RelativeLayout shangQuanLayout;
	private TextView shangQuanView;
	private String shangQuanName;
	private EditText titleInput;
	private String title;
	private String startTime;
	private EditText renShuInput;
	private String renShu;
	private EditText feiYongInput;
	private String feiYong;
	private EditText jianJieInput;
	private String jianJie;
	private TextView backView;
	/**
	 * Stays -1 until a create request is sent, and is reset to -1 when that request fails.
	 */
	private int createRequestId = -1;
	/**
	 * Replaced with the current formatted time on every start-time tap before the picker reads it.
	 */
	private String startTimeText = "2016年12月22日 11:00";
	/**
	 * An empty string means no district is chosen; it is sent as-is, since checkInput does not
	 * require a district.
	 */
	private String shangQuanId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuancan_create);
		this.context = TuanCanCreateActivity.this;
		initView();
		// The format is built after initView but before any click can reach onClick, which is the
		// only place that uses it.
		dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	}

	private void initView() {
		backView = (TextView) findViewById(R.id.back);
		backView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TuanCanCreateActivity.this.finish();
			}
		});
		startTimeLayout = (RelativeLayout) findViewById(R.id.starttime_layout);
		startTimeInput = (EditText) findViewById(R.id.starttime_content);
		startTimeLayout.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);
		cityLayout = (RelativeLayout) findViewById(R.id.suozaicity_layout);
		cityLayout.setOnClickListener(this);
		cityView = (TextView) findViewById(R.id.suozaicity_content);
		shangQuanLayout = (RelativeLayout) findViewById(R.id.suozaishangquan_layout);
		shangQuanLayout.setOnClickListener(this);
		shangQuanView = (TextView) findViewById(R.id.suozaishangquan_content);
		titleInput = (EditText) findViewById(R.id.hd_title);
		renShuInput = (EditText) findViewById(R.id.hd_renshu_content);
		feiYongInput = (EditText) findViewById(R.id.hd_feiyong_content);
		jianJieInput = (EditText) findViewById(R.id.jianjie_content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.starttime_layout:
			// 开始时间
			startTimeText = dateFormat.format(new Date());
			DateTimePicker dateTime = new DateTimePicker(
					TuanCanCreateActivity.this, startTimeText);
			dateTime.show(startTimeInput);
			break;
		case R.id.suozaicity_layout:
			// 选择城市
			Intent intent_city = new Intent(TuanCanCreateActivity.this.context,
					CityListActivity.class);
			startActivityForResult(intent_city, 1);
			break;
		case R.id.suozaishangquan_layout:
			// 选择商圈
			if (checkCity()) {
				Intent intent_sq = new Intent(TuanCanCreateActivity.this.context,
						ShangQuanListActivity.class);
				intent_sq.putExtra("AREANAME", areaName);
				startActivityForResult(intent_sq, 2);
			}
			break;
		case R.id.submit_btn:
			// 提交创建
			if (checkInput()) {
				createTuanCan();
			}
			break;
		}
	}

	private void createTuanCan() {
		CreateTuanCanRequest request = new CreateTuanCanRequest(title,
				areaName, shangQuanId, startTime, jianJie,
				feiYong, renShu);
		request.setCallback(requestCallback);
		// The ID is kept so requestCallback can match the create response.
		createRequestId = getEatShowApp().getRequestManager().sendRequest(request);
	}

	private boolean checkCity() {
		boolean flag = false;
		if (TextUtils.isEmpty(areaName)) {
			Toast.makeText(context, R.string.choose_city, Toast.LENGTH_SHORT)
					.show();
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * Fields are checked in order: start time, title, city, headcount, fee, and introduction; the
	 * first empty or invalid one shows a toast. Only the headcount is checked for numeric content,
	 * so any non-empty fee passes.
	 */
	private boolean checkInput() {
		boolean flag = false;
		title = titleInput.getText().toString();
		renShu = renShuInput.getText().toString();
		feiYong = feiYongInput.getText().toString();
		jianJie = jianJieInput.getText().toString();
		startTime = startTimeInput.getText().toString();
		if (TextUtils.isEmpty(startTime)) {
			Toast.makeText(context, "请先选择开始时间",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(title)) {
			Toast.makeText(context, "请输入活动标题", Toast.LENGTH_SHORT)
					.show();
		} else if (TextUtils.isEmpty(areaName)) {
			Toast.makeText(context, "请先选择城市", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(renShu) || !isValidRenShu(renShu)) {
			Toast.makeText(context, "请输入人数限制", Toast.LENGTH_SHORT)
					.show();
		} else if (TextUtils.isEmpty(feiYong)) {
			Toast.makeText(context, "请输入人均费用", Toast.LENGTH_SHORT)
					.show();
		} else if (TextUtils.isEmpty(jianJie)) {
			Toast.makeText(context, "请输入活动简介", Toast.LENGTH_SHORT)
					.show();
		} else {
			flag = true;
		}
		return flag;
	}

	private static boolean isValidRenShu(String s) {
		try {
			// Empty text, non-digits and values beyond int range all throw here, and each of them
			// maps to false.
			return Integer.parseInt(s) >= 1;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	@Override
	public void onActivityResult(int requstcode, int resultcode, Intent data) {
		// The codes match the two startActivityForResult calls, and resultcode is ignored. A null
		// data Intent, such as after backing out, leaves the current selection unchanged.
		if (requstcode == 1) {
			if (data != null) {
				Bundle cityB = data.getExtras();
				String newAreaName = cityB.getString("areaName");
				// A different city clears the district, because it was picked for the old city;
				// choosing the same city again keeps it.
				if (!TextUtils.equals(newAreaName, areaName)) {
					shangQuanId = "";
					shangQuanName = null;
					shangQuanView.setText("");
				}
				areaName = newAreaName;
				cityView.setText(areaName);
			}
		} else if (requstcode == 2) {
			if (data != null) {
				Bundle mBundle = data.getExtras();
				shangQuanName = mBundle.getString("SQNAME");
				shangQuanId = mBundle.getString("SQID");
				shangQuanView.setText(shangQuanName);
			}
		}
	}
	/**
	 * Package-private and null until onCreate assigns it.
	 */
	SimpleDateFormat dateFormat;
	
	/**
	 * Built when the activity object is constructed, with the activity as its context;
	 * createTuanCan attaches it to the request.
	 */
	private ResponseListener requestCallback = new ApiCallback(this) {

		@Override
		public void onSuccess(int requestId, int errorCode, Object objData) {
			super.onSuccess(requestId, errorCode, objData);
			if (requestId == createRequestId) {
				Intent mIntent = new Intent(
						TuanCanCreateActivity.this.context,
						ChuangJianChengGongActivity.class);
				mIntent.putExtra("FROM", "CREATE");
				TuanCanCreateActivity.this.startActivity(mIntent);
				TuanCanCreateActivity.this.finish();
			}
		}

		@Override
		public void onFailure(int requestId, int errorCode, String errInfo) {
			super.onFailure(requestId, errorCode, errInfo);
			if (requestId == createRequestId) {
				// Clearing the ID means a later callback for the failed request no longer matches
				// the success branch.
				createRequestId = -1;
			}
		}

		@Override
		public void onUpdate(int requestId, Object objData) {
			super.onUpdate(requestId, objData);
		}

	};

}
