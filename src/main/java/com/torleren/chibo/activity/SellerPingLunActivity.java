/*
 * Seller review screen with a back button and a rating bar. The bar's change listener writes each
 * reported rating back onto the bar; nothing in this screen stores or sends the rating.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torleren.eatshow.R;

public class SellerPingLunActivity extends BaseActivity{
	private Context context;
	private TextView backButton;
	private RatingBar ratingBar=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seller_pinglun);
		context = this;
		initViews();
	}

	private void initViews(){
		backButton=(TextView)findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		ratingBar=(RatingBar)findViewById(R.id.ratingbar_seller);
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener());
	}
	
	class RatingChangeListener implements RatingBar.OnRatingBarChangeListener{

		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,
				boolean fromUser) {
			// Sets the bar to the value the change event reported, whether the change came from
			// the user or from code.
			ratingBar.setRating(rating);
			
		}
		
	}
}
