/*
 * Supplies a fixed set of three pages to a ViewPager. FragmentPagerAdapter calls getItem when it
 * needs a page's fragment, and each fragment is built through its newInstance factory.
 */
package com.torleren.eatshow.joke.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torleren.eatshow.joke.VideoHotFragment;
import com.torleren.eatshow.joke.VideoNewsFragment;
import com.torleren.eatshow.joke.VideoRecommendFragment;

/**
 * The three short-video pages: 0 newest, 1 hot, 2 recommended.
 */
public class VideoPagerAdapter extends FragmentPagerAdapter {

    public VideoPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return VideoNewsFragment.newInstance();
            case 1:
                return VideoHotFragment.newInstance();
            // Every position other than 0 and 1 gets the recommended page, including any beyond
            // getCount.
            default:
                return VideoRecommendFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        // Must stay in step with the cases of getItem.
        return 3;
    }
}
