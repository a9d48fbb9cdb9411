package com.torleren.eatshow.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

import com.torleren.eatshow.network.ApiWrapper;
import com.torleren.eatshow.utils.ActivityManagerUtil;

/**
 * Base of the eatshow screens: shows setLayoutId(), binds the views, then runs initTitleBar,
 * initView and initData in that order. Server calls go through getApiWrapper, which can show a
 * waiting dialog that closeNetDialog takes down.
 */
public abstract class BaseActivity extends FragmentActivity {

    /** Log tag: the screen's class name. */
    protected final String TAG = getClass().getSimpleName();
    /** This screen, as the Context that helpers and inner classes take. */
    protected Context mContext;
    private ProgressDialog netDialog;

    protected abstract int setLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityManagerUtil.create().addActivity(this);
        setContentView(setLayoutId());
        ButterKnife.bind(this);
        initTitleBar();
        initView();
        initData();
    }

    protected void initTitleBar() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    /** The server calls; with true a waiting dialog shows until closeNetDialog. */
    public ApiWrapper getApiWrapper(boolean showNetDialog) {
        if (showNetDialog && !isFinishing()) {
            if (netDialog == null) {
                netDialog = new ProgressDialog(this);
                netDialog.setMessage("加载中...");
                netDialog.setCanceledOnTouchOutside(false);
            }
            netDialog.show();
        }
        return ApiWrapper.getInstance();
    }

    public void closeNetDialog() {
        if (netDialog != null && netDialog.isShowing()) {
            netDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        closeNetDialog();
        ButterKnife.unbind(this);
        ActivityManagerUtil.create().removeActivity(this);
        super.onDestroy();
    }
}
