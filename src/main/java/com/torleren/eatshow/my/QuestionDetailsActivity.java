/*
 * Shows one help question and its answer. The caller passes the question id as the "id" intent
 * extra, and initView reads it into id. initData relies on that value when it calls
 * helpQuestionDetail, which fetches the entry and writes its title and content into the two text
 * views. The progress dialog is closed when the request completes or fails, and the back icon just
 * finishes the screen.
 */
package com.torleren.eatshow.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.model.QuestionDetailsInfo;
import com.torleren.eatshow.utils.LogUtils;

import rx.Subscriber;

public class QuestionDetailsActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_last_name)
    TextView tv_last_name;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_question)
    TextView tv_question;
    @Bind(R.id.tv_answer)
    TextView tv_answer;
    /**
     * This is null when the extra is missing, and it is passed on to the request unchanged.
     */
    private String id;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        tv_last_name.setText("帮助和反馈");
        tv_title.setText("问题详情");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_question_details;
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void initData() {
        helpQuestionDetail();
    }

    @OnClick(R.id.iv_back)
    protected void onClick(View view) {
        this.finish();
    }

    private void helpQuestionDetail() {
        getApiWrapper(true).helpQuestionDetail(id).subscribe(new Subscriber<QuestionDetailsInfo>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the text views keep whatever the layout gave them, and only a log
                // entry records the error.
                closeNetDialog();
                LogUtils.d("问题详情失败：" + e.getMessage());
            }

            @Override
            public void onNext(QuestionDetailsInfo questionDetailsInfo) {
                // help_content fills the answer view and help_title fills the question view.
                tv_answer.setText(questionDetailsInfo.getHelp_content());
                tv_question.setText(questionDetailsInfo.getHelp_title());
            }
        });
    }
}
