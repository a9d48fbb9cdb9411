/*
 * Shows another user's profile, chosen by the "userId" intent extra, with two tabs: the users they
 * follow and their photos. Loading is chained: initViews requests the user info, and its success
 * fills the header views and then requests the follow list. The photo list is fetched only when
 * the photo tab is opened with an empty grid. One shared callback routes each reply by comparing
 * its request id with three stored ids, each -1 while nothing of that kind is pending.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.activity.adapter.ChiBanListAdapter;
import com.torleren.chibo.activity.adapter.PhotoGridAdapter;
import com.torleren.chibo.request.AnchorRankRequest;
import com.torleren.chibo.request.PhotoListRequest2;
import com.torleren.chibo.request.UserInfoRequest2;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.chibo.weidget.MyScrollView;
import com.torleren.chibo.weidget.NoScrollGridView;
import com.torleren.eatshow.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The scroll-bottom callback here re-requests the user info rather than paging a list directly.
 */
public class UserDetailActivity extends BaseActivity implements View.OnClickListener, MyScrollView.OnScrollBottomListener {


	private Context context;

	private String userId;

	private EatShowUserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_detail);
		this.context = this;
		initViews();
	}

	private void initViews() {
		userId = getIntent().getStringExtra("userId");

		scrollView = (MyScrollView) findViewById(R.id.user_scrollView);
		scrollView.setOnScrollListener(this);

		levelView = (TextView) findViewById(R.id.dengji);

		focusGrid = (NoScrollGridView) findViewById(R.id.user_focus_list);
		focusAdapter = new ChiBanListAdapter(context);
		focusGrid.setAdapter(focusAdapter);
		focusGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Checks the position against the adapter's current count before casting the item
				// and opening that user's anchor screen.
				if (position >= 0 && position < focusAdapter.getCount()) {
					EatShowUserInfo info = (EatShowUserInfo) focusAdapter.getItem(position);
					startActivity(AnchorActivity.createIntent(context, info.getUserId()));
				}
			}
		});

		photoGrid = (NoScrollGridView) findViewById(R.id.user_photo_list);
		photoAdapter = new PhotoGridAdapter(context, photoGrid);
		photoGrid.setAdapter(photoAdapter);
		backButton = (TextView) findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		nameTitle = (TextView) findViewById(R.id.user_name_title);

		headImage = (ImageView) findViewById(R.id.head_img);
		headImage.setFocusable(true);
		headImage.setFocusableInTouchMode(true);
		// Gives the head image focus at start, so initial focus does not land on a view further
		// down the scrolling layout.
		headImage.requestFocus();
		nicknameView = (TextView) findViewById(R.id.nickname);
		signatureView = (TextView) findViewById(R.id.person_signature);

		followCheck = (CheckBox) findViewById(R.id.guanzhu_btn);
		followCheck.setOnClickListener(this);
		// The follow tab starts selected and the photo section hidden, which matches the list that
		// is loaded first.
		followCheck.setChecked(true);

		photoCheck = (CheckBox) findViewById(R.id.photo_btn);
		photoCheck.setOnClickListener(this);
		photoCheck.setChecked(false);

		photoLayout = (LinearLayout) findViewById(R.id.photo_layout);
		photoLayout.setVisibility(View.GONE);

		loadUserInfo();
	}

	private MyScrollView scrollView;

	private TextView levelView;

	private NoScrollGridView focusGrid;
	private ChiBanListAdapter focusAdapter;

	private NoScrollGridView photoGrid;
	private PhotoGridAdapter photoAdapter;

	private TextView backButton;
	private TextView nameTitle;
	private ImageView headImage;

	private TextView nicknameView;
	private TextView signatureView;

	private CheckBox followCheck;
	private CheckBox photoCheck;
	private LinearLayout photoLayout;

	private int userInfoRequestId = -1;

	/**
	 * Page counters start at 1, and each successful reply overwrites them with the page number it
	 * reports.
	 */
	private int focusPage = 1;
	/**
	 * Both lists ask for 24 items per page.
	 */
	private int pageSize = 24;
	private int focusRequestId = -1;

	private int photoRequestId = -1;
	private int photoPage = 1;

	private ResponseListener callback = new ApiCallback(this) {

		@Override
		public void onSuccess(int requestId, int page, Object data) {
			// The follow list is requested only from here and from the follow tab, so on first
			// load it always waits for the profile.
			if (requestId == userInfoRequestId) {
				userInfoRequestId = -1;
				userInfo = (EatShowUserInfo) data;
				if (userInfo.getNickName() != null) {
					try {
						// Nicknames and signatures are decoded as URL-encoded UTF-8; an encoding
						// failure only prints the stack trace and leaves the view unchanged.
						nameTitle.setText(URLDecoder.decode(userInfo.getNickName(), "utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				String logoUrl = userInfo.getUserLogo();
				if (logoUrl != null && logoUrl.length() > 0) {
					ImageLoader.load(logoUrl, headImage);
				}
				if (userInfo.getUserSign() != null) {
					try {
						signatureView.setText(URLDecoder.decode(userInfo.getUserSign(), "utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				if (userInfo.getNickName() != null) {
					try {
						nicknameView.setText(URLDecoder.decode(userInfo.getNickName(), "utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}

				levelView.setText(userInfo.getUserLevel());
				loadFocusList();
			} else if (requestId == focusRequestId) {
				focusRequestId = -1;
				// Page 1 replaces the grid's contents, and any later page is appended.
				if (focusPage == 1) {
					focusAdapter.clearData();
				}

				// A null reply is treated as an empty page, so only the page-1 clear can change
				// the grid.
				List<EatShowUserInfo> list = new ArrayList<EatShowUserInfo>();
				if (data != null) {
					list = (List<EatShowUserInfo>) data;
				}

				if (list != null && list.size() > 0) {
					focusAdapter.addData(list);
				}
				// The next loadFocusList call sends this reported page number.
				focusPage = page;
			} else if (requestId == photoRequestId) {
				photoRequestId = -1;
				// A null photo reply changes nothing, not even photoPage.
				if (data != null) {
					List photoList = (List) data;
					if (photoPage == 1) {
						photoAdapter.clearData();
					}
					photoAdapter.addData(photoList);
					photoPage = page;
				}
			}
		}

		@Override
		public void onFailure(int requestId, int page, String message) {
			super.onFailure(requestId, page, message);
			// Freeing the matching id lets the same load be started again.
			if (requestId == userInfoRequestId) {
				userInfoRequestId = -1;
			} else if (requestId == focusRequestId) {
				focusRequestId = -1;
			}
		}

		@Override
		public void onProgress(int requestId, Object data) {
			super.onProgress(requestId, data);
		}
	};

	private void loadFocusList() {
		// The returned id is kept so that onSuccess can tell this reply apart from the others.
		AnchorRankRequest req = new AnchorRankRequest(pageSize, focusPage, userId, "3");
		req.setListener(callback);
		focusRequestId = getEatShowApp().getRequestManager().addRequest(req);
	}

	private void loadPhotoList() {
		PhotoListRequest2 req = new PhotoListRequest2(pageSize, photoPage, userId);
		req.setListener(callback);
		photoRequestId = getEatShowApp().getRequestManager().addRequest(req);
	}

	@Override
	public void onScrollBottom() {

		// While a user-info request is pending this does nothing; otherwise its success also
		// reloads the follow list at the current focusPage.
		loadUserInfo();
	}

	private void loadUserInfo() {
		// A focusPage of 0, which a reply reporting page 0 would set, blocks every later user-info
		// load.
		if (focusPage == 0) {
			return;
		}
		if (userInfoRequestId == -1) {
			UserInfoRequest2 request = new UserInfoRequest2(userId);
			request.setListener(callback);
			userInfoRequestId = getEatShowApp().getRequestManager().addRequest(request);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guanzhu_btn:
			followCheck.setChecked(true);
			photoCheck.setChecked(false);
			photoLayout.setVisibility(View.GONE);
			focusGrid.setVisibility(View.VISIBLE);

			// The follow list is fetched again from page 1 only when its grid is empty, so
			// switching back to a filled tab keeps its data.
			if (focusAdapter != null && focusAdapter.getCount() == 0) {
				focusPage = 1;
				loadFocusList();
			}
			break;

		case R.id.photo_btn:
			photoCheck.setChecked(true);
			followCheck.setChecked(false);
			photoLayout.setVisibility(View.VISIBLE);
			focusGrid.setVisibility(View.GONE);

			// Photos load lazily: the first switch to this tab with an empty grid fetches page 1.
			if (photoAdapter != null && photoAdapter.getCount() == 0) {
				photoPage = 1;
				loadPhotoList();
			}
			break;
		}
	}
}
