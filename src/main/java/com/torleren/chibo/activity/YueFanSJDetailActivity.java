/*
 * Displays one dining event's details, fetched by the id passed in the ACTIVEID extra, together
 * with the organiser's logo and the SHANGQUAN text that also arrive as extras. initViews binds the
 * views and calls loadDetail, which submits one ActivityDetailRequest. The callback writes that
 * response into the text views and the invited-guest grid. The head image opens the organiser's
 * page and the sign-up button opens the booking screen with the event id and total fee; both use
 * fields that stay null until the response has arrived.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.InviteAnchorAdapter;
import com.torleren.chibo.request.ActivityDetailRequest;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.data.HuoDongInfo;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.chibo.weidget.NoScrollGridView;
import com.torleren.chibo.weidget.RoundImageView;
import com.torleren.eatshow.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * 约饭详情页
 */
public class YueFanSJDetailActivity extends BaseActivity implements View.OnClickListener {

	private Context context;
	private TextView backText;
	private TextView titleText;
	private TextView descText;
	private TextView startTimeText;
	private TextView endTimeText;
	private TextView maxCountText;
	private TextView shangquanText;
	private TextView usergroupText;
	private TextView feeText;
	private RoundImageView headImage;
	private TextView nickText;
	private TextView signText;
	private Button joinButton;

	private String activeId;
	private String logo;
	private String shangquan;
	private String totalFee;

	private TextView totalCountText;
	private TextView anchorCountText;
	private TextView totalFeeText;
	private String userId;

	private LinearLayout inviteLayout;
	private NoScrollGridView inviteGrid;

	private InviteAnchorAdapter adapter;

