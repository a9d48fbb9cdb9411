/*
 * Lists place search results in a RecyclerView in one of two modes: PoiItem results from the AMap
 * search services, showing snippet and title, or Tip suggestions, showing address and name with
 * the choose icon hidden. Which mode applies follows from which list is non-null, and getItemCount
 * prefers datas when both are set. Taps pass the chosen title or name to the optional listener.
 * resetData moves the adapter into point mode and resetSubData into tip mode, while cleanData
 * empties both lists.
 */
package com.torleren.eatshow.eatlive.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

public class SearchPositionAdapter extends RecyclerView.Adapter<SearchPositionAdapter.ViewHolder> {

	private OnItemClickLitener mOnItemClickLitener;

	/**
	 * Point results; while non-null this list sets the item count.
	 */
	public ArrayList<PoiItem> datas = null;
	public boolean isShow;
	public List<Tip> tips = null;

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	/**
	 * Both constructors keep the list passed in rather than copying it, so later clearing or
	 * appending reaches the caller's list.
	 */
	public SearchPositionAdapter(ArrayList<PoiItem> datas, boolean isShow) {
		this.datas = datas;
		this.isShow = isShow;
	}

	public SearchPositionAdapter(List<Tip> datas) {
		this.tips = datas;
	}

	@Override
	public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_position, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		if (datas != null) {
			final PoiItem item = datas.get(position);
			holder.tv_address.setText(item.getSnippet());
			holder.tv_search_name.setText(item.getTitle());

			if (mOnItemClickLitener != null) {
				//为列表的子项view添加点击事件
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is read when the tap happens, while the title is the one
						// captured when this row was bound.
						int pos = holder.getLayoutPosition();
						mOnItemClickLitener.onItemClick(holder.itemView, pos, item.getTitle());
					}
				});
			}
		}

		if (tips != null) {
			final Tip tip = tips.get(position);
			holder.tv_address.setText(tip.getAddress());
			holder.tv_search_name.setText(tip.getName());
			// Only the tip branch touches the choose icon, hiding it; the point branch leaves its
			// visibility as it was.
			holder.iv_choose.setVisibility(View.GONE);
			if (mOnItemClickLitener != null) {
				//为列表的子项view添加点击事件
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int pos = holder.getLayoutPosition();
						mOnItemClickLitener.onItemClick(holder.itemView, pos, tip.getName());
					}
				});
			}
		}
	}

	@Override
	public int getItemCount() {
		return datas != null ? datas.size() : (tips != null ? tips.size() : 0);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		public TextView tv_search_name;
		public TextView tv_address;
		public ImageView iv_choose;

		public ViewHolder(View view) {
			super(view);
			tv_search_name = (TextView) view.findViewById(R.id.tv_search_name);
			tv_address = (TextView) view.findViewById(R.id.tv_address);
			iv_choose = (ImageView) view.findViewById(R.id.iv_choose);
		}
	}

	public interface OnItemClickLitener {
		void onItemClick(View view, int position, String poiName);
	}

	/**
	 * Empties the lists in place instead of dropping them, so the mode stays as it was and the
	 * caller's own list, if one was passed in, is emptied too.
	 */
	public void cleanData() {
		if (tips != null) {
			tips.clear();
		}
		if (datas != null) {
			datas.clear();
		}
		isShow = false;
		notifyDataSetChanged();
	}

	/**
	 * 刷新数据
	 *
	 * @param list
	 */
	public void resetData(List<PoiItem> list) {
		// Drops the tips so the point list drives the rows, then appends to any points already
		// held rather than replacing them; a null argument throws from addAll.
		tips = null;
		isShow = false;
		if (datas == null) {
			datas = new ArrayList<>();
		}
		datas.addAll(list);
		notifyDataSetChanged();
	}

	public void resetSubData(List<Tip> list) {
		// Both lists are dropped first, so the adapter ends up in tip mode with a fresh list
		// holding the given entries; the caller's list itself is not kept.
		datas = null;
		tips = null;
		isShow = false;
		if (tips == null) {
			tips = new ArrayList<>();
		}
		tips.addAll(list);
		notifyDataSetChanged();
	}

}
