/*
 * Help and feedback screen: it sets the title bar, fetches hot questions from the API into a
 * ListView, and turns taps into navigation. Category rows open QuestionListActivity with a
 * cate_name extra, and a hot-question row opens QuestionDetailsActivity with that question's id.
 * The support row asks for confirmation before opening the dialer, and the feedback row opens
 * OpinionBackActivity. The list field is the single store shared by the fetch callback, the
 * adapter and the item-click handler.
 */
package com.torleren.eatshow.my;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.model.FastFeedListInfo;
import com.torleren.eatshow.my.adapter.FastFeedAdapter;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.views.CustomAlertDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class HelpActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_last_name)
    TextView tv_last_name;
    @Bind(R.id.lv_hot_question)
    ListView lv_hot_question;
    @Bind(R.id.ll_recharge_question)
    LinearLayout ll_recharge_question;
    @Bind(R.id.ll_live_question)
    LinearLayout ll_live_question;
    @Bind(R.id.ll_account_question)
    LinearLayout ll_account_question;
    @Bind(R.id.ll_other_question)
    LinearLayout ll_other_question;
    @Bind(R.id.ll_kefu)
    LinearLayout ll_kefu;
    @Bind(R.id.ll_opinion_back)
    LinearLayout ll_opinion_back;
    private FastFeedAdapter adapter;
    /**
     * Holds the fetched questions in display order. The adapter is built over this same instance,
     * so a position from the ListView indexes straight into it.
     */
    private List<FastFeedListInfo> list;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        tv_last_name.setText("我的");
        tv_title.setText("帮助与反馈");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initView() {
        // Created here rather than in the fetch callback, so it exists before any result arrives.
        // onNext and OnItemClick both assume it is non-null.
        list = new ArrayList<>();
    }

    @Override
    protected void initData() {
        hotQuestionList();
    }

    @OnClick({R.id.iv_back,R.id.ll_recharge_question,R.id.ll_live_question,R.id.ll_account_question,R.id.ll_other_question,
            R.id.ll_kefu,R.id.ll_opinion_back})
    protected void onClick(View v) {
        // Every id in the annotation has a case here. Any other id matches nothing and the tap
        // does nothing.
        switch (v.getId()) {
            case R.id.iv_back: //返回
                finish();
                break;
            case R.id.ll_recharge_question: //点击充值问题
                // The four category rows differ only in the cate_name extra, which the next screen
                // receives as the category to show.
                Intent intent = new Intent(HelpActivity.this, QuestionListActivity.class);
                intent.putExtra("cate_name","充值问题");
                startActivity(intent);
                break;
            case R.id.ll_live_question: //点击直播问题
                Intent intent1 = new Intent(HelpActivity.this, QuestionListActivity.class);
                intent1.putExtra("cate_name","直播问题");
                startActivity(intent1);
                break;
            case R.id.ll_account_question: //点击账户问题
                Intent intent2 = new Intent(HelpActivity.this, QuestionListActivity.class);
                intent2.putExtra("cate_name","账户问题");
                startActivity(intent2);
                break;
            case R.id.ll_other_question: //点击其他问题
                Intent intent3 = new Intent(HelpActivity.this, QuestionListActivity.class);
                intent3.putExtra("cate_name","其他问题");
                startActivity(intent3);
                break;
            case R.id.ll_kefu: //客服电话
                // The dialog asks first. Only the positive button builds the dial intent, so
                // cancelling leaves the user on this screen.
                CustomAlertDialog dialog1 = new CustomAlertDialog(
                        HelpActivity.this);
                dialog1.builder()
                        .setMsg("是否要拨打客服电话：" + "010-12345678")
                        .setCancelable(true)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定",
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // ACTION_DIAL opens the dialer with the number filled in
                                        // and does not place the call, so no call permission is
                                        // needed.
                                        Intent intent = new Intent(
                                                Intent.ACTION_DIAL);
                                        Uri data = Uri.parse("tel:" + "010-12345678");
                                        intent.setData(data);
                                        startActivity(intent);
                                    }
                                }).show();
                break;
            case R.id.ll_opinion_back: //意见反馈
                Intent intent4 = new Intent(HelpActivity.this, OpinionBackActivity.class);
                startActivity(intent4);
                break;
        }
    }

    @OnItemClick(R.id.lv_hot_question)
    void OnItemClick(int position){ //跳转到热门问题详情页面
        Intent intent = new Intent(HelpActivity.this, QuestionDetailsActivity.class);
        // position comes from a displayed row. Rows exist only after onNext has filled list, so
        // the index stays within its range.
        intent.putExtra("id",list.get(position).getId());
        startActivity(intent);
    }

    /**
     * 热门问题列表
     */
    private void hotQuestionList() {
        // onError only logs the message, so after a failure the list stays empty and no row can be
        // tapped. onCompleted does nothing.
        getApiWrapper(false).hotQuestionList().subscribe(new Subscriber<List<FastFeedListInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("热门问题失败："+e.getMessage());
            }

            @Override
            public void onNext(List<FastFeedListInfo> fastFeedListInfos) {
                // Results are appended rather than replacing what list holds, so a second emission
                // would show both batches one after the other.
                list.addAll(fastFeedListInfos);
                // A new adapter is created and set on every emission, wrapping the shared list.
                adapter = new FastFeedAdapter(HelpActivity.this,list);
                lv_hot_question.setAdapter(adapter);

                adapter.notifyDataSetChanged();
            }
        });
    }

}
