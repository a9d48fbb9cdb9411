/*
 * Binds each FoodInfo's logo and name into the food row, and setAreaId only stores areaId. setData
 * replaces the rows and appendData adds them after the current ones; each redraws once through
 * addData.
 */
package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleren.chibo.data.FoodInfo;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.eatshow.R;

import java.util.List;

/**
 * Food rows of a city's area (areaId: the area the rows belong to).
 */
public class FoodListAdapter2 extends ListDataAdapter<FoodInfo> {

	private String areaId;

	public FoodListAdapter2(Context context) {
		super(context, R.layout.item_food);
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void clear() {
		clearData();
	}

	public void appendData(List<FoodInfo> rows) {
		addData(rows);
	}

	public void setData(List<FoodInfo> rows) {
		// Clearing before addData gives a single redraw, and a null list leaves the adapter empty.
		data.clear();
		addData(rows);
	}

	@Override
	protected void bind(View view, FoodInfo item, int position) {
		ImageLoader.display(item.getfoodLogo(), (ImageView) view.findViewById(R.id.food_logo));
		((TextView) view.findViewById(R.id.food_name)).setText(item.getfoodName());
	}
}
