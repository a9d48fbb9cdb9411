/*
 * Shows one topic: its name, two counters and a ViewPager with a main page and a hot page supplied
 * by TopicPagerAdapter. initView reads topic_name and join_count from the launching intent, fills
 * the header and builds the adapter with the topic name. Tab taps and page swipes both go through
 * showLine, so the highlighted tab follows the page. Every tap except back needs
 * EatShowApp.isLogin(); the live button opens a LiveOptionDialog kept in a field so permission
 * results can be forwarded to it.
 */
package com.torleren.eatshow.find;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torleren.eatshow.R;
import com.torleren.chibo.EatShowApp;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.home.adapter.TopicPagerAdapter;
import com.torleren.eatshow.my.LoginActivity;
import com.torleren.eatshow.views.LiveOptionDialog;

public class TopicActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_topic)
    TextView tv_topic;
    @Bind(R.id.tv_look_num)
    TextView tv_look_num;
    @Bind(R.id.tv_join_num)
    TextView tv_join_num;
    @Bind(R.id.tv_apply_presider)
    TextView tv_apply_presider;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.line_main)
    View line_main;
    @Bind(R.id.tv_main)
    TextView tv_main;
    @Bind(R.id.ll_hot)
    LinearLayout ll_hot;
    @Bind(R.id.line_hot)
    View line_hot;
    @Bind(R.id.tv_hot)
    TextView tv_hot;
    @Bind(R.id.iv_live)
    ImageView iv_live;
    @Bind(R.id.view_pager)
    ViewPager view_pager;
    TopicPagerAdapter mAdapter;
    private String topic_name;
    private String join_count;
    /**
     * Null until the live button is first tapped; each tap replaces it with a new dialog.
     */
    private LiveOptionDialog dialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_topic;
    }

    @Override
    protected void initView() {
        // Both extras are set by TopicListActivity.onItemClick; when launched without them, both
        // are null.
        topic_name = getIntent().getStringExtra("topic_name");
        join_count = getIntent().getStringExtra("join_count");
        tv_topic.setText(topic_name);
        // join_count is the format argument for both counter strings.
        tv_join_num.setText(getString(R.string.topic_join_num, join_count));
        tv_look_num.setText(getString(R.string.topic_look_num, join_count));
        mAdapter = new TopicPagerAdapter(getSupportFragmentManager(), topic_name);
        view_pager.setAdapter(mAdapter);
        // Without this listener, swiping would change the page but leave the tab highlight stale.
        view_pager.setOnPageChangeListener(this);
        view_pager.setCurrentItem(0);
    }

    @Override
    protected void initData() {

    }
    @OnClick({R.id.ll_main, R.id.ll_hot ,R.id.iv_live ,R.id.iv_back ,R.id.tv_apply_presider})
    protected void BtnClick(View view) {
        // Back works when logged out; for any other id, a logged-out user is sent to LoginActivity
        // instead. For example, tapping ll_hot while logged out leaves the page unchanged.
        // tv_apply_presider has no case below, so for a logged-in user it does nothing.
        if (view.getId() == R.id.iv_back || EatShowApp.isLogin()) {
            switch (view.getId()) {
                case R.id.ll_main:
                    showLine(1);
                    view_pager.setCurrentItem(0);
                    break;
                case R.id.ll_hot:
                    showLine(2);
                    view_pager.setCurrentItem(1);
                    break;
                case R.id.iv_live:
                    dialog = new LiveOptionDialog(this, this, true ,topic_name);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    break;
                case R.id.iv_back:
                    this.finish();
                    break;
            }
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Flag 1 highlights the main tab (its underline visible, text black, the other text white60),
     * and flag 2 highlights the hot tab. Any other value changes nothing.
     */
    private void showLine(int flag) {
        switch (flag) {
            case 1:
                line_main.setVisibility(View.VISIBLE);
                line_hot.setVisibility(View.INVISIBLE);
                tv_main.setTextColor(getResources().getColor(R.color.black));
                tv_hot.setTextColor(getResources().getColor(R.color.white60));
                break;
            case 2:
                line_main.setVisibility(View.INVISIBLE);
                line_hot.setVisibility(View.VISIBLE);
                tv_main.setTextColor(getResources().getColor(R.color.white60));
                tv_hot.setTextColor(getResources().getColor(R.color.black));
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page indexes are one less than showLine flags: page 0 maps to flag 1 and page 1 to flag
        // 2.
        switch (position) {
            case 0:
                showLine(1);
                break;
            case 1:
                showLine(2);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /** The go-live chooser asked through this screen: the answer goes on to it. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dialog is null if live was never tapped, and then the result stops here.
        if (dialog != null) {
            dialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the topic name that TopicListActivity stored in EatShowApp when it opened this
        // screen.
        EatShowApp.topicName = null;
    }
}
