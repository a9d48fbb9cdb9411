/*
 * Runs the feedback screen: the user either taps one of the quick-feedback entries loaded from the
 * server or types free text, and the submit button sends whichever was chosen last. The overridden
 * BaseActivity hooks split the setup: initTitleBar sets the header texts, initView sets the
 * keyboard mode and the text watcher, and initData starts loading the quick list. The watcher and
 * OnItemClick both write the shared feedback field and enable btn_ok. feedback() then posts that
 * string and closes the screen once the server answers.
 */
package com.torleren.eatshow.my;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.torleren.eatshow.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class OpinionBackActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_last_name)
    TextView tv_last_name;
    @Bind(R.id.lv_tickling)
    ListView lv_tickling;
    @Bind(R.id.et_tickling)
    EditText et_tickling;
    @Bind(R.id.btn_ok)
    Button btn_ok;
    /**
     * Holds the quick-feedback entries, which are handed to the adapter, and tapped ListView
     * positions index into it.
     */
    private List<FastFeedListInfo> list;
    private FastFeedAdapter adapter;
    /**
     * Holds the text that will be submitted, and stays null until the user types or picks an
     * entry.
     */
    private String feedback;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        tv_last_name.setText("我的");
        tv_title.setText("意见反馈");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_opinion_back;
    }

    @Override
    protected void initView() {
        //软键盘自适应布局预留一定缝隙,不挡住下面布局
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        list = new ArrayList<>();
        et_tickling.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text disables the button but leaves feedback at its last value,
                // such as the earlier typed text or a picked entry.
                if (s.length() > 0) {
                    feedback = s.toString();
                    btn_ok.setEnabled(true);
                } else {
                    btn_ok.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        fastFeedList();
    }

    @OnClick({R.id.iv_back, R.id.btn_ok})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.btn_ok:
                feedback();
                break;
        }
    }

    @OnItemClick(R.id.lv_tickling)
    void OnItemClick(final int position) {
        // A picked entry counts as feedback even when the text box is empty.
        btn_ok.setEnabled(true);
        // getChildAt only covers rows that are on screen, so hiding the tick on each child clears
        // the old choice among the visible rows.
        for (int i = 0; i < lv_tickling.getChildCount(); i++) {
            lv_tickling.getChildAt(i).findViewById(R.id.iv_choose).setVisibility(View.GONE);
        }
        // Child views are indexed from the first visible row. For example, if row 5 is tapped
        // while row 3 is at the top, the child at index 2 is used.
        ImageView iv_choose = (ImageView) lv_tickling.getChildAt(position - lv_tickling.getFirstVisiblePosition()).findViewById(R.id.iv_choose);
        iv_choose.setVisibility(View.VISIBLE);
        // Picking an entry replaces any typed text as the text to send.
        feedback = list.get(position).getFeed_title();
    }

    private void feedback() {
        // Passing true here goes with the closeNetDialog calls in both onCompleted and onError.
        // fastFeedList passes false and closes nothing.
        getApiWrapper(true).feedback(feedback).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                closeNetDialog();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the screen stays open and only a log line is written, so the user can
                // tap submit again.
                LogUtils.d("反馈失败：" + e.getMessage());
                closeNetDialog();
            }

            @Override
            public void onNext(Object o) {
                // Any emitted value counts as success, and its contents are not read.
                OpinionBackActivity.this.finish();
                ToastUtil.showToast("反馈成功，我们会尽快解决。");
            }
        });
    }

    private void fastFeedList() {
        getApiWrapper(false).fastFeedList().subscribe(new Subscriber<List<FastFeedListInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("快速反馈失败：" + e.getMessage());
            }

            @Override
            public void onNext(List<FastFeedListInfo> fastFeedListInfos) {
                // Results are appended, and the adapter is only created here, so lv_tickling has
                // no adapter until the first emission.
                list.addAll(fastFeedListInfos);
                adapter = new FastFeedAdapter(OpinionBackActivity.this, list);
                lv_tickling.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
