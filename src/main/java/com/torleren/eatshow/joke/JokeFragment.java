/*
 * A screen with three sections of short-video items: recommend (type 1), hot (type 2) and new
 * (type 3). initData sends one getVodList request per type. Each result is inflated into rows
 * inside that section's LinearLayout, and tapping a row opens PlayShortVideoActivity with that
 * item. Three flags record which types failed last. Any failure shows the empty view with a
 * refresh button, and the scroll content comes back only once every flag is clear. Tapping a
 * section header opens JokeListActivity for that type. The fragment is also the scroll listener of
 * sv_joke, showing the title only after the toolbar area has mostly scrolled away.
 */
package com.torleren.eatshow.joke;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseFragment;
import com.torleren.eatshow.model.JokeListInfo;
import com.torleren.eatshow.shortvideo.activity.PlayShortVideoActivity;
import com.torleren.eatshow.utils.DensityUtil;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.views.CircleImageView;
import com.torleren.eatshow.views.MyScrollView;

import java.util.List;

import rx.Subscriber;

public class JokeFragment extends BaseFragment implements MyScrollView.OnScrollListener{
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.ll_toolbar1)
	LinearLayout ll_toolbar1;
	@Bind(R.id.tv_recommend)
	TextView tv_recommend;
	@Bind(R.id.ll_recommend)
	LinearLayout ll_recommend;
	@Bind(R.id.tv_hot)
	TextView tv_hot;
	@Bind(R.id.ll_hot)
	LinearLayout ll_hot;
	@Bind(R.id.tv_new)
	TextView tv_new;
	@Bind(R.id.ll_new)
	LinearLayout ll_new;
	@Bind(R.id.sv_joke)
	MyScrollView sv_joke;
	@Bind(R.id.ll_empty)
	LinearLayout ll_empty;
	@Bind(R.id.btn_refresh)
	Button btn_refresh;
	@Bind(R.id.iv_tip)
	ImageView iv_tip;
	private int type;
	/**
	 * These flags are set true on a failed load and false on a successful one. The refresh button
	 * retries only the types whose flag is set.
	 */
	private boolean isRecommendRefresh = false;
	private boolean isHotRefresh = false;
	private boolean isNewsRefresh = false;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_joke;
	}

	@Override
	protected void initView(View contentView) {
		btn_refresh.setVisibility(View.VISIBLE);
		sv_joke.setOnScrollListener(this);
	}

	@Override
	protected void initData() {
		// The three requests run independently, and each fills its own section whenever its
		// response arrives.
		getVodList(1);
		getVodList(2);
		getVodList(3);
	}

	@OnClick({R.id.tv_recommend, R.id.tv_hot, R.id.tv_new,R.id.btn_refresh})
	protected void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_recommend: {
				Intent intent = new Intent(getActivity(), JokeListActivity.class);
				// The extra carries the same type code that getVodList uses for this section.
				intent.putExtra("type", 1);
				startActivity(intent);
				break;
			}
			case R.id.tv_hot: {
				Intent intent = new Intent(getActivity(), JokeListActivity.class);
				intent.putExtra("type", 2);
				startActivity(intent);
				break;
			}
			case R.id.tv_new: {
				Intent intent = new Intent(getActivity(), JokeListActivity.class);
				intent.putExtra("type", 3);
				startActivity(intent);
				break;
			}
			case R.id.btn_refresh: {
				// If no flag is set, the button does nothing.
				if (isHotRefresh) {
					getVodList(2);
				}
				if (isNewsRefresh) {
					getVodList(3);
				}
				if (isRecommendRefresh) {
					getVodList(1);
				}
				break;
			}

		}
	}

	/**
	 * Clears the section for this type first, so repeated loads replace rows instead of adding
	 * more. A type other than 1, 2 or 3 inflates rows that are never attached.
	 */
	private void initLiveView(final List<JokeListInfo> liveListInfos, int type) {
		if (1 == type) {
			ll_recommend.removeAllViews();
		} else if (2 == type) {
			ll_hot.removeAllViews();
		} else if (3 == type) {
			ll_new.removeAllViews();
		}
		for (int i = 0; i < liveListInfos.size(); i++) {
			final JokeListInfo info = liveListInfos.get(i);
			RelativeLayout rl_live = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.search_live_item, null);
			ImageView iv_live_cover = (ImageView) rl_live.findViewById(R.id.iv_live_cover);
			TextView tv_play_time = (TextView) rl_live.findViewById(R.id.tv_play_time);
			TextView tv_look_num = (TextView) rl_live.findViewById(R.id.tv_look_num);
			TextView tv_address = (TextView) rl_live.findViewById(R.id.tv_address);
			CircleImageView iv_head = (CircleImageView) rl_live.findViewById(R.id.iv_head);
			TextView tv_nickname = (TextView) rl_live.findViewById(R.id.tv_nickname);
			TextView tv_live_name = (TextView) rl_live.findViewById(R.id.tv_live_name);
			// A null entry still adds a row, showing the layout's default content.
			if (null != info) {
				tv_live_name.setText(info.getName());
				tv_address.setText(info.getLive_address());
				GlideImageLoaderUtil.displayImage(info.getLive_cover(), iv_live_cover);
				GlideImageLoaderUtil.displayImage(info.getUser_logo(), iv_head, R.mipmap.head_logo);
				tv_play_time.setBackground(null);
				tv_play_time.setText(info.getTag_name());
				tv_look_num.setText(info.getView_count());
				tv_nickname.setText(info.getNick_name());
			}
			if (1 == type) {
				ll_recommend.addView(rl_live);
			} else if (2 == type) {
				ll_hot.addView(rl_live);
			} else if (3 == type) {
				ll_new.addView(rl_live);
			}
			final int finalI = i;
			rl_live.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The size is read from the list passed in when the click happens, so the
					// check fails only if that list has shrunk since the rows were built.
					if (liveListInfos.size() > finalI) {
						Intent intent = new Intent(getActivity(), PlayShortVideoActivity.class);
						intent.putExtra("info", info);
						startActivity(intent);
					}

				}
			});
		}

	}

	private void getVodList(final int type) {
		// Only type varies between calls; the other arguments are the same for all three sections.
		getApiWrapper(true).getVodList("", "", type, 1, 10).subscribe(new Subscriber<List<JokeListInfo>>() {
			@Override
			public void onCompleted() {
				closeNetDialog();
			}

			@Override
			public void onError(Throwable e) {
				closeNetDialog();
				LogUtils.d(e.getMessage());
				if (1 == type) {
					isRecommendRefresh = true;
				}
				if (2 == type) {
					isHotRefresh = true;
				}
				if (3 == type) {
					isNewsRefresh = true;
				}
				// One failing type hides the whole scroll view, including sections that loaded.
				// For example, if hot fails while recommend and new succeed, the empty view stays
				// until a refresh loads hot.
				ll_empty.setVisibility(View.VISIBLE);
				sv_joke.setVisibility(View.GONE);
			}

			@Override
			public void onNext(List<JokeListInfo> jokeListInfos) {
				if (1 == type) {
					isRecommendRefresh = false;
				}
				if (2 == type) {
					isHotRefresh = false;
				}
				if (3 == type) {
					isNewsRefresh = false;
				}
				// The scroll view is shown again only when none of the three types is marked
				// failed.
				if (!isHotRefresh && !isNewsRefresh && !isRecommendRefresh) {
					ll_empty.setVisibility(View.GONE);
					sv_joke.setVisibility(View.VISIBLE);
				}
				initLiveView(jokeListInfos, type);
			}
		});
	}

	@Override
	public void onScroll(int scrollY) {
		// The threshold is the toolbar height less 25dp converted to pixels. For example, with a
		// 300px toolbar and 50px from the conversion, the title appears once scrollY exceeds 250.
		if (scrollY > ll_toolbar1.getHeight() - DensityUtil.dip2px(getActivity(), 25)) {
			title.setVisibility(View.VISIBLE);
		} else {
			title.setVisibility(View.INVISIBLE);
		}
	}
}
