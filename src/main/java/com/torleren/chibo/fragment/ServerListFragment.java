package com.torleren.chibo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torleren.chibo.activity.adapter.ListDataAdapter;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.request.BaseRequest;
import com.torleren.eatshow.R;

import java.util.List;

/**
 * A main-screen tab showing one list of the server under a title, page by page: the next page is
 * asked for when the list is scrolled to its end. Subclasses give the request of a page, the two
 * texts of a row, what a tap on a row opens and the entry links above the list.
 */
abstract class ServerListFragment extends BaseFragment implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	private static final int PAGE_SIZE = 10;

	private ListDataAdapter<Object> adapter;
	private TextView emptyView;
	/** Next page to ask for; 0 once the server said there is no more. */
	private int page = 1;
	/** -1 while no request is in flight. */
	private int requestId = -1;

	/** String resource of the tab's title. */
	protected abstract int getTitle();

	protected abstract BaseRequest createRequest(int pageSize, int page);

	protected abstract String getRowTitle(Object row);

	protected abstract String getRowText(Object row);

	protected void onRowClick(Object row) {
	}

	/** Adds the tab's entry links (addEntry) to the row above the list. */
	protected void addEntries(ViewGroup entries) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.chibo_tab_list, container, false);
		((TextView) view.findViewById(R.id.tab_title)).setText(getTitle());
		addEntries((ViewGroup) view.findViewById(R.id.tab_entries));
		emptyView = (TextView) view.findViewById(R.id.tab_empty);
		ListView listView = (ListView) view.findViewById(R.id.tab_list);
		adapter = new ListDataAdapter<Object>(getActivity(), android.R.layout.simple_list_item_2) {
			@Override
			protected void bind(View row, Object item, int position) {
				((TextView) row.findViewById(android.R.id.text1)).setText(getRowTitle(item));
				((TextView) row.findViewById(android.R.id.text2)).setText(getRowText(item));
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		loadPage();
		return view;
	}

	private void loadPage() {
		if (requestId != -1 || page == 0) {
			return;
		}
		BaseRequest request = createRequest(PAGE_SIZE, page);
		request.setCallback(new ApiCallback(getActivity()) {
			@Override
			@SuppressWarnings("unchecked")
			public void onSuccess(int id, int nextPage, Object data) {
				super.onSuccess(id, nextPage, data);
				if (id == requestId) {
					requestId = -1;
					if (page == 1) {
						adapter.clearData();
					}
					adapter.addData((List<Object>) data);
					page = nextPage;
					emptyView.setText(R.string.chibo_tab_empty);
					emptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
				}
			}

			@Override
			public void onFailure(int id, int code, String msg) {
				super.onFailure(id, code, msg);
				if (id == requestId) {
					requestId = -1;
					emptyView.setText(msg);
					emptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
				}
			}
		});
		requestId = getApp().getRequestQueue().add(request);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
		if (totalCount > 0 && firstVisible + visibleCount >= totalCount) {
			loadPage();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		onRowClick(adapter.getItem(position));
	}
}
