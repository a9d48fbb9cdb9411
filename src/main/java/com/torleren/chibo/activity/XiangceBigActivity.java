/*
 * Full-screen pager over the PhotoInfo list passed in the "photoInfo" extra, opening at
 * "currentPosition". Unless "FROM" is 1, resuming and each page change fetch fresh info for the
 * current photo and redraw the like and comment counts; with FROM 1 the footer is hidden. The
 * footer can report, like, write a comment (a success raises the local count) or open the comment
 * list. Like and info responses share one callback and are told apart by the stored request ids.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.request.PhotoZanRequest;
import com.torleren.chibo.request.PhotoInfoRequest;
import com.torleren.chibo.data.PhotoInfo;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.chibo.util.zoom.PhotoView;
import com.torleren.chibo.util.zoom.ViewPagerFixed;
import com.torleren.eatshow.R;

import java.util.ArrayList;

public class XiangceBigActivity extends BaseActivity implements View.OnClickListener {
	private final String tag = getClass().getSimpleName();
	private Context context;

	private ArrayList<PhotoInfo> photoList = new ArrayList<PhotoInfo>();
	
	private int currentPosition;
	private PhotoInfo currentPhoto;
	private ViewPagerFixed viewPager;
	private PhotoPagerAdapter pagerAdapter;
	private boolean loading = false;
	
	private ImageView zanButton, commentButton;
	private TextView commentCountText, reportButton;
	private RelativeLayout footLayout;
	private String zanType = "0";
	/**
	 * -1 means no like request is pending; the value is compared with the callback's requestCode.
	 */
	private int zanRequestId = -1;
	/**
	 * Remembers which photo was liked, because the user may page away before the response arrives.
	 */
	private PhotoInfo zanPhoto;
	private int photoInfoRequestId = -1;
	private int fromSource;
	
	
	private ApiCallback callback = new ApiCallback(this){
		@Override
		public void onSuccess(int requestCode, int errorCode, Object content){
			super.onSuccess(requestCode, errorCode, content);
			
			if (requestCode == zanRequestId) {
				zanRequestId = -1;
				zanPhoto.setIsZan(false);
				// Counts are strings, so they are parsed, incremented and stored back; for example
				// "7" becomes "8".
				int orginNumInt = Integer.parseInt(zanPhoto.getZanNum());
				zanPhoto.setZanNum(String.valueOf(orginNumInt + 1));
				// An identity check means the footer is redrawn only if the liked photo is still
				// the one shown.
				if (zanPhoto == currentPhoto) {
					zanButton.setImageResource(R.drawable.zan_hong);
					String infoShow = String.format(getString(R.string.zancomment), currentPhoto.getZanNum(), currentPhoto.getCommentNum());
					commentCountText.setText(infoShow);
				}
			} else if (requestCode == photoInfoRequestId) {
				if (content != null) {
					// currentPhoto now points to the fetched object rather than the list entry, so
					// later like and comment updates apply to it.
					currentPhoto = (PhotoInfo) content;
					refreshInfoViews();
				}
				
			}
			
		}
		
		@Override
		public void onFailure(int requestCode, int errorCode, String errorMsg) {
			super.onFailure(requestCode, errorCode, errorMsg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiangce_big);
		context = this;

		initViews();
	}

	private void initViews() {
		Intent intent = getIntent();
		photoList = (ArrayList<PhotoInfo>) intent
				.getSerializableExtra("photoInfo");
		currentPosition = intent.getIntExtra("currentPosition", 0);
		fromSource = intent.getIntExtra("FROM", 0);
		
		// Finishing here still lets onResume run, which is why it checks currentPhoto for null.
		if (photoList == null || photoList.size() == 0){
			finish();
			return;
		} 
		
		// A start index past the end falls back to the first photo.
		if (currentPosition >= photoList.size())
			currentPosition = 0;

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		footLayout = (RelativeLayout) findViewById(R.id.foot_layout);
		zanButton = (ImageView)findViewById(R.id.zan);
		commentButton = (ImageView)findViewById(R.id.comment);
		commentCountText = (TextView)findViewById(R.id.comment_list_to);
		
		viewPager = (ViewPagerFixed) findViewById(R.id.viewPager);
		pagerAdapter = new PhotoPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				if (fromSource != 1) {
					currentPhoto = photoList.get(position);
					loadPhotoInfo();
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
		// Set directly here rather than relying on the page listener for the first photo.
		currentPhoto = photoList.get(currentPosition);

		viewPager.setCurrentItem(currentPosition);
		
		reportButton = (TextView)findViewById(R.id.jubao);
		reportButton.setOnClickListener(this);
		zanButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		commentCountText.setOnClickListener(this);
		if (fromSource == 1) {
			footLayout.setVisibility(View.GONE);
		}
	}
	
	private void refreshInfoViews() {
		String infoShow = String.format(getString(R.string.zancomment), currentPhoto.getZanNum(), currentPhoto.getCommentNum());
		commentCountText.setText(infoShow);
		// getIsZan() false shows zan_hong, the same image the like-success path sets.
		if (!currentPhoto.getIsZan()) {
			zanButton.setImageResource(R.drawable.zan_hong);
		} else {
			zanButton.setImageResource(R.drawable.zan_white_bg);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also follows onCreate, so the first info load happens here, and another runs
		// after returning from comment screens.
		if (fromSource != 1) {
			if (currentPhoto != null)
			loadPhotoInfo();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	private void loadPhotoInfo() {
		PhotoInfoRequest request = new PhotoInfoRequest(currentPhoto.getImageId());
		request.setListener(callback);
		photoInfoRequestId = getEatShowApp().getRequestManager().addRequest(request);	
	}

	class PhotoPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return photoList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are found by their photo URL tag; if two photos share a URL, the first
			// matching view is removed.
			PhotoView view = (PhotoView) container
					.findViewWithTag(photoList.get(position).getPhotoURL());
			container.removeView(view);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// 1.先取出对应位置的bean对象
			PhotoInfo info = photoList.get(position);
			// 2.new出对应的view对象
			PhotoView view = new PhotoView(context);
			view.setTag(info.getPhotoURL());
			ImageLoader.loadImage(info.getPhotoURL(), view);
			view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
			container.addView(view);
			return view;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jubao:
			Intent jubaointent = new Intent(context, JuBaoActivity.class);
			jubaointent.putExtra("photourl", currentPhoto.getPhotoURL());	
			jubaointent.putExtra("type", 1);	//1是照片
			startActivity(jubaointent);
			break;
		case R.id.zan:
			// A like request is sent only while getIsZan() is true; otherwise the tap does
			// nothing.
			if (currentPhoto.getIsZan()) {
				//赞
				sendZan();
			} 
			break;
		case R.id.comment:
			Intent publishCommentIntent = new Intent(context, PublishCommentActivity.class);
			publishCommentIntent.putExtra("VideoId", currentPhoto.getImageId());
			publishCommentIntent.putExtra("type", 2);
			startActivityForResult(publishCommentIntent, 111);
			break;
		case R.id.comment_list_to:
			Intent intent = new Intent(context, ZhaopianCommentActivity.class);
			intent.putExtra("photoInfo", currentPhoto);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 111 together with result 100 means a comment was posted; the count is
		// raised locally, for example "3" to "4".
		if (requestCode == 111 && resultCode == 100) {
			//评论成功
			int newCommentInt = Integer.parseInt(currentPhoto.getCommentNum());
			currentPhoto.setCommentNum(String.valueOf(newCommentInt + 1));
			String infoShow = String.format(getString(R.string.zancomment), currentPhoto.getZanNum(), currentPhoto.getCommentNum());
			commentCountText.setText(infoShow);
		}
	}

	private void sendZan() {
		zanPhoto = currentPhoto;
		PhotoZanRequest request = new PhotoZanRequest(currentPhoto.getPhotoURL(), zanType);
		request.setListener(callback);
		zanRequestId = getEatShowApp().getRequestManager().addRequest(request);
	}
}
