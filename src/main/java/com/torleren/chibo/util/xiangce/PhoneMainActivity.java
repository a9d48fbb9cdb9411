/*
 * A photo picker grid. Started without a "from" extra or with from_main, it scans all folders on a
 * background thread via PhotoFolderLoader and flattens and sorts their images into the static
 * allImages. A message to the main-thread handler then fills the grid. Started from a folder, it
 * takes the image list from the intent instead and hides the folder button. The selection lives in
 * the shared static SelectedPhotos.photos, is matched by each image's order field and is capped at
 * nine, and the send and preview buttons follow its size.
 */
package com.torleren.chibo.util.xiangce;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torleren.chibo.activity.BaseActivity;
import com.torleren.chibo.activity.MyPhotoActivity;
import com.torleren.chibo.weidget.NoScrollGridView;
import com.torleren.eatshow.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

public class PhoneMainActivity extends BaseActivity implements View.OnClickListener {
	private TextView previewButton,phoneNameView;
	private PhotoGridAdapter imageAdapter;
	private NoScrollGridView photoGrid;
	private Button sendButton;
	private Context context;
	private ArrayList<PhotoFolderInfo> folders;
	private PhotoFolderLoader photoManager;
	/**
	 * Static, so it is shared across instances and outlives the activity; each entry mode refills
	 * or replaces it.
	 */
	private static ArrayList<PhotoImageInfo> allImages = new ArrayList<PhotoImageInfo>();

	private TextView cancelButton, folderButton,backButton;

	private Handler mainHandler;
	private Handler loadHandler;

	private final int maxSelectCount = 100;
	private boolean fromMainEntry;

