/*
 * Settings screen that links to account safety, blacklist, manager and password pages, toggles two
 * switches and handles logout. The base class supplies the layout id from setLayoutId and calls
 * initTitleBar, initView and initData. The generated view binder fills the view fields and routes
 * clicks to onClick. Turning the live switch on shows a paged list of followed anchors, which
 * fills only through XRecyclerView's load-more callback into myIdolAnchorList. That method
 * requests page currPage with size rows and advances currPage only on a non-empty page. Logout
 * goes through a confirm dialog, then loginOut, which on server success clears the stored session
 * and closes the screen.
 */
package com.torleren.eatshow.my;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.umeng.analytics.MobclickAgent;
import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.model.FansListInfo;
import com.torleren.eatshow.model.LoginSuccessdEvent;
import com.torleren.eatshow.my.adapter.MyAnchorAdapter;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;
import com.torleren.eatshow.utils.PreferencesUtil;
import com.torleren.eatshow.utils.ToastUtil;
import com.torleren.eatshow.views.CustomAlertDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class FunctionSettingActivity extends BaseActivity{
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_last_name)
    TextView tv_last_name;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.ll_account_safety)
    LinearLayout ll_account_safety;
    @Bind(R.id.ll_blacklist)
    LinearLayout ll_blacklist;
    @Bind(R.id.ll_manager)
    LinearLayout ll_manager;
    @Bind(R.id.iv_new_news)
    ImageView iv_new_news;
    @Bind(R.id.tv_close_tip)
    TextView tv_close_tip;
    @Bind(R.id.line_tip1)
    View line_tip1;
    @Bind(R.id.line_tip)
    View line_tip;
    @Bind(R.id.iv_live)
    ImageView iv_live;
    @Bind(R.id.tv_tip)
    TextView tv_tip;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.ll_change_pass)
    LinearLayout ll_change_pass;
    @Bind(R.id.tv_login_out)
    TextView tv_login_out;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.tv_error_tip)
    TextView tv_error_tip;
    @Bind(R.id.lv_news)
    XRecyclerView lv_news;
    /**
     * currPage starts at 1 and advances only after a non-empty page arrives, so the first request
     * this screen sends asks for page 1. size is the page length sent with every request.
     */
    private int currPage = 1;
    /**
     * With size 10, the first request asks for page 1 with 10 rows, and the next load-more asks
     * for page 2 with 10 rows.
     */
    private int size = 10;
    /**
     * This list is handed to the adapter, and it is the one checked for emptiness when an empty
     * page arrives.
     */
    private ArrayList<FansListInfo> list;
    MyAnchorAdapter adapter;

    /**
     * The title bar text is set after the base class has prepared the bar.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        tv_last_name.setText("我的");
        tv_title.setText("设置");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_function_setting;
    }

    @Override
    protected void initView() {
        // The new-message switch starts selected, and the live switch is set to unselected just
        // before the check, so the check below always takes the else branch and the tip, list and
        // divider start hidden.
        iv_new_news.setSelected(true);
        iv_live.setSelected(false);
        if (iv_live.isSelected()) {
            tv_tip.setVisibility(View.VISIBLE);
            lv_news.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }else {
            tv_tip.setVisibility(View.GONE);
            lv_news.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        // A span count of 1 lays the grid out as a single column.
        OnegoGridLayoutManager layoutManager = new OnegoGridLayoutManager(this, 1);
        lv_news.setLayoutManager(layoutManager);
        // XRecyclerView progress style ids
        lv_news.setRefreshProgressStyle(22);
        lv_news.setLoadingMoreProgressStyle(7);
        // Pull-to-refresh is off, so onRefresh below is left empty and rows arrive only through
        // load-more.
        lv_news.setPullRefreshEnabled(false);
        lv_news.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }
            @Override
            public void onLoadMore() {
                // The page number is advanced once the requested page has arrived.
                myIdolAnchorList();
            }
        });
        // The list and adapter are created before setAdapter, so the empty-page check in
        // myIdolAnchorList always has a list to read.
        list = new ArrayList<>();
        adapter = new MyAnchorAdapter(this, list);
        lv_news.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }



    /**
     * A single handler serves all eight ids named in the annotation and branches on the clicked
     * view's id.
     */
    @OnClick({R.id.iv_back, R.id.ll_account_safety, R.id.ll_change_pass, R.id.iv_new_news, R.id.tv_login_out, R.id.iv_live, R.id.ll_blacklist, R.id.ll_manager})
    protected void onClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_account_safety:
                Intent accountIntent = new Intent(this, AccountSafetyActivity.class);
                this.startActivity(accountIntent);
                break;
            case R.id.ll_blacklist:
                Intent intent = new Intent(this, MyManagerActivity.class);
                // Blacklist and manager both open MyManagerActivity and differ only in the
                // showType extra: 1 for blacklist, 2 for manager.
                intent.putExtra("showType", 1);
                this.startActivity(intent);
                break;
            case R.id.ll_manager:
                Intent managerIntent = new Intent(this, MyManagerActivity.class);
                managerIntent.putExtra("showType", 2);
                this.startActivity(managerIntent);
                break;
            case R.id.iv_new_news:
                // The switch flips on each click. When it ends up unselected, the close tip and
                // its two dividers are shown; when it ends up selected, they are hidden.
                iv_new_news.setSelected(iv_new_news.isSelected() ? false : true);
                if (!iv_new_news.isSelected()) {
                    tv_close_tip.setVisibility(View.VISIBLE);
                    line_tip.setVisibility(View.VISIBLE);
                    line_tip1.setVisibility(View.VISIBLE);
                }else {
                    tv_close_tip.setVisibility(View.GONE);
                    line_tip.setVisibility(View.GONE);
                    line_tip1.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_live:
                // When the live switch ends up selected, the tip, anchor list and divider are
                // shown; otherwise all three are hidden. Flipping it does not request data.
                iv_live.setSelected(iv_live.isSelected() ? false : true);
                if (iv_live.isSelected()) {
                    tv_tip.setVisibility(View.VISIBLE);
                    lv_news.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                }else {
                    tv_tip.setVisibility(View.GONE);
                    lv_news.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_change_pass:
                Intent intent1 = new Intent(this, ForgetActivity.class);
                // ForgetActivity is opened with type 1 so it serves as the change-password page.
                intent1.putExtra("type", 1);
                this.startActivity(intent1);
                break;
            case R.id.tv_login_out:
                // The button labeled as confirm is passed through setNegativeButton and is the
                // only one that calls loginOut. The cancel button is passed with a null listener.
                CustomAlertDialog dialog = new CustomAlertDialog(FunctionSettingActivity.this);
                dialog.builder()
                        .setMsg("确认要退出登录吗？")
                        .setCancelable(true)
                        .setNegativeButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loginOut();
                            }
                        })
                        .setPositiveButton("取消", null).show();
                break;
        }
    }

    /**
     * Local state is cleared only in onNext, after the server accepts the logout. On error, the
     * message is shown as a toast and the user stays logged in.
     */
    private void loginOut() {
        getApiWrapper(true).loginOut()
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        closeNetDialog();
                        ToastUtil.showToast(e.getMessage());
                        LogUtils.d(e.getMessage());
                    }
                    @Override
                    public void onCompleted() {
                        closeNetDialog();
                    }
                    @Override
                    public void onNext(Object o) {
                        // This step signs the profile out of analytics, logs out of the NIM auth
                        // service and posts a loginOut event on EventBus. It then nulls the stored
                        // user strings, sets is_bind to "0" and is_login to false, and closes the
                        // screen.
                        MobclickAgent.onProfileSignOff();
                        NIMClient.getService(AuthService.class).logout();
                        EventBus.getDefault().post(new LoginSuccessdEvent("loginOut"));
                        PreferencesUtil.putString(FunctionSettingActivity.this, "user_phone", null);
                        PreferencesUtil.putString(FunctionSettingActivity.this, "user_name", null);
                        PreferencesUtil.putString(FunctionSettingActivity.this, "user_token", null);
                        PreferencesUtil.putString(FunctionSettingActivity.this, "user_logo", null);
                        PreferencesUtil.putString(FunctionSettingActivity.this, "user_sign", null);
                        PreferencesUtil.putString(FunctionSettingActivity.this, "user_level", null);
                        PreferencesUtil.putString(FunctionSettingActivity.this, "user_no", null);
                        PreferencesUtil.putString(FunctionSettingActivity.this, "is_bind", "0");
                        PreferencesUtil.putBoolean(FunctionSettingActivity.this, "is_login",  false);
                        FunctionSettingActivity.this.finish();
                    }
                });
    }
    /**
     * Requests page currPage with size rows. On error, load-more ends but currPage is unchanged,
     * so the next load-more asks for the same page again.
     */
    private void myIdolAnchorList() {
        getApiWrapper(true).myIdolAnchorList(currPage, size)
                .subscribe(new Subscriber<List<FansListInfo>>() {
                    @Override
                    public void onCompleted() {
                        closeNetDialog();
                    }
                    @Override
                    public void onError(Throwable e) {
                        closeNetDialog();
                        lv_news.loadMoreComplete();
                        LogUtils.d("我的主播出错："+ e.getMessage());
                    }
                    @Override
                    public void onNext(List<FansListInfo> listInfos) {
                        // For an empty page with no rows loaded yet, show the empty placeholder
                        // and hide the tip and list. An empty page always marks the list finished.
                        if (listInfos.size() == 0) {
                            // The placeholder is used only when the screen's own list is empty; if
                            // rows are already shown, an empty page only ends loading and stops
                            // further load-more.
                            if (list.isEmpty()) {
                            tv_error_tip.setText("还没有关注主播，快去关注吧！");
                            ll_empty.setVisibility(View.VISIBLE);
                            tv_tip.setVisibility(View.GONE);
                            lv_news.setVisibility(View.GONE);
                            }
                            lv_news.loadMoreComplete();
                            lv_news.setNoMore(true);
                        } else {
                            // A non-empty page ends the loading state, advances the page and is
                            // appended to the rows already loaded.
                            currPage ++;
                            // Example: with currPage at 1, a page of 10 rows moves it to 2, so the
                            // next load-more requests page 2. The rows go to the adapter through
                            // resetData.
                            lv_news.refreshComplete();
                            lv_news.loadMoreComplete();
                            adapter.resetData(listInfos);
                        }
                    }
                });
    }
}
