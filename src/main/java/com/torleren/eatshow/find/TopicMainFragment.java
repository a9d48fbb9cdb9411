/*
 * Shows a paged two-column grid of live entries for one topic and opens an entry when it is
 * tapped. The topic name travels in the fragment arguments from newInstance, and each tagDetail
 * call sends it with currPage and size. Refresh and load-more set currPage and type before
 * fetching. The subscriber then reads type to pick which loading indicator to close and whether to
 * clear listData.
 */
package com.torleren.eatshow.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.Bind;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;
import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.base.BaseFragment;
import com.torleren.eatshow.config.Constant;
import com.torleren.eatshow.eatlive.LookLiveActivity;
import com.torleren.eatshow.home.adapter.HotLiveAdapter;
import com.torleren.eatshow.model.LiveListInfo;
import com.torleren.eatshow.my.LoginActivity;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class TopicMainFragment extends BaseFragment implements HotLiveAdapter.OnItemClickLitener {
	@Bind(R.id.lv_topic)
	XRecyclerView lv_topic;
	private ArrayList<LiveListInfo> listData;
	HotLiveAdapter mAdapter;
	/**
	 * Page number sent with each request; starts at 1 and is reset to 1 on refresh.
	 */
	private int currPage = 1;
	private int size = 10;
	/**
	 * Kind of load in flight: 1 for refresh, 2 for load more. The first load from initData leaves
	 * it at 0, so neither indicator branch runs for that load.
	 */
	private int type;
	/**
	 * The topic name for this instance, read from the arguments set by newInstance in tagDetail.
	 */
	private String topicName;

	public static Fragment newInstance(String topic_name) {
		TopicMainFragment topicMainFragment = new TopicMainFragment();
		Bundle args = new Bundle();
		args.putString("topic_name", topic_name);
		topicMainFragment.setArguments(args);
		return topicMainFragment;
	}

	@Override
	protected int setLayoutId() {
		return R.layout.fragment_topic_list;
	}

	@Override
	protected void initView(View contentView) throws Exception {
		listData = new ArrayList<LiveListInfo>();
		mAdapter = new HotLiveAdapter(listData);
		mAdapter.setOnItemClickLitener(this);
		OnegoGridLayoutManager layoutManager = new OnegoGridLayoutManager(getActivity(), 2);
		lv_topic.setLayoutManager(layoutManager);
		lv_topic.setRefreshProgressStyle(22);
		lv_topic.setLoadingMoreProgressStyle(7);
		lv_topic.setAdapter(mAdapter);
		lv_topic.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				currPage = 1;
				type = 1;
				tagDetail();
			}

			@Override
			public void onLoadMore() {
				// Advances before the request, and onError steps it back so a failed page is asked
				// for again. For example, a failed page 3 leaves currPage at 2, and the next
				// load-more requests page 3 again.
				currPage++;
				type = 2;
				tagDetail();
			}
		});
	}

	@Override
	protected void initData() {
		tagDetail();
	}

	private void tagDetail() {
		topicName = getArguments().getString("topic_name");
		getApiWrapper(true).tagDetail(topicName, currPage, size)
				.subscribe(new Subscriber<List<LiveListInfo>>() {
					@Override
					public void onCompleted() {
						closeNetDialog();
					}

					@Override
					public void onError(Throwable e) {
						LogUtils.d(e.getMessage());
						closeNetDialog();
						if (1 == type) {
							lv_topic.refreshComplete();
						} else if (2 == type) {
							currPage--;
							lv_topic.loadMoreComplete();
						}
					}

					@Override
					public void onNext(List<LiveListInfo> liveListInfos) {
						// An empty page marks load-more as having no more data, and on a refresh
						// it also empties the list.
						if (liveListInfos.size() == 0) {
							if (1 == type) {
								listData.clear();
								lv_topic.refreshComplete();
								if (mAdapter != null) {
									mAdapter.resetData(liveListInfos);
								}
							}
							lv_topic.setNoMore(true);
							lv_topic.loadMoreComplete();
						} else {
							// A refresh drops the old items before the new page is handed to the
							// adapter.
							if (1 == type) {
								listData.clear();
								lv_topic.refreshComplete();
							} else if (2 == type) {
								lv_topic.loadMoreComplete();
							}
							if (mAdapter != null) {
								mAdapter.resetData(liveListInfos);
							}
						}
					}
				});
	}

	@Override
	public void onItemClick(View view, int position) {
		if(!EatShowApp.isLogin()) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		} else {
			// The adapter position is shifted down by one before it indexes listData.
			if (listData.size() >= position - 1) {
				Intent intent = new Intent(getActivity(), LookLiveActivity.class);
				LiveListInfo info = listData.get(position - 1);
				intent.putExtra(Constant.anchorInfo, info);
				startActivity(intent);
			}
		}
	}

}
