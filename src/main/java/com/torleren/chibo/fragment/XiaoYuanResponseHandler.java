package com.torleren.chibo.fragment;

import android.content.Context;

import com.torleren.chibo.net.callback.ApiCallback;

import java.util.List;

/**
 * Puts a page of the campus list into the fragment's list: page 1 replaces the rows, later pages
 * append; the answer's next page (0 = no more) is kept for the next load.
 */
class XiaoYuanResponseHandler extends ApiCallback {

	private final Fragment_XiaoYuan fragment;

	XiaoYuanResponseHandler(Fragment_XiaoYuan fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(int requestId, int nextPage, Object data) {
		super.onSuccess(requestId, nextPage, data);
		if (requestId != fragment.requestId) {
			return;
		}
		fragment.requestId = -1;
		if (fragment.page == 1) {
			fragment.adapter.clear();
			fragment.listView.finishLoad();
			fragment.listView.enableLoadMore();
		} else {
			fragment.listView.onLoadComplete(true);
		}
		if (data != null) {
			fragment.adapter.addData((List) data);
		}
		fragment.page = nextPage;
	}

	@Override
	public void onError(int requestId, int code, String msg) {
		super.onError(requestId, code, msg);
		if (requestId != fragment.requestId) {
			return;
		}
		fragment.requestId = -1;
		if (fragment.page == 1) {
			fragment.listView.finishLoad();
		} else {
			fragment.listView.onLoadComplete(false);
		}
	}
}
