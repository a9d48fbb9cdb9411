/*
 * Rows are dishes bound from the inherited list, and the selection is a separate list of dish ids
 * kept across rebinding, so a recycled row's check box is reset from that list each time it is
 * bound.
 */
package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleren.chibo.data.CaiPinInfo;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dish rows: picture, name, price and description. When selectable, each row has a check box
 * that adds or removes the dish id in the selected list.
 */
public class CaiPinAdapter extends ListDataAdapter<CaiPinInfo> {

	private final boolean selectable;
	private List<String> selectedList = new ArrayList<String>();

	public CaiPinAdapter(Context context, boolean selectable) {
		super(context, R.layout.item_dish);
		this.selectable = selectable;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later taps change that list too.
	 */
	public void setSelectedList(List<String> selectedList) {
		this.selectedList = selectedList;
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, so the caller sees every later tap and any change it makes shows at
	 * the next redraw.
	 */
	public List<String> getSelectedList() {
		return selectedList;
	}

	public void clearSelectedList() {
		selectedList.clear();
		notifyDataSetChanged();
	}

	@Override
	protected void bind(View view, final CaiPinInfo item, int position) {
		ImageLoader.display(item.getDishBigLogo(), (ImageView) view.findViewById(R.id.dish_image));
		((TextView) view.findViewById(R.id.dish_name)).setText(item.getDishName());
		((TextView) view.findViewById(R.id.dish_price)).setText(context.getString(R.string.price_yuan, item.getPrice()));
		((TextView) view.findViewById(R.id.dish_desc)).setText(item.getDDescription());
		final CheckBox check = (CheckBox) view.findViewById(R.id.dish_check);
		check.setVisibility(selectable ? View.VISIBLE : View.GONE);
		check.setChecked(selectedList.contains(item.getDishId()));
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing first keeps each id at most once, so re-checking after an uncheck adds
				// no duplicate. No redraw is needed because the box already shows its new state.
				selectedList.remove(item.getDishId());
				if (check.isChecked()) {
					selectedList.add(item.getDishId());
				}
			}
		});
	}
}
