/*
 * Shows a full-screen first-run guide of four pages in a ViewPager, each built from the same
 * guide_image layout with its own background. Only the fourth page shows the start button. Tapping
 * it opens MainActivity, saves the app's version name through StorageHelper and closes the guide.
 * The version name is read in onCreate after the pager is built, and the button listener reads it
 * only when tapped.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.torleren.chibo.util.StorageHelper;
import com.torleren.eatshow.R;

import java.util.ArrayList;
import java.util.List;

public class GudiePageActivity extends BaseActivity {
	private Context context;
	private String versionName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the status bar; the flag is set before setContentView.
		getWindow().setFlags(
			      WindowManager.LayoutParams.FLAG_FULLSCREEN,
			      WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.gudiepage);
		context = this;
		initPager();
		try {
			// If the package lookup fails, versionName stays null, and that null is what a later
			// tap saves.
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	private void initPager() {
		ViewPager guidePage = (ViewPager)findViewById(R.id.gudiePage);
		List<View> pageViews = createGuideViews();
		guidePage.setAdapter(new GuidePagerAdapter(pageViews));
	}
	
	/**
	 * Pages over a fixed list of prebuilt views. Each page key is the view itself, which is why
	 * isViewFromObject compares by identity.
	 */
	class GuidePagerAdapter extends PagerAdapter {

		private List<View> views;
		public GuidePagerAdapter(List<View> views) {
			this.views = views;
		}
		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Attaches the prebuilt view at index 0 and returns it as the page key.
			container.addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view from the container but keeps it in the list, so it can be attached
			// again when the user swipes back.
			container.removeView(views.get(position));
		}
	}
	
	private List<View> createGuideViews() {
		List<View> result = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		// Inflated with a null parent because the adapter attaches each page itself.
		View view1 = inflater.inflate(R.layout.guide_image, null);
		view1.findViewById(R.id.image).setBackgroundResource(R.drawable.yindaoye1);
		view1.findViewById(R.id.startBtn).setVisibility(View.GONE);
		
		View view2 = inflater.inflate(R.layout.guide_image, null);
		view2.findViewById(R.id.image).setBackgroundResource(R.drawable.yindaoye2);
		view2.findViewById(R.id.startBtn).setVisibility(View.GONE);

		View view3 = inflater.inflate(R.layout.guide_image, null);
		view3.findViewById(R.id.image).setBackgroundResource(R.drawable.yindaoye3);
		view3.findViewById(R.id.startBtn).setVisibility(View.GONE);

		View view4 = inflater.inflate(R.layout.guide_image, null);
		view4.findViewById(R.id.image).setBackgroundResource(R.drawable.yindaoye4);
		ImageButton startBtn = (ImageButton)view4.findViewById(R.id.startBtn);
		startBtn.setVisibility(View.VISIBLE);
		startBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MainActivity.class);
				context.startActivity(intent);
				// Saved after MainActivity is started and before finish, so the guide version is
				// recorded only when the user taps start on the last page.
				StorageHelper.getInstance(context).saveGuideVersion(versionName);
				finish();
			}
		});
		result.add(view1);
		result.add(view2);
		result.add(view3);
		result.add(view4);
		return result;
	}
}
