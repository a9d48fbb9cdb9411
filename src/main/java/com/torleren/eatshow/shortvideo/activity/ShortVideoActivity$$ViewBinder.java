/*
 * Connects ShortVideoActivity to its layout. bind looks up four TextViews by id, casts them into
 * the activity's fields, and gives two of them click handlers that forward to the activity's
 * single onClick. unbind clears the same four fields so the activity no longer holds the views.
 */
package com.torleren.eatshow.shortvideo.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torleren.eatshow.R;

public class ShortVideoActivity$$ViewBinder<T extends com.torleren.eatshow.shortvideo.activity.ShortVideoActivity>
        implements ButterKnife.ViewBinder<T> {

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so a layout
        // missing any of these four ids breaks binding instead of leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.image_pictures, "field 'imagePictures' and method 'onClick'");
        target.imagePictures = (TextView) finder.castView(view, R.id.image_pictures, "field 'imagePictures'");
        // Both tab views share one handler, and onClick tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.start_pic, "field 'startPic' and method 'onClick'");
        target.startPic = (TextView) finder.castView(view, R.id.start_pic, "field 'startPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.pictures_underline, "field 'picturesUnderline'");
        target.picturesUnderline = (TextView) finder.castView(view, R.id.pictures_underline, "field 'picturesUnderline'");
        view = (View) finder.findRequiredView(source, R.id.video_underline, "field 'videoUnderline'");
        target.videoUnderline = (TextView) finder.castView(view, R.id.video_underline, "field 'videoUnderline'");
    }

    /**
     * Clears exactly the fields bind assigned, so a new bound field must be added to both methods.
     */
    public void unbind(T target) {
        target.imagePictures = null;
        target.startPic = null;
        target.picturesUnderline = null;
        target.videoUnderline = null;
    }
}
