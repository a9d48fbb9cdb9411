package com.torleren.eatshow.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.torleren.eatshow.network.ApiWrapper;

/**
 * Base of the eatshow tabs: inflates setLayoutId() into contentView, binds the views, then runs
 * initView and initData. Server calls go through getApiWrapper, which can show a waiting dialog
 * that closeNetDialog takes down.
 */
public abstract class BaseFragment extends Fragment {

    protected View contentView;
    /** The activity this tab is attached to. */
    protected Context mContext;
    private ProgressDialog netDialog;

    protected abstract int setLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(setLayoutId(), container, false);
        ButterKnife.bind(this, contentView);
        try {
            initView(contentView);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        initData();
        return contentView;
    }

    protected void initView(View contentView) throws Exception {
    }

    protected void initData() {
    }

    /** The server calls; with true a waiting dialog shows until closeNetDialog. */
    public ApiWrapper getApiWrapper(boolean showNetDialog) {
        if (showNetDialog && getActivity() != null) {
            if (netDialog == null) {
                netDialog = new ProgressDialog(getActivity());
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
    public void onDestroyView() {
        closeNetDialog();
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}
