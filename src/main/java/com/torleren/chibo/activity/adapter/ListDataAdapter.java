package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over rows of one type, each shown in one layout; subclasses fill a row's views.
 */
public abstract class ListDataAdapter<T> extends BaseAdapter {

	protected final Context context;
	protected final List<T> data = new ArrayList<T>();
	private final int layoutId;

	public ListDataAdapter(Context context, int layoutId) {
		this.context = context;
		this.layoutId = layoutId;
	}

	public void clearData() {
		data.clear();
		notifyDataSetChanged();
	}

	/** Appends the rows (null adds none). */
	public void addData(List<T> rows) {
		if (rows != null) {
			data.addAll(rows);
		}
		notifyDataSetChanged();
	}

	/** Replaces the rows with these (null leaves none). */
	public void setData(List<T> rows) {
		data.clear();
		addData(rows);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(layoutId, parent, false);
		bind(view, data.get(position), position);
		return view;
	}

	/** Fills the row's views from its item. */
	protected abstract void bind(View view, T item, int position);
}