	private HuoDongInfo activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuefanshangjiadetail);
		context = this;
		initViews();
	}

	private void initViews() {

		Intent intent = getIntent();
		activeId = intent.getStringExtra("ACTIVEID");
		logo = intent.getStringExtra("LOGO");
		shangquan = intent.getStringExtra("SHANGQUAN");
		backText = (TextView) findViewById(R.id.back);
		backText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		backText.setFocusable(true);
		backText.setFocusableInTouchMode(true);
		backText.requestFocus();

		headImage = (RoundImageView) findViewById(R.id.head_img);
		headImage.setOnClickListener(this);
		// The logo is loaded only when a non-empty URL came in the intent; otherwise the head
		// image is left untouched.
		if (logo != null && logo.length() > 0) {
			ImageLoader.loadImage(logo, headImage);
		}

		nickText = (TextView) findViewById(R.id.zhubo_nick);

		titleText = (TextView) findViewById(R.id.hd_title);
		descText = (TextView) findViewById(R.id.jianjie);
		startTimeText = (TextView) findViewById(R.id.kaishishijian);
		endTimeText = (TextView) findViewById(R.id.jiezhishijian);
		usergroupText = (TextView) findViewById(R.id.shiyongrenqun);
		maxCountText = (TextView) findViewById(R.id.hd_renshu);
		shangquanText = (TextView) findViewById(R.id.shangquan);
		signText = (TextView) findViewById(R.id.zhubo_sign);

		joinButton = (Button) findViewById(R.id.baoming_btn);
		joinButton.setOnClickListener(this);

		feeText = (TextView) findViewById(R.id.hd_xiaofei);
		totalCountText = (TextView) findViewById(R.id.hd_zongrenshu);
		anchorCountText = (TextView) findViewById(R.id.hd_zhurenshu);
		totalFeeText = (TextView) findViewById(R.id.hd_zonge);

		inviteLayout = (LinearLayout) findViewById(R.id.invite_layout);
		inviteGrid = (NoScrollGridView) findViewById(R.id.invite_anchor_list);

		loadDetail();
	}

	/**
	 * 加载详情数据
	 */
	private void loadDetail() {

		// requestId prevents a second submission while one is pending; in this class only
		// onFailure sets it back to -1, so a failed load can be submitted again.
		if (requestId == -1) {
			ActivityDetailRequest r = new ActivityDetailRequest(activeId);
			r.setListener(callback);
			requestId = getEatShowApp().getRequestManager().submit(r);
		}
	}

	private int requestId = -1;

	private ResponseListener callback = new ApiCallback(YueFanSJDetailActivity.this) {

		@Override
		public void onSuccess(int requestId, int currentPageIndex, Object response) {
			// Responses for any other request id are ignored.
			if (requestId == YueFanSJDetailActivity.this.requestId) {
				activity = (HuoDongInfo) response;
				titleText.setText(activity.getActivityTitle());
				descText.setText(activity.getDescription());
				startTimeText.setText(activity.getStartTime());
				endTimeText.setText(activity.getLastTime());
				maxCountText.setText(activity.getMaxCount());
				feeText.setText(activity.getFee() + "元");
				// The total fee is kept in a field because the sign-up button forwards it as the
				// TOTALFEE extra.
				totalFee = activity.getTotalFee();
				totalFeeText.setText(totalFee + "元");
				// The SHANGQUAN text comes from the intent, not from the response.
				shangquanText.setText(shangquan);

				int sexFLimit = activity.getSexFLimit();
				int sexMLimit = activity.getSexMLimit();

				userId = activity.getUserId();

				StringBuffer sb = new StringBuffer();
				// Builds the audience text from the two limits. Both zero or negative gives 无限制,
				// F=2 and M=0 gives "女2人 " with a trailing space, and F=2 and M=3 gives "女2人 男3人".
				if (sexFLimit <= 0 && sexMLimit <= 0) {
					sb.append("无限制");
				} else {
					if (sexFLimit > 0) {
						sb.append("女" + sexFLimit + "人 ");
					}
					if (sexMLimit > 0) {
						sb.append("男" + sexMLimit + "人");
					}
				}
				usergroupText.setText(sb.toString());

				totalCountText.setText(activity.getTotalCount());
				anchorCountText.setText(activity.getAnchorCount());

				// Nickname and signature are URL-decoded as UTF-8, so "a%20b" shows as "a b"; a
				// null value leaves that view's text unchanged.
				if (activity.getNickName() != null) {
					try {
						nickText.setText(URLDecoder.decode(activity.getNickName(), "utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				if (activity.getUserSign() != null) {
					try {
						signText.setText(URLDecoder.decode(activity.getUserSign(), "utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}

				List<EatShowUserInfo> list = activity.getList();
				if (list != null && list.size() > 0) {
					// The grid gets one column per invited user, so they all sit in one row; with
					// no invited users the whole invite section is hidden.
					inviteGrid.setNumColumns(list.size());
					adapter = new InviteAnchorAdapter(mContext);
					inviteGrid.setAdapter(adapter);
					adapter.addData(list);

				} else {
					inviteLayout.setVisibility(View.GONE);
				}

			}
		}

		@Override
		public void onFailure(int requestId, int errno, String error) {
			super.onFailure(requestId, errno, error);
			// Clearing the id lets loadDetail submit again; nothing on screen changes.
			if (requestId == YueFanSJDetailActivity.this.requestId) {
				YueFanSJDetailActivity.this.requestId = -1;
			}
		}

		@Override
		public void onUpdate(int requestId, Object response) {
			super.onUpdate(requestId, response);
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img:
			Intent intent = new Intent(mContext, AnchorActivity.class);
			// userId is the one taken from the detail response, so it is null if the image is
			// tapped before that response arrives.
			intent.putExtra("userId", userId);
			startActivity(intent);
			break;
		// This screen closes after opening the booking screen, so going back from the booking
		// screen skips it.
		case R.id.baoming_btn:
			Intent intent2 = new Intent(mContext, QiangYueFanActivity.class);
			intent2.putExtra("ACTIVITYID", activeId);
			intent2.putExtra("TOTALFEE", totalFee);
			startActivity(intent2);
			this.finish();
			break;
		default:
			break;
		}
	}

}
