/*
 * Hosts a two-tab screen that swaps fragments in one container: the start_pic tab shows a
 * RecorderFragment and the image_pictures tab shows a PicturesFragment. initView selects the
 * recorder tab, and onClick repeats the same highlight-and-replace steps for whichever tab was
 * tapped. A tab's selected state is shown by its text color together with the visibility of its
 * matching underline view.
 */
package com.torleren.eatshow.shortvideo.activity;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.shortvideo.fragment.PicturesFragment;
import com.torleren.eatshow.shortvideo.fragment.RecorderFragment;
import com.torleren.eatshow.shortvideo.utils.AppManager;

public class ShortVideoActivity extends BaseActivity {

    @Bind(R.id.image_pictures)
    TextView imagePictures;
    @Bind(R.id.start_pic)
    TextView startPic;
    @Bind(R.id.pictures_underline)
    TextView picturesUnderline;
    @Bind(R.id.video_underline)
    TextView videoUnderline;

    /**
     * Set in initView and used by onClick, so it must be assigned before any tab click arrives.
     */
    private FragmentManager manager;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_short_video;
    }

    @Override
    protected void initView() {
        manager = getSupportFragmentManager();

        AppManager.getAppManager().addActivity(this);
        startPic.setTextColor(Color.parseColor("#FF9854"));
        imagePictures.setTextColor(Color.BLACK);
        // INVISIBLE rather than GONE keeps the underline's space, so the tab row does not shift
        // when the selection changes.
        picturesUnderline.setVisibility(View.INVISIBLE);
        videoUnderline.setVisibility(View.VISIBLE);

        // replace removes whatever fragment sits in the container and adds a fresh one, so tapping
        // the active tab again builds a new instance.
        manager.beginTransaction().replace(R.id.short_video_framelayout, new RecorderFragment()).commit();
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.image_pictures, R.id.start_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_pictures:
                imagePictures.setTextColor(Color.parseColor("#FF9854"));
                startPic.setTextColor(Color.BLACK);
                picturesUnderline.setVisibility(View.VISIBLE);
                videoUnderline.setVisibility(View.INVISIBLE);

                // The fragment receives the four tab views themselves, not copies of their state.
                manager.beginTransaction().replace(R.id.short_video_framelayout, new PicturesFragment(imagePictures ,startPic, picturesUnderline, videoUnderline)).commit();
                break;
            case R.id.start_pic:
                startPic.setTextColor(Color.parseColor("#FF9854"));
                imagePictures.setTextColor(Color.BLACK);
                picturesUnderline.setVisibility(View.INVISIBLE);
                videoUnderline.setVisibility(View.VISIBLE);

                manager.beginTransaction().replace(R.id.short_video_framelayout, new RecorderFragment()).commit();
                break;

        }
    }

}
