/*
 * A two-page fragment pager for one topic. Page 0 is TopicHotFragment and page 1 is
 * TopicMainFragment, and both are built from the topic name given to the constructor.
 */
package com.torleren.eatshow.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torleren.eatshow.find.TopicHotFragment;
import com.torleren.eatshow.find.TopicMainFragment;

public class TopicPagerAdapter extends FragmentPagerAdapter{
	private String topic_name;
	private FragmentManager fm;

	public TopicPagerAdapter(FragmentManager childFragmentManager, String topic_name) {
		super(childFragmentManager);
		this.fm = childFragmentManager;
		this.topic_name = topic_name;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// Only positions 0 and 1 are handled, matching getCount; any other position returns null.
		switch (position) {
			case 0: {
				fragment = TopicHotFragment.newInstance(topic_name);
				break;
			}
			case 1: {
				fragment = TopicMainFragment.newInstance(topic_name);
				break;
			}
		}
		return fragment;
	}
	@Override
	public int getCount() {
		return 2;
	}
}