	private final String className = getClass().getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_main);
		context = this;

		// Created here on the main thread, so the message from the loader thread is handled there.
		loadHandler = ensureMainHandler();

		Intent intent = getIntent();

		String from = intent.getStringExtra("from");

		bindViews();

		// Starts as true and is cleared in the folder branch; it decides whether Back drops the
		// selection.
		fromMainEntry = true;

		if (TextUtils.isEmpty(from) || from.equals("from_main")) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs off the main thread, and only the message sent below leads to view
					// updates.
					loadPhotos();
					loadHandler.sendEmptyMessage(1);
				}
			}).start();
		} else {
			fromMainEntry = false;
			folderButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
			allImages = (ArrayList<PhotoImageInfo>) intent
					.getSerializableExtra("imagelist");
			// Sorted with PhotoImageInfo's own ordering, the same one used for the full list.
			Collections.sort(allImages);
			refreshGrid();
		}
	}

	private void bindViews() {
		folderButton = (TextView) findViewById(R.id.photofolder);
		folderButton.setOnClickListener(this);
		folderButton.setVisibility(View.VISIBLE);

		backButton = (TextView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.GONE);

		phoneNameView = (TextView) findViewById(R.id.phoneName);

		cancelButton = (TextView) findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(this);
		photoGrid = (NoScrollGridView) findViewById(R.id.photolist);
	
		previewButton = (TextView) findViewById(R.id.preview);
		previewButton.setOnClickListener(this);
		sendButton = (Button) findViewById(R.id.sendphoto);
		sendButton.setOnClickListener(this);

		imageAdapter = new PhotoGridAdapter(context, photoGrid);
		photoGrid.setAdapter(imageAdapter);

		imageAdapter
				.setOnItemCheckListener(new PhotoGridAdapter.OnItemCheckListener() {
					@Override
					public void onItemCheck(CheckBox cb, int position,
											boolean checked, ImageView imageView) {
						// At nine selected, any tap unchecks the box and hides the mark. An
						// already selected image is removed, and any other tap shows the limit
						// toast. Example: with nine picked, tapping a picked one leaves eight, but
						// only removeSelected updates the button text here, and refreshSendState
						// is not called.
						if (SelectedPhotos.photos.size() >= 9) {
							cb.setChecked(false);
							imageView.setVisibility(View.GONE);
							if (!removeSelected((PhotoImageInfo) imageAdapter
									.getItem(position))) {
								Toast.makeText(
										context,
										getString(R.string.only_select_nine),
										Toast.LENGTH_SHORT).show();
							}
						} else {
							if (checked) {
								imageView.setVisibility(View.VISIBLE);
								PhotoImageInfo item = (PhotoImageInfo) imageAdapter
										.getItem(position);
								// Keeps one entry per image, compared by order.
								if (!isSelected(item)) {
									SelectedPhotos.photos.add(item);
								}
							} else {
								removeSelected((PhotoImageInfo) imageAdapter
										.getItem(position));
								imageView.setVisibility(View.GONE);
							}
							refreshSendState();
						}
					}
				});

	}

	private void loadPhotos() {
		photoManager = PhotoFolderLoader.getInstance();
		photoManager.init(context);
		// Folders sort by their first image's order, largest first, and images are sorted
		// afterward with their own compareTo.
		folders = (ArrayList<PhotoFolderInfo>) photoManager.loadFolders(true);
		Collections.sort(folders);

		// Clearing the static list first avoids duplicates when the screen is created again.
		allImages.clear();
		for (int i = 0; i < folders.size(); i++) {
			allImages.addAll(folders.get(i).images);
		}
		Collections.sort(allImages);
	}

	private boolean removeSelected(PhotoImageInfo image) {
		boolean result = false;
		for (int i = 0; i < SelectedPhotos.photos.size(); i++) {
			// Images are matched by their order field rather than by object identity, so a copy
			// read back from an intent still matches.
			if ((SelectedPhotos.photos.get(i)).order == image.order) {
				SelectedPhotos.photos.remove(SelectedPhotos.photos.get(i));
				// Only the first match is removed, and the count text is updated right away.
				sendButton.setText(String.format(getString(R.string.send_photo_num),SelectedPhotos.photos.size()));
				result = true;
				break;
			}
		}

		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes on return, since other screens may have changed the shared selection.
		refreshSendState();
	}

	public void refreshSendState() {
		if (SelectedPhotos.photos.size() > 0) {
			sendButton.setText(String.format(getString(R.string.send_photo_num),SelectedPhotos.photos.size()));
			sendButton.setEnabled(true);
			previewButton.setClickable(true);
			previewButton.setTextColor(getResources().getColor(R.color.video_fenlei_font));
		} else {
			sendButton.setText(String.format(getString(R.string.send_photo_num),SelectedPhotos.photos.size()));
			sendButton.setEnabled(false);
			previewButton.setClickable(false);
			previewButton.setTextColor(getResources().getColor(R.color.hint_color));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.photofolder:
			Intent intent = new Intent(context, PhoneFolderActivity.class);
			// Until the loader thread finishes, folders is still null, and null is what gets
			// passed here.
			intent.putParcelableArrayListExtra("folderlist", folders);
			startActivity(intent);
			break;
		case R.id.cancel_btn:
			// Cancel drops the whole selection before returning, while send below keeps it.
			SelectedPhotos.photos.clear();

			Intent intent2 = new Intent(context,MyPhotoActivity.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			break;
		case R.id.sendphoto:
			Intent intent1 = new Intent(context,MyPhotoActivity.class);
			intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent1);
			break;
		case R.id.preview:
			Intent intent3 = new Intent(context,GalleryActivity.class);
			startActivity(intent3);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the main-entry screen clears the selection on Back, so leaving a folder view keeps
		// the photos picked there.
		if (keyCode == KeyEvent.KEYCODE_BACK && fromMainEntry) {
			SelectedPhotos.photos.clear();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void refreshGrid() {
		// Passes the shared selection so the adapter can mark images that are already chosen.
		imageAdapter.setData(allImages, SelectedPhotos.photos);
		refreshSendState();
	}

	private boolean isSelected(PhotoImageInfo image) {
		boolean result = false;
		for (int i = 0; i < SelectedPhotos.photos.size(); i++) {
			if ((SelectedPhotos.photos.get(i)).order == image.order) {
				result = true;
				break;
			}
		}
		return result;
	}

	private Handler ensureMainHandler() {
		if (mainHandler == null) {
			mainHandler = new MainMessageHandler(this);
		}
		return mainHandler;
	}

	/**
	 * Holds the activity through a weak reference so a pending message does not keep a finished
	 * activity alive.
	 */
	static class MainMessageHandler extends Handler {
		private WeakReference<PhoneMainActivity> activityRef;

		public MainMessageHandler(PhoneMainActivity activity) {
			activityRef = new WeakReference<PhoneMainActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// The loader thread sends 1 once allImages is filled.
				case 1: {
					activityRef.get().refreshGrid();
				}
				break;
			}
		}
	}
}
