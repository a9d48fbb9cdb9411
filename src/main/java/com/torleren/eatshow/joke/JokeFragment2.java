/*
 * Shows three tabs over a ViewPager of video pages and keeps the highlighted tab in step with the
 * visible page. Tab flag n (1 to 3) maps to page n-1. onClick moves the pager and highlights the
 * tab, onPageSelected highlights the tab after a swipe, and showLine does the highlighting for
 * both. The search icon opens SearchActivity instead. The views come from the ButterKnife binder,
 * so initView relies on binding having run first.
 */
package com.torleren.eatshow.joke;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseFragment;
import com.torleren.eatshow.home.SearchActivity;
import com.torleren.eatshow.joke.adapter.VideoPagerAdapter;

public class JokeFragment2 extends BaseFragment implements ViewPager.OnPageChangeListener {

    @Bind(R.id.tv_news)
    TextView tv_news;


    @Bind(R.id.tv_hot)
    TextView tv_hot;

    @Bind(R.id.tv_recommend)
    TextView tv_recommend;


    @Bind(R.id.iv_search)
    ImageView iv_search;

    @Bind(R.id.viewPager)
    ViewPager viewPager;

    private VideoPagerAdapter mAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_joke2;
    }

    @Override
    protected void initView(View contentView) {
        mAdapter = new VideoPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        viewPager.setOnPageChangeListener(this);
        // Starts on the third page (index 2). showLine(3) is called directly so the third tab is
        // highlighted even if the listener does not report this first selection.
        viewPager.setCurrentItem(2);
        showLine(3);
    }

    @Override
    protected void initData() {
    }

    /**
     * Marks one tab as selected and clears the other two: flag 1 is tv_news, 2 is tv_hot and 3 is
     * tv_recommend. Any other flag changes nothing.
     */
    private void showLine(int flag) {
        switch (flag) {
            case 1:
                tv_news.setSelected(true);
                tv_hot.setSelected(false);
                tv_recommend.setSelected(false);

                break;
            case 2:
                tv_news.setSelected(false);
                tv_hot.setSelected(true);
                tv_recommend.setSelected(false);
                break;
            case 3:
                tv_news.setSelected(false);
                tv_hot.setSelected(false);
                tv_recommend.setSelected(true);
                break;
        }
    }


    @OnClick({R.id.tv_news, R.id.tv_hot, R.id.tv_recommend, R.id.iv_search})
    protected void onClick(View view) {

        // Each tab sets its highlight and its page together, e.g. tv_hot gives showLine(2) and
        // page 1. When the page actually changes, onPageSelected repeats the same highlight.
        switch (view.getId()) {
            case R.id.tv_recommend:
                showLine(3);
                viewPager.setCurrentItem(2);
                break;
            case R.id.tv_hot:
                showLine(2);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_news:
                showLine(1);
                viewPager.setCurrentItem(0);
                break;
            case R.id.iv_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Turns a page position into a tab flag by adding one, e.g. a swipe to page 0 highlights
        // tv_news. Positions above 2 leave the highlight as it was.
        switch (position) {
            case 0:
                showLine(1);
                break;
            case 1:
                showLine(2);
                break;
            case 2:
                showLine(3);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
