/*
 * Fills item_shangjia rows from SellerInfo. The logo loads through Glide tied to an activity if
 * bindActivity was called, and through ImageLoader otherwise. The score string is parsed for the
 * rating bar. Type and average spend are formatted into seller_info, with a null type shown as
 * empty and a null average spend shown as 0.
 */
package com.torleren.chibo.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torleren.chibo.data.SellerInfo;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.eatshow.R;

/**
 * Rows of sellers: logo, name, score, type and average spend.
 */
public class ShangJiaListAdapter extends ListDataAdapter<SellerInfo> {

	private Activity activity;

	public ShangJiaListAdapter(Context context) {
		super(context, R.layout.item_shangjia);
	}

	/** Ties the logos' loading to the screen's life, so loads stop when it closes. */
	public void bindActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected void bind(View view, SellerInfo item, int position) {
		ImageView logo = (ImageView) view.findViewById(R.id.shangjia_logo);
		if (activity != null) {
			Glide.with(activity).load(item.getBusinessLogo()).into(logo);
		} else {
			ImageLoader.display(item.getBusinessLogo(), logo);
		}
		((TextView) view.findViewById(R.id.shangjia_name)).setText(item.getBusinessName());
		// An unparsable or missing score leaves the rating at 0. For example, "4.5" sets a rating
		// of 4.5, while null makes parseFloat throw a NullPointerException and the rating falls
		// back to 0.
		float score = 0;
		try {
			score = Float.parseFloat(item.getBusinessScore());
		} catch (RuntimeException e) {
			// no score yet
		}
		((RatingBar) view.findViewById(R.id.shangjia_score)).setRating(score);
		((TextView) view.findViewById(R.id.shangjia_info)).setText(context.getString(R.string.seller_info,
				item.getBusinessType() == null ? "" : item.getBusinessType(),
				item.getAverageSpend() == null ? "0" : item.getAverageSpend()));
	}
}
